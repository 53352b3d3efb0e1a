/*
 * Binds the item_area_rank_fit_footer layout: a LinearLayout root holding a ProgressBar and an
 * AppCompatTextView with ids progress_bar and tv_foot_txt. Inflation and binding follow one path:
 * inflate creates the tree, optionally adds it to a parent, and bind finds both children before
 * building the binding, throwing if either is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemAreaRankFitFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvFootTxt;

  private ItemAreaRankFitFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvFootTxt) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvFootTxt = tvFootTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaRankFitFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaRankFitFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The parent, if given, only supplies layout
    // params, so the one-argument overload yields a root with no parent-derived params.
    View root = inflater.inflate(R.layout.item_area_rank_fit_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaRankFitFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always names the lookup in progress. A null progress_bar ends the block before
    // tv_foot_txt is searched, and the thrown message names progress_bar.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_foot_txt;
      AppCompatTextView tvFootTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvFootTxt == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new ItemAreaRankFitFooterBinding((LinearLayout) rootView, progressBar, tvFootTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
