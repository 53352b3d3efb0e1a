/*
 * Binds the activity_room_archives_notice layout: a LinearLayout root holding an action bar, a
 * commit button, an edit field and a text view, each of them required. inflate builds the tree and
 * hands its root to bind. bind looks up the four ids in order and throws naming the first one
 * absent, so a constructed binding always holds all four views.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActivityRoomArchivesNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnCommit;

  @NonNull
  public final AppCompatEditText etNotice;

  @NonNull
  public final AppCompatTextView tvNumber;

  /**
   * The arguments arrive in the order bind looks them up; keep this parameter list and the
   * constructor call in bind in step.
   */
  private ActivityRoomArchivesNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnCommit,
      @NonNull AppCompatEditText etNotice, @NonNull AppCompatTextView tvNumber) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnCommit = btnCommit;
    this.etNotice = etNotice;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomArchivesNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomArchivesNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent while
    // still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_room_archives_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomArchivesNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run actionbar_view, btn_commit, et_notice, tv_number; for example, with et_notice
      // absent the first two pass, id is left at R.id.et_notice, and the message ends in
      // id/et_notice.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      HappyButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_notice;
      AppCompatEditText etNotice = ViewBindings.findChildViewById(rootView, id);
      if (etNotice == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityRoomArchivesNoticeBinding((LinearLayout) rootView, actionbarView, btnCommit,
          etNotice, tvNumber);
    }
    // Turns the failing id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
