/*
 * Binds the item_received_gift_history layout: a LinearLayout root with an avatar image, a
 * HappyButton tag and two AppCompatTextViews. The inflate overloads create the view tree and pass
 * it to bind. bind looks up iv_avatar, tv_mvp_tag, tv_nick and tv_num in order, and builds an
 * instance only when all four are present. Otherwise it throws NullPointerException with the first
 * missing id's name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemReceivedGiftHistoryBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as LinearLayout; bind's cast guarantees that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final HappyButton tvMvpTag;

    @NonNull
    public final AppCompatTextView tvNick;

    @NonNull
    public final AppCompatTextView tvNum;

    /**
     * Private; bind calls it only after every lookup has returned a view.
     */
    private ItemReceivedGiftHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivAvatar, @NonNull HappyButton tvMvpTag,
            @NonNull AppCompatTextView tvNick, @NonNull AppCompatTextView tvNum) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvMvpTag = tvMvpTag;
        this.tvNick = tvNick;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReceivedGiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReceivedGiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false means inflate returns the layout root. parent only lends layout
        // params.
        View root = inflater.inflate(R.layout.item_received_gift_history, parent, false);
        // Calls addView on parent directly, so attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReceivedGiftHistoryBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // A missing view breaks out to the throw. The constructor call at the end of the block is
        // reached only when nothing broke out.
        missingId: {
            id = R.id.iv_avatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_mvp_tag;
            // A view under tv_mvp_tag that is not a HappyButton makes this assignment throw
            // ClassCastException.
            HappyButton tvMvpTag = ViewBindings.findChildViewById(rootView, id);
            if (tvMvpTag == null) {
                break missingId;
            }

            id = R.id.tv_nick;
            AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
            if (tvNick == null) {
                break missingId;
            }

            id = R.id.tv_num;
            AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ItemReceivedGiftHistoryBinding((LinearLayout) rootView, ivAvatar, tvMvpTag,
                    tvNick, tvNum);
        }
        // If tv_nick is missing, iv_avatar and tv_mvp_tag are found first, id holds R.id.tv_nick,
        // and tv_num is not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
