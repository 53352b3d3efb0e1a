/*
 * Holds chat entries in a ChatInfo list and renders each one as a transparent item_ktv_chat row
 * through a Holder. New entries go on the end, and their positions are reported right after. A
 * range removal clears a sublist under a lock on the list. The constructor swaps a null list for
 * an empty ArrayList and a null context for the application context.
 */
package com.ixvavex.ktv.adapter.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.ktv.data.ChatInfo;
import com.ixvavex.widget.chatview.BaseChatViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KtvRoomPartChatAdapter extends BaseKtvRoomChatAdapter<ChatInfo> {
    private Context context;

    private List<ChatInfo> mDatas;

    /**
     * The list is kept as passed, not copied, so changes the caller makes to it appear in the
     * adapter.
     */
    public KtvRoomPartChatAdapter(Context context, List<ChatInfo> mDatas) {
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        } else {
            this.mDatas = mDatas;
        }

        if (null == context) {
            this.context = AppApplication.getContext();
        } else {
            this.context = context;
        }
    }

    public void addItem(ChatInfo item) {
        mDatas.add(item);
        notifyItemInserted(getItemCount() - 1);
    }

    public void addItemList(List<ChatInfo> list) {
        int start = getItemCount();
        // An empty list gives a count of 0, so no rows are reported as inserted.
        int num = (null == list || list.isEmpty()) ? 0 : list.size();

        mDatas.addAll(list);

        notifyItemRangeInserted(start, num);
    }

    public void removeItems(int from, int to){
        synchronized (mDatas){
            // Bounds follow subList, so (0, 3) removes the first three entries; bounds outside the
            // list throw IndexOutOfBoundsException.
            mDatas.subList(from, to).clear();
            notifyItemRangeRemoved(from, to - from);
        }
    }

    @Override
    public BaseChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.item_ktv_chat, parent, false);
        itemView.setBackgroundColor(Color.TRANSPARENT);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseChatViewHolder holder, int position) {
        // Skips binding when no entries are held.
        if (mDatas.isEmpty()) return;
        holder.bindData(mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {

        return mDatas.isEmpty() ? 0 : mDatas.size();
    }
}
