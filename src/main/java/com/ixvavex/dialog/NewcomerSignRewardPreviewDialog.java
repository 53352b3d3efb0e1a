/*
 * Shows a dialog with the newcomer daily sign-in rewards, lets the user sign in for the day, and
 * turns calendar reminders for the remaining days on or off. newInstance stores the auto-show
 * flag, onViewCreated reads it and fetches the bonus info, and bindView fills the day list, the
 * last-day row, the sign button and the reminder switch. bindView runs again after a successful
 * sign, with the model updated in memory. The calendar helpers share one local calendar, found by
 * account name, made of a fixed prefix plus getLastUserId(). The switch state is read back from
 * that calendar, and the timer that bindView creates is destroyed in onFinish.
 */
package com.ixvavex.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.adapter.NewcomerSignRewardPreviewAdapter;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.event.EventData;
import com.ixvavex.model.NewcomerDailyBonusInfo;
import com.ixvavex.model.NewcomerSignReward;
import com.ixvavex.model.NewcomerSignSuccessful;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.HappyTimer;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Newcomer sign-in reward preview dialog.
 */
public class NewcomerSignRewardPreviewDialog extends BaseDialogFragment {

    // Auto-scrolls the last-day reward row.
    private HappyTimer mHappyTimer;
    /**
     * Read from the "auto_show" argument in onViewCreated. It picks between the
     * home_sign_calendar_* and sign_calendar_* event ids used in the back, close and
     * permission-result handlers.
     */
    private boolean mAutoShow;

    /**
     * The inflated last-day row. It is kept because a ViewStub can inflate only once and then
     * leaves the hierarchy, so a second bindView must reuse this view instead of looking up the
     * stub again.
     */
    private View mLayoutLastDayReward;
    /**
     * Assigned near the end of bindView, so it is null until the first bind completes. The
     * sign-button listener checks it before use.
     */
    private SwitchCompat mScNotice;

    /**
     * @param autoShow whether the caller is the home-page auto-launch slot.
     *                 Picks the home_sign_calendar_* or sign_calendar_* event-prefix family
     *                 at runtime.
     */
    public static NewcomerSignRewardPreviewDialog newInstance(boolean autoShow) {
        // The flag goes through the arguments Bundle, so onViewCreated can read it back after the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putBoolean("auto_show", autoShow);

        NewcomerSignRewardPreviewDialog dialog = new NewcomerSignRewardPreviewDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // Back presses post the same close event as the close button, and also post
        // "sign_in_close", which the close button does not post.
        Dialog dialog = new BaseDialog(context, true) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();

                String eventId = (mAutoShow ? "home_sign_calendar_close" : "sign_calendar_close");
                new UserAction(eventId).post();
                new UserAction("sign_in_close").post();
            }
        };

        // Touching outside the dialog does not dismiss it, so closing only happens through back,
        // the close button, or the success dialog dismissing this one.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_newcomer_sign_reward_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing arguments Bundle counts as not auto-shown.
        mAutoShow = getArguments() != null && getArguments().getBoolean("auto_show");
        if (mAutoShow) {
            new UserAction("home_sign_calendar").post();
        }

        new UserAction("sign_in_show").post();

        view.findViewById(R.id.ib_close).setOnClickListener((v) -> {
            String eventId = (mAutoShow ? "home_sign_calendar_close" : "sign_calendar_close");
            new UserAction(eventId).post();

            dismiss();
        });

        ViewGroup contentLayout = view.findViewById(R.id.layout_content);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(ResUtil.dimenDp(15));
        contentLayout.setBackground(gradientDrawable);

        // The bonus info is parsed on the IO side in subscribeIO. The observable callback then
        // hands the model to bindView together with the root view.
        SongDataMgr3.with(this)
                .getNewcomerDailyBonusInfo()
                .setCacheDuration(5000)
                .subscribe(new SongDataMgr3.Observable<NewcomerDailyBonusInfo>() {
                    @Override
                    public NewcomerDailyBonusInfo subscribeIO(HttpRes res) {
                        return new NewcomerDailyBonusInfo(res);
                    }

                    @Override
                    public void observable(HttpRes res, NewcomerDailyBonusInfo model) {
                        bindView(model, view);
                    }
                });
    }

    /**
     * Fills every part of the dialog from the model. It runs once after the fetch and again from
     * onSignClick after a successful sign, so each step either reuses the views it created before
     * or resets them (removeAllViews, the timer null check, a fresh adapter).
     */
    private void bindView(NewcomerDailyBonusInfo model, View container) {
        TextView tvSignDay = container.findViewById(R.id.tv_sign_day);

        // The accumulated day count is formatted into the string resource and then styled in
        // place. indexOf finds the first occurrence of the number's digits in the formatted text.
        String signedDay = TextUtil.getString(R.string.signed_d_day, model.getAccumulatedDays());
        String highlight = String.valueOf(model.getAccumulatedDays());

        SpannableString spannableString = new SpannableString(signedDay);
        int index = signedDay.indexOf(highlight);
        if (index > 0) {
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FFFC00")),
                    index,
                    index + highlight.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );

            spannableString.setSpan(
                    new RelativeSizeSpan(1.2f),
                    index,
                    index + highlight.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }

        tvSignDay.setText(spannableString);

        NewcomerSignRewardPreviewAdapter adapter = new NewcomerSignRewardPreviewAdapter();
        RecyclerView rewardRecyclerView = container.findViewById(R.id.rv_reward);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rewardRecyclerView.setLayoutManager(layoutManager);
        rewardRecyclerView.setAdapter(adapter);
        adapter.setData(model.getData());
        // The highlighted row is today's day once signed. Otherwise it is the next day to sign:
        // with 3 accumulated days, day 3 is marked as signed, or day 4 is marked as pending.
        if (model.isSignToday()) {
            adapter.setCurrent(model.getAccumulatedDays(), true);
        } else {
            adapter.setCurrent(model.getAccumulatedDays() + 1, false);
        }

        SparseArray<NewcomerSignReward[]> dataMap = model.getData();
        // The reward map is read as ordered by day key, so the key at the last index is taken as
        // the final day. An empty map gives null and hides the last-day row.
        Integer lastDay = (dataMap.size() > 0 ? dataMap.keyAt(dataMap.size() - 1) : null);

        if (lastDay != null) {
            if (mLayoutLastDayReward == null) {
                ViewStub layoutLastDayRewardStub = container.findViewById(R.id.layout_last_day_reward_stub);
                mLayoutLastDayReward = layoutLastDayRewardStub.inflate();
            }

            // The rewards for the final day. A null array is treated as zero rewards below.
            NewcomerSignReward[] signRewards = dataMap.get(lastDay);

            TextView tvDay = mLayoutLastDayReward.findViewById(R.id.tv_day);
            tvDay.setText(TextUtil.getString(R.string._d_day, lastDay));

            ImageView ivDayBg = mLayoutLastDayReward.findViewById(R.id.iv_day_bg);
            // Uses the same current-day rule as the adapter. For example, with 6 accumulated days
            // and no sign yet today, 6 + 1 == 7 makes day 7 current when 7 is the last key.
            boolean isCurrent = (model.isSignToday() ? model.getAccumulatedDays() == lastDay : model.getAccumulatedDays() + 1 == lastDay);
            ivDayBg.setImageResource(isCurrent ? R.mipmap.bg_newcomer_lastday_1 : R.mipmap.bg_newcomer_lastday_0);

            ImageView ivCurrent = mLayoutLastDayReward.findViewById(R.id.iv_current);
            ivCurrent.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
            if (isCurrent) {
                ivCurrent.setImageResource(model.isSignToday() ? R.mipmap.ic_newcomer_signed_current : R.mipmap.ic_newcomer_sign_current);
            }

            LinearLayout rewardLayout = mLayoutLastDayReward.findViewById(R.id.layout_rewards);
            // The row is cleared first so a rebind after signing does not append a second set of
            // reward children.
            rewardLayout.removeAllViews();

            int count = (signRewards != null ? signRewards.length : 0);
            // One grey drawable is shared as placeholder and error image for every reward icon in
            // this row.
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#EDEDED"));

            LayoutInflater2 inflater2 = LayoutInflater2.from(mContext);

            for (int i = 0; i < count; i++) {
                NewcomerSignReward reward = signRewards[i];

                View childView = inflater2.inflate(R.layout.item_newcomer_sign_reward_preview_child, rewardLayout, false);

                ((ImageView) childView.findViewById(R.id.iv_child_background)).setImageResource(R.mipmap.bg_newcomer_sign_reward_item_lastday);
                TextView childTvRewardName = childView.findViewById(R.id.tv_reward_name);
                childTvRewardName.setText(reward.getName());
                TextView childTvRewardCount = childView.findViewById(R.id.tv_reward_count);
                childTvRewardCount.setText(TextUtil.format("×%d", reward.getNum()));
                ImageView childIvRewardIcon = childView.findViewById(R.id.iv_reward_icon);
                Glide.with(mContext)
                        .load(reward.getIcon())
                        .placeholder(colorDrawable)
                        .error(colorDrawable)
                        .into(childIvRewardIcon);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every child gets a 1dp end margin, and only the first also gets a 1dp start
                // margin, so each gap and both edges are 1dp wide.
                if (i == 0) {
                    layoutParams.setMarginStart(ResUtil.dimenDpInt(1));
                }
                layoutParams.setMarginEnd(ResUtil.dimenDpInt(1));
                rewardLayout.addView(childView, layoutParams);
            }

            final HorizontalScrollView scrollView = mLayoutLastDayReward.findViewById(R.id.scroll_view);
            // The timer is created only on the first bind. The callback keeps the scroll view from
            // that bind, which stays valid because mLayoutLastDayReward is reused.
            if (mHappyTimer == null) {
                mHappyTimer = new HappyTimer(20, new HappyTimer.OnCallback() {
                    // The offset the timer expects the scroll view to be at, advanced by 1dp per
                    // tick.
                    int mScrollX;

                    @Override
                    public void onCallback(long elapsedMillis, int callbackCount, int timerRemainingSeconds) {
                        // 滚动到尽头后回到起点
                        if (mScrollX != scrollView.getScrollX()) {
                            // A mismatch, for example when the row can no longer move because it
                            // has reached its end, or after the user dragged it, sends the row
                            // back to the start and resets the running total.
                            scrollView.scrollTo(0, 0);
                            mScrollX = 0;
                        } else {
                            mScrollX += ResUtil.dimenDpInt(1);
                            scrollView.smoothScrollBy(ResUtil.dimenDpInt(1), 0);
                        }
                    }
                });
                mHappyTimer.start();

                // The touch listener is registered together with the timer, so touches pause and
                // resume the auto-scroll.
                scrollView.setOnTouchListener(this::lastDayViewTouchEvent);
            }
        } else {
            if (mLayoutLastDayReward != null) {
                // No reward days means the last-day row is hidden if it was inflated earlier.
                // INVISIBLE keeps its space in the layout.
                mLayoutLastDayReward.setVisibility(View.INVISIBLE);
            }
        }

        // 获取不到 viewSize 要延迟执行一下
        postDelayed(() -> {
            // Index of the highlighted row, capped at the last item. For example, 3 accumulated
            // days and not signed today gives 3 + 1 - 1 = 3, the fourth row.
            int pos = Math.min((model.getAccumulatedDays() + (model.isSignToday() ? 0 : 1) - 1), adapter.getItemCount() - 1);

            // 滚动到签到的位置
            if (adapter.getItemCount() > 0 && pos < adapter.getItemCount()) {
                // The offset is worked out from the first row's height, margins included, so every
                // row is taken to have that height. A first row 80px tall at position 3 scrolls by
                // 240px.
                int totalHeight = 0;

                try {
                    View itemView = layoutManager.findViewByPosition(0);
                    if (itemView != null) {
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemView.getLayoutParams();
                        totalHeight = itemView.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    }
                } catch (Exception e) {
                    // 取不到高度时按位置滚动
                }

                if (totalHeight > 0) {
                    rewardRecyclerView.scrollBy(0, totalHeight * pos);
                } else {
                    // Used when the first row is not laid out yet or its height could not be read.
                    layoutManager.scrollToPosition(pos);
                }
            }
        }, 10);

        int totalDays = model.getData().size();
        // Days still left after today's sign, which become the reminder count. With 7 days of
        // data, 3 accumulated and already signed, 7 - 3 = 4.
        int tomorrowRemainingDays = model.getData().size() - (model.getAccumulatedDays() + (model.isSignToday() ? 0 : 1));

        ImageButton ibSign = container.findViewById(R.id.ib_sign);

        if (model.isSignToday()) {
            // When already signed, the button image shows whether reminders already exist in the
            // calendar.
            boolean isOpenCalendarNotice = readCalendarContractState();
            ibSign.setImageResource(isOpenCalendarNotice ? R.mipmap.ic_newcomer_signed_button_1 : R.mipmap.ic_newcomer_signed_button_0);

            ibSign.setOnClickListener(view -> {
                // The click acts only while the switch is off. setChecked here is not a user
                // press, so the switch listener only swaps the image, and openCalendarNotice is
                // called directly instead.
                if (mScNotice != null && mScNotice.isChecked() == false) { // 如果开关未打开
                    ibSign.setImageResource(R.mipmap.ic_newcomer_signed_button_1);
                    new UserAction("sign_in_reminder_two").post();
                    mScNotice.setChecked(true);
                    openCalendarNotice(totalDays, tomorrowRemainingDays, mScNotice);
                }
            });
        } else {
            ibSign.setImageResource(R.mipmap.ic_newcomer_sign_button);

            ibSign.setOnClickListener(view -> {
                // Not signed yet, so the button signs in. The success path rebinds and switches
                // this button to the signed images.
                onSignClick(model);
            });
        }

        mScNotice = container.findViewById(R.id.sc_notice);

        // 按日历中已有的事件显示开关状态
        boolean isChecked = readCalendarContractState();
        // Set before the new listener is attached, so the first bind does not fire calendar
        // writes. On a rebind the old listener sees isPressed() false and only updates the image.
        mScNotice.setChecked(isChecked);

        mScNotice.setOnCheckedChangeListener((buttonView, checked) -> {
            if (model.isSignToday()) {
                ibSign.setImageResource(checked ? R.mipmap.ic_newcomer_signed_button_1 : R.mipmap.ic_newcomer_signed_button_0);
            }

            // Only a real user toggle reaches the calendar code. Programmatic setChecked calls,
            // such as the reverts after a permission denial or the sign-button path, stop here, so
            // they cannot loop back into open or close.
            if (buttonView.isPressed() == false) {
                return;
            }

            if (checked) {
                 new UserAction("sign_in_reminder").setExtra("is_open", 1).post();
                openCalendarNotice(totalDays, tomorrowRemainingDays, buttonView);
            } else {
                 new UserAction("sign_in_reminder").setExtra("is_open", 0).post();
                closeCalendarNotice(buttonView);
            }
        });
    }

    /**
     * Returns false so the HorizontalScrollView still handles the touch itself. The auto-scroll is
     * paused on ACTION_DOWN and restarted on ACTION_UP.
     */
    private boolean lastDayViewTouchEvent(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (mHappyTimer != null) {
                mHappyTimer.pause();
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            if (mHappyTimer != null) {
                mHappyTimer.restart();
            }
        }

        return false;
    }

    /**
     * With both calendar permissions granted, it writes the reminders at once. Otherwise it shows
     * a hint dialog whose button requests them, and optButton is set back to unchecked whenever
     * the permissions end up not granted.
     */
    private void openCalendarNotice(int totalDays, int remindDays, CompoundButton optButton) {
        Permissions permissions = Permissions.obtain(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        if (checkPermissions(permissions)) {
            writeCalendarContract(totalDays, remindDays);
            TipHelper.showShort(R.string.today_receive_reward_hint);
        } else {
            OpenCalendarPermissionHintDialog dialog = new OpenCalendarPermissionHintDialog();
            dialog.setOnOpenNoticeClickListener(
                view -> requestPermissions(
                    permissions, (isAllGranted, noGrantedPermissions) -> {
                        String eventId = (mAutoShow ? "home_sign_calendar_remind" : "sign_calendar_remind");
                        new UserAction(eventId).post();

                        if (isAllGranted) {
                            writeCalendarContract(totalDays, remindDays);
                            TipHelper.showShort(R.string.today_receive_reward_hint);

                            new UserAction("sign_calendar_success").post();

                            // Dismissing after the grant also runs the dismiss listener below,
                            // which finds the permissions granted and leaves the switch on.
                            dialog.dismiss();
                        } else {
                            // 被拒绝，取消先开启的 SwitchCompat
                            if (optButton != null) {
                                optButton.setChecked(false);
                            }
                        }
                    }
                )
            );

            dialog.setOnDismissListener(
                dlg -> {
                    // Closing the hint dialog without granting, for example through back, also
                    // turns the switch back off.
                    if (checkPermissions(permissions) == false) {
                        // 被拒绝，取消先开启的 SwitchCompat
                        if (optButton != null) {
                            optButton.setChecked(false);
                        }
                    }
                }
            );

            dialog.show(this);
        }
    }

    /**
     * Deletes the reminder events when permitted. Without permission the switch is checked again,
     * because nothing could be removed.
     */
    private void closeCalendarNotice(CompoundButton optButton) {
        Permissions permissions = Permissions.obtain(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        if (checkPermissions(permissions)) {
            removeCalendarContract();
            TipHelper.showShort(R.string.close_hint);
        } else {
            // 无权限，恢复勾选 SwitchCompat
            if (optButton != null) {
                optButton.setChecked(true);
            }
        }
    }

    /**
     * Returns true only with both permissions, a calendar id found for the account name, and at
     * least one non-deleted event in that calendar. Any failing step returns false, so the switch
     * shows off.
     */
    private boolean readCalendarContractState() {
        Permissions permissions = Permissions.obtain(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        if (checkPermissions(permissions) == false) {
            return false;
        }

        // -1 marks "no calendar found" and is checked after the lookup.
        long calId = -1;
        String calendarName = "歡樂語音-" + getLastUserId();

        ContentResolver contentResolver = mContext.getContentResolver();

        // 0：按帳戶名稱尋找
        try (Cursor cursor = contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                new String[] { CalendarContract.Events.CALENDAR_ID },
                "account_name = ?",
                new String[]{calendarName},
                null
        )) {
            if (cursor != null) {
                // When several rows match, the last row's id is used.
                if (cursor.moveToLast()) {
                    calId = cursor.getInt(0);
                }
            }
        }

        if (calId == -1) {
            return false;
        }

        // 1：檢測事件節點，能取到則表示開啟（不管事件多少個，因為是刪除原來有的事件然後重新插入）
        try (Cursor dateCursor = contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                new String[] { CalendarContract.Events.CALENDAR_ID, "deleted" },
                "calendar_id = ? and deleted=0",
                new String[]{String.valueOf(calId)},
                null
        )) {
            if (dateCursor != null && dateCursor.moveToLast()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Finds the account's calendar or creates a local one, then replaces all of its events with
     * one reminder per remaining day. Without permission it returns without writing anything.
     */
    private void writeCalendarContract(int totalDays, int remindDays) {
        Permissions permissions = Permissions.obtain(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        if (checkPermissions(permissions) == false) {
            return;
        }

        long calId = -1;
        String accountName = "歡樂語音-" + getLastUserId();

        ContentResolver contentResolver = mContext.getContentResolver();

        // 0：按帳戶名稱尋找，無則添加一個
        try (Cursor cursor = contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                new String[] { CalendarContract.Calendars._ID },
                "account_name = ?",
                new String[]{accountName},
                null
        )) {
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    calId = cursor.getInt(0);
                }
            }
        }

        if (calId == -1) {
            // 帳號不存在，則自行創建
            TimeZone timeZone = TimeZone.getDefault();

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.NAME, accountName);
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountName);
            values.put(CalendarContract.Calendars.VISIBLE, 1);
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            // The insert URI below carries CALLER_IS_SYNCADAPTER with the account name and type,
            // because the calendar provider only accepts new calendar rows from a sync adapter.
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
            values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,"true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build();

            Uri result = contentResolver.insert(calendarUri, values);
            // A null insert result, or no id, ends the method without creating any events.
            calId = result == null ? -1 : ContentUris.parseId(result);
            if (calId == -1) {
                return;
            }
        }

        // 刪除原有事件後重新插入
        contentResolver.delete(CalendarContract.Events.CONTENT_URI, "calendar_id = ?", new String[] { String.valueOf(calId) });

        // 1. 創建事件
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        ContentValues values = new ContentValues();

        // The day number just before the first reminder. With 7 total days and 4 remaining, it
        // starts at 3, so the descriptions read days 4 to 7.
        int currentNumber = totalDays - remindDays;

        // Each pass moves one day forward from now and then resets the time to 16:00:00.000, so
        // reminders run from tomorrow on. The end is the same day at 16:30. The shared
        // ContentValues has every key overwritten on each pass. If remindDays is 0 or less, no
        // event is inserted, but the old events have already been deleted.
        for(int i = 0; i < remindDays; i++) {
            currentNumber++;
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 16);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            long start = calendar.getTimeInMillis();
            calendar.set(Calendar.MINUTE, 30);
            long end = calendar.getTimeInMillis();

            values.put(CalendarContract.Events.CALENDAR_ID, calId);
            values.put(CalendarContract.Events.TITLE, "[歡樂語音] 簽到啦 !");
            values.put(CalendarContract.Events.DESCRIPTION, "每日簽到領新人豪華獎勵-第 " + currentNumber + " 天");
            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, end);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
        }
    }

    /**
     * Removes all events in the account's calendar and keeps the calendar itself, so a later write
     * finds it again instead of creating another one.
     */
    private void removeCalendarContract() {
        Permissions permissions = Permissions.obtain(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        if (checkPermissions(permissions) == false) {
            return;
        }

        long calId = -1;
        String calendarName = "歡樂語音-" + getLastUserId();

        ContentResolver contentResolver = mContext.getContentResolver();

        // 0：按帳戶名稱尋找
        try (Cursor cursor = contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                new String[] { CalendarContract.Events.CALENDAR_ID },
                "account_name = ?",
                new String[]{calendarName},
                null
        )) {
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    calId = cursor.getInt(0);
                }
            }
        }

        if (calId == -1) {
            return;
        }

        contentResolver.delete(CalendarContract.Events.CONTENT_URI, "calendar_id = ?", new String[] { String.valueOf(calId) });
    }

    /**
     * Posts the sign request. On success it updates the model in memory (one more day, signed
     * today) and rebinds instead of fetching again. It then shows the success dialog, whose
     * dismiss also closes this dialog, and posts an EventBus event. On failure it shows the server
     * message.
     */
    private void onSignClick(NewcomerDailyBonusInfo model) {
        new UserAction("sign_in_success_new").post();

        SongDataMgr3.with(this)
                .newcomerSign()
                .into(NewcomerSignSuccessful.class, (res, successful) -> {
                    if (res.isSuccessful()) {
                        model.setAccumulatedDays(model.getAccumulatedDays() + 1);
                        model.setSignToday(true);

                        View view = getView();
                        if (view != null) {
                            bindView(model, view);
                        }

                        NewcomerSignSuccessfulDialog dialog = NewcomerSignSuccessfulDialog.newInstance(successful);
                        dialog.setOnOptDismissListener(this::dismiss);
                        dialog.show(this);

                        EventBus.getDefault().post(new EventData(10439));
                    } else {
                        TipHelper.showShort(res.getMsg());
                    }
                });
    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (mHappyTimer != null) {
            // Stops the auto-scroll timer that bindView created. It is null if no last-day row was
            // ever bound.
            mHappyTimer.destroy();
        }
    }
}
