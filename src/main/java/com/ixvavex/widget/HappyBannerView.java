/*
 * Shows a banner of images by hosting a HappyBannerViewFragment inside a child FrameLayout, with a
 * rounded placeholder view painted behind it while there are no items. The height comes from the
 * layout_height attribute or, when the styleable ratio is positive, from the measured width times
 * that ratio. getContentHeight turns that height into the one given to the placeholder, the
 * container and each new fragment. Each setData variant turns its input into a list of strings and
 * passes it to attachToData. attachToData adds a fresh fragment and, once that fragment is
 * created, removes the earlier ones and hands it the stored click listener.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TypedArrayWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class HappyBannerView extends FrameLayout {
    /**
     * Maps one item to the string path used as its banner image; BannerData.getBannerPaths calls
     * it once per item.
     */
    public interface OnBannerDataGet<T> {
        String onItem(T item);
    }

    /**
     * Fragments attached by earlier data calls; emptied and refilled with the newest fragment each
     * time a new one is created.
     */
    private final LinkedList<HappyBannerViewFragment> mBannerViewFragments = new LinkedList<>();
    @ColorInt
    private int mEmptyBackgroundColor;
    private final float mRadius;
    private View mBackgroundView;
    /**
     * Working height, which may be replaced by the ratio-based height; mDefHeight keeps the
     * layout-param height so it can be restored when the ratio is cleared.
     */
    private int mLpHeight;
    private int mDefHeight;
    /**
     * When positive, height = width * ratio; zero or less means the layout height is used.
     */
    private float mDimensionHeightRatioWidth;
    private FrameLayout mBannerContainer;
    /**
     * Number of paths last passed to attachToData; while zero the placeholder is kept.
     */
    private int mBannerCount;
    private Action1<Integer> mOnItemClickListener;

    public HappyBannerView(Context context) {
        this(context, null);
    }

    public HappyBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HappyBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Styleable index 2 is the ratio, 0 the corner radius (default 5 dp) and 1 the placeholder
        // color.
        TypedArrayWrapper ta = new TypedArrayWrapper(context, attrs, R.styleable.HappyBannerView);

        mDimensionHeightRatioWidth = ta.getFloat(2);
        mRadius = ta.getDimension(0, ResUtil.dimenDp(context, 5));
        mEmptyBackgroundColor = ta.getColor(1, Color.parseColor("#EDEDED"));
        ta.close();

        // layout_height is read raw, so WRAP_CONTENT and MATCH_PARENT stay as their negative
        // constants; WRAP_CONTENT is used when the attribute is absent.
        TypedArrayWrapper ta1 = new TypedArrayWrapper(context, attrs, new int[]{android.R.attr.layout_height});

        mLpHeight = mDefHeight = ta1.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        ta1.close();

        setEmptyBackground();
    }

    /**
     * The special constants pass through unchanged; a real height loses vertical padding and is
     * clamped at 0. For example, 200 with padding 10 and 10 gives 180, and 200 with padding 120
     * and 120 gives 0.
     */
    private int getContentHeight() {
        if (mLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT || mLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            return mLpHeight;
        }

        return Math.max(mLpHeight - getPaddingTop() - getPaddingBottom(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean update = false;
        // Example: width 1000 and ratio 0.4 give an exact height of 400, which overrides whatever
        // height spec the parent passed.
        if (mDimensionHeightRatioWidth > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);

            int h = CastUtil.parseInt(mDimensionHeightRatioWidth * width);

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

            // Storing the computed height makes later getContentHeight calls, and so new
            // fragments, use it.
            mLpHeight = h;

            update = true;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the placeholder is resized here; the banner container picks up the new height the
        // next time getBannerContainer runs.
        if (update && mBackgroundView != null) {
            ViewGroup.LayoutParams layoutParams = mBackgroundView.getLayoutParams();
            layoutParams.height = getContentHeight();
            mBackgroundView.setLayoutParams(layoutParams);
        }
    }

    /**
     * With a positive ratio the current width is used, so before the first layout h is 0 and
     * nothing changes until onMeasure applies the ratio. super.setLayoutParams is used so the
     * override below does not overwrite mDefHeight.
     */
    public void setDimensionHeightRatioWidth(float dimensionHeightRatioWidth) {
        mDimensionHeightRatioWidth = dimensionHeightRatioWidth;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (mDimensionHeightRatioWidth > 0) {
            int h = CastUtil.parseInt(getWidth() * mDimensionHeightRatioWidth);
            if (h > 0) {
                layoutParams.height = h;
                mLpHeight = h;
                super.setLayoutParams(layoutParams);
            }
        } else {
            // A non-positive ratio restores the layout-param height and resizes the container and
            // placeholder to the padded content height.
            layoutParams.height = mDefHeight;
            mLpHeight = mDefHeight;
            super.setLayoutParams(layoutParams);

            if (mBannerContainer != null) {
                ViewGroup.LayoutParams containerParams = mBannerContainer.getLayoutParams();
                containerParams.height = getContentHeight();
                mBannerContainer.setLayoutParams(containerParams);
            }

            if (mBackgroundView != null) {
                ViewGroup.LayoutParams backgroundParams = mBackgroundView.getLayoutParams();
                backgroundParams.height = getContentHeight();
                mBackgroundView.setLayoutParams(backgroundParams);
            }
        }
    }

    private void setEmptyBackground() {
        // A wrap-content banner gets no placeholder; MATCH_PARENT passes through as its constant.
        if (getContentHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return;
        }

        // Created once and inserted at index 0 so it sits beneath the banner container.
        if (mBackgroundView == null) {
            mBackgroundView = new View(getContext());
            addView(mBackgroundView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContentHeight()));
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mEmptyBackgroundColor);
        gradientDrawable.setCornerRadius(mRadius);

        mBackgroundView.setBackground(gradientDrawable);
        mBackgroundView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContentHeight()));
    }

    private void clearEmptyBackground() {
        if (mBackgroundView != null) {
            // The view is kept and only made transparent, so setEmptyBackground can repaint it
            // later.
            mBackgroundView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private FrameLayout getBannerContainer() {
        if (mBannerContainer == null) {
            mBannerContainer = new FrameLayout(getContext());
            // FragmentTransaction.add needs a container id, so the lazily created container gets a
            // random one.
            mBannerContainer.setId(ObjUtil.randomInt(Integer.MAX_VALUE, 0));
            addView(mBannerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContentHeight()));
        }

        // Each call resyncs the container height with getContentHeight.
        ViewGroup.LayoutParams layoutParams = mBannerContainer.getLayoutParams();
        if (layoutParams.height != getContentHeight()) {
            layoutParams.height = getContentHeight();
            mBannerContainer.setLayoutParams(layoutParams);
        }

        return mBannerContainer;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // Both heights take the new value, so a later non-positive ratio restores this height.
        mLpHeight = mDefHeight = params.height;

        if (mBannerContainer != null) {
            // The container gets the raw height here, padding included; getBannerContainer
            // corrects it on the next data call.
            mBannerContainer.getLayoutParams().height = params.height;
        }

        // The placeholder is repainted only while no items are shown.
        if (mBannerCount == 0) {
            setEmptyBackground();
        }
    }

    public void setEmptyBackgroundColor(@ColorInt int emptyBackgroundColor) {
        mEmptyBackgroundColor = emptyBackgroundColor;

        setEmptyBackground();
    }

    public void setLayout(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * The caller's list is copied, so later changes to it do not reach the fragment.
     */
    public void setData(FragmentManager fragmentManager, List<String> data) {
        if (data == null) {
            attachToData(fragmentManager, null);
        } else {
            attachToData(fragmentManager, new ArrayList<>(data));
        }
    }

    /**
     * Copied into an ArrayList, the type the fragment's arguments take.
     */
    public void setData(FragmentManager fragmentManager, String[] data) {
        if (data == null) {
            attachToData(fragmentManager, null);
        } else {
            attachToData(fragmentManager, new ArrayList<>(Arrays.asList(data)));
        }
    }

    /**
     * Paths come from the wrapper's mapper, one per item.
     */
    public <T> void setData(FragmentManager fragmentManager, BannerData<T> data) {
        if (data == null) {
            attachToData(fragmentManager, null);
        } else {
            attachToData(fragmentManager, data.getBannerPaths());
        }
    }

    /**
     * Each BannerInfo's img field is used as its image path.
     */
    public void setDataByBanner(FragmentManager fragmentManager, List<BannerInfo> data) {
        setData(fragmentManager, new BannerData<>(data, new OnBannerDataGet<BannerInfo>() {
            @Override
            public String onItem(BannerInfo info) {
                return info.img;
            }
        }));
    }


    private synchronized void attachToData(FragmentManager fragmentManager, ArrayList<String> data) {
        // A null list gives a count of zero, which keeps the placeholder.
        mBannerCount = CollectionUtil.size(data);

        // Time plus 12 random characters tags this fragment so the callback below reacts only to
        // it.
        final String tag = System.currentTimeMillis() + "_" + ObjUtil.randomChar(12);

        // commitAllowingStateLoss lets the add go through even after state is saved, at the cost
        // that the transaction may be lost on restore.
        fragmentManager
                .beginTransaction()
                .add(getBannerContainer().getId(), HappyBannerViewFragment.newInstance(getContentHeight(), mRadius, data), tag)
                .commitAllowingStateLoss();

        // Once the new fragment is created, remove the previous ones and hand over the click listener
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                if (f instanceof HappyBannerViewFragment && ObjUtil.equals(f.getTag(), tag)) {
                    HappyBannerViewFragment bannerViewFragment = (HappyBannerViewFragment) f;
                    // Unregistered at once, so each callback runs for a single fragment.
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                    HappyBannerViewFragment fragment;
                    // Every earlier fragment leaves the list; only those whose isActive() is true
                    // get a remove transaction.
                    while ((fragment = mBannerViewFragments.pollFirst()) != null) {
                        if (fragment.isActive()) {
                            fragment.getParentFragmentManager()
                                    .beginTransaction()
                                    .remove(fragment)
                                    .commitAllowingStateLoss();
                        }
                    }

                    if (mBannerCount > 0) {
                        clearEmptyBackground();
                    } else {
                        setEmptyBackground();
                    }

                    mBannerViewFragments.addLast(bannerViewFragment);

                    // The listener is read at creation time, so one set before the data arrives
                    // still reaches this fragment.
                    bannerViewFragment.setOnItemClickListener(HappyBannerView.this.mOnItemClickListener);
                }
            }
        }, false);
    }

    /**
     * Stored for fragments created later and pushed to the ones already shown.
     */
    public void setOnItemClickListener(Action1<Integer> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;

        for (HappyBannerViewFragment fragment : mBannerViewFragments) {
            fragment.setOnItemClickListener(mOnItemClickListener);
        }
    }

    public static class BannerData<T> {
        private final List<T> mData;
        private final OnBannerDataGet<T> mOnBannerDataGet;

        public BannerData(List<T> data, OnBannerDataGet<T> onBannerDataGet) {
            mData = data;
            mOnBannerDataGet = onBannerDataGet;
        }

        /**
         * Returns a new list, empty when the source list is null, with one mapped path per item in
         * order.
         */
        ArrayList<String> getBannerPaths() {
            ArrayList<String> data = new ArrayList<>();
            if (mData != null) {
                for (T item : mData) {
                    data.add(mOnBannerDataGet.onItem(item));
                }
            }

            return data;
        }
    }
}
