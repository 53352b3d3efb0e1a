/*
 * Binds the dialog_guide_event layout, a LinearLayout root with a close button, a
 * PageIndicatorView and a RecyclerView, to typed fields. inflate builds the tree, and bind looks
 * up the three children in order, throwing on the first missing one. The binding only holds
 * references; it sets up no adapter and no link between the indicator and the list.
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
import com.ixvavex.wigets.RecyclerViewViewPage.PageIndicatorView;

public final class DialogGuideEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibClose;

  /**
   * Typed as the PageIndicatorView nested in RecyclerViewViewPage, so the element under this id
   * must be of that class.
   */
  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind passes all three children here only after each was found.
   */
  private DialogGuideEventBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibClose, @NonNull PageIndicatorView pageIndicator,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.pageIndicator = pageIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached. addView below attaches it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideEventBinding bind(@NonNull View rootView) {
    int id;
    // Order is ib_close, pageIndicator, recycler_view. If the indicator is missing, the list is
    // never looked up, and pageIndicator is reported.
    missingId: {
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // This id is camel case, R.id.pageIndicator, unlike the others, so the layout must declare
      // it with exactly that spelling.
      id = R.id.pageIndicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new DialogGuideEventBinding((LinearLayout) rootView, ibClose, pageIndicator,
          recyclerView);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
