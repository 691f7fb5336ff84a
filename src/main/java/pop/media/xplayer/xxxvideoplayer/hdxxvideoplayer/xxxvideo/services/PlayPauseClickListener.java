/*
 * Toggles the floating player between playing and paused on a click, and switches the play
 * button's icon to match the new state.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.services;

import android.view.View;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;

final class PlayPauseClickListener implements View.OnClickListener {

    final FloatingViewService service;

    PlayPauseClickListener(FloatingViewService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        int icon;
        // The choice follows the current playback state, so the icon becomes ic_arrow_back after
        // pausing and ic_action_share after starting.
        if (service.videoView.isPlaying()) {
            service.videoView.pause();
            icon = R.drawable.ic_arrow_back;
        } else {
            service.videoView.start();
            icon = R.drawable.ic_action_share;
        }
        service.playButton.setImageDrawable(service.getApplicationContext().getResources().getDrawable(icon));
    }

}
