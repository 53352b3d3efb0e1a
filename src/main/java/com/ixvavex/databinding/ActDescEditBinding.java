/*
 * Gives typed access to the act_desc_edit layout: a commit button, a description EditText and a
 * count TextView under a LinearLayout root. inflate creates the tree and hands its root to bind.
 * bind resolves the three ids in order and throws a NullPointerException naming the first one
 * absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ActDescEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnCommit;

  @NonNull
  public final EditText edtDesc;

  @NonNull
  public final TextView tvNumber;

  private ActDescEditBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnCommit,
      @NonNull EditText edtDesc, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.edtDesc = edtDesc;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDescEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDescEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as the inflated root; a non-null parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.act_desc_edit, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDescEditBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Order is btn_commit, edt_desc, tv_number; if edt_desc and tv_number are both absent,
    // edt_desc is reported.
    missingId: {
      id = R.id.btn_commit;
      HappyButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.edt_desc;
      EditText edtDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtDesc == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ActDescEditBinding((LinearLayout) rootView, btnCommit, edtDesc, tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
