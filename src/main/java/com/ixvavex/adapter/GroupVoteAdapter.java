/*
 * Renders a list of group votes as cards, each showing its status badge, title, description,
 * options with optional vote counts and progress bars, creation time and a more button. onBindView
 * derives each card's status and whether results may be shown from the vote's close time, end
 * time, result type and creator, then rebuilds the option rows from scratch. Expansion of long
 * option lists is kept per vote id in mMoreButtonExpand, which setData clears. Clicks on the card
 * and on the more button both go to the single listener set through setOnItemClickListener.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.GroupVote;
import com.ixvavex.model.GroupVoteOption;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for GroupVote items; the backing list mData comes from BaseArrayAdapter.
 */
public class GroupVoteAdapter extends BaseArrayAdapter<GroupVote> {

    /**
     * Number of options shown while a vote's list is collapsed. A vote with more options than this
     * also gets an expand or collapse button.
     */
    private static final int DEF_SHOW_OPTION_COUNT = 3;

    /**
     * Expanded state keyed by vote id rather than row position, so it follows the vote if rows
     * move. A missing key means collapsed.
     */
    private final ArrayMap<Integer, Boolean> mMoreButtonExpand = new ArrayMap<>();
    private final boolean mIsManager;
    private final int mCurrentUserId;
    /**
     * Pattern starts with the localized launch-time label, so format() yields that label followed
     * by the date and time.
     */
    private final SimpleDateFormat mDateFormat;
    /**
     * Always two decimals with at least one integer digit, e.g. 37.5 becomes "37.50".
     */
    private final DecimalFormat mDecimalFormat;
    /**
     * Epoch seconds taken once in the constructor. Status and result visibility compare end times
     * against this instant, not against the time of binding.
     */
    private final long mCurrentTimeSecond;
    //投票选项间距
    private final int mOptionSpace;
    private final int mMarginHorizontal;
    private RecyclerViewItemClick mOnItemClickListener;

    /**
     * isManager lets the current user reach the more button on every vote, not only on votes they
     * created.
     */
    public GroupVoteAdapter(boolean isManager) {
        mIsManager = isManager;
        mCurrentUserId = Configure.ins().getLastUid();
        mDateFormat = new SimpleDateFormat(TextUtil.getString(R.string.launch_time) + ": yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        mDecimalFormat = new DecimalFormat("#0.00");
        mCurrentTimeSecond = System.currentTimeMillis() / 1000;
        mOptionSpace = ResUtil.dimenDpInt(9);
        mMarginHorizontal = ResUtil.dimenDpInt(12);
    }

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Clears expansion state because a new list may reuse vote ids with different content.
     */
    @Override
    public final void setData(List<GroupVote> list) {
        super.setData(list);
        mMoreButtonExpand.clear();
    }

    /**
     * Replaces the first item whose id matches; if no id matches, nothing changes.
     */
    public final void setItem(GroupVote groupVote) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == groupVote.getId()) {
                setItem(i, groupVote);
                break;
            }
        }
    }

    /**
     * Removes only the first item with a matching id; an unknown id is ignored.
     */
    public final void removeItem(GroupVote groupVote) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == groupVote.getId()) {
                remove(i);
                break;
            }
        }
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        holder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_work, ResUtil.dimenDpInt(216));
        holder.setPadding(0, 0, 0, ResUtil.dimenDpInt(80));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_group_vote, parent, false);
    }

    @Override
    protected void onBindView(Context ctx, BaseHolder2 holder, int position, GroupVote vote) {
        //背景
        GradientDrawable background = new GradientDrawable();
        background.setStroke(ResUtil.dimenDpInt(1), Color.parseColor("#C0C0C0"));
        background.setCornerRadius(ResUtil.dimenDp(12));
        background.setColor(Color.WHITE);
        holder.itemView.setBackground(background);

        //投票状态
        TextView stateTextView = (TextView) holder.findViewById(R.id.tv_state);
        // A close time above zero takes precedence, so a vote that was closed and has also passed
        // its end time shows as closed.
        if (vote.getCloseTime() > 0) {
            stateTextView.setBackground(obtainStateBackground(1));
            stateTextView.setText(R.string.closed);
        } else if (vote.getEndTime() < mCurrentTimeSecond) {
            stateTextView.setBackground(obtainStateBackground(2));
            stateTextView.setText(R.string.ended);
        } else {
            stateTextView.setBackground(obtainStateBackground(3));
            stateTextView.setText(R.string.in_progress);
        }

        //已投票标签
        holder.setVisibility(R.id.layout_vote_state, vote.isVoted());

        //标题
        holder.setText(R.id.tv_title, vote.getTitle());
        //描述
        holder.setText(R.id.tv_desc, vote.getDesc());

        //是否显示结果
        boolean isHideResult = true;
        // Type 1 shows results once the user has voted or the vote is closed or ended. Type 2
        // shows them only after closing or ending. Type 3 always shows them. Type 4 shows them
        // only to the vote's creator. Any other value keeps them hidden.
        int resultType = vote.getResultType();
        switch (resultType) {
            case 1:
                if (vote.isVoted() || vote.getCloseTime() > 0 || vote.getEndTime() < mCurrentTimeSecond) {
                    isHideResult = false;
                }
                break;
            case 2:
                if (vote.getCloseTime() > 0 || vote.getEndTime() < mCurrentTimeSecond) {
                    isHideResult = false;
                }
                break;
            case 3:
                isHideResult = false;
                break;
            case 4:
                if (vote.getUserId() == mCurrentUserId) {
                    isHideResult = false;
                }
                break;
        }

        //投票选项
        LinearLayout optionLayout = (LinearLayout) holder.findViewById(R.id.layout_option);
        // Rows are recycled, so the previous vote's option views and button are removed before
        // rebuilding.
        optionLayout.removeAllViews();
        boolean isExpand = mMoreButtonExpand.getOrDefault(vote.getId(), false);
        int optionCount = vote.getOptionList().size();
        // Example: 5 options collapsed gives min(5, 3) = 3 rows; expanded gives all 5.
        int displayOptionCount = isExpand ? optionCount : Math.min(optionCount, DEF_SHOW_OPTION_COUNT);

        ProgressBar selectPb = null;
        for (int i = 0; i < displayOptionCount; i++) {
            GroupVoteOption option = vote.getOptionList().get(i);
            View itemView = LayoutInflater2.from(optionLayout.getContext())
                    .inflate(R.layout.item_group_vote_option, optionLayout, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get the top gap, so the list starts flush.
            layoutParams.topMargin = i > 0 ? mOptionSpace : 0;
            layoutParams.leftMargin = mMarginHorizontal;
            layoutParams.rightMargin = mMarginHorizontal;
            optionLayout.addView(itemView, layoutParams);

            TextView titleTextView = itemView.findViewById(R.id.tv_option_txt);
            ImageView selectImageView = itemView.findViewById(R.id.iv_select);
            TextView numTextView = itemView.findViewById(R.id.tv_option_num);
            ProgressBar progressBar = itemView.findViewById(R.id.pb_option);

            //标题
            titleTextView.setText(TextUtil.format("%d. %s", (i + 1), option.getOptionText()));

            //选中
            selectImageView.setVisibility(vote.getVoteOptionId() == option.getId() ? View.VISIBLE : View.GONE);

            //票数、百分比
            if (!isHideResult) {
                String percent;
                // Guards against division by zero when nobody has voted; the text then reads "0%".
                if (vote.getTotalVoteNum() == 0) {
                    percent = "0";
                } else {
                    // Example: 3 of 8 votes gives 3 * 100 / 8 = 37.5, shown as "37.50%".
                    percent = mDecimalFormat.format(((float) option.getVoteNum()) * 100f / vote.getTotalVoteNum());
                }
                numTextView.setText(TextUtil.format("%d票 %s", option.getVoteNum(), percent + "%"));
                //进度条
                progressBar.setProgressDrawable(ContextCompat.getDrawable(progressBar.getContext(),
                        option.getId() == vote.getVoteOptionId() ? R.drawable.progress_horizontal_2 : R.drawable.progress_horizontal_3));
                // Max is the total vote count and progress is this option's count, so bar length
                // matches the percentage text.
                progressBar.setMax(vote.getTotalVoteNum());
                progressBar.setProgress(option.getVoteNum());
                if (option.getId() == vote.getVoteOptionId()) {
                    selectPb = progressBar;
                }
            } else {
                numTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }

        // The option the user picked gets its highlighted drawable applied again, only when its
        // bar has some progress.
        if (selectPb != null && selectPb.getProgress() > 0) {
            selectPb.setProgressDrawable(ContextCompat.getDrawable(selectPb.getContext(), R.drawable.progress_horizontal_2));
        }

        //还有选项未展示（展开更多、折叠）
        if (vote.getOptionList().size() > DEF_SHOW_OPTION_COUNT) {
            Button button = obtainMoreButton(optionLayout.getContext(), isExpand);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            optionLayout.addView(button, layoutParams);

            button.setOnClickListener(v -> {
                // Stores the opposite of the state captured at bind time, then rebinds this row so
                // it redraws with more or fewer options.
                mMoreButtonExpand.put(vote.getId(), !isExpand);
                notifyItemChanged(position);
            });
        }

        //发起时间
        holder.setText(R.id.tv_time, mDateFormat.format(vote.getCreateTime() * 1000L));
        //更多按钮
        holder.findViewById(R.id.ib_more, mIsManager || mCurrentUserId == vote.getUserId())
                .setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });

        //item点击
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Builds the expand or collapse button, with the arrow icon matching the current state.
     */
    private Button obtainMoreButton(Context ctx, boolean isExpand) {
        Button button = new AppCompatButton(ctx);
        button.setText(isExpand ? R.string.close_expand : R.string.expand_more);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(13));
        button.setTextColor(Color.parseColor("#0D8ACD"));
        int dp12 = ResUtil.dimenDpInt(12);
        button.setPadding(dp12, dp12, dp12, dp12);
        button.setCompoundDrawablePadding(ResUtil.dimenDpInt(3));

        Drawable drawable = ContextCompat.getDrawable(ctx, isExpand ? R.mipmap.ic_blue_up : R.mipmap.ic_blue_down);
        if (drawable != null) {
            int height = ResUtil.dimenDpInt(9);
            // Scales the icon to 9dp high while keeping its aspect ratio. Example: a 30x18 icon at
            // 27px height gets width 30 * 27 / 18 = 45. A null drawable leaves the button without
            // an icon.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight(), height);
        }
        button.setCompoundDrawables(null, null, drawable, null);

        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * State 1 is closed, 2 is ended and 3 is in progress, as passed by onBindView. States 1 and 2
     * share one color.
     */
    private Drawable obtainStateBackground(int state) {
        String colorString;
        GradientDrawable drawable = new GradientDrawable();
        float val1 = ResUtil.dimenDp(8);
        float val2 = ResUtil.dimenDp(3);
        // Radii go clockwise from top-left as x,y pairs, giving 8dp at top-left and bottom-right
        // and 3dp at the other two corners.
        drawable.setCornerRadii(new float[]{val1, val1, val2, val2, val1, val1, val2, val2});
        switch (state) {
            case 0:
            default:
                colorString = "#FFEC4A3E";
                break;
            case 1:
            case 2:
                colorString = "#EC4A3E";
                break;
            case 3:
                colorString = "#0D8ACD";
                break;
        }
        drawable.setColor(Color.parseColor(colorString));
        return drawable;
    }
}
