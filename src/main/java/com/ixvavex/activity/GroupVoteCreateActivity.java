/*
 * Builds the screen for creating a group vote, collecting a title, an optional description,
 * between two and ten option texts, an end time and a result-visibility choice from a bottom menu.
 * Every edit, pick or deletion calls checkBtnLaunchEnable, which only recolours the launch button,
 * so onLaunchClick repeats the checks before anything is sent. The vote options live only as
 * inflated child rows of mLayoutVoteItem and are read back by getOptions. A successful request
 * posts a locally built GroupVote through GroupVoteEvent and closes the screen.
 */
package com.ixvavex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.DatePickerDialog;
import com.ixvavex.event.GroupVoteEvent;
import com.ixvavex.model.GroupVote;
import com.ixvavex.model.GroupVoteOption;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyEditText;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.LayoutInflater2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupVoteCreateActivity extends BaseActivity {

    /**
     * Read from the "group_id" extra set by start, defaulting to 0, and passed both to the history
     * screen and to the vote request.
     */
    private int mGroupId;
    private HappyEditText mEtTitle;
    private HappyEditText mEtDescr;
    private LinearLayout mLayoutVoteItem;
    /**
     * End time in milliseconds; it stays 0 until a date is picked, so an untouched screen fails
     * the end-time check with the second error message.
     */
    private long mVoteEndTime;

    private Button mBtnLaunch;
    //投票结果
    private int mWhich;

    /**
     * Puts the group id under the same "group_id" key that onCreate reads back.
     */
    public static void start(Context context, int groupId) {
        Intent starter = new Intent(context, GroupVoteCreateActivity.class);
        starter.putExtra("group_id", groupId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(AppApplication application, @Nullable Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_group_vote_create);

        // Existing votes for this group open in the history screen rather than on this one.
        mGroupId = getIntent().getIntExtra("group_id", 0);
        findViewById(R.id.btn_launch_history).setOnClickListener(v -> {
            GroupVoteCreateHistoryActivity.start(this, mGroupId);
        });
        //1、标题
        mEtTitle = findViewById(R.id.et_title);
        TextView tvTitleLength = findViewById(R.id.tv_title_length);//已经输入了多少个字数
        mEtTitle.addTextChangedListener(editable -> {
            tvTitleLength.setText(TextUtil.format("%d/%d", editable.length(), 20));
            checkBtnLaunchEnable();
        });
        // Caps the title at 20 characters to match the counter text above, showing the limit hint
        // when input would go past it.
        mEtTitle.setFilters(new InputFilter[]{obtainEditTextInputMax(20, getString(R.string.max_input_hint_d, 20))});

        //2、描述
        mEtDescr = findViewById(R.id.et_descr);
        TextView tvDescrLength = findViewById(R.id.tv_descr_length);//已经输入了多少个字数
        mEtDescr.addTextChangedListener(editable -> tvDescrLength.setText(TextUtil.format("%d/%d", editable.length(), 50)));
        mEtDescr.setFilters(new InputFilter[]{obtainEditTextInputMax(50, getString(R.string.max_input_hint_d, 50))});

        //3、投票选项
        Button btnAddItem = findViewById(R.id.btn_add_vote_item);//添加选项
        mLayoutVoteItem = findViewById(R.id.layout_vote_item);
        // Starts with three option rows; only the last uses the Done action, so the keyboard steps
        // through the first two.
        mLayoutVoteItem.addView(obtainVoteItem(mLayoutVoteItem, EditorInfo.IME_ACTION_NEXT));
        mLayoutVoteItem.addView(obtainVoteItem(mLayoutVoteItem, EditorInfo.IME_ACTION_NEXT));
        mLayoutVoteItem.addView(obtainVoteItem(mLayoutVoteItem, EditorInfo.IME_ACTION_DONE));
        btnAddItem.setOnClickListener(v -> {
            // Ten rows is the hard limit. Rows are counted whether filled in or not.
            if (mLayoutVoteItem.getChildCount() >= 10) {
                TipHelper.showShort(R.string.max_vote_item_hint);
            } else {
                View itemView = obtainVoteItem(mLayoutVoteItem, EditorInfo.IME_ACTION_DONE);
                mLayoutVoteItem.addView(itemView);
                EditText editText = itemView.findViewById(R.id.et_input);
                showSoftInput(editText);
                // After the tenth row is added the button text turns grey to show the limit;
                // deleting any row resets it to blue.
                int widgetId = Color.parseColor(mLayoutVoteItem.getChildCount() == 10 ? "#999999" : "#41BAFF");
                btnAddItem.setTextColor(widgetId);
            }
        });
        //4、结束时间
        TextView tvEndTime = findViewById(R.id.tv_end_time);
        findViewById(R.id.btn_end_time).setOnClickListener(v -> onVoteTimeClick(tvEndTime));
        tvEndTime.setOnClickListener(v -> onVoteTimeClick(tvEndTime));

        //5、投票结果
        TextView tvVoteRes = findViewById(R.id.tv_vote_res);
        tvVoteRes.setText(R.string.vote_res_item_1);
        findViewById(R.id.btn_vote_res).setOnClickListener(v -> onVoteResClick(tvVoteRes));
        // 6、发起
        mBtnLaunch = findViewById(R.id.btn_launch);
        mBtnLaunch.setOnClickListener(this::onLaunchClick);
    }

    @SuppressLint("SetTextI18n")
    private View obtainVoteItem(ViewGroup voteItemGroup, int imeOptions) {
        View itemView = LayoutInflater2.from(this)
                .inflate(R.layout.item_group_vote_create, voteItemGroup, false);
        // Removing a row renumbers the hints of every remaining row by position, so deleting
        // option 2 of 4 turns options 3 and 4 into 2 and 3.
        itemView.findViewById(R.id.ib_delete).setOnClickListener(v -> {
            voteItemGroup.removeView(itemView);
            ((Button) findViewById(R.id.btn_add_vote_item)).setTextColor(Color.parseColor("#41BAFF"));
            checkBtnLaunchEnable();
            for (int i = 0; i < voteItemGroup.getChildCount(); i++) {
                View view = voteItemGroup.getChildAt(i);
                view = view.findViewById(R.id.et_input);
                if (view instanceof EditText) {
                    EditText et = (EditText) view;
                    et.setHint(TextUtil.getString(R.string.vote_item_hint_d, i + 1));
                }
            }
        });
        HappyEditText editText = itemView.findViewById(R.id.et_input);
        TextView tvInput = itemView.findViewById(R.id.tv_input_num);//已经输入了多少个字数
        // Each option shares the 20-character cap of the title.
        editText.setFilters(new InputFilter[]{obtainEditTextInputMax(20, getString(R.string.max_input_hint_d, 20))});
        editText.addTextChangedListener(editable -> {
            tvInput.setText(TextUtil.format("%d/20", editable.length()));
            checkBtnLaunchEnable();
        });
        editText.setHint(TextUtil.getString(R.string.vote_item_hint_d, voteItemGroup.getChildCount() + 1));
        editText.setImeOptions(imeOptions);
        return itemView;
    }

    //选择结束时间
    private void onVoteTimeClick(TextView tvVoteTime) {
        // Upper bound for the picker: 1000 × 3600 × 24 × 30 × 12 ms, which is 360 days ahead of
        // now; the first literal is long so the product cannot overflow int.
        long max = System.currentTimeMillis() + 1000L * 3600 * 24 * 30 * 12;
        new DatePickerDialog.Builder(true)
                .setYearRange(max)
                .setSelectToSecond(true)
                .setOnDatePickerCallback(calendar -> {
                    // Stored in milliseconds here and only converted to seconds in onLaunchClick.
                    mVoteEndTime = calendar.getTimeInMillis();
                    tvVoteTime.setVisibility(View.VISIBLE);
                    SimpleDateFormat format = new SimpleDateFormat(TextUtil.getString(R.string.end_time) + ": yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    tvVoteTime.setText(format.format(mVoteEndTime));
                    checkBtnLaunchEnable();
                })
                .setSelectCurrent(mVoteEndTime)
                .show(this);
    }

    private void onVoteResClick(TextView tvVoteRes) {
        // The menu index becomes mWhich, so the four entries map to 0 to 3, and 0 matches the
        // entry shown at start.
        BottomMenuDialog.newInstance(new int[]{R.string.vote_res_item_1, R.string.vote_res_item_2,
                R.string.vote_res_item_3, R.string.vote_res_item_4})
                .setTitle(R.string.vote_res)
                .setPerformDismiss((which, menu) -> {
                    mWhich = which;
                    tvVoteRes.setText(menu.getText());
                    checkBtnLaunchEnable();
                })
                .setOnMenuCreatedCall((which, menu) ->
                        menu.getView().setTextColor(Color.parseColor(which == mWhich ? "#1F81B5" : "#333333")))
                .show(this);
    }

    /**
     * Collects option texts in row order, dropping empty rows, so two filled rows with a blank one
     * between them still count as two options.
     */
    private List<String> getOptions() {
        List<String> options = new ArrayList<>();
        for (int i = 0; i < mLayoutVoteItem.getChildCount(); i++) {
            EditText editText = mLayoutVoteItem.getChildAt(i).findViewById(R.id.et_input);
            String text = getEditText(editText);
            if (TextUtil.isNotEmpty(text)) {
                options.add(text);
            }
        }
        return options;
    }

    private void checkBtnLaunchEnable() {
        // Title present, end time in the future, a result choice and at least two non-empty
        // options; this only decides the colour, the click handler is never blocked.
        boolean enable = mEtTitle.length() > 0 && mVoteEndTime > System.currentTimeMillis() && mWhich != -1 && getOptions().size() >= 2;
        mBtnLaunch.setBackgroundColor(Color.parseColor(enable ? "#1F81B5" : "#C5C5C5"));
    }

    //点击发起按钮
    private void onLaunchClick(View v) {
        // Checks run in order: title, then end time, then option count, and each failure shows its
        // own dialog and stops.
        String title = getEditText(mEtTitle);
        if (TextUtil.isEmpty(title)) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.launch_err)
                    .setMessage(R.string.launch_err_msg_1)
                    .setMessageGravity(Gravity.CENTER)
                    .setHideNegativeButton()
                    .setPositiveButton(R.string.i_know)
                    .show(this);
            return;
        }
        // The description is optional and sent even when empty.
        String descr = getEditText(mEtDescr);
        if (mVoteEndTime < System.currentTimeMillis()) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.launch_err)
                    .setMessage(R.string.launch_err_msg_2)
                    .setMessageGravity(Gravity.CENTER)
                    .setHideNegativeButton()
                    .setPositiveButton(R.string.i_know)
                    .show(this);
            return;
        }
        // The request takes whole seconds, e.g. 90500 ms becomes 90.
        long endTime = mVoteEndTime / 1000L;
        // Turns the 0 to 3 menu index into the 1 to 4 value sent to the request.
        int invite = mWhich + 1;
        JsonArray options = new JsonArray();
        List<String> optionsList = getOptions();
        for (String option : optionsList) {
            options.add(option);
        }
        if (options.size() < 2) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.launch_err)
                    .setMessage(R.string.launch_err_msg_3)
                    .setMessageGravity(Gravity.CENTER)
                    .setHideNegativeButton()
                    .setPositiveButton(R.string.i_know)
                    .show(this);
            return;
        }
        // Options travel as one JSON array string, e.g. ["Yes","No"].
        String optionsText = options.toString();
        // The request is set up with a loading indicator and a confirm dialog offering launch or
        // think again; the callback gets the result.
        SongDataMgr3.with(this)
                .initiateVote(mGroupId, title, descr, endTime, invite, optionsText)
                .showLoading()
                .alertDialog(new AlertDialogBuilder(true)
                        .setTitle(R.string.confirm_launch)
                        .setMessage(R.string.launch_hint_msg)
                        .setPositiveButton(R.string.launch)
                        .setMessageGravity(Gravity.CENTER)
                        .setNegativeButton(R.string.think_again))
                .call(res -> {
                    if (res.isSuccessful()) {
                        // Disabling the button stops a second vote from being sent during the 800
                        // ms before the screen closes.
                        v.setEnabled(false);
                        TipHelper.showShort(R.string.launch_success);
                        List<GroupVoteOption> votes = new ArrayList<>();
                        for (String optionText : optionsList) {
                            // Each local option starts with zero values, as nothing has been voted
                            // yet.
                            votes.add(GroupVoteOption.obtain(0, optionText, 0));
                        }
                        // Built on the device from the submitted values, using the same end time
                        // in seconds and the current time in seconds, since the response is not
                        // read for vote data.
                        GroupVote vote = GroupVote.obtain(0, getLastUserId(), title, descr, endTime, 0L, System.currentTimeMillis() / 1000L, invite, 0, 0, votes);
                        // Listeners receive the new vote with type 1 without reloading it from the
                        // server.
                        GroupVoteEvent.post(1, vote);
                        postDelayed(this::finish, 800L);
                    } else {
                        // On failure the response's own message is shown and the screen stays open
                        // for another try.
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
