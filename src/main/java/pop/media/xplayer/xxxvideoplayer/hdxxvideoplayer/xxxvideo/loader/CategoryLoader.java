/*
 * On the loader's background thread, queries only the bucket display name column of every external
 * video and adds each name to a HashSet. Repeated folder names therefore collapse into one, and
 * the set keeps no order.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

/**
 * Loads the folder name of every video, each once.
 */
public final class CategoryLoader extends AsyncTaskLoader<HashSet<String>> {
    /**
     * Used for the query. It is kept apart from the context passed to the AsyncTaskLoader
     * superclass.
     */
    private final Context context;

    public CategoryLoader(Context loaderContext, Context context) {
        super(loaderContext);
        this.context = context;
    }

    @Override
    public final HashSet<String> loadInBackground() {
        HashSet<String> names = new HashSet<String>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null, null);
        // query may return null; the result is then an empty set instead of an error.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            // Closed once every row has been read, since the names are already copied into the
            // set.
            cursor.close();
        }
        return names;
    }
}
