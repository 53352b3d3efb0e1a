/*
 * Binds the work_item_content layout, whose LinearLayout root holds an avatar, a more-actions
 * image and two text views, to final fields. Inflation always ends in bind, which checks the four
 * children in order. It throws a NullPointerException carrying the resource name of the first
 * absent child; otherwise it returns an instance whose fields stay fixed for its lifetime.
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

public final class WorkItemContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView ivActionMore;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  private WorkItemContentBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull ImageView ivActionMore, @NonNull TextView tvContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivActionMore = ivActionMore;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take the parent's layout params without being
    // attached during inflation; addView attaches it only on request.
    View root = inflater.inflate(R.layout.work_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkItemContentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run avatar, iv_action_more, tv_content, tv_name; if both avatar and tv_name are
    // absent, the error reports avatar because the block exits at the first null.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_action_more;
      ImageView ivActionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMore == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new WorkItemContentBinding((LinearLayout) rootView, avatar, ivActionMore, tvContent,
          tvName);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
