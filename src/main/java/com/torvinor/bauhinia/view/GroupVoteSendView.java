/*
 * Renders a group-vote message card. setMessage first takes the newest vote data held by the
 * hosting MessageActivity, when there is any. It then fills the status badge, title, description
 * and operations button, and calls createOption to rebuild the option rows. Whether vote counts
 * and bars appear depends on the vote's result type, the current user and whether voting has
 * closed or ended. Expand/collapse state is kept per vote id inside this view, so a rebind or a
 * tap on the more button rebuilds the rows with the same expansion. The clock and the user id are
 * read once, at construction, and reused for every bind.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.torvinor.bauhinia.MessageActivity;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.GroupVoteSendMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.imkit.R;
import com.ixvavex.utils.ARouterUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.text.DecimalFormat;

public class GroupVoteSendView extends MessageContentView {
    /**
     * Seconds since the epoch, taken once when the view is built; every later bind compares end
     * times against this moment rather than the current clock.
     */
    private final long mCurrentTimeSecond;
    private final int mCurrentUserId;
    private final DecimalFormat mDecimalFormat;
    /**
     * Expanded flag per vote id. A missing id reads as collapsed, and entries persist across
     * rebinds of this view instance.
     */
    private final ArrayMap<Integer, Boolean> mMoreButtonExpand = new ArrayMap<>();

    /**
     * Number of options shown while collapsed; a vote with more options than this also gets the
     * expand button.
     */
    private static final int DEF_SHOW_OPTION_COUNT = 3;

    public GroupVoteSendView(Context context) {
        super(context);

        int layoutId = R.layout.chat_group_vote_send;
        View v = inflater.inflate(layoutId, this, false);
        addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCurrentTimeSecond = System.currentTimeMillis() / 1000;
        mCurrentUserId = ConfigureUtil.getUserId();
        // Always two decimals: 37.5 formats as "37.50" and 100 as "100.00".
        mDecimalFormat = new DecimalFormat("#0.00");
    }

    @Override
    public void setMessage(IMessage iMessage) {
        super.setMessage(iMessage);
        MessageContent messageContent = iMessage.content;
        // Content of any other type leaves the card as the previous bind left it, apart from what
        // the superclass does.
        if (messageContent instanceof GroupVoteSendMessage) {
            GroupVoteSendMessage message = (GroupVoteSendMessage) messageContent;

            Context context = getContext();
            if (context instanceof MessageActivity) {
                MessageActivity messageActivity = (MessageActivity) context;
                // 获取最新投票信息
                GroupVoteSendMessage updateMessage = messageActivity.getGroupVoteInfo(iMessage, message.getId());
                // When the activity has no newer data, or the view is not hosted in
                // MessageActivity, the message's own content is shown.
                if (updateMessage != null) {
                    message = updateMessage;
                }
            }

            GradientDrawable wrapperBg = new GradientDrawable();
            wrapperBg.setStroke(dimenDpInt(1), Color.parseColor("#C0C0C0"));
            wrapperBg.setCornerRadius(dimenDp(12));
            wrapperBg.setColor(Color.WHITE);
            View wrapperLayout = findViewById(R.id.container_layout);
            wrapperLayout.setBackground(wrapperBg);

            TextView tvState = findViewById(R.id.tv_state);
            // The checks run in this order, so a vote that was closed and is also past its end
            // time shows as closed; the delete time is only consulted when neither of those
            // applies.
            if (message.getCloseTime() > 0) {
                tvState.setBackground(obtainStateBackground(1));
                tvState.setText(R.string.imkit_closed);
            } else if (message.getEndTime() < mCurrentTimeSecond) {
                tvState.setBackground(obtainStateBackground(2));
                tvState.setText(R.string.imkit_ended);
            } else if (message.getDeleteTime() > 0) {
                tvState.setBackground(obtainStateBackground(2));
                tvState.setText(R.string.imkit_deleted);
            } else {
                tvState.setBackground(obtainStateBackground(3));
                tvState.setText(R.string.imkit_in_progress);
            }
            // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
            // between voted and unvoted cards.
            findViewById(R.id.layout_vote_state).setVisibility(message.isVoted() ? VISIBLE : INVISIBLE);

            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(message.getTitle());

            TextView tvDesc = findViewById(R.id.tv_desc);
            tvDesc.setText(message.getDesc());

            ImageButton ibMore = findViewById(R.id.ib_more);
            int finalMessageId = message.getId();
            int finalGroupId = CastUtil.parseInt(iMessage.receiver);
            // The vote's creator and group admins get the more button. Both open the same
            // operation screen and differ only in the boolean passed; everyone else gets an
            // invisible button.
            if (message.getUserId() == mCurrentUserId) {
                ibMore.setVisibility(VISIBLE);
                ibMore.setOnClickListener(view -> ARouterUtil.startGroupVoteOperationActivity(finalGroupId, finalMessageId, false));
            } else {
                Context activityContext = getContext();
                if (activityContext instanceof MessageActivity && ((MessageActivity) activityContext).isGroupAdmin()) {
                    ibMore.setVisibility(VISIBLE);
                    ibMore.setOnClickListener(view -> ARouterUtil.startGroupVoteOperationActivity(finalGroupId, finalMessageId, true));
                } else {
                    ibMore.setVisibility(INVISIBLE);
                }
            }
            createOption(message);
        }
    }

    /**
     * Rebuilds every option row from scratch. It is called from setMessage and again from the more
     * button's listener with the same message.
     */
    private void createOption(GroupVoteSendMessage message) {
        boolean showVoteResult = false;
        // An unknown result type keeps the false default, so counts and bars are hidden.
        switch (message.getResultType()) {
            case 1: // 投票后显示
                showVoteResult = message.isVoted() || message.getCloseTime() > 0 || message.getEndTime() < mCurrentTimeSecond;
                break;
            case 2: // 投票期结束显示
                showVoteResult = message.getCloseTime() > 0 || message.getEndTime() < mCurrentTimeSecond;
                break;
            case 3: // 始终显示
                showVoteResult = true;
                break;
            case 4: // 仅创建者可见
                showVoteResult = message.getUserId() == mCurrentUserId;
                break;
        }
        LinearLayout layout = findViewById(R.id.layout_option);
        // Clearing first stops rows from a previous bind or expansion from stacking up.
        layout.removeAllViews();

        boolean isExpand = mMoreButtonExpand.getOrDefault(message.getId(), false);
        // Example: with 5 options, the collapsed card shows min(5, 3) = 3 rows and the expanded
        // card shows all 5.
        int loadSize = isExpand ? message.getOptionList().size() : Math.min(message.getOptionList().size(), DEF_SHOW_OPTION_COUNT);

        // Holds the bar of the option this user voted for, so it can be restyled after the loop.
        ProgressBar rightOption = null;
        for (int i = 0; i < loadSize; i++) {
            GroupVoteSendMessage.Option option = message.getOptionList().get(i);
            View v = LayoutInflater2.from(layout.getContext()).inflate(R.layout.chat_item_group_vote_option, layout, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a top gap, so the list starts flush.
            params.topMargin = i > 0 ? dimenDpInt(9) : 0;
            layout.addView(v, params);

            TextView tvTxt = v.findViewById(R.id.tv_option_txt);
            ImageView ivSelect = v.findViewById(R.id.iv_select);
            TextView tvVoteNum = v.findViewById(R.id.tv_option_num);
            ProgressBar pvOption = v.findViewById(R.id.pb_option);

            tvTxt.setText(TextUtil.format("%d. %s", i + 1, option.getOptionText()));
            // The tick shows on the option whose id equals the user's recorded choice.
            ivSelect.setVisibility(message.getVoteOptionId() == option.getId() ? VISIBLE : GONE);

            if (showVoteResult) {
                String ratioTxt;
                // Avoids dividing by zero; with no votes the label reads "0%".
                if (message.getTotalVoteNum() == 0) {
                    ratioTxt = "0";
                } else {
                    // Example: 3 of 8 votes gives 3 * 100 / 8 = 37.5, labelled "3票 37.50%".
                    ratioTxt = mDecimalFormat.format(option.getVoteNum() * 100.0F / message.getTotalVoteNum());
                }
                tvVoteNum.setText(TextUtil.format("%d票 %s", option.getVoteNum(), ratioTxt + "%"));
                // Every shown bar first gets the regular drawable; the chosen option's bar is
                // swapped after the loop.
                pvOption.setProgressDrawable(ContextCompat.getDrawable(pvOption.getContext(), R.drawable.imkit_progress_horizontal_3));
                // The maximum is the total vote count, so the bar fills in proportion to the
                // option's share. With zero votes, both the maximum and the progress are 0.
                pvOption.setMax(message.getTotalVoteNum());
                pvOption.setProgress(option.getVoteNum());

                if (option.getId() == message.getVoteOptionId()) {
                    rightOption = pvOption;
                }
            } else {
                tvVoteNum.setVisibility(GONE);
                pvOption.setVisibility(GONE);
            }
        }
        // The chosen option's bar is highlighted only when it has at least one vote. When results
        // are hidden the holder stays null and nothing changes.
        if (rightOption != null && rightOption.getProgress() > 0) {
            rightOption.setProgressDrawable(ContextCompat.getDrawable(rightOption.getContext(), R.drawable.imkit_progress_horizontal_2));
        }

        // The button is added in both states whenever the list is longer than the collapsed count,
        // so the user can collapse it again.
        if (message.getOptionList().size() > DEF_SHOW_OPTION_COUNT) {
            Button btnMore = obtainMoreButton(layout.getContext(), isExpand);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            layout.addView(btnMore, params);

            // isExpand is captured from this build, so each tap flips the stored flag relative to
            // what is on screen and then redraws.
            btnMore.setOnClickListener(view -> {
                mMoreButtonExpand.put(message.getId(), !isExpand);
                createOption(message);
            });
        }
    }

    /**
     * Builds the status badge background. States 1 and 2 share one colour, state 3 uses another,
     * and any other value falls to the default branch.
     */
    private Drawable obtainStateBackground(int state) {
        GradientDrawable bg = new GradientDrawable();

        float topRadius = dimenDp(8);
        float btnRadius = dimenDp(3);

        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left. Here
        // top-left and bottom-right get the larger radius and the other two corners get the
        // smaller one.
        bg.setCornerRadii(new float[]{
                topRadius, topRadius, btnRadius, btnRadius, topRadius, topRadius, btnRadius, btnRadius
        });

        int color;
        switch (state) {
            case 1:
            case 2:
                color = Color.parseColor("#EC4A3E");
                break;
            case 3:
                color = Color.parseColor("#0D8ACD");
                break;
            default:
                color = Color.parseColor("#FFEC4A3E");
                break;
        }

        bg.setColor(color);
        return bg;
    }

    /**
     * Builds the expand/collapse button; both its label and its arrow icon follow isExpand.
     */
    private Button obtainMoreButton(Context context, boolean isExpand) {
        Button button = new AppCompatButton(context);
        button.setText(isExpand ? R.string.imkit_close_expand : R.string.imkit_expand_more);
        // COMPLEX_UNIT_PX is raw pixels, because dimenDpSp has already converted from sp.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenDpSp(13));
        button.setTextColor(Color.parseColor("#0D8ACD"));
        int padding = dimenDpInt(12);
        button.setPadding(padding, padding, padding, padding);
        button.setCompoundDrawablePadding(dimenDpInt(3));

        Drawable drawable = ContextCompat.getDrawable(context, isExpand ? R.mipmap.imkit_ic_blue_up : R.mipmap.imkit_ic_blue_down);
        if (drawable != null) {
            int h = dimenDpInt(9);
            // Scales the icon to 9dp tall and keeps its aspect ratio: a 20x10 icon drawn 18px tall
            // becomes 20 * 18 / 10 = 36px wide. setCompoundDrawables draws using these bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * h / drawable.getIntrinsicHeight(), h);
        }
        button.setCompoundDrawables(null, null, drawable, null);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Converts dp to pixels for the current display density.
     */
    private float dimenDp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Same conversion as dimenDp, turned into an int through CastUtil for APIs that take whole
     * pixels.
     */
    private int dimenDpInt(int value) {
        return CastUtil.parseInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /**
     * Converts sp to pixels, so the result also follows the user's font scale.
     */
    private float dimenDpSp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
