/*
 * Binds the comment_lv_item layout: a LinearLayout root with an AvatarView, an ImageView and four
 * TextViews, each exposed as a public final field. bind finds all six by id in a fixed order and
 * passes them to the private constructor. The first missing view stops the search and throws with
 * its resource name. Both inflate overloads end in bind.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class CommentLvItemBinding implements ViewBinding {
    /**
     * getRoot returns this field typed as LinearLayout, so callers get the root without a cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarView itemAvatar;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final TextView itemPublishContent;

    @NonNull
    public final TextView itemPublishTime;

    @NonNull
    public final ImageView ivActionMore;

    @NonNull
    public final TextView tvOriginalComment;

    /**
     * The constructor is private; only bind calls it, after all six lookups returned views.
     */
    private CommentLvItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView itemAvatar,
            @NonNull TextView itemName, @NonNull TextView itemPublishContent,
            @NonNull TextView itemPublishTime, @NonNull ImageView ivActionMore,
            @NonNull TextView tvOriginalComment) {
        this.rootView = rootView;
        this.itemAvatar = itemAvatar;
        this.itemName = itemName;
        this.itemPublishContent = itemPublishContent;
        this.itemPublishTime = itemPublishTime;
        this.ivActionMore = ivActionMore;
        this.tvOriginalComment = tvOriginalComment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentLvItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentLvItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true, the root is added on the next
        // lines, which fails if parent is null.
        View root = inflater.inflate(R.layout.comment_lv_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentLvItemBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id.
        int id;
        missingId: {
            // The lookups run item_avatar, item_name, item_publish_content, item_publish_time,
            // iv_action_more, tv_original_comment. The first null breaks out, so a layout lacking
            // item_name reports that id and never looks up the remaining four.
            AvatarView itemAvatar = ViewBindings.findChildViewById(rootView, R.id.item_avatar);
            if (itemAvatar == null) {
                id = R.id.item_avatar;
                break missingId;
            }
            TextView itemName = ViewBindings.findChildViewById(rootView, R.id.item_name);
            if (itemName == null) {
                id = R.id.item_name;
                break missingId;
            }
            TextView itemPublishContent = ViewBindings.findChildViewById(rootView, R.id.item_publish_content);
            if (itemPublishContent == null) {
                id = R.id.item_publish_content;
                break missingId;
            }
            TextView itemPublishTime = ViewBindings.findChildViewById(rootView, R.id.item_publish_time);
            if (itemPublishTime == null) {
                id = R.id.item_publish_time;
                break missingId;
            }
            ImageView ivActionMore = ViewBindings.findChildViewById(rootView, R.id.iv_action_more);
            if (ivActionMore == null) {
                id = R.id.iv_action_more;
                break missingId;
            }
            // This is the last lookup. Once it succeeds, every field of the binding has a view.
            TextView tvOriginalComment = ViewBindings.findChildViewById(rootView, R.id.tv_original_comment);
            if (tvOriginalComment == null) {
                id = R.id.tv_original_comment;
                break missingId;
            }
            // The root is cast only after all children were found, so a wrong root type shows as a
            // ClassCastException rather than a missing-view error.
            return new CommentLvItemBinding((LinearLayout) rootView, itemAvatar, itemName,
                    itemPublishContent, itemPublishTime, ivActionMore, tvOriginalComment);
        }
        // id holds the value set just before the break taken. The lookup turns it into a resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
