/*
 * Holds typed references to the views of the dialog_share_room layout so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree from that layout resource
 * and hand its root to bind. bind finds each child by id and passes them all to the private
 * constructor; it also works on a tree that was inflated elsewhere. If any child is absent, bind
 * throws a NullPointerException naming that id, so it never returns a partly filled holder.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.CircleImageView;
import com.ixvavex.component.SelectableRoundedImageView;
import com.ixvavex.wigets.AutoSplitTextView;

    /**
     * Every view field is final and set once in the constructor, so a binding always reflects the
     * single tree it was bound to.
     */
    public final class DialogShareRoomBinding implements ViewBinding {
        /**
         * Kept private and exposed only through getRoot, which returns it as a LinearLayout.
         */
        @NonNull
        private final LinearLayout rootView;

        @NonNull
        public final CircleImageView ivIcon;

        @NonNull
        public final SelectableRoundedImageView ivRoomIcon;

        @NonNull
        public final TextView tvCancel;

        @NonNull
        public final TextView tvInvitation;

        @NonNull
        public final TextView tvName;

        @NonNull
        public final AutoSplitTextView tvRoomDes;

        @NonNull
        public final AutoSplitTextView tvRoomName;

        /**
         * Private, so instances come only from bind, and only after every child has been found
         * non-null.
         */
        private DialogShareRoomBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivIcon,
                                       @NonNull SelectableRoundedImageView ivRoomIcon, @NonNull TextView tvCancel,
                                       @NonNull TextView tvInvitation, @NonNull TextView tvName,
                                       @NonNull AutoSplitTextView tvRoomDes, @NonNull AutoSplitTextView tvRoomName) {
            this.rootView = rootView;
            this.ivIcon = ivIcon;
            this.ivRoomIcon = ivRoomIcon;
            this.tvCancel = tvCancel;
            this.tvInvitation = tvInvitation;
            this.tvName = tvName;
            this.tvRoomDes = tvRoomDes;
            this.tvRoomName = tvRoomName;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return this.rootView;
        }

        @NonNull
        public static DialogShareRoomBinding inflate(@NonNull LayoutInflater inflater) {
            // With a null parent, LayoutInflater cannot build layout params for the root, so the
            // root's layout_* attributes from XML are not applied and the view is left unattached.
            return inflate(inflater, null, false);
        }

        @NonNull
        public static DialogShareRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
            // Inflation always passes false and attaches by hand afterwards. Passing true would
            // make inflate return the parent instead of the layout root, and bind would then
            // search the wrong view. The parent is still passed so the root's layout params are
            // generated from it. attachToParent true needs a non-null parent for addView.
            View root = inflater.inflate(R.layout.dialog_share_room, parent, false);
            if (attachToParent)
                parent.addView(root);
            return bind(root);
        }

        @NonNull
        public static DialogShareRoomBinding bind(@NonNull View rootView) {
            // Each required child is looked up in turn; the first missing one is reported by its resource name.
            int id = R.id.iv_icon;
            // Any break leaves this labelled block, skips the return, and reaches the throw with
            // id still set to the lookup that failed. For example, if iv_icon is found but
            // iv_roomIcon is not, id equals R.id.iv_roomIcon when the resource name is read.
            missingId: {
                CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
                if (ivIcon == null)
                    break missingId;
                id = R.id.iv_roomIcon;
                SelectableRoundedImageView ivRoomIcon = ViewBindings.findChildViewById(rootView, id);
                if (ivRoomIcon == null)
                    break missingId;
                id = R.id.tv_cancel;
                TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                if (tvCancel == null)
                    break missingId;
                id = R.id.tv_invitation;
                TextView tvInvitation = ViewBindings.findChildViewById(rootView, id);
                if (tvInvitation == null)
                    break missingId;
                id = R.id.tv_name;
                TextView tvName = ViewBindings.findChildViewById(rootView, id);
                if (tvName == null)
                    break missingId;
                id = R.id.tv_roomDes;
                AutoSplitTextView tvRoomDes = ViewBindings.findChildViewById(rootView, id);
                if (tvRoomDes == null)
                    break missingId;
                id = R.id.tv_roomName;
                AutoSplitTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
                if (tvRoomName == null)
                    break missingId;
                // The cast requires the layout's top element to be a LinearLayout; any other type
                // fails here with a ClassCastException.
                return new DialogShareRoomBinding((LinearLayout)rootView, ivIcon, ivRoomIcon, tvCancel, tvInvitation,
                        tvName, tvRoomDes, tvRoomName);
            }
            // getResourceName returns the full package:type/entry form, so the message identifies
            // exactly which view was missing.
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
