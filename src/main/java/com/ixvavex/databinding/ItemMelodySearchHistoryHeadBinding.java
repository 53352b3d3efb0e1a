/*
 * Binds item_melody_search_history_head, a LinearLayout root with a single required HappyButton,
 * btn_clear_history. inflate creates the tree and passes its root to bind. bind returns a binding
 * that holds the button, or throws a NullPointerException with the id's resource name when the
 * button is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemMelodySearchHistoryHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnClearHistory;

  /**
   * The constructor is private, so a binding exists only after bind has found the button.
   */
  private ItemMelodySearchHistoryHeadBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnClearHistory) {
    this.rootView = rootView;
    this.btnClearHistory = btnClearHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMelodySearchHistoryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMelodySearchHistoryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's LinearLayout root rather than parent, because attaching is left to the
    // addView call that follows.
    View root = inflater.inflate(R.layout.item_melody_search_history_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMelodySearchHistoryHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_clear_history;
      // The button is searched for among the descendants of rootView, so a root that itself
      // carries btn_clear_history does not count.
      HappyButton btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMelodySearchHistoryHeadBinding((LinearLayout) rootView, btnClearHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
