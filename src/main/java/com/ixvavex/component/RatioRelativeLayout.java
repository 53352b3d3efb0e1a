/*
 * RelativeLayout that can replace one measure spec with an exact size taken from the other spec
 * times followRatio, set up from RatioLayout XML attributes. The flags are exclusive: when
 * widthFollowHeight is set, heightFollowWidth is ignored. Each measure pass logs the resulting
 * width and height before handing the specs to the superclass.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixvavex.R;
import com.ixvavex.util.LogUtils;

public class RatioRelativeLayout extends RelativeLayout {
    private boolean widthFollowHeight = true;
    private boolean heightFollowWidth = false;
    private float followRatio = 1.f;

    public static final String TAG = "RatioRelativeLayout";

    public RatioRelativeLayout(final Context context) {
        super(context);
    }

    public RatioRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initHFW(context, attrs);
    }

    public RatioRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initHFW(context, attrs);
    }

    /**
     * Both flags default to false when the attribute is absent, so an XML instance without them
     * measures like a plain RelativeLayout. The one-argument constructor skips this method and
     * keeps the field defaults, in which widthFollowHeight is true.
     */
    private void initHFW(final Context context, final AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        widthFollowHeight = a.getBoolean(R.styleable.RatioLayout_widthFollowHeight, false);
        heightFollowWidth = a.getBoolean(R.styleable.RatioLayout_heightFollowWidth, false);
        followRatio = a.getFloat(R.styleable.RatioLayout_followRatio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        // Example with widthFollowHeight set: a 500-pixel height spec and ratio 0.8 give an exact
        // width of 400, and the height spec passes on unchanged.
        if (widthFollowHeight) {
            //width fixed under current height
            width = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * followRatio), MeasureSpec.EXACTLY);
        } else if (heightFollowWidth) {
            //height followed current width specification
            height = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(width) * followRatio), MeasureSpec.EXACTLY);
        }
        LogUtils.d(TAG, "width=>" + MeasureSpec.getSize(width) + ", height=>" + MeasureSpec.getSize(height));

        super.onMeasure(width, height);
    }

}
