/*
 * Gives an ImageView press feedback: while a finger is down, its drawable is color-filtered by
 * multiplying with a color resource and drawn at alpha 0xbc. Lifting or cancelling clears the
 * filter and restores full opacity 0xff.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ixvavex.common.R;

public class EffectImageView extends ImageView {
    private static final String TAG = EffectImageView.class.getSimpleName();

    /**
     * Built once per view and reused on every press; MULTIPLY scales each pixel channel of the
     * drawable by the resource color's channel.
     */
    private PorterDuffColorFilter mFilter;

    public EffectImageView(Context context) {
        this(context, null);
    }

    public EffectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFilter = new PorterDuffColorFilter(context.getResources().getColor(R.color.defined_black), PorterDuff.Mode.MULTIPLY);
        // Without clickable, the base onTouchEvent declines the gesture after ACTION_DOWN, so the
        // ACTION_UP or ACTION_CANCEL that clears the tint would never arrive.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return super.onTouchEvent(event);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // mutate gives this drawable its own state, so the tint and alpha do not spill
                // onto other drawables loaded from the same resource.
                drawable = drawable.mutate();
                drawable.setColorFilter(mFilter);
                drawable.setAlpha(0xbc);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawable.setColorFilter(null);
                drawable.setAlpha(0xff);
                break;
        }
        return super.onTouchEvent(event);
    }
}
