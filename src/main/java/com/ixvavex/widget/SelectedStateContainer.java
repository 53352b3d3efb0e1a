/*
 * Makes the children of a ViewGroup act as a single-choice group: a click on a child selects it
 * and deselects every other child whose id differs. A hierarchy listener keeps the set of children
 * current, so children added later are hooked too. When a scale is set, unselected children are
 * shrunk to it and the selected one is set back to 1. setupWithViewPager ties the selection to a
 * ViewPager's current page in both directions.
 */
package com.ixvavex.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashSet;

public final class SelectedStateContainer {

    private final ViewGroup mContainer;
    /**
     * Insertion-ordered set of the tracked children, so onChildClick visits them in the order they
     * were added.
     */
    private final LinkedHashSet<View> mChildViews;

    private OnSelectedChangeListener mOnSelectedChangeListener;
    /**
     * Null means children are not scaled.
     */
    private Float mUnselectedScale;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SelectedStateContainer(ViewGroup container) {
        mContainer = container;
        mChildViews = new LinkedHashSet<>();
        // This replaces any hierarchy listener already set on the container.
        mContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                mChildViews.add(child);
                child.setOnClickListener(v -> onChildClick(v));
                if (child.isSelected()) {
                    // onChildClick skips the callback for a child that is already selected, so it
                    // is called here directly after the other children are deselected.
                    onChildClick(child);
                    if (mOnSelectedChangeListener != null) {
                        mOnSelectedChangeListener.onSelectedChanged(mContainer, child.getId());
                    }
                    if (mUnselectedScale != null) {
                        child.setScaleX(1);
                        child.setScaleY(1);
                    }
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                mChildViews.remove(child);
            }
        });
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            mChildViews.add(child);
            child.setOnClickListener(this::onChildClick);
            if (child.isSelected()) {
                onChildClick(child);
                if (mOnSelectedChangeListener != null) {
                    mOnSelectedChangeListener.onSelectedChanged(mContainer, child.getId());
                }
                if (mUnselectedScale != null) {
                    child.setScaleX(1);
                    child.setScaleY(1);
                }
            }
        }
    }

    public void setSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        mOnSelectedChangeListener = onSelectedChangeListener;
    }

    /**
     * Selection goes through performClick, so the click listener set on the child runs
     * onChildClick; returns false when no view has the id.
     */
    public boolean select(int id) {
        View view = mContainer.findViewById(id);
        if (view != null) {
            return view.performClick();
        }
        return false;
    }

    public boolean selectByChildIndex(int index) {
        View view;
        try {
            view = mContainer.getChildAt(index);
        } catch (Exception exception) {
            view = null;
        }
        return view != null && view.performClick();
    }

    public View getChildAt(int index) {
        return mContainer.getChildAt(index);
    }

    /**
     * Applies from the next selection change; children already shown keep their current scale.
     */
    public void setUnselectedScale(Float unselectedScale) {
        mUnselectedScale = unselectedScale;
    }

    private void onChildClick(View v) {
        for (View cv : mChildViews) {
            // Matching is by id, so children that share an id are all selected together.
            if (cv.getId() == v.getId()) {
                if (!cv.isSelected()) {
                    cv.setSelected(true);
                    if (mOnSelectedChangeListener != null) {
                        mOnSelectedChangeListener.onSelectedChanged(mContainer, cv.getId());
                    }
                    if (mUnselectedScale != null) {
                        cv.setScaleX(1);
                        cv.setScaleY(1);
                    }
                }
            } else {
                cv.setSelected(false);
                if (mUnselectedScale != null) {
                    cv.setScaleX(mUnselectedScale);
                    cv.setScaleY(mUnselectedScale);
                }
            }
        }
    }

    /**
     * Any listener this object added earlier is removed from the given pager, so calling this
     * again on the same pager does not stack listeners.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        viewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page change clicks the child with the same index, so children must be in page
                // order.
                selectByChildIndex(position);
            }
        });
        // This replaces any selection listener set earlier. The loop ends because onChildClick
        // notifies only when the selection changes.
        setSelectedChangeListener((container, selectedId) -> {
            View view = container.findViewById(selectedId);
            viewPager.setCurrentItem(mContainer.indexOfChild(view), true);
        });
        // Matches the selection to the pager's current page.
        selectByChildIndex(viewPager.getCurrentItem());
    }

    //--------------------------------------------------------------------------------------------------------------
    public void setBackground(Drawable background) {
        mContainer.setBackground(background);
    }

    public void setBackgroundColor(int color) {
        mContainer.setBackgroundColor(color);
    }

    public interface OnSelectedChangeListener {
        void onSelectedChanged(ViewGroup container, int selectedId);
    }
}
