/*
 * Lets row subclasses look up child views by id, with the view type inferred where the result is
 * assigned.
 */
package com.ixvavex.widget.chatview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a chat list; bindData draws one message.
 */
public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {

    public BaseChatViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment, not here.
        return (T) itemView.findViewById(id);
    }

    public abstract void bindData(Object data, int position);
}
