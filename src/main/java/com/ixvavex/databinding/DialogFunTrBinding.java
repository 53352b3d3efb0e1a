/*
 * Binds the dialog_fun_tr layout, a CardView root holding two text views, to the fields tvFun1 and
 * tvFun2. inflate creates the tree and delegates to bind, which finds tvFun1 and then tvFun2 by id
 * and builds the binding only when both are present. Otherwise bind throws a NullPointerException
 * naming the first id missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogFunTrBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvFun1;

  @NonNull
  public final AppCompatTextView tvFun2;

  /**
   * Private, so bind is the only way to get an instance and every instance has passed the lookups.
   */
  private DialogFunTrBinding(@NonNull CardView rootView, @NonNull AppCompatTextView tvFun1,
      @NonNull AppCompatTextView tvFun2) {
    this.rootView = rootView;
    this.tvFun1 = tvFun1;
    this.tvFun2 = tvFun2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFunTrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFunTrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the root is added by addView
    // below rather than by the inflater.
    View root = inflater.inflate(R.layout.dialog_fun_tr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFunTrBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so if both views are absent the message names tv_fun_1, which
    // is checked first.
    missingId: {
      id = R.id.tv_fun_1;
      AppCompatTextView tvFun1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFun1 == null) {
        break missingId;
      }

      id = R.id.tv_fun_2;
      AppCompatTextView tvFun2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFun2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new DialogFunTrBinding((CardView) rootView, tvFun1, tvFun2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
