/*
 * Shows a month of daily recommendations in two linked pagers: a date strip of title fragments,
 * each covering a range of content positions, and a content pager with one page per day from today
 * backwards. Tapping a date, swiping the strip, or swiping the content moves the other pager
 * through the listeners below. mLastPos records the strip page last handled, so a programmatic
 * strip move made from the content side is ignored by the strip's own listener. mIsNeedChange
 * carries a strip swipe over until scrolling stops.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.adapter.CacheFragmentAdapter;
import com.ixvavex.adapter.DatePagerAdapter;
import com.ixvavex.fragments.DailyFragment;
import com.ixvavex.fragments.DailyTitleFragment;
import com.ixvavex.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyRecomActivity extends BaseActivity {
    private ViewPager mDatePager;
    private ViewPager mContentPager;
    private CacheFragmentAdapter mContentAdapter;
    private DatePagerAdapter mPagerAdapter;
    private int mLastPos;
    private boolean mIsNeedChange;
    private static final String TAG = "DailyRecomActivity";
    /**
     * Called by the title fragments: a tapped date jumps straight to its content page, and a
     * settled strip swipe shifts the content.
     */
    private DailyTitleFragment.OnDailyChangeListener mDateChangeListener = new DailyTitleFragment.OnDailyChangeListener() {
        @Override
        public void onDateSelected(int position) {
            if (position != mContentPager.getCurrentItem()) {
                mContentPager.setCurrentItem(position);
            }
        }

        @Override
        public void onPageChange(int position) {
            DailyTitleFragment fragment = (DailyTitleFragment) mPagerAdapter.getItem(position);
            int fromPos = fragment.getFromPos();
            int orgPos = mContentPager.getCurrentItem();
            // Moves five days towards the selected strip page. If the current content page lies
            // before the page's first position it goes forward, otherwise back. For example,
            // fromPos 5 and orgPos 3 give 8; fromPos 0 and orgPos 7 give 2. The result is then
            // clamped to the content range.
            int newPos = (orgPos - fromPos) < 0 ? (orgPos + 5) :
                    (orgPos - 5);
            if (newPos < 0) {
                newPos = 0;
            } else if (newPos >= mContentAdapter.getCount()) {
                newPos = mContentAdapter.getCount() - 1;
            }
            mContentPager.setCurrentItem(newPos, false);
        }
    };


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_recom);
        mDatePager = findViewById(R.id.daily_date_pager);
        mContentPager = findViewById(R.id.daily_content_pager);

        Date toDate = new Date();
        ArrayList<DailyTitleFragment> list = new ArrayList<>();
        // len is the total day count the date adapter is told about, separate from the fragment
        // list itself.
        int len = DailyTitleFragment.getOneMonthFragments(toDate, list, mDateChangeListener);
        DatePagerAdapter pagerAdapter = new DatePagerAdapter(getSupportFragmentManager(), list);
        pagerAdapter.setTotalDay(len);
        mPagerAdapter = pagerAdapter;
        mDatePager.setAdapter(pagerAdapter);
        mDatePager.setCurrentItem(0, false);
        mDatePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Equal when the content listener has already set mLastPos before moving the
                // strip, so that move neither clears a flag nor shifts the content.
                if (mLastPos == position) {
                    return;
                }
                LogUtils.d(TAG, "mDatePager position:" + position);
                // Clears the flag on the page being left, found through the position handled last.
                DailyTitleFragment fragment1 = (DailyTitleFragment) mPagerAdapter.getItem(mLastPos);
                fragment1.clearFlag();
                mLastPos = position;
                mIsNeedChange = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Shifts the content only once the swipe has come to rest, so a fling through
                // several pages moves it just once.
                if (state == ViewPager.SCROLL_STATE_IDLE && mIsNeedChange) {
                    mDateChangeListener.onPageChange(mDatePager.getCurrentItem());
                    mIsNeedChange = false;
                }
                LogUtils.d(TAG, "onPageScrollStateChanged:" + state);
            }
        });
        Calendar calendar;
        int monthDay;
        Date date = new Date();
        calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        // monthDay is today's day of the month carried back one month; Calendar clamps it, so on
        // the 31st of March it becomes the 28th or 29th.
        calendar.add(Calendar.MONTH, -1);
        monthDay = calendar.get(Calendar.DAY_OF_MONTH);
        ArrayList<Bundle> fragments = new ArrayList<>();
        // Collects today, then each earlier day, until the same day of the previous month.
        // Example: on the 15th this gives the 15th back to the 16th of the previous month. If that
        // day does not exist in the previous month (say the 31st), its last day takes its place.
        do {
            // Copied because date is changed in place on every pass; storing date itself would
            // leave every bundle pointing at one object.
            Date day = new Date(date.getTime());
            Bundle bundle = new Bundle();
            bundle.putSerializable("date", day);
            fragments.add(bundle);
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            date.setTime(calendar.getTimeInMillis());
        } while (calendar.get(Calendar.DAY_OF_MONTH) != monthDay || calendar.get(Calendar.MONTH) == month);

        mContentAdapter = new CacheFragmentAdapter<>(
                getSupportFragmentManager(), fragments, DailyFragment.class);
        mContentPager.setAdapter(mContentAdapter);
        // Index 0 is today, since the first bundle added is the starting date.
        mContentPager.setCurrentItem(0, false);
        mContentPager.addOnPageChangeListener(mListener);
        initViews();
    }

    private void initViews() {
        TextView textView = findViewById(R.id.action_title);
        textView.setText(R.string.daily_recomm);
    }
    /**
     * Keeps the date strip in step with content swipes.
     */
    private ViewPager.OnPageChangeListener mListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            DatePagerAdapter fragmentAdapter = mPagerAdapter;
            if (fragmentAdapter == null) {
                return;
            }
            List<DailyTitleFragment> list = fragmentAdapter.getFragments();
            final int len = list.size();
            LogUtils.d(TAG, "onPageSelected, num:" + position + ",length:" + len);
            for (int i = 0; i < len; i++) {
                DailyTitleFragment f = list.get(i);
                // Ranges are half-open, [fromPos, toPos), so a position at toPos belongs to the
                // next title fragment.
                if (position < f.getToPos() && position >= f.getFromPos()) {
                    // Passes the day's offset within that fragment, so that it can mark the day.
                    f.onDailyChanged(position - f.getFromPos());
                    int num = mDatePager.getCurrentItem();
                    if (num != i) {
                        DailyTitleFragment fragment = list.get(num);
                        fragment.clearFlag();
                        // Set before setCurrentItem so the strip's onPageSelected sees an
                        // unchanged position and returns early.
                        mLastPos = i;
                        mDatePager.setCurrentItem(i);
                    }
                    LogUtils.d(TAG, "num:" + position + "i:" + i);
                    break;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
