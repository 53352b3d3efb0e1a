/*
 * Binds the view_dynamic_avatar layout, a FrameLayout root holding an AvatarView and an
 * SVGAImageView. inflate produces the tree, attaches it only if requested, and calls bind. bind
 * finds avatar and then svgaAvatar, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding class for view_dynamic_avatar.xml.
 */
@SuppressWarnings("unchecked")
public final class ViewDynamicAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the id avatar; ViewAttentionBinding uses the same id name, and each lookup is
   * resolved inside its own root.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final SVGAImageView svgaAvatar;

  private ViewDynamicAvatarBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar,
      @NonNull SVGAImageView svgaAvatar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.svgaAvatar = svgaAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; otherwise addView below fails.
    View root = inflater.inflate(R.layout.view_dynamic_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The id is the camel-case svgaAvatar, so layout edits must keep that exact spelling for
      // this lookup to succeed.
      id = R.id.svgaAvatar;
      SVGAImageView svgaAvatar = ViewBindings.findChildViewById(rootView, id);
      if (svgaAvatar == null) {
        break missingId;
      }

      // A ClassCastException results if rootView is not a FrameLayout.
      return new ViewDynamicAvatarBinding((FrameLayout) rootView, avatar, svgaAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
