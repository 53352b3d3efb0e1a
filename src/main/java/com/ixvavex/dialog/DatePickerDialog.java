/*
 * Shows a bottom-sheet date picker, with optional hour, minute and second wheels, built from
 * NumberPicker wheels and configured through an arguments Bundle that the nested Builder fills.
 * onViewCreated reads those arguments, sets the year, month and day ranges, picks the first
 * selection, and adds the time wheels with unit labels when they are enabled. The year and month
 * listeners recompute the day range so the wheels follow month lengths; in the time-bounded mode
 * the year listener also recomputes the month range. The positive button builds a Calendar from
 * the wheels, passes it to the callback if one was set, and dismisses the dialog.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * @Description 日期选择对话框
 */
public class DatePickerDialog extends BaseDialogFragment {

    /**
     * The year, month and day wheels are always created in onViewCreated.
     */
    private NumberPickerView mNpYear;
    private NumberPickerView mNpMonth;
    private NumberPickerView mNpDay;
    /**
     * The hour, minute and second wheels stay null when select_to_second is false, and
     * onPositiveClick checks for that.
     */
    private NumberPickerView mNpHour;
    private NumberPickerView mNpMinute;
    private NumberPickerView mNpSecond;

    /**
     * Builder.create assigns this directly, so it lives only on this instance and not in the
     * arguments Bundle.
     */
    private OnDatePickerCallback mOnDatePickerCallback;

    /**
     * Read from start_time_millis and end_time_millis; when both are nonzero and no explicit year
     * range was given, they turn on the bounded mode.
     */
    private long mStartTimeMillis;
    private long mEndTimeMillis;
    /**
     * True only in the bounded mode; it turns off wheel wrapping and makes the listeners clamp
     * months and days to the start and end dates.
     */
    private boolean mIsLimitCurrentTimeMillis;

    @NonNull
    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        // The key check keeps the difference between a stored false and no setting, so null
        // reaches BaseBottomSheetDialog when the no-argument Builder was used.
        BundleGet args = new BundleGet(getArguments());
        Boolean isLightStatusBars = null;
        if(args.containsKey("is_light_status_bars")) {
            isLightStatusBars = args.getBoolean("is_light_status_bars");
        }
        return new BaseBottomSheetDialog(context, isLightStatusBars);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_date_picker_, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset on each view creation because it is derived again from the arguments below.
        mIsLimitCurrentTimeMillis = false;
        BundleGet args = new BundleGet(getArguments());

        TextView tvTitle = view.findViewById(R.id.tv_title);
        String title = args.getString("title");
        if(TextUtil.isNotEmpty(title)) {
            tvTitle.setText(title);
        }else {
            // With no title key the view keeps its default visibility; with a title key but empty
            // text it becomes INVISIBLE and still takes up its space.
            tvTitle.setVisibility(args.containsKey("title") ? View.INVISIBLE : View.VISIBLE);
        }

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        // Falls back to the string resource when the Builder set no text.
        btnCancel.setText(args.getString("negative_button", getString(R.string.cancel)));
        btnCancel.setOnClickListener(v -> dismiss());

        Button btnPositive = view.findViewById(R.id.btn_positive);
        btnPositive.setText(args.getString("positive_button", getString(R.string.ok)));
        btnPositive.setOnClickListener(this::onPositiveClick);

        // Days start at 1 to 31 and are narrowed later by the range setup and the listeners.
        mNpDay = new NumberPickerView(mContext);
        mNpDay.setMinValue(1);
        mNpDay.setMaxValue(31);

        mNpMonth = new NumberPickerView(mContext);
        mNpMonth.setMinValue(1);
        mNpMonth.setMaxValue(12);

        int yearStart = args.getInt("year_start", 0);
        int yearEnd = args.getInt("year_end", 0);
        mStartTimeMillis = args.getLong("start_time_millis", 0);
        mEndTimeMillis = args.getLong("end_time_millis", 0);
        mNpYear = new NumberPickerView(mContext);
        // An explicit year range takes priority over time bounds; with neither, the range is 1970
        // through next year. For example, setYearRange(2010, 2020) gives a year wheel from 2010 to
        // 2020.
        if(yearStart > 0 && yearEnd > 0) {
            mNpYear.setMinValue(yearStart);
            mNpYear.setMaxValue(yearEnd);
        }else {
            // Example: start 2023-03-15 and end 2025-06-10 give years 2023 to 2025, and the start
            // date's day 15 becomes the day minimum.
            if(mStartTimeMillis != 0 && mEndTimeMillis != 0) {
                mIsLimitCurrentTimeMillis = true;
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(mStartTimeMillis);
                mNpYear.setMinValue(startCalendar.get(Calendar.YEAR));
                mNpMonth.setMinValue(mNpYear.getValue() > mNpYear.getMinValue() ? 12 : startCalendar.get(Calendar.MONTH) + 1);
                mNpDay.setMinValue(startCalendar.get(Calendar.DAY_OF_MONTH));

                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(mEndTimeMillis);
                mNpYear.setMaxValue(endCalendar.get(Calendar.YEAR));
                int endMonth = endCalendar.get(Calendar.MONTH) + 1;
                // setMinValue has pulled the year value up to the start year, so months reach 12
                // unless the start and end fall in the same year.
                if(mNpYear.getValue() < mNpYear.getMaxValue()) {
                    mNpMonth.setMaxValue(12);
                }else {
                    mNpMonth.setMaxValue(endMonth);
                }
                int endDayOfMonth = endCalendar.get(Calendar.DAY_OF_MONTH);
                // The day maximum is the month length, except in the final year and month, where
                // it is the end date's day.
                if(mNpYear.getValue() < mNpYear.getMaxValue() || mNpMonth.getValue() < mNpMonth.getMaxValue()) {
                    mNpDay.setMaxValue(obtainDayOfMonth(mNpYear.getValue(), mNpMonth.getValue()));
                }else {
                    mNpDay.setMaxValue(endDayOfMonth);
                }
            }else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                mNpYear.setMinValue(1970);
                mNpYear.setMaxValue(calendar.get(Calendar.YEAR) + 1);
            }
        }

        // Without wrapping, scrolling past the first or last allowed value cannot jump to the
        // other end of a bounded range.
        if(mIsLimitCurrentTimeMillis) {
            mNpYear.setWrapSelectorWheel(false);
            mNpMonth.setWrapSelectorWheel(false);
            mNpDay.setWrapSelectorWheel(false);
        }else {
            mNpYear.setWrapSelectorWheel(true);
            mNpMonth.setWrapSelectorWheel(true);
            mNpDay.setWrapSelectorWheel(true);
        }

        LinearLayout layoutDateContainer = findViewById(R.id.layout_date_container);
        // A width of 0 with equal weights gives each wheel the same share of the row.
        layoutDateContainer.addView(mNpYear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layoutDateContainer.addView(mNpMonth, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layoutDateContainer.addView(mNpDay, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // The listeners are registered after the ranges and before the first selection, so the
        // setValueChanged calls below trigger them and narrow the day range before the day is set.
        mNpYear.setOnValueChangedListener(this::onYearValueChange);
        mNpMonth.setOnValueChangedListener(this::onMonthValueChange);

        // A preset selection wins; otherwise the bounded mode selects today, and the unbounded
        // mode selects January 1 of a fallback year.
        long selectCurrentTime = args.getLong("select_current_time", 0);
        if(selectCurrentTime > 0){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectCurrentTime);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // A year outside the range falls back to 2000 when 2000 lies strictly inside the
            // range, else to the midpoint; for a range of 2010 to 2020 that is 2015.
            if(year >= mNpYear.getMinValue() && year <= mNpYear.getMaxValue()) {
                mNpYear.setValueChanged(year);
            }else if(2000 > mNpYear.getMinValue() && 2000 < mNpYear.getMaxValue()){
                mNpYear.setValueChanged(2000);
            }else {
                mNpYear.setValueChanged((mNpYear.getMinValue() + mNpYear.getMaxValue()) / 2);
            }
            // The month goes through setValueChanged so onMonthValueChange fits the day range to
            // it before the day is assigned.
            mNpMonth.setValueChanged(month);
            mNpDay.setValue(day);
        }else {
            if(mIsLimitCurrentTimeMillis) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                mNpYear.setValueChanged(calendar.get(Calendar.YEAR));
                mNpMonth.setValueChanged(calendar.get(Calendar.MONTH) + 1);
                mNpDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            }else {
                if(2000 > mNpYear.getMinValue() && 2000 < mNpYear.getMaxValue()){
                    mNpYear.setValueChanged(2000);
                }else {
                    mNpYear.setValueChanged((yearStart + yearEnd) / 2);
                }
                mNpMonth.setValueChanged(1);
                mNpDay.setValue(1);
            }
        }

        // Time wheels are shown unless the Builder turned them off.
        boolean selectToSecond = args.getBoolean("select_to_second", true);
        if(selectToSecond) {
            mNpHour = new NumberPickerView(mContext);
            mNpMinute = new NumberPickerView(mContext);
            mNpSecond = new NumberPickerView(mContext);
            mNpHour.setWrapSelectorWheel(true);
            mNpMinute.setWrapSelectorWheel(true);
            mNpSecond.setWrapSelectorWheel(true);
            mNpHour.setMinValue(0);
            mNpHour.setMaxValue(23);
            mNpMinute.setMinValue(0);
            mNpMinute.setMaxValue(59);
            mNpSecond.setMinValue(0);
            mNpSecond.setMaxValue(59);

            // With no preset, the hour shows the next hour, but 23 stays at 23 so it never goes
            // past the wheel's maximum; minute and second stay at their initial 0.
            if(selectCurrentTime > 0){
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(selectCurrentTime);
                mNpHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
                mNpMinute.setValue(calendar.get(Calendar.MINUTE));
                mNpSecond.setValue(calendar.get(Calendar.SECOND));
            }else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                mNpHour.setValue(hour < 23 ? (hour + 1) : hour);
            }

            // After these adds the six wheels sit at indices 0 to 5; inserting labels at 1, 3, 5
            // and so on in this order places each label right after its wheel, because every
            // insert shifts the later children one place.
            layoutDateContainer.addView(mNpHour, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            layoutDateContainer.addView(mNpMinute, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            layoutDateContainer.addView(mNpSecond, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            // unit labels go between the pickers: year, month, day, hour, minute, second
            addUnitView(layoutDateContainer, 1, R.string.year);
            addUnitView(layoutDateContainer, 3, R.string.month);
            addUnitView(layoutDateContainer, 5, R.string.day);
            addUnitView(layoutDateContainer, 7, R.string.hour);
            addUnitView(layoutDateContainer, 9, R.string.minute);
            addUnitView(layoutDateContainer, 11, R.string.second);
        }
    }

    /**
     * Inserts a centered, non-weighted label at the given child index; the size from
     * ResUtil.dimenDp is applied in pixels.
     */
    private void addUnitView(ViewGroup container, int index, int label) {

        TextView textView = new TextView(mContext);
        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenDp(12));
        textView.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(textView, index, params);
    }

    /**
     * In the bounded mode the month and day ranges are rebuilt from the new year. With start
     * 2023-03-15 and end 2025-06-10, choosing 2025 allows months 1 to 6, and in June days up to
     * 10; choosing 2023 starts months at 3, and in March days at 15.
     */
    private void onYearValueChange(NumberPicker picker, int oldValue, int newValue) {
        if(mIsLimitCurrentTimeMillis) {

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(mStartTimeMillis);
            mNpMonth.setMinValue(mNpYear.getValue() > mNpYear.getMinValue() ? 1 : startCalendar.get(Calendar.MONTH) + 1);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(mEndTimeMillis);
            int endMonth = endCalendar.get(Calendar.MONTH) + 1;
            if(mNpYear.getValue() < mNpYear.getMaxValue()) {
                mNpMonth.setMaxValue(12);
            }else {
                mNpMonth.setMaxValue(endMonth);
            }
            startCalendar.setTimeInMillis(mStartTimeMillis);
            // This reads the month value after its range was reset above, because setMinValue or
            // setMaxValue may have moved the month.
            mNpDay.setMinValue(mNpYear.getValue() > mNpYear.getMinValue() || mNpMonth.getValue() > mNpMonth.getMinValue() ? 1 : startCalendar.get(Calendar.DAY_OF_MONTH));
            endCalendar.setTimeInMillis(mEndTimeMillis);
            int endDayOfMonth = endCalendar.get(Calendar.DAY_OF_MONTH);
            if(mNpYear.getValue() < mNpYear.getMaxValue() || mNpMonth.getValue() < mNpMonth.getMaxValue()) {
                mNpDay.setMaxValue(obtainDayOfMonth(mNpYear.getValue(), mNpMonth.getValue()));
            }else {
                mNpDay.setMaxValue(endDayOfMonth);
            }
        }else {
            // In the unbounded mode only the month length matters; February 2024 gives 29 days.
            mNpDay.setMaxValue(obtainDayOfMonth(mNpYear.getValue(), mNpMonth.getValue()));
        }
    }

    /**
     * In the bounded mode the day limits come from the start and end dates only when the wheels
     * sit on the first or last year and month; otherwise they run from 1 to the month length.
     */
    private void onMonthValueChange(NumberPicker picker, int oldValue, int newValue) {
        if(mIsLimitCurrentTimeMillis) {

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(mStartTimeMillis);
            mNpDay.setMinValue(mNpYear.getValue() > mNpYear.getMinValue() || mNpMonth.getValue() > mNpMonth.getMinValue() ? 1 : startCalendar.get(Calendar.DAY_OF_MONTH));
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(mEndTimeMillis);
            int endDayOfMonth = endCalendar.get(Calendar.DAY_OF_MONTH);
            if(mNpYear.getValue() < mNpYear.getMaxValue() || mNpMonth.getValue() < mNpMonth.getMaxValue()) {
                mNpDay.setMaxValue(obtainDayOfMonth(mNpYear.getValue(), mNpMonth.getValue()));
            }else {
                mNpDay.setMaxValue(endDayOfMonth);
            }
        }else {
            mNpDay.setMaxValue(obtainDayOfMonth(mNpYear.getValue(), mNpMonth.getValue()));
        }
    }

    /**
     * Gregorian leap-year rule applied to a 1-based month: 2024 and 2000 give 29 days for
     * February, 1900 gives 28.
     */
    private int obtainDayOfMonth(int year, int month) {
        if(month == 2) {
            if(year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                return 29;
            }else {
                return 28;
            }
        }else if(month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        }else {
            return 31;
        }
    }

    /**
     * Calendar.getInstance starts at the current time, so MILLISECOND keeps the current value;
     * without time wheels the time is set to 23:59:59. With no callback the dialog just dismisses.
     */
    private void onPositiveClick(View view) {
        if(mOnDatePickerCallback != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, mNpYear.getValue());
            // Calendar months are 0-based while the wheel shows 1 to 12.
            calendar.set(Calendar.MONTH, mNpMonth.getValue() - 1);
            calendar.set(Calendar.DAY_OF_MONTH, mNpDay.getValue());
            calendar.set(Calendar.HOUR_OF_DAY, mNpHour != null ? mNpHour.getValue() : 23);
            calendar.set(Calendar.MINUTE, mNpMinute != null ? mNpMinute.getValue() : 59);
            calendar.set(Calendar.SECOND, mNpSecond != null ? mNpSecond.getValue() : 59);
            mOnDatePickerCallback.onCallback(calendar);
        }
        dismiss();
    }

    public interface OnDatePickerCallback {
        void onCallback(Calendar calendar);
    }

    /**
     * Collects every option as a Bundle key that onViewCreated reads; only the callback is held as
     * a field.
     */
    public static class Builder {

        private final Bundle mArgs = new Bundle();

        private OnDatePickerCallback mOnDatePickerCallback;

        public Builder() {

        }

        public Builder(boolean isLightStatusBars) {
            mArgs.putBoolean("is_light_status_bars", isLightStatusBars);
        }

        public Builder setTitle(String title) {
            mArgs.putString("title", title);
            return this;
        }

        public Builder setTitle(int titleId) {
            mArgs.putString("title", TextUtil.getString(titleId));
            return this;
        }

        public Builder setPositiveButton(String positiveBtnText) {
            mArgs.putString("positive_button", positiveBtnText);
            return this;
        }

        public Builder setPositiveButton(int positiveBtnTextId) {
            mArgs.putString("positive_button", TextUtil.getString(positiveBtnTextId));
            return this;
        }

        public Builder setNegativeButton(String negativeBtnText) {
            mArgs.putString("negative_button", negativeBtnText);
            return this;
        }

        public Builder setNegativeButton(int negativeBtnTextId) {
            mArgs.putString("negative_button", TextUtil.getString(negativeBtnTextId));
            return this;
        }

        public Builder setOnDatePickerCallback(OnDatePickerCallback mOnDatePickerCallback) {
            this.mOnDatePickerCallback = mOnDatePickerCallback;
            return this;
        }

        /**
         * A reversed range is replaced by a one-year range from the start, so (2020, 2010) becomes
         * 2020 to 2021.
         */
        public Builder setYearRange(int yearStart, int yearEnd) {
            if(yearEnd < yearStart) {
                yearEnd = yearStart + 1;
            }
            mArgs.putInt("year_start", yearStart);
            mArgs.putInt("year_end", yearEnd);
            return this;
        }

        /**
         * Bounds the picker between now and the given time in either order; a past time gives that
         * time through now. These bounds only apply when no explicit year range was set.
         */
        public Builder setYearRange(long currentTimeMillis) {
            long systemClockCurrentTimeMillis = System.currentTimeMillis();
            mArgs.putLong("start_time_millis", Math.min(systemClockCurrentTimeMillis, currentTimeMillis));
            mArgs.putLong("end_time_millis", Math.max(systemClockCurrentTimeMillis, currentTimeMillis));
            return this;
        }

        public Builder setSelectCurrent(long selectCurrentTime) {
            mArgs.putLong("select_current_time", selectCurrentTime);
            return this;
        }

        public Builder setSelectToSecond(boolean selectToSecond) {
            mArgs.putBoolean("select_to_second", selectToSecond);
            return this;
        }

        /**
         * The callback is set on the new instance after the arguments, because it cannot be stored
         * in the Bundle.
         */
        public DatePickerDialog create() {
            DatePickerDialog dialog = new DatePickerDialog();
            dialog.setArguments(mArgs);
            dialog.mOnDatePickerCallback = mOnDatePickerCallback;
            return dialog;
        }

        /**
         * Each show variant builds a new dialog through create and hands it to the base class show
         * overloads.
         */
        public DatePickerDialog show(FragmentActivity activity) {
            DatePickerDialog dialog = create();
            dialog.show(activity);
            return dialog;
        }

        public DatePickerDialog show(Fragment fragment) {
            DatePickerDialog dialog = create();
            dialog.show(fragment);
            return dialog;
        }

        public DatePickerDialog show(FragmentManager fragmentManager, String tag) {
            DatePickerDialog dialog = create();
            dialog.show(fragmentManager, tag);
            return dialog;
        }
    }

    /**
     * A NumberPicker with a thin divider and restyled item text; it remembers its listener so code
     * can trigger it with setValueChanged.
     */
    static class NumberPickerView extends NumberPicker {

        private OnValueChangeListener mOnValueChangeListener;

        public NumberPickerView(Context context) {
            super(context);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setSelectionDividerHeight(1);
            }else {
                // older platforms have no public setter, so set the private field by reflection
                ObjUtil.ignoredTry(() -> {
                    // getClass() is NumberPickerView here, so its superclass is NumberPicker,
                    // which declares the field.
                    Class<?> superclass = getClass().getSuperclass();
                    if(superclass == null) {
                        return;
                    }
                    Field mSelectionDividerHeight = superclass.getDeclaredField("mSelectionDividerHeight");
                    mSelectionDividerHeight.setAccessible(true);
                    mSelectionDividerHeight.set(this, 1);
                });
            }
        }

        /**
         * A copy is kept because NumberPicker provides no getter for its listener, and
         * setValueChanged needs it.
         */
        @Override
        public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
            super.setOnValueChangedListener(onValueChangedListener);
            mOnValueChangeListener = onValueChangedListener;
        }

        /**
         * NumberPicker.setValue does not notify the listener, so this calls it by hand, and only
         * when the value actually changes; the old value is read before setValue replaces it.
         */
        public void setValueChanged(int value) {
            int oldValue = getValue();
            if(oldValue != value) {
                setValue(value);
                if(mOnValueChangeListener != null) {
                    mOnValueChangeListener.onValueChange(this, oldValue, value);
                }
            }
        }

        /**
         * Any TextView child gets this color and size, including children the framework adds while
         * NumberPicker builds itself.
         */
        @Override
        public void addView(android.view.View child, int index, android.view.ViewGroup.LayoutParams params) {
            if(child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(16));
            }
            super.addView(child, index, params);
        }
    }
}
