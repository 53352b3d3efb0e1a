/*
 * Custom view that reads a touch-area width from its XML attributes during inflation and passes
 * all touch events straight to the base View handling.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvavex.R;

public class CutLineView extends View {

    /**
     * Stays 0 when built with the context-only constructor, because only the attribute-taking
     * constructors call init.
     */
    private float mTouchAreaWidth;

    public CutLineView(Context context) {
        super(context);
    }

    public CutLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CutLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CutLineView);
        // Reads CutLineView_clv_touchAreaWidth, 0 when absent, truncated to
        // whole pixels.
        mTouchAreaWidth = (int)a.getDimension(R.styleable.CutLineView_clv_touchAreaWidth,0);
        // Returns the TypedArray to the framework for reuse, so it must not be read after this.
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }


}
