/*
 * Binds the face_listitem layout, whose root is a RelativeLayout holding one ImageView with id
 * facelistitem_imgFace. The inflate overloads create the tree and hand it to bind. Bind may also
 * be called directly on a view inflated elsewhere, and it refuses to build an instance without the
 * image view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

@SuppressWarnings("unused")
public final class FaceListitemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView facelistitemImgFace;

  private FaceListitemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView facelistitemImgFace) {
    this.rootView = rootView;
    this.facelistitemImgFace = facelistitemImgFace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Fixes parent to null and attaching to false, so the returned root gets no layout params from
    // a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceListitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup returns null, the block is exited and the exception names this id through
      // the resource lookup below.
      id = R.id.facelistitem_imgFace;
      ImageView facelistitemImgFace = ViewBindings.findChildViewById(rootView, id);
      if (facelistitemImgFace == null) {
        break missingId;
      }

      // Throws a ClassCastException here if the passed view is not a RelativeLayout, even when the
      // image view was found.
      return new FaceListitemBinding((RelativeLayout) rootView, facelistitemImgFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
