/*
 * Stacks a ViewPager and a row of dots in a frame. setSource fills mDatas, gives the pager a new
 * adapter and rebuilds the dots, and each page change recolours the dots. Automatic paging comes
 * from mScrollRunnable, which moves one page and posts itself again. startScroll and pauseScroll
 * set mScrolling, while touches and window attach or detach only remove or repost the runnable
 * based on that flag. startScroll checks the page count, so it only takes effect after setSource
 * has given more than one page.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.model.BannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pictures ({@link BannerInfo#img}) that pages by itself every few seconds, going back
 * to the first after the last, with a row of dots for the pages. {@link #isLooping} is true while a
 * finger is on it and moving sideways.
 */
public class SimpleImageBanner extends FrameLayout {

    /**
     * This is the time in milliseconds between automatic page turns, and also the wait before the
     * next turn after a touch ends or the view is attached again.
     */
    private static final long SCROLL_PERIOD = 5000;

    /**
     * Told which page was tapped.
     */
    public interface OnItemClickL {
        void onItemClick(int position);
    }

    /**
     * True while the banner is being touched and not scrolled vertically.
     */
    public boolean isLooping = false;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<BannerInfo> mDatas = new ArrayList<>();
    private OnItemClickL mOnItemClickL;
    private boolean mAutoScrollEnable = true;
    private boolean mIndicatorShow = true;
    /**
     * This is true while automatic paging should run, and the touch and attach handlers read it to
     * decide whether to post the runnable again.
     */
    private boolean mScrolling;
    private float mDownX;
    private float mDownY;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) {
                // With 3 pages, page 2 goes to (2 + 1) % 3 = 0. The jump back to the first page is
                // made without animation, since smooth scrolling is used only when next is not 0,
                // so the pager does not slide back across every page.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
            }
            // The runnable posts itself again even when there is one page, and stops only when it
            // is removed by pauseScroll, startScroll, a touch down or detaching.
            postDelayed(this, SCROLL_PERIOD);
        }
    };

    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the banners from the first page.
     */
    public SimpleImageBanner setSource(List<BannerInfo> list) {
        mDatas.clear();
        if (list != null) {
            mDatas.addAll(list);
        }
        // A new adapter makes the pager rebuild every page from the new list. The current item is
        // then reset, and the dots are built last so they match page 0.
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.setCurrentItem(0, false);
        buildIndicator();
        return this;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    /**
     * Whether {@link #startScroll()} pages by itself.
     */
    public void setAutoScrollEnable(boolean enable) {
        mAutoScrollEnable = enable;
        // Turning this off also stops paging that is already running, while turning it on again
        // does nothing until startScroll is called.
        if (!enable) {
            pauseScroll();
        }
    }

    public void setIndicatorShow(boolean show) {
        mIndicatorShow = show;
        mIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Starts paging by itself, when enabled and there is more than one page.
     */
    public void startScroll() {
        // The runnable is removed first so that at most one is pending; two pending copies would
        // turn pages twice as often.
        removeCallbacks(mScrollRunnable);
        // With 0 or 1 page the flag stays false and nothing is posted.
        mScrolling = mAutoScrollEnable && mDatas.size() > 1;
        if (mScrolling) {
            postDelayed(mScrollRunnable, SCROLL_PERIOD);
        }
    }

    /**
     * Stops paging until {@link #goOnScroll()}.
     */
    public void pauseScroll() {
        mScrolling = false;
        removeCallbacks(mScrollRunnable);
    }

    public void goOnScroll() {
        // This restarts the full period rather than resuming a partly elapsed one.
        startScroll();
    }

    /**
     * The view of one page.
     */
    protected View onCreateItemView(ViewGroup container, BannerInfo item) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadImage(imageView, item);
        return imageView;
    }

    protected void loadImage(ImageView imageView, BannerInfo item) {
        // The default image shows while the picture loads and stays if loading fails.
        Glide.with(getContext()).load(item.img).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image).centerCrop().into(imageView);
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side leaves a full dot's width between neighbours: dots
            // of 6dp have 3dp on each side, 6dp apart.
            lp.leftMargin = lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
        // With no pages the dots stay hidden even when the indicator is turned on.
        mIndicator.setVisibility(mIndicatorShow && mDatas.size() > 0 ? VISIBLE : GONE);
        updateIndicator();
    }

    private void updateIndicator() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The dot for the current page is solid white and the others are translucent white;
            // each dot gets its own new drawable.
            dot.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                isLooping = true;
                // The timer stops while a finger is down so no page turns under it, and the down
                // point is kept to tell the direction of later moves.
                removeCallbacks(mScrollRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as sideways when the horizontal distance is at least the vertical
                // one; 30px right and 10px down gives true.
                isLooping = Math.abs(ev.getX() - mDownX) >= Math.abs(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isLooping = false;
                // Paging resumes after a touch only if it was active, and then a full period is
                // waited.
                if (mScrolling) {
                    postDelayed(mScrollRunnable, SCROLL_PERIOD);
                }
                break;
            default:
                break;
        }
        // The bookkeeping above never consumes the event, so the pager still gets the swipes and
        // the pages still get the taps.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The runnable is stopped while the view is off screen, but mScrolling is kept so paging
        // can resume when the view is attached again.
        removeCallbacks(mScrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            // The runnable is removed before being posted, so at most one copy is pending.
            removeCallbacks(mScrollRunnable);
            postDelayed(mScrollRunnable, SCROLL_PERIOD);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own view, so the view and the key are compared
            // directly.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = onCreateItemView(container, mDatas.get(position));
            view.setOnClickListener(v -> {
                if (mOnItemClickL != null) {
                    // The lambda captures the position the page was created for, which is its
                    // index in mDatas because every setSource builds a new adapter.
                    mOnItemClickL.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
