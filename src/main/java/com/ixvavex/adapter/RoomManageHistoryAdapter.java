/*
 * Lists room management history entries, each with a formatted creation time and its message, and
 * shows a data-is-empty hint when there are none.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.model.RoomManageHistory;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.wigets.LayoutInflater2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RoomManageHistoryAdapter extends BaseArrayAdapter<RoomManageHistory> {
    /**
     * One formatter is reused across binds, so rows don't each build their own; it prints
     * year-month-day hour:minute:second in the device locale.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    protected void onEmptyViewCreated(EmptyHolder emptyHolder) {
        super.onEmptyViewCreated(emptyHolder);
        emptyHolder.setHint(R.string.data_is_empty);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_room_manage_history, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, RoomManageHistory entry) {
        RoomManageHistory data = mData.get(position);
        // createTime is in seconds, so multiplying by 1000L gives milliseconds as a long; for
        // example, 5 seconds becomes 5000.
        holder.setText(R.id.tv_time, mSimpleDateFormat.format(data.getCreateTime() * 1000L));
        holder.setText(R.id.tv_message, data.getMessage());
    }
}
