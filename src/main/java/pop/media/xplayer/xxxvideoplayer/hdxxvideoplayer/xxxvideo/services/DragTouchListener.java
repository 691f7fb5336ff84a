/*
 * Lets the user drag the floating window, and shows a view on a short tap. Each touch first goes
 * to the service's gesture detector, so taps also toggle the controls. A press records the
 * window's layout offset and the raw pointer position. Moves then shift the window by the
 * pointer's travel since that press. A release that moved less than 10 pixels in both directions
 * shows the view given at construction.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.services;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class DragTouchListener implements View.OnTouchListener {

    private int downLayoutX;
    private int downLayoutY;
    private float downRawX;
    private float downRawY;

    final View view;
    final FloatingViewService service;
    final WindowManager.LayoutParams params;

    DragTouchListener(FloatingViewService service, WindowManager.LayoutParams params, View view) {
        this.service = service;
        this.params = params;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        service.gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downLayoutX = params.x;
                downLayoutY = params.y;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int dx = (int) (event.getRawX() - downRawX);
                int dy = (int) (event.getRawY() - downRawY);
                if (Math.abs(dx) < 10 && Math.abs(dy) < 10 && service.rootView != null) {
                    this.view.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: pressed at raw (100, 200) with the window at (0, 0), a move to (130,
                // 260) sets x to 30 and y to 60.
                params.x = downLayoutX + (int) (event.getRawX() - downRawX);
                params.y = downLayoutY + (int) (event.getRawY() - downRawY);
                service.windowManager.updateViewLayout(service.rootView, params);
                break;
            default:
                return false;
        }
        return true;
    }

}
