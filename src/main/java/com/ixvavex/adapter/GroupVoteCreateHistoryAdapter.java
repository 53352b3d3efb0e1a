/*
 * Lists the votes the user has launched, showing the title, creation time, vote count and a state
 * badge. The state is worked out per row from the close, end and delete times, compared with a
 * clock snapshot taken at construction and with the signed-in uid. The resulting status then picks
 * the badge text, text color, background and horizontal padding.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.model.GroupVoteHistory;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class GroupVoteCreateHistoryAdapter extends BaseArrayAdapter<GroupVoteHistory> {

    private final SimpleDateFormat mDateFormat;
    private final long mCurrentTimeSecond;
    private final int mCurrentUserId;

    public GroupVoteCreateHistoryAdapter() {
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Seconds since the epoch, the same unit as the vote times; those times are multiplied by
        // 1000 before date formatting.
        mCurrentTimeSecond = System.currentTimeMillis() / 1000;
        mCurrentUserId = Configure.ins().getLastUid();
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        holder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_work, ResUtil.dimenDpInt(216));
        holder.setPadding(0, 0, 0, ResUtil.dimenDpInt(80));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_group_vote_history, parent, false);
    }

    @Override
    protected void onBindView(Context ctx, BaseHolder2 holder, int position, GroupVoteHistory history) {

        holder.setText(R.id.tv_title, history.getTitle());
        holder.setText(R.id.tv_time, mDateFormat.format(history.getCreateTime() * 1000L));
        holder.setText(R.id.tv_statistics, TextUtil.getString(R.string.d_vote_num, history.getVoteNum()));

        //投票状态
        TextView stateTextView = (TextView) holder.findViewById(R.id.tv_state);
        // Reset on every bind because status 4 changes the text color and the view is recycled.
        stateTextView.setTextColor(Color.WHITE);
        int horizontalMargin = ResUtil.dimenDpInt(5);
        int status = 0;
        // Checks run in the order close, end, delete, so a vote that was deleted and is also past
        // its end shows as ended. Status 1 means closed or deleted by the current user, 4 by
        // someone else, 2 ended, 3 running.
        if (history.getCloseTime() > 0) {
            // E.g. a close time is set and the closing uid differs from ours, which gives status
            // 4.
            if (history.getCloseUserId() != mCurrentUserId) {
                status = 4;
            } else {
                status = 1;
            }
        } else if (history.getEndTime() < mCurrentTimeSecond) {
            status = 2;
        } else if (history.getDeleteTime() > 0) {
            if (history.getDeleteUserId() != mCurrentUserId) {
                status = 4;
            } else {
                status = 1;
            }
        } else {
            status = 3;
        }

        stateTextView.setBackground(obtainStateBackground(status));
        // Cases 1 and 4 check the close time again to choose between the closed and the deleted
        // wording.
        switch (status) {
            case 1: {
                horizontalMargin = ResUtil.dimenDpInt(5);
                if (history.getCloseTime() > 0) {
                    stateTextView.setText(R.string.closed);
                } else {
                    stateTextView.setText(R.string.deleted);
                }
            }
            break;
            case 2: {
                horizontalMargin = ResUtil.dimenDpInt(5);
                stateTextView.setText(R.string.ended);
            }
            break;
            case 3: {
                horizontalMargin = ResUtil.dimenDpInt(5);
                stateTextView.setText(R.string.in_progress);
            }
            break;
            case 4: {
                // Status 4 has no visible fill, so the padding is dropped and the colored text
                // alone shows the state.
                horizontalMargin = 0;
                stateTextView.setTextColor(Color.parseColor("#EC4A3E"));
                if (history.getCloseTime() > 0) {
                    stateTextView.setText(R.string.admin_closed);
                } else {
                    stateTextView.setText(R.string.admin_deleted);
                }
            }
            break;
        }
        // Vertical padding is a fixed 1 px; horizontal padding is 5dp, or 0 for status 4.
        stateTextView.setPadding(horizontalMargin, 1, horizontalMargin, 1);
    }

    private Drawable obtainStateBackground(int status) {
        String colorString;
        GradientDrawable drawable = new GradientDrawable();
        float radius = ResUtil.dimenDp(3);
        drawable.setCornerRadius(radius);
        switch (status) {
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
            case 4:
                // In this eight-digit form the alpha byte is 00, so the fill is fully transparent.
                colorString = "#00EC4A3E";
                break;
        }
        drawable.setColor(Color.parseColor(colorString));
        return drawable;
    }
}
