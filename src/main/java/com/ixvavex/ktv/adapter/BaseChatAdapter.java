/*
 * Base for RecyclerView chat adapters that also receive data-change notices: it holds one
 * nickname-click callback for subclasses and gives empty bodies to four of the notices, so
 * subclasses add only the binding and the remaining callbacks, such as changed().
 */
package com.ixvavex.ktv.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.data.ChatInfo;
import com.ixvavex.model.UserInfo;

public abstract class BaseChatAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<VH> implements KtvDataManager.OnDataChangeListener {
    public interface OnNickNameClickListener {
        public void onClickWithName(long uid, View view);
    }

    /**
     * Stays null until setOnNickNameClickListener is called, so any caller must null-check it
     * first; KtvChatAdapter's NoLineClickSpan does so before forwarding a tapped uid.
     */
    protected OnNickNameClickListener mNickListener;

    public void setOnNickNameClickListener(OnNickNameClickListener listener) {
        mNickListener = listener;
    }

    /**
     * Chat adapters only redraw on changed(); the other notices are for the live screen.
     */
    @Override
    public void addItemFirstScreen() {
    }

    @Override
    public void addItemSecondScreen() {
    }

    @Override
    public void addItemPublic(ChatInfo info) {
    }

    @Override
    public void enderRoomPlay(UserInfo info) {
    }

}
