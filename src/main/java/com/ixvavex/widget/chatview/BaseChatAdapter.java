package com.ixvavex.widget.chatview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of a SimpleChatView: messages are only ever appended, and the oldest dropped.
 */
public abstract class BaseChatAdapter<D extends BaseChatMsg> extends RecyclerView.Adapter<BaseChatViewHolder> {

    public abstract void addItem(D item);

    public abstract void addItemList(List<D> list);

    /**
     * Drops the items in [from, to).
     */
    public abstract void removeItems(int from, int to);
}
