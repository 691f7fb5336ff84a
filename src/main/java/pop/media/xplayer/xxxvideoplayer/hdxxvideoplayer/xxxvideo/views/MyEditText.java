/*
 * Text field with a clear icon in its right compound-drawable slot. Releasing a touch over that
 * icon's strip empties the text, and the touch is passed on unconsumed.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;

public class MyEditText extends EditText {

    /**
     * Loaded when the instance initializers run, right after the superclass constructor and before
     * initClearButton.
     */
    private Drawable clearIcon = getResources().getDrawable(R.drawable.ic_close_small);

    public MyEditText(Context context) {
        super(context);
        initClearButton();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearButton();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearButton();
    }

    private void initClearButton() {
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Keeps any left, top and bottom drawables and puts the icon in the right slot, index 2.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                clearIcon,
                getCompoundDrawables()[3]);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyEditText et = MyEditText.this;

                // Once the right drawable is removed, touches no longer clear the text.
                if (et.getCompoundDrawables()[2] == null)
                    return false;

                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;

                // The strip is measured from the right edge, inside the padding: a width of 300,
                // padding of 10 and a 40 px icon clear from x = 250.
                if (event.getX() > et.getWidth()
                        - et.getPaddingRight()
                        - clearIcon.getIntrinsicWidth()) {
                    et.setText("");
                }
                return false;
            }
        });
    }
}
