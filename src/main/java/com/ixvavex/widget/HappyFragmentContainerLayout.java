/*
 * A FrameLayout that adds an extra margin, held in mFragmentMargin, to each child added while any
 * side of that margin is positive. It also has helpers that commit fragment transactions using
 * this view's id as the container. Every addView overload ends in the three-argument one, which
 * chooses between a plain add and a copy of the child's params with the margin added. The margin
 * is applied only when a child is added, so changing it later does not move children already
 * attached. A bottom translation value is stored in a Bundle and is only set and read here.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 提供了一些方法方便使用
 * {@link #addFragment(FragmentManager, Fragment, String)}
 * {@link #replaceFragment(FragmentManager, Fragment, String)}
 * {@link #removeFragment(FragmentManager, Fragment)}
 * {@link #showFragment(FragmentManager, Fragment)}
 * {@link #hideFragment(FragmentManager, Fragment)}
 * <p>
 * 设置Fragment的间距 {@link #setFragmentMargin(int, int, int, int)},{@link #setFragmentMarginLeft(int)}, {@link #setFragmentMarginTop(int)},{@link #setFragmentMarginRight(int)},{@link #setFragmentMarginBottom(int)}
 */
public class HappyFragmentContainerLayout extends FrameLayout {

    /**
     * Read on every addView. Because getFragmentMargin returns this same Rect, changing it from
     * outside affects later adds.
     */
    private final Rect mFragmentMargin = new Rect();
    /**
     * Created on the first setBottomTranslationY call and holds only that one value.
     */
    private Bundle mArgs;

    public HappyFragmentContainerLayout(Context context) {
        super(context);
    }

    public HappyFragmentContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HappyFragmentContainerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        // Index -1 adds the child at the end.
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        // The child's existing params are reused so the margin path can copy its margins and
        // gravity. Defaults are used only when it has none.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
        }
        addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        // FrameLayout params are built here so the margin path can carry gravity.
        final LayoutParams params = new FrameLayout.LayoutParams(width, height);
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The margin path runs only if some side is positive. With all sides zero, the caller's
        // params object is passed on unchanged.
        if (mFragmentMargin.left > 0 || mFragmentMargin.top > 0 || mFragmentMargin.right > 0 || mFragmentMargin.bottom > 0) {
            addMarginView(child, index, params, mFragmentMargin);
        } else {
            super.addView(child, index, params);
        }
    }

    private void addMarginView(View child, int index, ViewGroup.LayoutParams params, Rect padding) {
        // The static type is ViewGroup.LayoutParams, so this copy constructor copies only width
        // and height. Margins and gravity are copied by hand below, and the caller's params object
        // is never changed.
        FrameLayout.LayoutParams newLP = new FrameLayout.LayoutParams(params);
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) params;
            newLP.leftMargin = lp.leftMargin;
            newLP.rightMargin = lp.rightMargin;
            newLP.topMargin = lp.topMargin;
            newLP.bottomMargin = lp.bottomMargin;
        }

        // Gravity is copied only from LinearLayout or FrameLayout params. For other types the new
        // params keep FrameLayout's unspecified gravity.
        if (params instanceof LinearLayout.LayoutParams) {
            newLP.gravity = ((LinearLayout.LayoutParams) params).gravity;
        } else if (params instanceof FrameLayout.LayoutParams) {
            newLP.gravity = ((FrameLayout.LayoutParams) params).gravity;
        }

        // The container margin is added to the child's own margin. Example: leftMargin 8 with a
        // fragment margin left of 16 gives 24.
        newLP.leftMargin += padding.left;
        newLP.rightMargin += padding.right;
        newLP.topMargin += padding.top;
        newLP.bottomMargin += padding.bottom;
        super.addView(child, index, newLP);
    }

    /**
     * Each padding setter changes one side and reads the other three from the view.
     */
    public void setPaddingLeft(int paddingLeft) {
        setPadding(paddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setPaddingTop(int paddingTop) {
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    public void setPaddingRight(int paddingRight) {
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
    }

    public void setPaddingBottom(int paddingBottom) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
    }

    /**
     * Only stores the values and does not request layout, so only children added afterwards get
     * the new margin.
     */
    public void setFragmentMargin(int left, int top, int right, int bottom) {
        mFragmentMargin.left = left;
        mFragmentMargin.top = top;
        mFragmentMargin.right = right;
        mFragmentMargin.bottom = bottom;
    }

    public void setFragmentMarginLeft(int left) {
        mFragmentMargin.left = left;
    }

    public void setFragmentMarginTop(int top) {
        mFragmentMargin.top = top;
    }

    public void setFragmentMarginRight(int right) {
        mFragmentMargin.right = right;
    }

    public void setFragmentMarginBottom(int bottom) {
        mFragmentMargin.bottom = bottom;
    }

    public Rect getFragmentMargin() {
        return mFragmentMargin;
    }

    public void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        // getId() must be a real id inside the FragmentManager's host view tree for add and
        // replace to find this container. commitAllowingStateLoss does not throw after state is
        // saved, but the change may be lost on restore.
        fragmentManager.beginTransaction().add(getId(), fragment, tag).commitAllowingStateLoss();
    }

    public void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        fragmentManager.beginTransaction().replace(getId(), fragment, tag).commitAllowingStateLoss();
    }

    public void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Remove, show and hide act on the fragment directly and do not use this container's id.
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void setBottomTranslationY(int translationY) {
        // The value is only stored. Nothing in this class applies it to a view.
        if (mArgs == null) {
            mArgs = new Bundle();
        }
        mArgs.putInt("bottom_translation_y", translationY);
    }

    public int getBottomTranslationY() {
        // Returns 0 when the value was never set.
        return mArgs != null ? mArgs.getInt("bottom_translation_y", 0) : 0;
    }
}
