/*
 * Holds references for the layout_msg_notice_2 layout, whose root is a MotionLayout with a
 * FrameLayout scene content child. inflate builds the tree and passes it to bind. bind needs only
 * one lookup, because the layoutMsgNotice field is the root itself.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class LayoutMsgNotice2Binding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Same object as rootView; it comes from the root by cast, not by id lookup.
   */
  @NonNull
  public final MotionLayout layoutMsgNotice;

  @NonNull
  public final FrameLayout layoutMsgNoticeSceneContent;

  private LayoutMsgNotice2Binding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout layoutMsgNotice,
      @NonNull FrameLayout layoutMsgNoticeSceneContent) {
    this.rootView = rootView;
    this.layoutMsgNotice = layoutMsgNotice;
    this.layoutMsgNoticeSceneContent = layoutMsgNoticeSceneContent;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgNotice2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgNotice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, addView is called on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_msg_notice_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgNotice2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used directly as layoutMsgNotice. A root that is not a MotionLayout fails here
      // with ClassCastException before any lookup.
      MotionLayout layoutMsgNotice = (MotionLayout) rootView;

      id = R.id.layout_msg_notice_scene_content;
      FrameLayout layoutMsgNoticeSceneContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsgNoticeSceneContent == null) {
        break missingId;
      }

      return new LayoutMsgNotice2Binding((MotionLayout) rootView, layoutMsgNotice,
          layoutMsgNoticeSceneContent);
    }
    // Only the scene content lookup can break out, so when this line runs, id is always
    // R.id.layout_msg_notice_scene_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
