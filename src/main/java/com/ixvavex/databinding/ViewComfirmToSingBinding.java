/*
 * Holds references to the view_comfirm_to_sing layout: a LinearLayout root with a title, a cancel
 * control and two buttons. inflate builds the tree from the layout, attaches it to the parent if
 * asked, and passes the root to bind. bind fetches the four children in a fixed order and throws,
 * naming the first id that cannot be found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * View binding class for view_comfirm_to_sing.xml.
 */
@SuppressWarnings("unchecked")
public final class ViewComfirmToSingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as TextView, not Button, so code that reaches it through this binding gets
   * only TextView methods.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final Button btnSing;

  @NonNull
  public final Button btnSingRecord;

  @NonNull
  public final TextView tvTitle;

  private ViewComfirmToSingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull Button btnSing, @NonNull Button btnSingRecord, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSing = btnSing;
    this.btnSingRecord = btnSingRecord;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComfirmToSingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComfirmToSingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_comfirm_to_sing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComfirmToSingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // There are four lookups, in the order btn_cancel, btn_sing, btn_sing_record, tv_title; for
      // example, with the last two missing, the error names btn_sing_record.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sing;
      Button btnSing = ViewBindings.findChildViewById(rootView, id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.btn_sing_record;
      Button btnSingRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnSingRecord == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if rootView is not a LinearLayout.
      return new ViewComfirmToSingBinding((LinearLayout) rootView, btnCancel, btnSing,
          btnSingRecord, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
