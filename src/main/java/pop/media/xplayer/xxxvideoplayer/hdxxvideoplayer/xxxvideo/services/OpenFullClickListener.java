package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.services;

import android.content.Intent;
import android.view.View;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.player_video.VideoViewActivity;

/**
 * Hands playback to VideoViewActivity with the same list, index and current position, then closes
 * the overlay.
 */
final class OpenFullClickListener implements View.OnClickListener {

    final FloatingViewService service;

    OpenFullClickListener(FloatingViewService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        // Uses the same extra keys that onStartCommand reads.
        // A service has no task of its own, so the player starts in a new one.
        Intent intent = new Intent(service, VideoViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_POSITION", service.position);
        intent.putExtra("EXTRA_VIDEOS", service.videos);
        intent.putExtra("START_FROM", service.videoView.getCurrentPosition());
        service.startActivity(intent);
        service.stopSelf();
    }

}
