/* Stand-in for FlycoBanner (not served by any registry): a banner of pages made by the subclass (onCreateItemView)
 * in a ViewPager, with a bottom bar that shows the current page's title (onTitleSlect) and the
 * subclass's indicator. startScroll() shows the data and turns the pages every few seconds while
 * there is more than one; a tap on a page reports its position. */
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    /** Receives taps on a page. */
    public interface OnItemClickL {
        void onItemClick(int position);
    }

    private static final long PERIOD_MS = 5000;

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();

    private final ViewPager mViewPager;
    private final LinearLayout mBottomBar;
    private final TextView mTitle;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnItemClickL mOnItemClickL;
    private boolean mScrolling;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                mHandler.postDelayed(this, PERIOD_MS);
            }
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setPadding(padding, padding, padding, padding);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mBottomBar.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomBar, barParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /** Makes the view of the page at position. */
    public abstract View onCreateItemView(int position);

    /** Shows the title of the page at position in tv. */
    public abstract void onTitleSlect(TextView tv, int position);

    /** Makes the indicator shown at the end of the bottom bar, or null for none. */
    protected abstract View onCreateIndicator();

    /** Marks the page at position in the indicator. */
    protected abstract void setCurrentIndicator(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list != null ? list : new ArrayList<E>();
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickL listener) {
        mOnItemClickL = listener;
    }

    /** Shows the current data from its first page and starts turning the pages. */
    public void startScroll() {
        if (mBottomBar.getChildCount() > 1) {
            mBottomBar.removeViewAt(1);
        }
        View indicator = onCreateIndicator();
        if (indicator != null) {
            mBottomBar.addView(indicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mViewPager.setAdapter(new PagesAdapter());
        if (!mDatas.isEmpty()) {
            mViewPager.setCurrentItem(0, false);
            showPage(0);
        }
        pauseScroll();
        if (mDatas.size() > 1) {
            mScrolling = true;
            mHandler.postDelayed(mTurnPage, PERIOD_MS);
        }
    }

    private void pauseScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mTurnPage);
    }

    private void showPage(int position) {
        onTitleSlect(mTitle, position);
        setCurrentIndicator(position);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTurnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            mHandler.removeCallbacks(mTurnPage);
            mHandler.postDelayed(mTurnPage, PERIOD_MS);
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = onCreateItemView(position);
            view.setOnClickListener(v -> {
                if (mOnItemClickL != null) {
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
