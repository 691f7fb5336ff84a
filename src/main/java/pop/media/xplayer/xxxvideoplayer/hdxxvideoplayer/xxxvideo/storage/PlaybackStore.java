/*
 * Keeps one playback position per video in a private preferences file named playback_positions,
 * keyed by the file path. savePosition writes item.position under item.path, and getPosition reads
 * it back, giving 0 for a path never saved.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.storage;

import android.content.Context;
import android.content.SharedPreferences;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.data.VideoItem;

/**
 * The position reached in each video, in ms, stored under the video's path.
 */
public final class PlaybackStore {

    private static SharedPreferences positions(Context context) {
        return context.getSharedPreferences("playback_positions", Context.MODE_PRIVATE);
    }

    public static int getPosition(Context context, String path) {
        return positions(context).getInt(path, 0);
    }

    public static void savePosition(Context context, VideoItem item) {
        // apply writes to disk asynchronously, but getPosition already sees the new value.
        positions(context).edit().putInt(item.path, item.position).apply();
    }
}
