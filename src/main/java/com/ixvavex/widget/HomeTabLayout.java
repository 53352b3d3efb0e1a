/*
 * Extends TabLayout so every tab shows a HomeTabView: a visible text, a transparent copy of the
 * same text (the hint) that reserves width, and a small red dot. newTab builds each view from the
 * current text colors, sizes, color filter and click listener. addTab and setupWithViewPager copy
 * titles into the view, because the view is built before the tab has its text. The color, filter,
 * click and size setters restyle every existing tab and store their values for tabs made later.
 * setTabTextSize also installs a selection listener that enlarges, lifts and optionally bolds the
 * selected tab. The two background-style methods set the layout height from the text size after
 * the next layout pass.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SimpleOnTabSelectedListener;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TypedArrayWrapper;

public class HomeTabLayout extends TabLayout {

    /**
     * Pixel sizes used by newTab: mTabTextSize for the visible text and mTabHintSize for the
     * width-reserving hint. The constructor sets both, and setTabTextSize replaces them.
     */
    private Float mTabTextSize;
    private Float mTabHintSize;
    /**
     * When set with a nonzero default color, this overrides each tab's own text colors.
     */
    private ColorStateList mTabTextColorsFilter;

    private OnTabClickListener mOnTabClickListener;
    /**
     * Kept so that a later setTabTextSize call can remove the earlier listener instead of stacking
     * a second one.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedChangeTextSizeListener;

    public HomeTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.tabStyle);
    }

    public HomeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArrayWrapper a = new TypedArrayWrapper(context, attrs,
                R.styleable.HomeTabLayout);
        // Reads the first HomeTabLayout attribute. The fallback of 17 goes through dimenSp, which
        // converts it as sp because it is not above 19.
        mTabHintSize = mTabTextSize = a.getDimension(0,
                dimenSp(getContext(), 17));
        a.close();
    }

    /**
     * super rebuilds the tabs from the adapter; the loop then writes each page title into both the
     * text and the hint, so the reserved width matches the shown title.
     */
    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        final PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter != null) {
            final int adapterCount = adapter.getCount();
            for (int i = 0; i < adapterCount; i++) {
                CharSequence title = adapter.getPageTitle(i);
                Tab tab = getTabAt(i);
                if (tab != null) {
                    View tabView = tab.getCustomView();
                    if (tabView instanceof HomeTabView) {
                        ((HomeTabView) tabView).setText(title);
                        ((HomeTabView) tabView).setHint(title);
                    }
                }
            }
        }
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // Tabs rebuilt from the pager adapter get their title after newTab(), so it is copied into
        // the custom view before the tab is added.
        View tabView = tab.getCustomView();
        // A tab without text keeps whatever text its view already has.
        if (tabView instanceof HomeTabView && tab.getText() != null) {
            ((HomeTabView) tabView).setText(tab.getText());
            ((HomeTabView) tabView).setHint(tab.getText());
        }
        super.addTab(tab, position, setSelected);
    }

    @Override
    public TabLayout.Tab newTab() {
        Tab tab = super.newTab();

        // Falls back to 17sp for the text, and the hint falls back to the text size when no hint
        // size is stored.
        float textSizePx = mTabTextSize != null ? mTabTextSize :
                dimenSp(getContext(), 17);
        float textHintSizePx = mTabHintSize != null ? mTabHintSize : textSizePx;
        HomeTabView homeTabView = new HomeTabView(getContext(),
                getTabTextColors(),
                textSizePx,
                textHintSizePx,
                tab.getText());
        if (mTabTextColorsFilter != null) {
            homeTabView.setTextColorFilter(mTabTextColorsFilter);
        }
        if (mOnTabClickListener != null) {
            // The listener receives the tab count at the moment this view is built; for example,
            // with three tabs already present, the fourth tab created reports 3.
            final int position = getTabCount();
            // The lambda reads mOnTabClickListener when the click happens, so it uses the listener
            // current at that time.
            homeTabView.setOnClickListener(v -> {
                mOnTabClickListener.onTabClick(tab, position);
            });
        }
        tab.setCustomView(homeTabView);
        // Replaces the tab view's default background with transparent, so only the custom view and
        // the indicator are drawn.
        tab.view.setBackgroundColor(Color.TRANSPARENT);

        return tab;
    }

    /**
     * Does nothing when the position has no tab or the tab's view is not a HomeTabView.
     */
    public void setOvalTipVisibility(int position, boolean visibility) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            View v = tab.getCustomView();
            if (v instanceof HomeTabView) {
                ((HomeTabView) v).setOvalTipVisibility(visibility);
            }
        }
    }

    public boolean isOvalTipVisibility(int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            View v = tab.getCustomView();
            if (v instanceof HomeTabView) {
                return ((HomeTabView) v).isOvalTipVisibility();
            }
        }
        return false;
    }

    /**
     * super stores the colors that newTab later reads through getTabTextColors. The loop pushes
     * them into existing custom views, which also record them as the base that the filter falls
     * back to.
     */
    @Override
    public void setTabTextColors(ColorStateList textColor) {
        super.setTabTextColors(textColor);
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view instanceof HomeTabView) {
                    ((HomeTabView) view).setTextColor(textColor);
                }
            }
        }
    }

    public void setTabTextColorsFilter(ColorStateList textColorFilter) {
        // Returns early when the filter is unchanged, which avoids restyling every tab.
        if (ObjUtil.equals(mTabTextColorsFilter, textColorFilter)) {
            return;
        }
        mTabTextColorsFilter = textColorFilter;
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view instanceof HomeTabView) {
                    ((HomeTabView) view).setTextColorFilter(textColorFilter);
                }
            }
        }
    }

    /**
     * Rebinds every existing tab with its current index i. A null listener removes the click
     * handlers from all HomeTabViews.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view instanceof HomeTabView) {
                    HomeTabView homeTabView = (HomeTabView) view;
                    if (mOnTabClickListener != null) {
                        final int position = i;
                        homeTabView.setOnClickListener(v -> {
                            if (mOnTabClickListener != null) {
                                mOnTabClickListener.onTabClick(tab, position);
                            }
                        });
                    } else {
                        homeTabView.setOnClickListener(null);
                    }
                }
            }
        }
    }

    /**
     * Selected text is bold by default.
     */
    public void setTabTextSize(int selectTextSizeSp, int defTextSizeSp) {
        setTabTextSize(selectTextSizeSp, defTextSizeSp, true);
    }

    public void setTabTextSize(int selectTextSizeSp, int defTextSizeSp, boolean selectedBold) {
        // Removing the old listener first keeps only one size listener with the latest sizes.
        if (mOnTabSelectedChangeTextSizeListener != null) {
            removeOnTabSelectedListener(mOnTabSelectedChangeTextSizeListener);
        }
        addOnTabSelectedListener(mOnTabSelectedChangeTextSizeListener = new SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                View v = tab.getCustomView();
                if (v instanceof HomeTabView) {
                    ((HomeTabView) v).setTextSize(selectTextSizeSp);
                    ((HomeTabView) v).setTextTranslationY(0);
                    if (selectedBold)
                        ((HomeTabView) v).setTypeface(null, Typeface.BOLD);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View v = tab.getCustomView();
                if (v instanceof HomeTabView) {
                    ((HomeTabView) v).setTextSize(defTextSizeSp);
                    ((HomeTabView) v).setTextTranslationY(-ResUtil.dimenDp(2));
                    if (selectedBold)
                        ((HomeTabView) v).setTypeface(null, Typeface.NORMAL);
                }
            }
        });

        // The listener fires only on later selection changes, so existing tabs are styled here to
        // match the current selection.
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view instanceof HomeTabView) {
                    HomeTabView homeTabView = (HomeTabView) view;
                    homeTabView.setTextSize(getSelectedTabPosition() == i ?
                            selectTextSizeSp : defTextSizeSp);
                    // The hint takes the larger of the two sizes, so a tab is as wide as its
                    // largest state. For example, select 20 and default 16 gives a hint of 20,
                    // which dimenSp converts as dp.
                    homeTabView.setHintSize(CastUtil.parseInt(Math.max(
                            selectTextSizeSp, defTextSizeSp)));
                    homeTabView.setTextTranslationY(getSelectedTabPosition() == i ?
                            0 : -ResUtil.dimenDp(2));
                    if (selectedBold)
                        homeTabView.setTypeface(null, getSelectedTabPosition()
                                == i ? Typeface.BOLD : Typeface.NORMAL);
                }
            }
        }
        // New tabs start at the unselected size, and their hint uses the larger size.
        mTabTextSize = dimenSp(getContext(), defTextSizeSp);
        mTabHintSize = dimenSp(getContext(), Math.max(
                selectTextSizeSp, defTextSizeSp));
    }

    /**
     * Values above 19 go through ResUtil.dimenDp and values up to 19 go through ResUtil.dimenSp.
     * For example, 17 is converted as sp and 20 as dp.
     */
    public static float dimenSp(Context context, int spValue) {
        return spValue > 19 ? ResUtil.dimenDp(context, spValue) : ResUtil.dimenSp(context, spValue);
    }

    /**
     * After the next layout pass, makes the selected indicator a left-to-right gradient pill. Its
     * width is taken from the first tab's width, its height is max(text size + 10dp, 28dp), and
     * its corner radius is half that height. For example, with 1dp = 3px and 48px text, the height
     * is max(78, 84) = 84px and the radius is 42px.
     */
    public void setTabBackgroundStyle() {
        addOnLayoutChangeListener(new OnLayoutChangeListener() {

            private int height;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Set tab background.
                if (getTabCount() > 0) {
                    TabLayout.Tab tab = getTabAt(0);
                    if (tab != null) {
                        float textSize = mTabTextSize != null ? mTabTextSize
                                : ResUtil.dimenSp(14);

                        GradientDrawable tabBackground = new GradientDrawable();
                        // Uses the stored unselected text size, or 14sp when none is stored.
                        int height = Math.max(CastUtil.parseInt(textSize + ResUtil.dimenDp(10)), ResUtil.dimenDpInt(28));
                        tabBackground.setSize(tab.view.getWidth(), height);
                        tabBackground.setCornerRadius(height * .5f);
                        tabBackground.setColors(new int[]{
                                Color.parseColor("#36CEF0"),
                                Color.parseColor("#39DBED"),
                                Color.parseColor("#3BE6EB"),
                        });
                        tabBackground.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        setSelectedTabIndicator(tabBackground);

                        setLayoutHeight(height);
                    }
                }

                // Runs once: the listener removes itself after the first layout, so tabs added
                // later do not change the indicator or the height.
                removeOnLayoutChangeListener(this);
            }

            private void setLayoutHeight(int height) {
                // this.height starts at 0, so the first positive height always applies. Equal or
                // non-positive heights are skipped.
                if (this.height != height && height > 0) {
                    this.height = height;

                    ViewGroup.LayoutParams lp = getLayoutParams();
                    // Adds the vertical padding so the content area itself gets the computed
                    // height.
                    lp.height = height + getPaddingTop() + getPaddingBottom();
                    setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Applies the same one-time height rule as setTabBackgroundStyle without changing the
     * indicator.
     */
    public void setTabBackgroundStyleDefault() {
        addOnLayoutChangeListener(new OnLayoutChangeListener() {

            private int height;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (getTabCount() > 0) {
                    TabLayout.Tab tab = getTabAt(0);
                    if (tab != null) {
                        float textSize = mTabTextSize != null ? mTabTextSize
                                : ResUtil.dimenSp(14);
                        int height = Math.max(CastUtil.parseInt(textSize + ResUtil.dimenDp(10)), ResUtil.dimenDpInt(28));
                        setLayoutHeight(height);
                    }
                }
                removeOnLayoutChangeListener(this);
            }

            private void setLayoutHeight(int height) {
                if (this.height != height && height > 0) {
                    this.height = height;

                    ViewGroup.LayoutParams lp = getLayoutParams();
                    lp.height = height + getPaddingTop() + getPaddingBottom();
                    setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * The position is the value captured by newTab, or the index at the time of
     * setOnTabClickListener.
     */
    public interface OnTabClickListener {
        void onTabClick(TabLayout.Tab tab, int position);
    }

    /**
     * Stacks the hint and the text in one centered FrameLayout, with the dot at its top end. The
     * transparent hint is measured but not seen, so the hint's text and size set the tab's width
     * while the visible text changes size.
     */
    public static class HomeTabView extends FrameLayout {

        private final TextView mHint;
        private final TextView mText;
        private final View mOvalView;
        private ColorStateList mTextColors;

        /**
         * Black for every state, 16 converted as sp, and no text.
         */
        HomeTabView(Context context) {
            // A single-color list makes black the default for every state.
            this(context, ColorStateList.valueOf(Color.BLACK),
                    dimenSp(context, 16),
                    null);
        }

        HomeTabView(Context context, ColorStateList tabTextColor, float textSizePx,
                    CharSequence text) {
            this(context, tabTextColor, textSizePx, textSizePx, text);
        }

        HomeTabView(Context context, ColorStateList tabTextColor, float textSizePx,
                    float textHintSizePx, CharSequence text) {
            super(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER | Gravity.BOTTOM);
            setLayoutParams(lp);

            FrameLayout contentLayout = new FrameLayout(getContext());
            addView(contentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            // Hint view
            mHint = new AppCompatTextView(getContext());
            // A transparent color keeps the hint measured and laid out but invisible.
            setHintColor(Color.TRANSPARENT);
            mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHintSizePx);
            mHint.setText(text);
            mHint.setGravity(Gravity.CENTER);
            mHint.setLines(1);
            mHint.setMaxLines(1);
            FrameLayout.LayoutParams hintLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            hintLp.leftMargin = ResUtil.dimenDpInt(8);
            hintLp.rightMargin = ResUtil.dimenDpInt(8);
            contentLayout.addView(mHint, hintLp);

            // Text view
            mText = new AppCompatTextView(getContext());
            // A null color list falls back to #333333.
            if (tabTextColor != null) {
                setTextColor(tabTextColor);
            } else {
                setTextColor(Color.parseColor("#333333"));
            }
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            mText.setText(text);
            // The text sits at the bottom while the hint is centered, so size changes of the text
            // grow upward from a fixed baseline area.
            mText.setGravity(Gravity.BOTTOM);
            mText.setSingleLine();
            FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER | Gravity.BOTTOM);
            textLp.leftMargin = ResUtil.dimenDpInt(8);
            textLp.rightMargin = ResUtil.dimenDpInt(8);
            contentLayout.addView(mText, textLp);

            mOvalView = new View(getContext());
            mOvalView.setVisibility(View.INVISIBLE);
            int size = ResUtil.dimenDpInt(6);
            GradientDrawable ovalDrawable = new GradientDrawable();
            ovalDrawable.setShape(GradientDrawable.OVAL);
            ovalDrawable.setColor(Color.parseColor("#F32255"));
            ovalDrawable.setSize(size, size);
            mOvalView.setBackground(ovalDrawable);
            FrameLayout.LayoutParams ovalLp = new FrameLayout.LayoutParams(size,
                    size, Gravity.TOP | Gravity.END);
            // Integer division: a 6dp dot of 18px gets a 6px top margin.
            ovalLp.topMargin = size / 3;
            contentLayout.addView(mOvalView, ovalLp);
        }

        public void setText(CharSequence text) {
            mText.setText(text);
        }

        public void setHint(CharSequence text) {
            mHint.setText(text);
        }

        /**
         * A null list becomes transparent. The list is stored as the base that setTextColorFilter
         * restores.
         */
        public void setTextColor(ColorStateList tabTextColor) {
            if (tabTextColor == null) {
                tabTextColor = ColorStateList.valueOf(Color.TRANSPARENT);
            }
            mText.setTextColor(tabTextColor);
            mTextColors = tabTextColor;
        }

        public void setTextColor(@ColorInt int color) {
            setTextColor(ColorStateList.valueOf(color));
        }

        public void setTextColorFilter(ColorStateList textColorFilter) {
            // The filter is applied only when it is non-null and its default color is not 0;
            // otherwise the stored base colors come back. For example,
            // ColorStateList.valueOf(Color.TRANSPARENT) has default 0, so it restores the base
            // colors.
            if (textColorFilter != null && textColorFilter.getDefaultColor() != 0) {
                mText.setTextColor(textColorFilter);
            } else {
                mText.setTextColor(mTextColors);
            }
        }

        public void setHintColor(@ColorInt int color) {
            mHint.setTextColor(color);
        }

        public void setOvalTipVisibility(boolean visibility) {
            mOvalView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }

        public boolean isOvalTipVisibility() {
            return mOvalView.getVisibility() == View.VISIBLE;
        }

        /**
         * An int argument is converted through dimenSp, while the float overload takes pixels
         * unchanged.
         */
        public void setTextSize(int spValue) {
            float textSizePx = dimenSp(getContext(), spValue);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }

        public void setTextSize(float px) {
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }

        public void setTextTranslationY(float translationY) {
            mText.setTranslationY(translationY);
        }

        public void setHintSize(int spValue) {
            float textSizePx = dimenSp(getContext(), spValue);
            mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }

        public void setHintSize(float px) {
            mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }

        /**
         * Both views get the same style, so the hint reserves the width of bold text too.
         */
        public void setTypeface(Typeface tf, int style) {
            mText.setTypeface(tf, style);
            mHint.setTypeface(tf, style);
        }
    }
}
