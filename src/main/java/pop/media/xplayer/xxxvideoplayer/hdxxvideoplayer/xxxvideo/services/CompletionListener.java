/*
 * Stops the floating player's service once the current video finishes, so the overlay closes after
 * one video and does not move on through the list.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.services;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

    final FloatingViewService service;

    CompletionListener(FloatingViewService service) {
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        service.stopSelf();
    }

}
