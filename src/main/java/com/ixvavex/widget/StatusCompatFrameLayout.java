/*
 * A frame layout that adds the status bar height to its top padding when its activity draws under
 * a translucent status bar, while reporting only the requested top padding. mPaddingTop holds the
 * requested value. Each padding update in this class adds the status bar height through
 * obtainCompatPaddingTop.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.activity.AppHappyActivity;
import com.ixvavex.util.ResUtil;

public class StatusCompatFrameLayout extends FrameLayout {
    private boolean mCompatStatus = true;
    /**
     * Field initializers run after the super constructor, so this captures the top padding from
     * XML before the status bar height is added.
     */
    private int mPaddingTop = super.getPaddingTop();

    public StatusCompatFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public StatusCompatFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusCompatFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setPadding(getPaddingLeft(), obtainCompatPaddingTop(mPaddingTop), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, obtainCompatPaddingTop(top), right, bottom);
        mPaddingTop = top;
    }

    @Override
    public int getPaddingTop() {
        // This returns the requested padding, not the applied one: a top of 16 with a 72 px status
        // bar applies 88 but reports 16.
        return mPaddingTop;
    }

    private int obtainCompatPaddingTop(int top){
        int statusBarSize = mCompatStatus ? getStatusBarSize(getContext()) : 0;
        return top + statusBarSize;
    }

    public void setCompatStatus(boolean compatStatus){
        if(mCompatStatus != compatStatus){
            mCompatStatus = compatStatus;
            super.setPadding(getPaddingLeft(), obtainCompatPaddingTop(getPaddingTop()), getPaddingRight(), getPaddingBottom());
        }
    }

    private int getStatusBarSize(Context context){
        // The status bar offset is 0 unless the context is an AppHappyActivity with a translucent
        // status bar.
        if(!(context instanceof AppHappyActivity) || !((AppHappyActivity) context).isTranslucentStatus()){
            return 0;
        }
        return ResUtil.getStatusBarHeight(context);
    }
}
