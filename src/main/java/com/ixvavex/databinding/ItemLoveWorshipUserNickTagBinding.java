/*
 * Binds item_love_worship_user_nick_tag, a FrameLayout holding one required text view, tv_nick.
 * inflate creates the view and passes it to bind. bind looks up tv_nick and returns a binding when
 * it is found; otherwise it throws a NullPointerException that names the id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemLoveWorshipUserNickTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvNick;

  private ItemLoveWorshipUserNickTagBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvNick) {
    this.rootView = rootView;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoveWorshipUserNickTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoveWorshipUserNickTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the FrameLayout root itself; it is added to
    // parent afterwards only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_love_worship_user_nick_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoveWorshipUserNickTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Even with a single lookup, the labeled block keeps id set, so a failure message always
      // names tv_nick.
      id = R.id.tv_nick;
      AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, even if tv_nick was
      // found.
      return new ItemLoveWorshipUserNickTagBinding((FrameLayout) rootView, tvNick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
