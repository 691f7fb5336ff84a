package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

/**
 * The phone's part in the tests: a media store holding MP4 files made here, and waiting for what
 * the app loads on background threads.
 */
final class Phone {

    /**
     * Each video is "Folder/title:seconds", optionally ":bytes:dateAddedSeconds" after it; the
     * files are made under root and scanned.
     */
    static MediaStoreProvider mediaStore(File root, String... videos) throws IOException {
        for (String video : videos) {
            String[] parts = video.split(":");
            File file = new File(root, parts[0] + ".mp4");
            file.getParentFile().mkdirs();
            mp4(file, Integer.parseInt(parts[1]));
            if (parts.length > 2) {
                try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(Long.parseLong(parts[2]));
                }
                file.setLastModified(Long.parseLong(parts[3]) * 1000);
            }
        }
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        store.scan(root);
        return store;
    }

    /**
     * An MP4 header: ftyp, then moov holding a version 0 mvhd with timescale 1000.
     */
    static void mp4(File file, int seconds) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.write(new byte[12]);
            out.writeInt(1000);
            out.writeInt(seconds * 1000);
            out.write(new byte[80]);
        }
    }

    /**
     * Runs the main looper, as the background loads finish, until the condition holds (5 s at most).
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /**
     * The titles the activity's list shows once they are the expected ones, or after 5 s.
     */
    static List<String> titles(Activity activity, String... expected) throws InterruptedException {
        waitUntil(() -> titles(activity).equals(Arrays.asList(expected)));
        return titles(activity);
    }

    static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        AbsListView list = activity.findViewById(R.id.list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
