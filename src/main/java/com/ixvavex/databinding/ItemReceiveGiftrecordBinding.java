/*
 * Binds the item_receive_giftrecord layout: a ConstraintLayout root holding a DynamicAvatarView2
 * and three AppCompatTextViews. The inflate overloads create the tree and delegate to bind. bind
 * looks up avatar_view, tv_gift_src_des, tv_time and tv_user_nickname in that order, and stops at
 * the first one that is absent. It then throws NullPointerException with that id's resource name.
 * When all four are found, it wraps them with the root in an immutable instance.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;

public final class ItemReceiveGiftrecordBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns the ConstraintLayout type without a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DynamicAvatarView2 avatarView;

    @NonNull
    public final AppCompatTextView tvGiftSrcDes;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvUserNickname;

    /**
     * Private; every instance comes from bind, which supplies four non-null child views.
     */
    private ItemReceiveGiftrecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull DynamicAvatarView2 avatarView, @NonNull AppCompatTextView tvGiftSrcDes,
            @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvUserNickname) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.tvGiftSrcDes = tvGiftSrcDes;
        this.tvTime = tvTime;
        this.tvUserNickname = tvUserNickname;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReceiveGiftrecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReceiveGiftrecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout root. parent only contributes
        // layout params when it is non-null.
        View root = inflater.inflate(R.layout.item_receive_giftrecord, parent, false);
        // A true attachToParent with a null parent fails, because addView is called on parent
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReceiveGiftrecordBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Each failed check breaks to the throw below. The constructor runs only after all four
        // lookups succeed.
        missingId: {
            id = R.id.avatar_view;
            // Searches the views below rootView. A view of another class under this id makes the
            // assignment throw ClassCastException.
            DynamicAvatarView2 avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.tv_gift_src_des;
            AppCompatTextView tvGiftSrcDes = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftSrcDes == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_user_nickname;
            AppCompatTextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNickname == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ItemReceiveGiftrecordBinding((ConstraintLayout) rootView, avatarView,
                    tvGiftSrcDes, tvTime, tvUserNickname);
        }
        // Only the first gap is reported. If both tv_time and tv_user_nickname are missing, the
        // loop stops at tv_time, so id holds R.id.tv_time and tv_user_nickname is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
