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
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

/**
 * The phone's part in the tests: a media store holding MP4 files made here, and waiting for what
 * the app loads on background threads.
 */
final class Phone {

    /**
     * Each video is "Folder/title:seconds"; the files are made under root and scanned.
     */
    static MediaStoreProvider mediaStore(File root, String... videos) throws IOException {
        for (String video : videos) {
            String[] nameAndSeconds = video.split(":");
            File file = new File(root, nameAndSeconds[0] + ".mp4");
            file.getParentFile().mkdirs();
            mp4(file, Integer.parseInt(nameAndSeconds[1]));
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
     * Runs the main looper until the list of the activity shows count rows.
     */
    static AbsListView list(Activity activity, int count) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            AbsListView list = activity.findViewById(R.id.list);
            if (list != null && list.getAdapter().getCount() == count && list.getChildCount() == count) {
                return list;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the list never showed " + count + " rows");
    }

    static List<String> titles(AbsListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
