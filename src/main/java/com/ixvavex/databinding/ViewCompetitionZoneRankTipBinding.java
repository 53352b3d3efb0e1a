/*
 * Binds the view_competition_zone_rank_tip layout, a LinearLayout root carrying a HappyButton and
 * a text view. The inflate overloads use the parent only as a source of layout parameters, attach
 * the tree afterward when asked, and hand it to bind. bind finds both children, or throws a
 * NullPointerException naming the first id that is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

/**
 * View binding class for view_competition_zone_rank_tip.xml.
 */
@SuppressWarnings("unchecked")
public final class ViewCompetitionZoneRankTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as the HappyButton widget, so the view with this id in the layout must be
   * of that class for the assignment in bind to hold.
   */
  @NonNull
  public final HappyButton btnViewCompetitionZoneRankTipTitle;

  @NonNull
  public final AppCompatTextView tvViewCompetitionZoneRankTipTitle;

  private ViewCompetitionZoneRankTipBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnViewCompetitionZoneRankTipTitle,
      @NonNull AppCompatTextView tvViewCompetitionZoneRankTipTitle) {
    this.rootView = rootView;
    this.btnViewCompetitionZoneRankTipTitle = btnViewCompetitionZoneRankTipTitle;
    this.tvViewCompetitionZoneRankTipTitle = tvViewCompetitionZoneRankTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompetitionZoneRankTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with default handling of the root's layout parameters, since no
    // parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompetitionZoneRankTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added only after inflation, so there is a single attach path; if attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_competition_zone_rank_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompetitionZoneRankTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If the button is missing, the block exits at once and the text view is never searched, so
      // only the button's id appears in the error.
      id = R.id.btn_view_competition_zone_rank_tip_title;
      HappyButton btnViewCompetitionZoneRankTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCompetitionZoneRankTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_competition_zone_rank_tip_title;
      AppCompatTextView tvViewCompetitionZoneRankTipTitle =
          ViewBindings.findChildViewById(rootView, id);
      if (tvViewCompetitionZoneRankTipTitle == null) {
        break missingId;
      }

      return new ViewCompetitionZoneRankTipBinding((LinearLayout) rootView,
          btnViewCompetitionZoneRankTipTitle, tvViewCompetitionZoneRankTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
