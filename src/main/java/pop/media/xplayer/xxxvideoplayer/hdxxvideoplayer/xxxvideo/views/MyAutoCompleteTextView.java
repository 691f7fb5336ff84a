/*
 * An auto-complete text field with a clear icon at its right end. Each constructor places the
 * icon, and a touch listener empties the text when a touch is released over the icon's strip,
 * while normal touch handling still runs.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;

public class MyAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Instance initializers run after the superclass constructor, so this is set before
     * initClearButton uses it.
     */
    private Drawable clearIcon = getResources().getDrawable(R.drawable.ic_close_small);

    public MyAutoCompleteTextView(Context context) {
        super(context);
        initClearButton();
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearButton();
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearButton();
    }

    private void initClearButton() {
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have empty bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                clearIcon,
                getCompoundDrawables()[3]);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyAutoCompleteTextView et = MyAutoCompleteTextView.this;

                if (et.getCompoundDrawables()[2] == null)
                    return false;

                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;

                // Example: a width of 400, right padding of 16 and a 48 px icon make any release
                // past x = 336 clear the text.
                if (event.getX() > et.getWidth()
                        - et.getPaddingRight()
                        - clearIcon.getIntrinsicWidth()) {
                    et.setText("");
                }
                // Returning false lets the field handle the touch as usual.
                return false;
            }
        });
    }
}
