/*
 * Gives typed access to the views of the item_room_archives_mic_managers layout: two HappyButton
 * actions, a role icon, an avatar, and id and name text views, all held in public final fields.
 * Both inflate overloads build the view tree from that layout and pass its root to bind. bind
 * looks up the six children by id in a fixed order and calls the private constructor only when all
 * of them are found, so no field of a built instance is ever null. A missing child ends binding
 * with an exception naming that id.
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

public final class ItemRoomArchivesMicManagersBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HappyButton btnCancel;

    @NonNull
    public final HappyButton btnSet;

    @NonNull
    public final AppCompatImageView ivRoleIcon;

    @NonNull
    public final AppCompatImageView ivUserAvatar;

    @NonNull
    public final AppCompatTextView tvId;

    @NonNull
    public final AppCompatTextView tvName;

    private ItemRoomArchivesMicManagersBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnCancel,
            @NonNull HappyButton btnSet, @NonNull AppCompatImageView ivRoleIcon,
            @NonNull AppCompatImageView ivUserAvatar, @NonNull AppCompatTextView tvId,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSet = btnSet;
        this.ivRoleIcon = ivRoleIcon;
        this.ivUserAvatar = ivUserAvatar;
        this.tvId = tvId;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomArchivesMicManagersBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root's layout_ attributes have no
        // parent to turn them into layout params, and the caller must add the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomArchivesMicManagersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, lets the inflater build layout params for that container, but
        // attachment is always false here and is done by the addView below instead; attachToParent
        // true with a null parent therefore fails at that call.
        View root = inflater.inflate(R.layout.item_room_archives_mic_managers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomArchivesMicManagersBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each null lookup breaks out while id still holds the id just tried, so
        // the code after the block knows which view was missing, and later lookups are skipped.
        missingId: {
            id = R.id.btn_cancel;
            HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_set;
            HappyButton btnSet = ViewBindings.findChildViewById(rootView, id);
            if (btnSet == null) {
                break missingId;
            }

            id = R.id.iv_role_icon;
            AppCompatImageView ivRoleIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRoleIcon == null) {
                break missingId;
            }

            id = R.id.iv_user_avatar;
            AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = R.id.tv_id;
            AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemRoomArchivesMicManagersBinding((LinearLayout) rootView, btnCancel, btnSet, ivRoleIcon,
                    ivUserAvatar, tvId, tvName);
        }
        // getResourceName yields the package:type/entry form, so a missing btn_set reports a name
        // ending in id/btn_set rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
