/*
 * Gives typed, non-null access to the six named child views of the item_red_envelopes_get_header
 * layout, whose root must be a RelativeLayout. Either inflate overload creates the tree and
 * returns the result of bind, and bind can also wrap a tree inflated elsewhere. bind requires
 * every child, so a binding never exists with a field unset.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ItemRedEnvelopesGetHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Called only from bind, with the views in the order avatar, topBg, tvContent, tvMore, tvName,
   * tvStatus; four of them are TextViews, so reordering those would still compile.
   */
  private ItemRedEnvelopesGetHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatar, @NonNull ImageView topBg, @NonNull TextView tvContent,
      @NonNull TextView tvMore, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.topBg = topBg;
    this.tvContent = tvContent;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedEnvelopesGetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedEnvelopesGetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive the root's layout params
    // from it while still returning the layout root to bind.
    View root = inflater.inflate(R.layout.item_red_envelopes_get_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedEnvelopesGetHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being sought, so the error path after this block names the first missing
    // view; views are searched from avatar through tv_status.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemRedEnvelopesGetHeaderBinding((RelativeLayout) rootView, avatar, topBg,
          tvContent, tvMore, tvName, tvStatus);
    }
    // getResourceName turns the failed numeric ID into a readable resource name; for example, it
    // names the top_bg entry when avatar was found but top_bg was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
