/*
 * Builds a row of day tabs, each showing a weekday name and day of month, for a run of consecutive
 * dates, and reports taps to an OnDailyChangeListener as absolute positions. getOneMonthFragments
 * slices the span back to one month before a date into pages of at most TOTAL_PER_PAGE days. Each
 * page is one fragment that knows its position range from fromPos up to, but not including, toPos.
 * A tap highlights the touched tab and reports fromPos plus the tab's index. onDailyChanged and
 * clearFlag let the owner move or clear the highlight from outside.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.util.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyTitleFragment extends BaseFragment implements View.OnClickListener {
    private OnDailyChangeListener mListener;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the array needs seven entries starting with
     * Sunday.
     */
    private final String[] weeks = AppApplication.getContext().getResources().getStringArray(R.array.weeks);
    private LinearLayout mRoot;
    private static final String TAG = DailyTitleFragment.class.getSimpleName();
    public static final int TOTAL_PER_PAGE = 5;
    private boolean mIsFirst;
    private int mFromPos;
    private int mToPos;

    public void setOnDailyChangeListener(OnDailyChangeListener listener){
        mListener = listener;
    }

    public interface OnDailyChangeListener{
        void onDateSelected(int pos);

        void onPageChange(int pos);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout)inflater.inflate(R.layout.simple_linearlayout, container, false);
        mRoot = root;
        Bundle args = getArguments();
        if(args != null) {
            Date date = (Date) args.getSerializable("date");
            boolean begin = args.getBoolean("begin");
            int total = args.getInt("total");

            root.setOrientation(LinearLayout.HORIZONTAL);
            // Each tab has weight 1 out of 5, so a short page of 3 tabs fills three fifths of the
            // row, kept at the left.
            root.setWeightSum(TOTAL_PER_PAGE);
            root.setGravity(Gravity.LEFT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Tabs are inserted at index 0 in ascending date order, so child 0 ends up as the
            // latest date on the page.
            for (int i = 0; i < total; i++) {
                generateAItem(root, calendar, inflater);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Child 0 is the latest date, which is position fromPos; on the first page that is the
            // date passed to getOneMonthFragments.
            if(mIsFirst){
                ViewGroup dailyView = (ViewGroup)root.getChildAt(0);
                setViewChecked(dailyView);
            }
        }

        return root;
    }

    public void setIsFirst(boolean isFirst){
        mIsFirst = isFirst;
    }

    public void setFromPos(int pos){
        mFromPos = pos;
    }

    public void setToPos(int pos){
        mToPos = pos;
    }

    public int getFromPos(){
        return mFromPos;
    }

    public int getToPos(){
        return mToPos;
    }

    /**
     * Inflating with a null parent leaves sizing to the zero-width, weight-1 params used by
     * addView.
     */
    private View generateAItem(LinearLayout root,Calendar calendar,LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.daily_title_item, null, false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        root.addView(v,0,params);

        TextView week = (TextView) v.findViewById(R.id.daily_title_item_week);
        TextView date = (TextView) v.findViewById(R.id.daily_title_item_date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayStr = String.valueOf(day);
        date.setText(dayStr);
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        w = w-1;
        week.setText(weeks[w]);

        v.setOnClickListener(this);

        return v;
    }

    public static DailyTitleFragment newFragment(Date date,int total,boolean first){
        DailyTitleFragment fragment = new DailyTitleFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("date",date);
        bundle.putInt("total",total);
        bundle.putBoolean("begin",first);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void clearFlag(){
        if(mRoot == null){
            return;
        }

        int count = mRoot.getChildCount();
        for(int i = 0;i < count;i++){
            ViewGroup dailyView = (ViewGroup)mRoot.getChildAt(i);
            clearViewFlag(dailyView);
        }

        LogUtils.d(TAG,"clearFlag:");
    }

    /**
     * The tab layout's root must be a ViewGroup whose children 0 and 1 are TextViews;
     * setChildTextColor casts them.
     */
    private void clearViewFlag(ViewGroup dailyView){
        dailyView.setBackgroundColor(Color.TRANSPARENT);
        setChildTextColor(dailyView,0,R.color.defined_light_black);
        setChildTextColor(dailyView,1,R.color.defined_light_black);
    }

    private void setChildTextColor(ViewGroup newView, int position, int color){
        TextView tv = (TextView)newView.getChildAt(position);
        tv.setTextColor(getResources().getColor(color));
    }

    /**
     * index is local to this page, from 0 to count minus 1. Any index outside that range leaves
     * every tab cleared.
     */
    public void onDailyChanged(int index){
        if(mRoot == null){
            return;
        }

        int count = mRoot.getChildCount();
        dailyChanged(count,index);
    }

    private void setViewChecked(ViewGroup newView){
        newView.setBackgroundResource(R.drawable.daily_bg_chosen);
        setChildTextColor(newView,0,R.color.defined_black);
        setChildTextColor(newView,1,R.color.defined_black);
    }

    private void dailyChanged(int count,int index){
        for(int i = 0;i < count;i++){
            View newView = mRoot.getChildAt(i);
            if(i == index){
                setViewChecked((ViewGroup) newView);
            }else{
                clearViewFlag((ViewGroup) newView);
            }
        }
    }

    /**
     * With no listener set, a tap neither reports a position nor changes the highlight.
     */
    @Override
    public void onClick(View v) {
        int index = mRoot.indexOfChild(v);
        if(mListener != null){
            if(index >= 0) {
                // For example, on a page with fromPos 5, tapping child 2 reports position 7, two
                // days before that page's latest date.
                int pos = mFromPos + index;
                LogUtils.d(TAG,"pos:" + pos + ",index:" + index);
                mListener.onDateSelected(pos);

                dailyChanged(mRoot.getChildCount(),index);
            }
        }
    }


    /**
     * Positions count backwards from date: 0 is date itself. The first page covers date-4 to date
     * with range 0 to 5. carry accumulates the next page's upper bound. The caller's date is moved
     * in place and, in this example, ends at the earliest covered day. Example: for 15 March in a
     * non-leap year, currentDay is 15. Pages are Mar 11-15 (0-5), Mar 6-10 (5-10), Mar 1-5
     * (10-15), Feb 24-28 (15-20) and Feb 19-23 (20-25). The walk then meets Feb 15 and steps back
     * to Feb 16, giving a last page of Feb 16-18 (25-28). It returns 28.
     */
    public static int getOneMonthFragments(Date date,List<DailyTitleFragment> outs,OnDailyChangeListener listener){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, -1);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        c.setTime(date);

        int carry = 5;
        c.add(Calendar.DAY_OF_MONTH, -4);
        date.setTime(c.getTimeInMillis());

        int total = 5;
        boolean current = false;
        do{
            Date date1 = new Date();
            date1.setTime(date.getTime());
            DailyTitleFragment fragment;

            // The "begin" argument is true for every page except the last one.
            if(current == true)
                fragment = newFragment(date1,total,false);
            else
                fragment = newFragment(date1,total,true);
            fragment.setFromPos(carry - total);
            fragment.setToPos(carry);
            fragment.setOnDailyChangeListener(listener);
            outs.add(fragment);

            if(current == true){
                break;
            }

            int day = 0;
            int left = 0;
            // Walks back up to 5 days before the page until it meets the day of month one month
            // before date, clamped to the last day of a shorter month.
            for(int i = 0;i < 5;i++){

                c.setTime(date);
                c.add(Calendar.DAY_OF_MONTH, -1);
                date.setTime(c.getTimeInMillis());
                day = c.get(Calendar.DAY_OF_MONTH);
                if(day != currentDay){
                    left++;
                    carry++;
                }else{
                    // The matching day itself is excluded. The step is undone so that date is the
                    // first day of the final, shorter page.
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    date.setTime(c.getTimeInMillis());
                    current = true;
                    break;
                }
            }
            // left is the size of the next page. If no day was gained, the loop ends without
            // adding one.
            if(left > 0){
                total = left;
            }else{
                break;
            }
        }while (true);

        return carry;
    }
}
