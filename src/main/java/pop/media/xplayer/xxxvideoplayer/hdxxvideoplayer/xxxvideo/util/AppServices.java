package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Services shared by the whole app through MyApp.
 */
public final class AppServices {
    private final Context context;
    private final ExecutorService thumbnailExecutor = Executors.newSingleThreadExecutor();

    public AppServices(Context context) {
        this.context = context;
    }

    /**
     * Makes the video's thumbnail off the main thread. The view is tagged with the path, so a row
     * recycled for another video meanwhile keeps the bitmap of the other one.
     */
    public void loadThumbnail(final String path, final ImageView imageView) {
        imageView.setTag(path);
        thumbnailExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
