/*
 * Binds activity_red_envelopes_get, a LinearLayout root, to an AppCompatImageButton, a
 * RecyclerView named list and a PtrClassicFrameLayout. inflate creates the tree and forwards it to
 * bind, which can also wrap a tree inflated elsewhere. bind resolves the three children in field
 * order and builds the binding only when all exist, so its fields are non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;

public final class ActivityRedEnvelopesGetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibReport;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final PtrClassicFrameLayout ptrFrameLayout;

  /**
   * Private; bind is the only caller, and it calls this only after checking each view for null.
   */
  private ActivityRedEnvelopesGetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibReport, @NonNull RecyclerView list,
      @NonNull PtrClassicFrameLayout ptrFrameLayout) {
    this.rootView = rootView;
    this.ibReport = ibReport;
    this.list = list;
    this.ptrFrameLayout = ptrFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedEnvelopesGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedEnvelopesGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that bind receives the inflated root rather than
    // parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_red_envelopes_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedEnvelopesGetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ib_report;
      AppCompatImageButton ibReport = ViewBindings.findChildViewById(rootView, id);
      if (ibReport == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // R.id field names mirror resource names, so the layout must declare exactly
      // ptr_frameLayout, mixed case included, for this lookup to match.
      id = R.id.ptr_frameLayout;
      PtrClassicFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      return new ActivityRedEnvelopesGetBinding((LinearLayout) rootView, ibReport, list,
          ptrFrameLayout);
    }
    // This point is reached only via break, with id holding the first of the three views that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
