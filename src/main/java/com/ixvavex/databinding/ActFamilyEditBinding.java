/*
 * Gives typed, final references to the fourteen child views of the act_family_edit layout, whose
 * root is a LinearLayout. The inflate overloads inflate that layout and forward the tree to bind,
 * and bind can also take a tree inflated elsewhere. bind tries each id in a fixed order. It either
 * returns a fully populated instance through the private constructor or throws, naming the first
 * id it could not find, so no field of a returned instance is null. getRoot returns the
 * LinearLayout the instance was built from.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;

public final class ActFamilyEditBinding implements ViewBinding {
    /**
     * Private and returned through getRoot as a LinearLayout, matching the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCommit;

    @NonNull
    public final DynamicAvatarView2 dyAvatar;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivCoverRow;

    @NonNull
    public final ImageView ivFamilyDecRow;

    @NonNull
    public final ImageView ivFamilyNameRow;

    @NonNull
    public final ImageView ivFamilyOwnerRow;

    @NonNull
    public final LinearLayout llCoverLayout;

    @NonNull
    public final LinearLayout llFamilyDecLayout;

    @NonNull
    public final LinearLayout llFamilyNameLayout;

    @NonNull
    public final LinearLayout llFamilyOwnerLayout;

    @NonNull
    public final TextView tvFamilyDec;

    @NonNull
    public final TextView tvFamilyName;

    @NonNull
    public final TextView tvFamilyOwnerName;

    /**
     * Only bind calls this, after every argument has passed its null check. The constructor
     * performs no checks of its own.
     */
    private ActFamilyEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnCommit,
            @NonNull DynamicAvatarView2 dyAvatar, @NonNull ImageView ivCover,
            @NonNull ImageView ivCoverRow, @NonNull ImageView ivFamilyDecRow,
            @NonNull ImageView ivFamilyNameRow, @NonNull ImageView ivFamilyOwnerRow,
            @NonNull LinearLayout llCoverLayout, @NonNull LinearLayout llFamilyDecLayout,
            @NonNull LinearLayout llFamilyNameLayout, @NonNull LinearLayout llFamilyOwnerLayout,
            @NonNull TextView tvFamilyDec, @NonNull TextView tvFamilyName,
            @NonNull TextView tvFamilyOwnerName) {
        this.rootView = rootView;
        this.btnCommit = btnCommit;
        this.dyAvatar = dyAvatar;
        this.ivCover = ivCover;
        this.ivCoverRow = ivCoverRow;
        this.ivFamilyDecRow = ivFamilyDecRow;
        this.ivFamilyNameRow = ivFamilyNameRow;
        this.ivFamilyOwnerRow = ivFamilyOwnerRow;
        this.llCoverLayout = llCoverLayout;
        this.llFamilyDecLayout = llFamilyDecLayout;
        this.llFamilyNameLayout = llFamilyNameLayout;
        this.llFamilyOwnerLayout = llFamilyOwnerLayout;
        this.tvFamilyDec = tvFamilyDec;
        this.tvFamilyName = tvFamilyName;
        this.tvFamilyOwnerName = tvFamilyOwnerName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the caller must place
     * getRoot() in a hierarchy itself.
     */
    @NonNull
    public static ActFamilyEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActFamilyEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root, which bind needs. When
        // attaching is requested, the root is added to the parent explicitly on the next lines
        // instead.
        View root = inflater.inflate(R.layout.act_family_edit, parent, false);
        // parent is dereferenced without a check here, so attachToParent true requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, and every id below must be present under it with a class
     * compatible with its field. Otherwise bind throws rather than returning.
     */
    @NonNull
    public static ActFamilyEditBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Any null lookup breaks past the return to the throw, with id still holding the id that
        // failed. Because iv_cover is tried before ll_cover_layout, a tree lacking both reports
        // iv_cover. A tree lacking only tv_family_owner_name reports it only after the other
        // thirteen lookups have succeeded.
        missingId: {
            id = R.id.btn_commit;
            Button btnCommit = ViewBindings.findChildViewById(rootView, id);
            if (btnCommit == null) {
                break missingId;
            }

            id = R.id.dy_avatar;
            DynamicAvatarView2 dyAvatar = ViewBindings.findChildViewById(rootView, id);
            if (dyAvatar == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_cover_row;
            ImageView ivCoverRow = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverRow == null) {
                break missingId;
            }

            id = R.id.iv_family_dec_row;
            ImageView ivFamilyDecRow = ViewBindings.findChildViewById(rootView, id);
            if (ivFamilyDecRow == null) {
                break missingId;
            }

            id = R.id.iv_family_name_row;
            ImageView ivFamilyNameRow = ViewBindings.findChildViewById(rootView, id);
            if (ivFamilyNameRow == null) {
                break missingId;
            }

            id = R.id.iv_family_owner_row;
            ImageView ivFamilyOwnerRow = ViewBindings.findChildViewById(rootView, id);
            if (ivFamilyOwnerRow == null) {
                break missingId;
            }

            id = R.id.ll_cover_layout;
            LinearLayout llCoverLayout = ViewBindings.findChildViewById(rootView, id);
            if (llCoverLayout == null) {
                break missingId;
            }

            id = R.id.ll_family_dec_layout;
            LinearLayout llFamilyDecLayout = ViewBindings.findChildViewById(rootView, id);
            if (llFamilyDecLayout == null) {
                break missingId;
            }

            id = R.id.ll_family_name_layout;
            LinearLayout llFamilyNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (llFamilyNameLayout == null) {
                break missingId;
            }

            id = R.id.ll_family_owner_layout;
            LinearLayout llFamilyOwnerLayout = ViewBindings.findChildViewById(rootView, id);
            if (llFamilyOwnerLayout == null) {
                break missingId;
            }

            id = R.id.tv_family_dec;
            TextView tvFamilyDec = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyDec == null) {
                break missingId;
            }

            id = R.id.tv_family_name;
            // tv_family_name is also bound by ActFamilyDetailsBinding. Lookups stay within the
            // tree passed in, so the two layouts do not collide, and here any TextView satisfies
            // the field.
            TextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyName == null) {
                break missingId;
            }

            id = R.id.tv_family_owner_name;
            TextView tvFamilyOwnerName = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyOwnerName == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups have succeeded. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new ActFamilyEditBinding((LinearLayout) rootView, btnCommit, dyAvatar, ivCover,
                    ivCoverRow, ivFamilyDecRow, ivFamilyNameRow, ivFamilyOwnerRow, llCoverLayout,
                    llFamilyDecLayout, llFamilyNameLayout, llFamilyOwnerLayout, tvFamilyDec,
                    tvFamilyName, tvFamilyOwnerName);
        }
        // id is the first failed id in lookup order, and getResourceName converts it to its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
