/*
 * Binds the dialog_recoard layout to fields for two image views, a text view and its LinearLayout
 * root. inflate creates the tree and passes the root to bind, which finds img_recoard, img_voice
 * and tv_content by id and throws naming the first one missing. llBase and getRoot return the same
 * view object.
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

public final class DialogRecoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRecoard;

  @NonNull
  public final ImageView imgVoice;

  @NonNull
  public final LinearLayout llBase;

  @NonNull
  public final TextView tvContent;

  private DialogRecoardBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgRecoard,
      @NonNull ImageView imgVoice, @NonNull LinearLayout llBase, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.imgRecoard = imgRecoard;
    this.imgVoice = imgVoice;
    this.llBase = llBase;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView so inflate returns the root itself; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_recoard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoardBinding bind(@NonNull View rootView) {
    int id;
    // Only three ids are searched for here; with img_voice missing, id stays at img_voice for the
    // message.
    missingId: {
      id = R.id.img_recoard;
      ImageView imgRecoard = ViewBindings.findChildViewById(rootView, id);
      if (imgRecoard == null) {
        break missingId;
      }

      id = R.id.img_voice;
      ImageView imgVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgVoice == null) {
        break missingId;
      }

      // The root view itself is the ll_base layout
      LinearLayout llBase = (LinearLayout) rootView;

      // tv_content is checked last, after the cast that sets llBase, so a root that is not a
      // LinearLayout fails with ClassCastException before this lookup.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogRecoardBinding((LinearLayout) rootView, imgRecoard, imgVoice, llBase,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
