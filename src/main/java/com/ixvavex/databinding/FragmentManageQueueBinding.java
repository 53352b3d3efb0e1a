/*
 * Maps the fragment_manage_queue layout onto typed fields for a cancel TextView, a queue
 * RecyclerView, queue info and status texts, an action Button and a SwitchButton. Both inflate
 * overloads hand the inflated root to bind. Callers that already hold an inflated view may call
 * bind directly. bind looks up seven children in a fixed order and throws on the first absent one,
 * so a binding is built only when every lookup succeeded.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class FragmentManageQueueBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView cancel;

  /**
   * Holds the binding built from the view under empty_layout, not that view itself.
   */
  public final SearchEmptyLayoutBinding emptyLayout;

  public final RecyclerView list;

  public final TextView queueInfoTv;

  public final Button queueStatusActionBtn;

  public final SwitchButton queueStatusSb;

  public final TextView queueStatusTv;

  /**
   * Private, so every instance comes from bind after its null checks.
   */
  private FragmentManageQueueBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull SearchEmptyLayoutBinding emptyLayout, @NonNull RecyclerView list,
      @NonNull TextView queueInfoTv, @NonNull Button queueStatusActionBtn,
      @NonNull SwitchButton queueStatusSb, @NonNull TextView queueStatusTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.emptyLayout = emptyLayout;
    this.list = list;
    this.queueInfoTv = queueInfoTv;
    this.queueStatusActionBtn = queueStatusActionBtn;
    this.queueStatusSb = queueStatusSb;
    this.queueStatusTv = queueStatusTv;
  }

  /**
   * @return The root view of this binding.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageQueueBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the layout_ attributes on the layout's root are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageQueueBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root rather than the parent; parent
    // is still passed so the root receives layout params from it.
    View root = inflater.inflate(R.layout.fragment_manage_queue, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageQueueBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still holds the ID of the view that was
    // missing.
    int id;
    missingId: {
        id = R.id.cancel;
        // A null result means no descendant has this ID; a descendant with the ID but of another
        // type throws ClassCastException on this assignment instead.
        TextView cancel = ViewBindings.findChildViewById(rootView, id);
        if (cancel == null) {
            break missingId;
        }
        id = R.id.empty_layout;
        View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayoutView == null) {
            break missingId;
        }
        // Runs only once empty_layout is known to exist; anything this call throws propagates out
        // of bind.
        SearchEmptyLayoutBinding emptyLayout = SearchEmptyLayoutBinding.bind(emptyLayoutView);
        id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            break missingId;
        }
        id = R.id.queue_info_tv;
        TextView queueInfoTv = ViewBindings.findChildViewById(rootView, id);
        if (queueInfoTv == null) {
            break missingId;
        }
        id = R.id.queue_status__action_btn;
        Button queueStatusActionBtn = ViewBindings.findChildViewById(rootView, id);
        if (queueStatusActionBtn == null) {
            break missingId;
        }
        id = R.id.queue_status_sb;
        SwitchButton queueStatusSb = ViewBindings.findChildViewById(rootView, id);
        if (queueStatusSb == null) {
            break missingId;
        }
        id = R.id.queue_status_tv;
        TextView queueStatusTv = ViewBindings.findChildViewById(rootView, id);
        if (queueStatusTv == null) {
            break missingId;
        }
        // Throws ClassCastException if the inflated root is not a LinearLayout.
        return new FragmentManageQueueBinding((LinearLayout) rootView, cancel, emptyLayout, list,
            queueInfoTv, queueStatusActionBtn, queueStatusSb, queueStatusTv);
    }
    // Reached only through a break: if cancel is found but empty_layout is not, id is
    // empty_layout's ID and getResourceName renders it as package:id/empty_layout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
