/*
 * Wraps the view_ktv_auto_receive_box_tip layout: a ConstraintLayout root holding a close button,
 * two LinearLayout containers and a tip text view. Both inflate overloads end in bind. bind
 * resolves ib_close, layout_content, layout_rewards and tv_tip in that order, and builds the
 * binding only when all four exist. Every field is final, so callers get the same view instances
 * for the binding's whole life.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewKtvAutoReceiveBoxTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutRewards;

  @NonNull
  public final AppCompatTextView tvTip;

  private ViewKtvAutoReceiveBoxTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibClose, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutRewards, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.layoutContent = layoutContent;
    this.layoutRewards = layoutRewards;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKtvAutoReceiveBoxTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, root gets no parent-derived layout parameters, and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKtvAutoReceiveBoxTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so root is the inflated layout and not parent;
    // the addView below does the attaching.
    View root = inflater.inflate(R.layout.view_ktv_auto_receive_box_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKtvAutoReceiveBoxTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup stores its ID in id before searching, so a break always leaves id pointing at
    // the view that was not found.
    missingId: {
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_rewards;
      LinearLayout layoutRewards = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewards == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ViewKtvAutoReceiveBoxTipBinding((ConstraintLayout) rootView, ibClose, layoutContent,
          layoutRewards, tvTip);
    }
    // For example, if ib_close and layout_content resolve but layout_rewards does not, the
    // exception message ends with the resource name for layout_rewards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
