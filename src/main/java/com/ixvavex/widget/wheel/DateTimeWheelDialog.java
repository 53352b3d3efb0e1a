/*
 * Builds its whole layout in code: a title, a row of equal-width WheelViews and Cancel and OK
 * buttons, shown full width at the bottom of the screen. Wheel index is the date field (0 year
 * from 1900 to the current year, 1 month, 2 day, 3 hour, 4 minute), and each item index maps to
 * its field value by a fixed offset. updateDays resizes the day wheel whenever the year or month
 * turns, and getSelectedDate reads the wheels back into a Date for the OK callback.
 */
package com.ixvavex.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.component.wheel.widget.WheelView;
import com.ixvavex.component.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog that picks a date with wheels for the year, month, day, hour and minute (as many as its
 * type asks for, from the year down), and hands the picked date to its callback on OK.
 */
public class DateTimeWheelDialog extends Dialog {

    /**
     * Hears the picked date.
     */
    public interface OnClickCallBack {
        void callBack(View view, Date selectedDate);
    }

    /**
     * First year on the year wheel; item index i stands for year MIN_YEAR + i.
     */
    private static final int MIN_YEAR = 1900;

    /**
     * Number of wheels built; setWheelItems and the date methods skip any index at or above it.
     */
    private final int wheelCount;
    /**
     * Last year on the year wheel, read once when the dialog is built.
     */
    private final int maxYear;
    private final WheelView[] wheels;
    private final TextView titleView;
    private OnClickCallBack callBack;

    /**
     * @param type how many wheels, from the year down (1 to 5)
     */
    public DateTimeWheelDialog(Context context, int type) {
        super(context);
        // Window features must be requested before setContentView, which comes later in this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // type is clamped, so 0 or less gives a year-only picker and anything above 5 gives all
        // five wheels.
        wheelCount = Math.max(1, Math.min(5, type));
        maxYear = Calendar.getInstance().get(Calendar.YEAR);
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheels = new WheelView[wheelCount];
        for (int i = 0; i < wheelCount; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setVisibleItems(5);
            // Zero width with weight 1 splits the row's width equally among the wheels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            row.addView(wheel, lp);
            wheels[i] = wheel;
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context);
        ok.setText(R.string.ok);
        // Cancel only dismisses; OK first hands the picked date to the callback, if one is set,
        // then dismisses.
        ok.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.callBack(v, getSelectedDate());
            }
            dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // setWheelItems returns early for wheels that were not built, so these calls need no
        // guard. The day wheel is filled by updateDays instead, because its length depends on the
        // year and month.
        setWheelItems(0, MIN_YEAR, maxYear);
        setWheelItems(1, 1, 12);
        setWheelItems(3, 0, 23);
        setWheelItems(4, 0, 59);
        // A day wheel exists only from three wheels up, and only then must year or month changes
        // resize it.
        if (wheelCount > 2) {
            updateDays();
            wheels[0].addChangingListener((wheel, oldValue, newValue) -> updateDays());
            wheels[1].addChangingListener((wheel, oldValue, newValue) -> updateDays());
        }
        // The wheels start on the current date and time.
        updateSelectedDate(new Date());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Full width and content height, docked at the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density, truncating the fraction: 16dp at density
        // 1.33 is 21.28 and gives 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // An empty or null title hides the title row instead of leaving a blank gap.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    private void setWheelItems(int index, int from, int to) {
        if (index >= wheelCount) {
            return;
        }
        // Item i shows from + i, so 1 to 12 gives 12 items and month index 0 is month 1, matching
        // Calendar's zero-based MONTH.
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            // The year shows plain digits; every other field is zero-padded to two, so 5 shows as
            // 05.
            items[i] = index == 0 ? String.valueOf(from + i) : String.format("%02d", from + i);
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(getContext(), items);
        adapter.setTextSize(16);
        adapter.setTextColor(Color.BLACK);
        wheels[index].setViewAdapter(adapter);
    }

    /**
     * Gives the day wheel as many days as the chosen month has.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Cleared and set to the first of the chosen month, so getActualMaximum returns that
        // month's length, for example 29 for February of a leap year. The month index is used
        // unchanged because Calendar months start at 0.
        calendar.set(MIN_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = wheels[2].getCurrentItem();
        setWheelItems(2, 1, days);
        // The old day is kept when it fits, otherwise it moves to the last day. For example, index
        // 30 (day 31) becomes index 29 (day 30) in a 30-day month.
        wheels[2].setCurrentItem(Math.min(current, days - 1));
    }

    /**
     * Moves the wheels to the date; years outside the wheel are held to its ends.
     */
    public void updateSelectedDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = Math.max(MIN_YEAR, Math.min(maxYear, calendar.get(Calendar.YEAR)));
        // For example, a year of 1850 is held to 1900 and lands on item 0.
        wheels[0].setCurrentItem(year - MIN_YEAR);
        if (wheelCount > 1) {
            wheels[1].setCurrentItem(calendar.get(Calendar.MONTH));
        }
        if (wheelCount > 2) {
            // The day wheel is rebuilt for the new year and month first, so the day index below
            // fits its length.
            updateDays();
            // DAY_OF_MONTH starts at 1 and the wheel at index 0, hence the minus one.
            wheels[2].setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        }
        if (wheelCount > 3) {
            wheels[3].setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        }
        if (wheelCount > 4) {
            wheels[4].setCurrentItem(calendar.get(Calendar.MINUTE));
        }
    }

    /**
     * The date the wheels show; parts without a wheel are the first of their range.
     */
    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        // Cleared so milliseconds are zero and the result depends only on the wheels.
        calendar.clear();
        int year = MIN_YEAR + wheels[0].getCurrentItem();
        int month = wheelCount > 1 ? wheels[1].getCurrentItem() : 0;
        int day = wheelCount > 2 ? wheels[2].getCurrentItem() + 1 : 1;
        int hour = wheelCount > 3 ? wheels[3].getCurrentItem() : 0;
        int minute = wheelCount > 4 ? wheels[4].getCurrentItem() : 0;
        calendar.set(year, month, day, hour, minute, 0);
        return calendar.getTime();
    }
}
