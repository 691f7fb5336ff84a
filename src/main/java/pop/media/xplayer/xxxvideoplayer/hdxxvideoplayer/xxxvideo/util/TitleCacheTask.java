package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util;

import android.content.Context;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model.Track;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.app.MyApp;

/**
 * Run on a thread of its own when a video is handed to another app: records the track's title
 * under its path in MyApp's title cache.
 */
public final class TitleCacheTask implements Runnable {
    private final Context context;
    private final Track track;

    public TitleCacheTask(Context context, Track track) {
        this.context = context;
        this.track = track;
    }

    @Override
    public final void run() {
        ((MyApp) context.getApplicationContext()).titleCache.put(track.filePath, TextFormatter.formatTitle(track.title));
    }
}
