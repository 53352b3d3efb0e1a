/*
 * Holds typed, final references to the root RelativeLayout and eight child views of the
 * dlg_recommend layout. Both inflate overloads inflate the layout and pass the root to bind. Bind
 * looks up every child by id and builds the instance through the private constructor, and it can
 * also wrap a root inflated elsewhere. An instance exists only if all eight views were found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.im.utils.AutoRecordEditText;

@SuppressWarnings("unused")
public final class DlgRecommendBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AutoRecordEditText editInput;

  public final LinearLayout llTopContent;

  /**
   * Typed as LinearLayout, so the view with id rl_container must be one, or the assignment in bind
   * throws a ClassCastException.
   */
  public final LinearLayout rlContainer;

  public final TextView tvBottomContent;

  public final TextView tvHint;

  public final TextView tvLastInputCount;

  public final TextView tvRecommentHelper;

  public final TextView tvSubmit;

  private DlgRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoRecordEditText editInput, @NonNull LinearLayout llTopContent,
      @NonNull LinearLayout rlContainer, @NonNull TextView tvBottomContent,
      @NonNull TextView tvHint, @NonNull TextView tvLastInputCount,
      @NonNull TextView tvRecommentHelper, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.llTopContent = llTopContent;
    this.rlContainer = rlContainer;
    this.tvBottomContent = tvBottomContent;
    this.tvHint = tvHint;
    this.tvLastInputCount = tvLastInputCount;
    this.tvRecommentHelper = tvRecommentHelper;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so LayoutInflater can still take layout params
    // from it, and the method returns the layout root rather than parent. Passing attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dlg_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgRecommendBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the missing view's id.
    // Lookups run in a fixed order, so if tv_hint and tv_submit were both absent, only tv_hint is
    // reported.
    missingId: {
      id = R.id.edit_input;
      AutoRecordEditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.ll_top_content;
      LinearLayout llTopContent = ViewBindings.findChildViewById(rootView, id);
      if (llTopContent == null) {
        break missingId;
      }

      id = R.id.rl_container;
      LinearLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_bottom_content;
      TextView tvBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomContent == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_last_input_count;
      TextView tvLastInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLastInputCount == null) {
        break missingId;
      }

      id = R.id.tv_recomment_helper;
      TextView tvRecommentHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommentHelper == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a RelativeLayout.
      return new DlgRecommendBinding((RelativeLayout) rootView, editInput, llTopContent, rlContainer,
          tvBottomContent, tvHint, tvLastInputCount, tvRecommentHelper, tvSubmit);
    }
    // Turns the integer id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
