/*
 * Shows one group vote: its initiator, state, title, description, options with optional counts and
 * percentages, and end time, and lets the user cast a single vote. The vote is fetched on create,
 * on pull-to-refresh and on each resume. Every successful fetch stores the parsed detail in
 * mGroupVoteDetail, writes a message copy of the same JSON into GroupVoteCachePrefs under the
 * group and vote ids, then calls dataBindView to rebuild the whole screen from that field. Voting
 * goes through a confirmation dialog and, on success, updates local counts and the cache and posts
 * a GroupVoteEvent. Finishing posts one more event.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvinor.bauhinia.db.message.GroupVoteSendMessage;
import com.torvinor.bauhinia.tools.GroupVoteCachePrefs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.event.GroupVoteEvent;
import com.ixvavex.model.GroupVoteDetail;
import com.ixvavex.model.GroupVoteOption;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.LayoutInflater2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 投票详情
 */
public class GroupVoteDetailActivity extends BaseActivity {
    /**
     * Read from the launch intent, defaulting to 0 when absent; together with mVoteId it keys
     * every request and the cache entry.
     */
    private int mGroupId;
    private int mVoteId;
    /**
     * Only consulted when the current user is not the initiator, to decide whether the more button
     * appears and opens the operation screen in manager mode.
     */
    private boolean mIsManager;//是否是管理员

    /**
     * Null until the first fetch succeeds; dataBindView, onVoteClick and onFinish all read it, but
     * only onFinish checks for null. onVoteClick edits it in place after a vote.
     */
    private GroupVoteDetail mGroupVoteDetail;

    /**
     * Takes epoch milliseconds. The localized label is placed in front of a full-width colon, the
     * date and the time, using the device locale and default time zone.
     */
    private final SimpleDateFormat mEndFormat =//结束时间
            new SimpleDateFormat(TextUtil.getString(R.string.vote_end_time) + "：yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * The extra keys written here are the ones onCreate reads back.
     */
    public static void start(Context context, int groupId, int voteId, boolean isManager) {
        Intent intent = new Intent(context, GroupVoteDetailActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("vote_id", voteId);
        intent.putExtra("is_manager", isManager);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(AppApplication app, Bundle instanceState) {
        super.onCreate(app, instanceState);
        setContentView(R.layout.activity_group_vote_detail);

        mGroupId = getIntent().getIntExtra("group_id", 0);
        mVoteId = getIntent().getIntExtra("vote_id", 0);
        mIsManager = getIntent().getBooleanExtra("is_manager", false);

        // Draws the vote card white with a 1dp light grey border and 12dp rounded corners.
        ViewGroup container = findViewById(R.id.layout_vote_container);
        GradientDrawable groupVoteBackgroundDrawable = new GradientDrawable();
        groupVoteBackgroundDrawable.setStroke(ResUtil.dimenDpInt(1), Color.parseColor("#C0C0C0"));
        groupVoteBackgroundDrawable.setCornerRadius(ResUtil.dimenDp(12));
        groupVoteBackgroundDrawable.setColor(Color.WHITE);
        container.setBackground(groupVoteBackgroundDrawable);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used, because the screen shows a single vote.
        refreshLayout.setEnableLoadMore(false);
        // finishRefresh runs before the success check so the spinner stops even on failure; unlike
        // the initial load, a failed refresh shows no toast.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> SongDataMgr3.with(this)
                .getGroupVoteInfo(mGroupId, mVoteId)
                .call(res -> {
                    refreshLayout1.finishRefresh();
                    if (res.isUnsuccessful()) {
                        return;
                    }
                    JSONObjectParser parser = res.getJSONParser();

                    mGroupVoteDetail = parser.getNonNull("info", GroupVoteDetail.class);
                    // The same "info" object is parsed a second time as the message type kept in
                    // the cache, so the cache holds the latest server state.
                    GroupVoteSendMessage groupVoteSendMessage = parser.getNonNull("info", GroupVoteSendMessage.class);
                    GroupVoteCachePrefs.instance.put(mGroupId, mVoteId, groupVoteSendMessage);

                    this.dataBindView();
                }));

        // Initial load. A failure shows the server's toast and leaves the views unbound.
        SongDataMgr3.with(this)
                .getGroupVoteInfo(mGroupId, mVoteId)
                .call(res -> {
                    if (res.isUnsuccessful()) {
                        TipHelper.showShort(res.getToast());
                        return;
                    }
                    JSONObjectParser parser = res.getJSONParser();

                    mGroupVoteDetail = parser.getNonNull("info", GroupVoteDetail.class);
                    GroupVoteSendMessage groupVoteSendMessage = parser.getNonNull("info", GroupVoteSendMessage.class);
                    GroupVoteCachePrefs.instance.put(mGroupId, mVoteId, groupVoteSendMessage);

                    this.dataBindView();
                });
    }

    /**
     * view 更新
     */
    private void dataBindView() {
        //初始赋值
        ImageButton ibMore = findViewById(R.id.ib_more);
        ImageView ivUserAvatar = findViewById(R.id.iv_user_avatar);
        TextView tvUserNick = findViewById(R.id.tv_user_nick);
        TextView tvState = findViewById(R.id.tv_state);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvEndTime = findViewById(R.id.tv_end_time);
        LinearLayout llOption = findViewById(R.id.layout_option);

        // Seconds, the same unit as the close, end and delete times compared below.
        long currentSec = currentTimeSecond();

        //投票已被删除
        if (mGroupVoteDetail.getId() == 0) {
            ibMore.setVisibility(View.GONE);
            this.findViewById(R.id.view_err, true);
            return;
        }
        this.findViewById(R.id.view_err, false);

        //投票发起人
        if (mGroupVoteDetail.getUserId() == getLastUserId()) {
            ibMore.setVisibility(View.VISIBLE);
            ibMore.setOnClickListener(v -> GroupVoteOperationActivity.start(this, mGroupId, mVoteId, false));
        } else if (mIsManager) {//管理员

            ibMore.setVisibility(View.VISIBLE);
            ibMore.setOnClickListener(v -> GroupVoteOperationActivity.start(this, mGroupId, mVoteId, true));

        } else {//非管理员/非投票发起人

            ibMore.setVisibility(View.GONE);
            ibMore.setOnClickListener(null);
        }

        //用户
        tvUserNick.setText(mGroupVoteDetail.getUserNick());
        // Centre-cropped, then circle-cropped with a light grey ring; the grey oval drawable shows
        // while loading and on error.
        Glide.with(this)
                .load(mGroupVoteDetail.getUserAvatar())
                .transform(new CenterCrop(this),
                        new GlideCircleCropTransform(this, 1, Color.parseColor("#EDEDED")))
                .placeholder(R.drawable.oval_ededed)
                .error(R.drawable.oval_ededed)
                .into(ivUserAvatar);


        //状态
        if (mGroupVoteDetail.getCloseTime() > 0) {
            tvState.setBackground(this.obtainStateBackground(1));
            tvState.setText(R.string.closed);
        } else if (mGroupVoteDetail.getEndTime() < currentSec) {
            tvState.setBackground(this.obtainStateBackground(2));
            tvState.setText(R.string.ended);
        } else if (mGroupVoteDetail.getDeleteTime() > 0L) {//被删除
            // The error view shows the deleted message, and the title, options and end time below
            // are still bound.
            this.findViewById(R.id.view_err, true);
            TextView tvErrMsg = findViewById(R.id.tv_err_msg);
            tvErrMsg.setText(R.string.vote_deleted);
        } else {
            tvState.setBackground(this.obtainStateBackground(3));
            tvState.setText(R.string.in_progress);
        }

        //标题 简介
        tvTitle.setText(mGroupVoteDetail.getTitle());
        tvDesc.setText(mGroupVoteDetail.getDesc());

        //是否显示投票结果
        int resultType = mGroupVoteDetail.getResultType();
        boolean isHideResult = true;// true： 隐藏投票结果  false：显示投票结果
        switch (resultType) {
            case 1://投票后才可见
                if (mGroupVoteDetail.isVoted() || (mGroupVoteDetail.getCloseTime() > 0 || mGroupVoteDetail.getEndTime() < currentSec)) {//投票结束或者已投票
                    isHideResult = false;
                }
                break;
            case 2://投票结束后可见
                if (mGroupVoteDetail.getCloseTime() > 0 || mGroupVoteDetail.getEndTime() < currentSec) {//投票结束
                    isHideResult = false;
                }
                break;
            case 3://总是显示结果
                isHideResult = false;
                break;
            case 4://仅发起人可见
                if (mGroupVoteDetail.getUserId() == getLastUserId()) {//投票发起者
                    isHideResult = false;
                }
                break;
        }

        //选项
        llOption.removeAllViews();
        int marginTopDimen = ResUtil.dimenDpInt(9);
        int marginHrDimen = ResUtil.dimenDpInt(12);

        // Holds the chosen option's bar so it can get a different drawable after the loop; it
        // stays null while results are hidden.
        ProgressBar selectOpPb = null;

        for (int i = 0; i < mGroupVoteDetail.getOptionList().size(); i++) {
            GroupVoteOption option = mGroupVoteDetail.getOptionList().get(i);

            View itemView = LayoutInflater2.from(this).inflate(R.layout.item_group_vote_option, llOption, false);
            itemView.setTag(option);
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first row has no top margin; later rows are spaced 9dp apart, and every row
            // gets 12dp on each side.
            itemLp.topMargin = i > 0 ? marginTopDimen : 0;
            itemLp.leftMargin = marginHrDimen;
            itemLp.rightMargin = marginHrDimen;
            llOption.addView(itemView, itemLp);

            TextView tvOptionTxt = itemView.findViewById(R.id.tv_option_txt);
            ImageView ivSelect = itemView.findViewById(R.id.iv_select);
            TextView tvOptionNum = itemView.findViewById(R.id.tv_option_num);
            ProgressBar pbProgress = itemView.findViewById(R.id.pb_option);
            Button btnVote = itemView.findViewById(R.id.btn_vote);

            // Numbered from 1, so the second option "Blue" reads "2. Blue".
            tvOptionTxt.setText(TextUtil.format("%d. %s", i + 1, option.getOptionText()));
            // The check mark shows only on the option whose id matches the user's recorded choice.
            ivSelect.setVisibility(mGroupVoteDetail.getVoteOptionId() == option.getId() ? View.VISIBLE : View.GONE);

            if (isHideResult) {//隐藏投票结果
                tvOptionNum.setVisibility(View.GONE);
                pbProgress.setVisibility(View.GONE);
            } else {//显示投票结果

                // The percentage has two decimals. A zero total is handled first to avoid dividing
                // by zero and prints "0". Example: 3 of 8 votes gives 3 * 100 / 8 = 37.5, shown as
                // "3票 37.50%".
                DecimalFormat format = new DecimalFormat("#0.00");
                String fq;
                if (mGroupVoteDetail.getTotalVoteNum() == 0) {
                    fq = "0";
                } else {
                    fq = format.format(option.getVoteNum() * 100f / mGroupVoteDetail.getTotalVoteNum());
                }
                tvOptionNum.setText(TextUtil.format("%d票 %s", option.getVoteNum(), fq + "%"));

                // Every visible bar starts with the default drawable; only the chosen one is
                // changed after the loop.
                pbProgress.setProgressDrawable(ContextCompat.getDrawable(pbProgress.getContext(), R.drawable.progress_horizontal_3));
                // The max is the total and the progress is this option's count, so the fill
                // matches the percentage. With a total of 0 both are 0.
                pbProgress.setMax(mGroupVoteDetail.getTotalVoteNum());
                pbProgress.setProgress(option.getVoteNum());

                //将当前进度条赋值给已选择的进度条
                if (option.getId() == mGroupVoteDetail.getVoteOptionId()) {
                    selectOpPb = pbProgress;
                }
            }

            // The button shows only while the user has not voted, the close time is not positive
            // and the end time has not passed. Each button submits its own option.
            boolean btnVisible = !mGroupVoteDetail.isVoted() && (mGroupVoteDetail.getCloseTime() <= 0 && mGroupVoteDetail.getEndTime() >= currentSec);
            //提交投票按钮
            btnVote.setVisibility(btnVisible ? View.VISIBLE : View.GONE);
            btnVote.setOnClickListener(v -> this.onVoteClick(option));
        }

        // The chosen bar gets the highlight drawable only if its progress is above 0.
        if (selectOpPb != null) {
            if (selectOpPb.getProgress() > 0) {
                selectOpPb.setProgressDrawable(ContextCompat.getDrawable(selectOpPb.getContext(), R.drawable.progress_horizontal_2));
            }
        }

        //总结束时间
        tvEndTime.setText(mEndFormat.format(mGroupVoteDetail.getEndTime() * 1000L));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches again each time the screen comes back, for example after the operation screen
        // closes or removes the vote. Only successful responses reach the callback, so failures
        // are silent here.
        SongDataMgr3.with(this)
                .getGroupVoteInfo(mGroupId, mVoteId)
                .waitRepeat()
                .setCacheDuration(1000)
                .onlyOk(res -> {
                    JSONObjectParser parser = res.getJSONParser();
                    mGroupVoteDetail = parser.getNonNull("info", GroupVoteDetail.class);
                    GroupVoteSendMessage groupVoteSendMessage = parser.getNonNull("info", GroupVoteSendMessage.class);
                    GroupVoteCachePrefs.instance.put(mGroupId, mVoteId, groupVoteSendMessage);
                    this.dataBindView();
                });
    }


    /**
     * 获取状态背景
     */
    private Drawable obtainStateBackground(int state) {
        GradientDrawable drawable = new GradientDrawable();
        float dp8 = ResUtil.dimenDp(8);
        float dp3 = ResUtil.dimenDp(3);

        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // 8dp and 3dp corners alternate around the badge.
        drawable.setCornerRadii(new float[]{dp8, dp8, dp3, dp3, dp8, dp8, dp3, dp3});
        int color;
        // States 1 and 2, and any unknown value, are red; only 3 is blue.
        switch (state) {
            case 1:
            case 2:
                color = 0xFFEC4A3E;//已关闭/已结束
                break;

            case 3:
                color = 0xFF0D8ACD;//投票中

                break;

            default:
                color = 0xFFEC4A3E;
                break;
        }

        drawable.setColor(color);
        return drawable;
    }


    //点击投票
    private void onVoteClick(GroupVoteOption option) {
        // Stops a second vote request once a vote is recorded, even though the button is already
        // hidden in that case.
        if (mGroupVoteDetail.isVoted()) {
            return;
        }
        // The request is wrapped with a confirmation dialog and a loading indicator.
        SongDataMgr3.with(this)
                .groupVote(mGroupId, mVoteId, option.getId())
                .alertDialog(new AlertDialogBuilder(true)
                        .setTitle(R.string.confirm_vote)
                        .setMessage(R.string.confirm_vote_alert)
                        .setMessageGravity(Gravity.CENTER)
                        .setPositiveButton(R.string.vote)
                        .setNegativeButton(R.string.think_again))
                .showLoading()
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.vote_success);
                        // On success the local model is updated instead of fetched again: it
                        // records the chosen option and adds 1 to both the total and the option's
                        // count. The model is then turned into JSON and parsed as the cache type
                        // so the cache matches, the screen is rebound, and listeners get a type 0
                        // event.
                        mGroupVoteDetail.setVoteOptionId(option.getId());
                        mGroupVoteDetail.setTotalVoteNum(mGroupVoteDetail.getTotalVoteNum() + 1);
                        option.setVoteNum(option.getVoteNum() + 1);
                        GroupVoteSendMessage newValue = JSON.parse(JSON.toJson(mGroupVoteDetail), GroupVoteSendMessage.class);
                        GroupVoteCachePrefs.instance.put(mGroupId, mVoteId, newValue);
                        this.dataBindView();

                        //通知投票变化
                        GroupVoteEvent.post(0, mGroupVoteDetail);

                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Nothing is posted if no fetch ever succeeded.
        if (mGroupVoteDetail != null) {

            //通知投票变化：已删除为 2，否则为 0
            GroupVoteEvent.post(mGroupVoteDetail.getDeleteTime() > 0L ? 2 : 0, mGroupVoteDetail);
        }
    }
}
