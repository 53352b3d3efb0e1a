/*
 * Binds the dialog_room_first_recharge layout, rooted in a ConstraintLayout, to its recharge
 * button, background image and RecyclerView. inflate builds the view tree and passes its root to
 * bind. bind looks up the three children and either returns a binding that holds all of them or
 * throws, naming the first ID it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogRoomFirstRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnRecharge;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only from bind once all three views are known to exist, so the public fields are never
   * null.
   */
  private DialogRoomFirstRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnRecharge, @NonNull AppCompatImageView ivBackground,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.ivBackground = ivBackground;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so the inflater returns the layout's own root for bind to use.
   * parent contributes only LayoutParams, and it must be non-null when attachToParent asks for it
   * to receive the root.
   */
  @NonNull
  public static DialogRoomFirstRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_first_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomFirstRechargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out here with id holding the view's ID, skipping the return.
    // btn_recharge is checked first, then iv_background, then recycler_view, and the earliest
    // missing one is the one reported.
    missingId: {
      id = R.id.btn_recharge;
      HappyButton btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogRoomFirstRechargeBinding((ConstraintLayout) rootView, btnRecharge,
          ivBackground, recyclerView);
    }
    // The resource name, rather than the raw integer, makes the exception name the missing view.
    // Throwing ensures no binding is returned with a null child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
