/*
 * Radio group that keeps its RadioButton children in a list and links the checked button to a
 * ViewPager or ViewPager2 page by list position. setupWithViewPager sets up two links. A page
 * listener checks the button at the selected index. A checked-change listener moves the pager to
 * the checked button's index. After both links are set, it checks the button for the pager's
 * current page. addView and the remove overrides keep the list in step with the children, and
 * getRadioButton turns a page index back into a button.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class HappyRadioGroup extends RadioGroup
{
    /**
     * Holds the direct RadioButton children in the order addView was called. A button's position
     * in this list is the page index used in both directions of the pager link.
     */
    private final List<RadioButton> mRadioButtons = new ArrayList<>();

    public HappyRadioGroup(Context context)
    {
        super(context);
    }

    public HappyRadioGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    @Nullable
    private HappyRadioGroup.RadioGroupOnPageChangeListener mPageChangeListener;
    @Nullable
    private AdapterChangeListener mAdapterChangeListener;

    public void setupWithViewPager(@Nullable final ViewPager viewPager)
    {
        setupWithViewPager(viewPager, false);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioButton) {
            // The button is appended at the end whatever index it was inserted at. A button
            // inserted at index 0 after two others gets page index 2 until removeViews rebuilds
            // the list.
            mRadioButtons.add((RadioButton) child);
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        if (mRadioButtons != null) {
            if (view instanceof RadioButton) {
                // The buttons after the removed one shift down by one page index.
                mRadioButtons.remove(view);
            }
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        if (mRadioButtons != null) {
            mRadioButtons.clear();
        }
    }

    @Override
    public void removeViews(int start, int count) {
        super.removeViews(start, count);
        if (mRadioButtons != null) {
            // The list is rebuilt from the remaining children rather than trimmed by range, so
            // afterwards its order matches the child order.
            mRadioButtons.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View item = getChildAt(i);
                if (item instanceof RadioButton) {
                    mRadioButtons.add((RadioButton) item);
                }
            }
        }
    }

    public void setupWithViewPager(@Nullable final ViewPager viewPager, boolean autoRefresh)
    {
        if (mPageChangeListener != null) {
            // Listeners from an earlier setup are taken off this pager before new ones are added,
            // so repeated calls don't stack page listeners.
            viewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mAdapterChangeListener != null) {
            viewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }

        mPageChangeListener = new RadioGroupOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // The adapter-change listener is only registered when autoRefresh is true.
        if (autoRefresh) {
            mAdapterChangeListener = new AdapterChangeListener();
            viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
        }
        // Replaces any checked-change listener set on the group before. indexOf gives -1 for a
        // button missing from the list, such as one nested inside another layout rather than being
        // a direct child.
        setOnCheckedChangeListener(
                (group, checkedId) -> {
                    View view = group.findViewById(checkedId);
                    if (view instanceof RadioButton) {
                        viewPager.setCurrentItem(mRadioButtons.indexOf(view), true);
                    }
                });
        // Initial sync from pager to group. With three buttons and current item 4, getRadioButton
        // returns null and nothing is checked.
        RadioButton radioButton = getRadioButton(viewPager.getCurrentItem());
        if (radioButton != null) {
            // Posted to run later on the UI thread rather than inside setup. Checking the button
            // fires the listener above, which asks the pager for the page it already shows.
            radioButton.post(() -> radioButton.setChecked(true));
        }
    }

    public void setupWithViewPager(@Nullable final ViewPager2 viewPager)
    {
        // Same two-way link as the ViewPager version, using a registered callback instead of a
        // listener and with no adapter option.
        if (mOnPageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        }
        mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                RadioButton radioButton = getRadioButton(position);
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
            }
        };
        viewPager.registerOnPageChangeCallback(mOnPageChangeCallback);
        setOnCheckedChangeListener(
                (group, checkedId) -> {
                    View view = group.findViewById(checkedId);
                    if (view instanceof RadioButton) {
                        viewPager.setCurrentItem(mRadioButtons.indexOf(view), true);
                    }
                });
        RadioButton radioButton = getRadioButton(viewPager.getCurrentItem());
        if (radioButton != null) {
            radioButton.post(() -> radioButton.setChecked(true));
        }
    }

    /**
     * Kept so that a later setup call can unregister the old callback first.
     */
    @Nullable
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;

    @Nullable
    public RadioButton getRadioButton(int index) {
        // Any exception from get, including a negative or too-large index, gives null. With three
        // buttons, index 3 returns null instead of throwing.
        RadioButton radioButton = null;
        try {
            radioButton = mRadioButtons.get(index);
        } catch (Exception ignored) {
        }
        return radioButton;
    }

    /**
     * Holds an explicit group reference. Checking the button at the selected position also fires
     * the group's checked-change listener.
     */
    public static class RadioGroupOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final HappyRadioGroup mHappyRadioGroup;

        public RadioGroupOnPageChangeListener(HappyRadioGroup mHappyRadioGroup) {
            this.mHappyRadioGroup = mHappyRadioGroup;
        }

        @Override
        public void onPageSelected(int position) {
            RadioButton radioButton = mHappyRadioGroup.getRadioButton(position);
            if (radioButton != null) {
                radioButton.setChecked(true);
            }
        }
    }

    public static class AdapterChangeListener implements ViewPager.OnAdapterChangeListener {

        public AdapterChangeListener() {
        }

        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
        }
    }

}
