/*
 * Binds the item_room_manage_history layout, a LinearLayout with a message text and a time text.
 * inflate builds the view and passes it to bind, which requires both text views and otherwise
 * throws an exception naming the missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemRoomManageHistoryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView tvTime;

    private ItemRoomManageHistoryBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvMessage,
            @NonNull AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomManageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomManageHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params because attach is false. attachToParent true adds
        // the view through addView and therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_room_manage_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomManageHistoryBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. If tv_message is absent, the break skips tv_time, and
        // the message names tv_message.
        missingId: {
            id = R.id.tv_message;
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast assumes this layout's root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemRoomManageHistoryBinding((LinearLayout) rootView, tvMessage, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
