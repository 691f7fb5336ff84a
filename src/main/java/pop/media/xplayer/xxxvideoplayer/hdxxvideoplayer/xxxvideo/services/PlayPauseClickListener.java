package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.services;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;

/**
 * Toggles playback from the overlay's play button and swaps its icon.
 */
final class PlayPauseClickListener implements View.OnClickListener {

    final FloatingViewService service;

    PlayPauseClickListener(FloatingViewService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        ImageView button;
        Resources resources;
        int icon;
        // The icon chosen reflects the state after the toggle: ic_arrow_back once paused,
        // ic_action_share once playing.
        if (service.videoView.isPlaying()) {
            service.videoView.pause();
            button = service.playButton;
            resources = service.getApplicationContext().getResources();
            icon = R.drawable.ic_arrow_back;
        } else {
            service.videoView.start();
            button = service.playButton;
            resources = service.getApplicationContext().getResources();
            icon = R.drawable.ic_action_share;
        }
        button.setImageDrawable(resources.getDrawable(icon));
    }

}
