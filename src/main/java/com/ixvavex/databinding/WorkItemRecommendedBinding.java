/*
 * Binds the work_item_recommended layout, a LinearLayout root holding a RecyclerView and two
 * TextViews, to final fields. The inflate overloads delegate to bind, which resolves the three
 * children in order. It then either returns a populated instance or throws naming the first ID it
 * could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class WorkItemRecommendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRecomment;

  private WorkItemRecommendedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull TextView tvEmpty, @NonNull TextView tvRecomment) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.tvEmpty = tvEmpty;
    this.tvRecomment = tvRecomment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkItemRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to resolve the XML root's layout params
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkItemRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_item_recommended, parent, false);
    // The view is attached after inflation but before bind, so bind sees the same tree whether or
    // not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkItemRecommendedBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out keeps id at the failed lookup; for example, a layout lacking tv_empty reports
    // that ID even though recycler was already found.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_recomment;
      TextView tvRecomment = ViewBindings.findChildViewById(rootView, id);
      if (tvRecomment == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which the layout must use as its top element.
      return new WorkItemRecommendedBinding((LinearLayout) rootView, recycler, tvEmpty,
          tvRecomment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
