/*
 * Click handler that ends the floating player by stopping its service, whose onDestroy then
 * removes the overlay window.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.services;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final FloatingViewService service;

    CloseClickListener(FloatingViewService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        service.stopSelf();
    }

}
