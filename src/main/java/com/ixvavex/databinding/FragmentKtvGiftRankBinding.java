/*
 * Binds eleven child views of R.layout.fragment_ktv_gift_rank, under a LinearLayout root, to final
 * fields. Callers use inflate, which creates the tree and hands it to bind, or call bind on an
 * existing tree. bind resolves the IDs one by one in declaration order, so a failed bind does only
 * the lookups up to the missing view. The holder is built only when all eleven views are present,
 * and its references are then fixed for the object's lifetime.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FragmentKtvGiftRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivIconBg;

  @NonNull
  public final AppCompatImageView ivRankFirst;

  @NonNull
  public final ConstraintLayout layoutHot;

  /**
   * Declared as FrameLayout, so bind casts the view under R.id.progress_bar to FrameLayout.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvScore;

  /**
   * Argument order must match the call at the end of bind; several parameters share a type, so
   * swapped arguments there would still compile.
   */
  private FragmentKtvGiftRankBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivIconBg, @NonNull AppCompatImageView ivRankFirst,
      @NonNull ConstraintLayout layoutHot, @NonNull FrameLayout progressBar,
      @NonNull RadioGroup radioGroup1, @NonNull RadioGroup radioGroup2,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvScore) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivIcon = ivIcon;
    this.ivIconBg = ivIconBg;
    this.ivRankFirst = ivRankFirst;
    this.layoutHot = layoutHot;
    this.progressBar = progressBar;
    this.radioGroup1 = radioGroup1;
    this.radioGroup2 = radioGroup2;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent layout params.
   */
  @NonNull
  public static FragmentKtvGiftRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the addView below does the attaching when asked, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ktv_gift_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvGiftRankBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_bg;
      AppCompatImageView ivIconBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBg == null) {
        break missingId;
      }

      id = R.id.iv_rank_first;
      AppCompatImageView ivRankFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivRankFirst == null) {
        break missingId;
      }

      id = R.id.layout_hot;
      ConstraintLayout layoutHot = ViewBindings.findChildViewById(rootView, id);
      if (layoutHot == null) {
        break missingId;
      }

      // The result type of findChildViewById comes from this variable, so if progress_bar in the
      // layout is not a FrameLayout, the assignment throws ClassCastException instead of reaching
      // the null check.
      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // radio_group_1 and radio_group_2 are separate IDs, and each is required; if either is
      // missing, bind stops.
      id = R.id.radio_group_1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.radio_group_2;
      RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_score;
      AppCompatTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentKtvGiftRankBinding((LinearLayout) rootView, ivBackground, ivIcon, ivIconBg,
          ivRankFirst, layoutHot, progressBar, radioGroup1, radioGroup2, recyclerView, tvName,
          tvScore);
    }
    // id names the lookup that broke out; for instance, if the first ten views resolve and
    // tv_score does not, the message ends with the resource name of R.id.tv_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
