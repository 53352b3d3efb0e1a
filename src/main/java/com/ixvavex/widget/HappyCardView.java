/*
 * A CardView whose corners can become a full arc, with the radius kept at half the current height
 * and recomputed on every size change. The arc flag is read from the first HappyCardView styleable
 * attribute. The last explicitly set radius is stored so that it can be put back when arc mode is
 * switched off, and any public setRadius call ends arc mode.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.ixvavex.R;
import com.ixvavex.utils.TypedArrayWrapper;

public class HappyCardView extends CardView {

    private boolean mRadiusArc;
    private float mCurrentRadius;

    public HappyCardView(Context context) {
        this(context, null);
    }

    public HappyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.cardViewStyle);
    }

    public HappyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The style's radius is captured before the arc flag is read, so turning arc mode off
        // later restores it.
        mCurrentRadius = getRadius();

        TypedArrayWrapper typedArray = new TypedArrayWrapper(context, attrs, R.styleable.HappyCardView);
        mRadiusArc = typedArray.getBoolean(0);
        typedArray.close();
    }

    @Override public void setRadius(float radius) {
        super.setRadius(radius);
        // An explicit radius wins over arc mode and becomes the value to restore.
        mRadiusArc = false;
        mCurrentRadius = radius;
    }

    public void setRadiusArc(boolean radiusArc) {
        if (mRadiusArc != radiusArc) {
            mRadiusArc = radiusArc;
            if (radiusArc) {
                // Before layout getHeight() is 0, so the corners stay square until onSizeChanged
                // applies half the real height.
                super.setRadius(getHeight() * 0.5F);
            } else {
                super.setRadius(mCurrentRadius);
            }
        }
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRadiusArc) {
            super.setRadius(h * 0.5F);
        }
    }
}
