/*
 * Fades the image, or the background when there is no image, while it is pressed, and restores
 * full opacity on release or cancel. The effect comes from a touch listener that always returns
 * false, so the view's normal touch and click handling still runs. Only the constructors that take
 * attributes register the listener.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class HtImageButton extends ImageView implements View.OnTouchListener {

    /**
     * Fetched again on every touch event, so it follows the image or background set at that
     * moment.
     */
    private Drawable _drawable;

    public HtImageButton(Context context) {
        super(context);
    }

    public HtImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HtImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    public boolean onTouch(View v, MotionEvent event) {

        _drawable = getDrawable();

        if( _drawable == null )
            _drawable = getBackground();


        // With neither an image nor a background there is nothing to fade.
        if( _drawable == null )
            return false;

        int action = event.getAction();

        switch( action ) {
        case MotionEvent.ACTION_DOWN:
            // Alpha 0x78 is 120 of 255, a little under half opacity.
            _drawable.setAlpha(0x78);
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            _drawable.setAlpha(0xff);
            break;
        }

        // Not consuming the event lets onTouchEvent and click listeners still receive it.
        return false;
    }
}
