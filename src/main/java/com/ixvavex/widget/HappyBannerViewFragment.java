/*
 * Shows a looping, auto-advancing banner: a ViewPager of rounded images loaded with Glide, plus a
 * row of indicator bars. newInstance stores the height, corner radius and image paths in the
 * arguments. onCreateView builds the views in code, and onViewCreated feeds the pager either data
 * buffered by an earlier setViewPagerData call or the argument list. With two or more items,
 * setViewPagerData pads the list with two copies at each end and keeps an index map, so clicks
 * report the original position. A page listener jumps silently from padding back to real pages,
 * and a timer built with 5450 moves one page forward per callback, following the resume, pause,
 * hidden and finish callbacks.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.HappyTimer;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StateListGradientDrawableBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HappyBannerViewFragment extends BaseFragment {
    /**
     * Read from the arguments; used for the root, the pager and each image's height.
     */
    private int mLayoutHeight;
    private float mBannerRadius;
    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private Action1<Integer> mOnItemClickListener;

    public void setOnItemClickListener(Action1<Integer> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * data may be null; the keys are read back in onCreateView and onViewCreated.
     */
    public static HappyBannerViewFragment newInstance(int layoutHeight, float bannerRadius, ArrayList<String> data) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_height", layoutHeight);
        bundle.putFloat("banner_radius", bannerRadius);
        bundle.putStringArrayList("banner_data", data);

        HappyBannerViewFragment bannerViewFragment = new HappyBannerViewFragment();
        bannerViewFragment.setArguments(bundle);
        return bannerViewFragment;
    }

    private final HappyTimer mAutoBannerTimer = new HappyTimer(5450, new HappyTimer.OnCallback() {
        @Override
        public void onCallback(long min, int delay, int interval) {
            // Requires more than two page views, so a one-item banner never advances. Example with
            // 3 items (7 pages): advancing from page 4 to 5 lands on the copy of item 0, and the
            // idle handler then jumps to page 2.
            if (mViewPager != null && mViewPager.getChildCount() > 2) {
                int pos = mViewPager.getCurrentItem();
                pos++;
                mViewPager.setCurrentItem(pos);
            }
        }
    });

    /**
     * Holds data given before the view exists; onViewCreated prefers it over the arguments.
     */
    private final List<String> mData = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BundleGet bundleGet = new BundleGet(getArguments());
        // MATCH_PARENT is used when no height was passed in the arguments.
        mLayoutHeight = bundleGet.getInt("layout_height", ViewGroup.LayoutParams.MATCH_PARENT);
        mBannerRadius = bundleGet.getFloat("banner_radius", 0.0F);

        Context context;
        if (container != null) {
            context = container.getContext();
        } else {
            context = requireContext();
        }

        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLayoutHeight));

        ViewPager viewPager = new ViewPager(context);
        // Tags let onViewCreated find these views without ids.
        viewPager.setTag("view_pager");

        root.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLayoutHeight));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setTag("linear_layout");
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The indicator row sits centred at the bottom, 8 dp above the edge.
        fp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        fp.bottomMargin = ResUtil.dimenDpInt(8);
        root.addView(linearLayout, fp);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = view.findViewWithTag("view_pager");
        mIndicatorLayout = view.findViewWithTag("linear_layout");
        mViewPager.setPageMargin(ResUtil.dimenDpInt(5));

        BundleGet bundleGet = new BundleGet(getArguments());

        // Data set through setViewPagerData before the view existed wins over the argument list.
        if (CollectionUtil.isNotEmpty(mData)) {
            setViewPagerData(mData);
        } else {
            setViewPagerData(bundleGet.getStringArrayList("banner_data"));
        }
    }

    public void setViewPagerData(List<String> data) {
        // Not ready yet: keep the data until the view is created
        if (mViewPager == null || !isActive()) {
            mData.clear();
            mData.addAll(data);
            return;
        }

        // The pager works on a padded copy; the given list stays as it is
        final List<String> items = new ArrayList<>(data);

        // Maps each pager position back to the index in the original data
        final int[] originalPosition;

        // Two extra items are added at each end so the pager can loop around
        if (data.size() >= 3) {
            // Example for [A,B,C,D]: items become [C,D,A,B,C,D,A,B] and the map becomes
            // [2,3,0,1,2,3,0,1].
            originalPosition = new int[data.size() + 4];
            originalPosition[0] = data.size() - 2;
            originalPosition[1] = data.size() - 1;
            originalPosition[data.size() + 2] = 0;
            originalPosition[data.size() + 3] = 1;
            for (int i = 0; i < data.size(); i++) {
                originalPosition[i + 2] = i;
            }

            List<String> top2 = Arrays.asList(data.get(data.size() - 2), data.get(data.size() - 1));
            List<String> bottom2 = Arrays.asList(data.get(0), data.get(1));
            items.addAll(0, top2);
            items.addAll(bottom2);
        } else if (data.size() > 1) {
            // Example for [A,B]: items become [A,B,A,B,A,B] and the map becomes [0,1,0,1,0,1].
            originalPosition = new int[data.size() + 4];
            originalPosition[0] = 0;
            originalPosition[1] = 1;
            originalPosition[originalPosition.length - 2] = 0;
            originalPosition[originalPosition.length - 1] = 1;

            for (int i = 0; i < data.size(); i++) {
                originalPosition[i + 2] = i;
            }

            List<String> top2 = Arrays.asList(data.get(0), data.get(1));
            List<String> bottom2 = Arrays.asList(data.get(0), data.get(1));
            items.addAll(0, top2);
            items.addAll(bottom2);
        } else {
            // Zero or one item: no padding, and each position maps to itself.
            originalPosition = new int[data.size()];
            for (int i = 0; i < data.size(); i++) {
                originalPosition[i] = i;
            }
        }

        // One indicator per pager position, padding included; a single page gets none.
        createIndicatorLayout(items.size() > 1 ? items.size() : 0);

        PagerAdapter pagerAdapter = new PagerAdapter() {
            // A fresh random prefix per adapter keeps tag lookups from matching views tagged by an
            // earlier adapter.
            private final String ITEM_TAG_START = ObjUtil.randomChar(6) + "_";

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }


            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // Reuses a view already tagged for this position instead of adding a second one.
                View itemView = container.findViewWithTag(ITEM_TAG_START + position);
                if (itemView == null) {
                    AppCompatImageView imageView = new AppCompatImageView(mViewPager.getContext());
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setTag(ITEM_TAG_START + position);
                    container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLayoutHeight));

                    itemView = imageView;
                }

                // Grey rounded rectangle shown while loading or on failure; the loaded image is
                // rounded with mBannerRadius instead.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#EDEDED"));
                gradientDrawable.setCornerRadius(ResUtil.dimenDpInt(5));

                Glide.with(itemView.getContext())
                        .load(items.get(position))
                        .placeholder(gradientDrawable)
                        .error(gradientDrawable)
                        .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), mBannerRadius))
                        .into((ImageView) itemView);

                // Reports the index in the original data, e.g. page 0 of the four-item example
                // reports 2.
                itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onAction(originalPosition[position]);
                    }
                });

                return itemView;
            }


            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                View itemView = container.findViewWithTag(ITEM_TAG_START + position);
                if (itemView != null) {
                    container.removeView(itemView);
                }
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return items.get(position);
            }

        };

        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page instantiated.
        mViewPager.setOffscreenPageLimit(items.size());
        // Drops the listener added by a previous call before a new one may be added.
        mViewPager.clearOnPageChangeListeners();

        // Any padded list has at least 6 pages, so the looping setup runs only for two or more
        // items; it starts on page 2, the first real item.
        if (items.size() >= 4) {
            mViewPager.setCurrentItem(2, false);
            mIndicatorLayout.getChildAt(2).setSelected(true);

            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                // Last selected page; -1 until the user or the timer selects one, since the jump
                // to page 2 happens before this listener is added.
                private int mCurrent = -1;

                @Override
                public void onPageScrollStateChanged(int state) {
                    // The timer restarts when scrolling settles and stops while dragging or
                    // settling.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // Jump from the padding items back to their real counterparts
                        if (mCurrent == 0) {
                            // For the four-item example (8 pages): 0 goes to 4 and 1 goes to 5,
                            // while 6 goes to 2 and 7 goes to 3; each pair shows the same image.
                            mViewPager.setCurrentItem(items.size() - 4, false);
                        } else if (mCurrent == 1) {
                            mViewPager.setCurrentItem(items.size() - 3, false);
                        } else if (mCurrent == items.size() - 2) {
                            mViewPager.setCurrentItem(2, false);
                        } else if (mCurrent == items.size() - 1) {
                            mViewPager.setCurrentItem(3, false);
                        }
                        mAutoBannerTimer.restart();
                    } else {
                        mAutoBannerTimer.stop();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    mCurrent = position;

                    for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
                        // The silent jump selects the real page again, so its indicator becomes
                        // the lit one.
                        mIndicatorLayout.getChildAt(i).setSelected(i == mCurrent);
                    }
                }
            });
        }
    }

    /**
     * Indicators are 8 by 3 dp with 3 dp margins at each side; a count of 0 just empties the row.
     */
    private void createIndicatorLayout(int count) {
        mIndicatorLayout.removeAllViews();

        int indicatorWidth = ResUtil.dimenDpInt(8);
        int indicatorHeight = ResUtil.dimenDpInt(3);
        int indicatorMargin = ResUtil.dimenDpInt(3);

        for (int i = 0; i < count; i++) {
            View view = new View(mIndicatorLayout.getContext());

            // The two padding items at each end get an invisible indicator
            if (i >= 2 && i < count - 2) {
                // Solid white when selected, half-transparent white otherwise, with corners
                // rounded by the bar height.
                view.setBackground(new StateListGradientDrawableBuilder()
                        .addState(android.R.attr.state_selected, 0xFFFFFFFF)
                        .addState(0, 0x80FFFFFF)
                        .build()
                        .setCornerRadius(indicatorHeight));
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            lp.leftMargin = indicatorMargin;
            lp.rightMargin = indicatorMargin;
            mIndicatorLayout.addView(view, lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scrolling runs only while the fragment is resumed and visible.
        mAutoBannerTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAutoBannerTimer.pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mAutoBannerTimer.pause();
        } else {
            mAutoBannerTimer.start();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stopped rather than paused once the fragment finishes.
        mAutoBannerTimer.stop();
    }
}
