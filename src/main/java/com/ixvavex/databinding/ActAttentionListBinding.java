/*
 * Gives typed access to the act_attention_list layout under a ConstraintLayout root: an action
 * bar, ten included avatar layouts (avatar0 to avatar9), a continue button, two Guidelines and
 * three TextViews. inflate creates the tree and passes the root to bind. bind resolves all
 * eighteen ids in a fixed order. Each avatar is wrapped in its own ViewAttentionBinding as soon as
 * it is found. The first missing id stops the chain and is reported in a NullPointerException; the
 * constructor runs only after every lookup succeeds.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

public final class ActAttentionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  /**
   * Each avatar field holds a ViewAttentionBinding for one included copy of the same layout, so
   * the ten instances expose the same child views under separate ids; there is no array, so code
   * that iterates them must name each field.
   */
  @NonNull
  public final ViewAttentionBinding avatar0;

  @NonNull
  public final ViewAttentionBinding avatar1;

  @NonNull
  public final ViewAttentionBinding avatar2;

  @NonNull
  public final ViewAttentionBinding avatar3;

  @NonNull
  public final ViewAttentionBinding avatar4;

  @NonNull
  public final ViewAttentionBinding avatar5;

  @NonNull
  public final ViewAttentionBinding avatar6;

  @NonNull
  public final ViewAttentionBinding avatar7;

  @NonNull
  public final ViewAttentionBinding avatar8;

  @NonNull
  public final ViewAttentionBinding avatar9;

  @NonNull
  public final HappyButton btnContinue;

  /**
   * Guidelines are layout-only helpers that draw nothing; they are bound so callers can adjust
   * their positions in code.
   */
  @NonNull
  public final Guideline glLine1;

  @NonNull
  public final Guideline glLine2;

  @NonNull
  public final TextView tvShowContent;

  @NonNull
  public final TextView tvShowDec;

  @NonNull
  public final TextView tvSkip;

  private ActAttentionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull ViewAttentionBinding avatar0,
      @NonNull ViewAttentionBinding avatar1, @NonNull ViewAttentionBinding avatar2,
      @NonNull ViewAttentionBinding avatar3, @NonNull ViewAttentionBinding avatar4,
      @NonNull ViewAttentionBinding avatar5, @NonNull ViewAttentionBinding avatar6,
      @NonNull ViewAttentionBinding avatar7, @NonNull ViewAttentionBinding avatar8,
      @NonNull ViewAttentionBinding avatar9, @NonNull HappyButton btnContinue,
      @NonNull Guideline glLine1, @NonNull Guideline glLine2, @NonNull TextView tvShowContent,
      @NonNull TextView tvShowDec, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.avatar0 = avatar0;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.avatar7 = avatar7;
    this.avatar8 = avatar8;
    this.avatar9 = avatar9;
    this.btnContinue = btnContinue;
    this.glLine1 = glLine1;
    this.glLine2 = glLine2;
    this.tvShowContent = tvShowContent;
    this.tvShowDec = tvShowDec;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAttentionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAttentionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the ConstraintLayout root that bind
    // expects, not parent.
    View root = inflater.inflate(R.layout.act_attention_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAttentionListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookup order decides which id is reported. If avatar3 and btn_continue were both absent,
    // avatar0 to avatar2 would bind first, avatar3 would fail, and the message would name avatar3.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      // Only the include's root is looked up here; its inner views are resolved by
      // ViewAttentionBinding.bind on the next step.
      id = R.id.avatar0;
      View avatar0 = ViewBindings.findChildViewById(rootView, id);
      if (avatar0 == null) {
        break missingId;
      }
      // Runs before avatar1 is looked up, so avatar0's inner bind happens even if a later id is
      // missing and the method then throws.
      ViewAttentionBinding binding_avatar0 = ViewAttentionBinding.bind(avatar0);

      id = R.id.avatar1;
      View avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }
      ViewAttentionBinding binding_avatar1 = ViewAttentionBinding.bind(avatar1);

      id = R.id.avatar2;
      View avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }
      ViewAttentionBinding binding_avatar2 = ViewAttentionBinding.bind(avatar2);

      id = R.id.avatar3;
      View avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }
      ViewAttentionBinding binding_avatar3 = ViewAttentionBinding.bind(avatar3);

      id = R.id.avatar4;
      View avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }
      ViewAttentionBinding binding_avatar4 = ViewAttentionBinding.bind(avatar4);

      id = R.id.avatar5;
      View avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }
      ViewAttentionBinding binding_avatar5 = ViewAttentionBinding.bind(avatar5);

      id = R.id.avatar6;
      View avatar6 = ViewBindings.findChildViewById(rootView, id);
      if (avatar6 == null) {
        break missingId;
      }
      ViewAttentionBinding binding_avatar6 = ViewAttentionBinding.bind(avatar6);

      id = R.id.avatar7;
      View avatar7 = ViewBindings.findChildViewById(rootView, id);
      if (avatar7 == null) {
        break missingId;
      }
      ViewAttentionBinding binding_avatar7 = ViewAttentionBinding.bind(avatar7);

      id = R.id.avatar8;
      View avatar8 = ViewBindings.findChildViewById(rootView, id);
      if (avatar8 == null) {
        break missingId;
      }
      ViewAttentionBinding binding_avatar8 = ViewAttentionBinding.bind(avatar8);

      id = R.id.avatar9;
      View avatar9 = ViewBindings.findChildViewById(rootView, id);
      if (avatar9 == null) {
        break missingId;
      }
      ViewAttentionBinding binding_avatar9 = ViewAttentionBinding.bind(avatar9);

      id = R.id.btn_continue;
      HappyButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // findChildViewById searches descendants of rootView, so both Guidelines must be inside the
      // ConstraintLayout root rather than be the root.
      id = R.id.gl_line_1;
      Guideline glLine1 = ViewBindings.findChildViewById(rootView, id);
      if (glLine1 == null) {
        break missingId;
      }

      id = R.id.gl_line_2;
      Guideline glLine2 = ViewBindings.findChildViewById(rootView, id);
      if (glLine2 == null) {
        break missingId;
      }

      id = R.id.tv_show_content;
      TextView tvShowContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShowContent == null) {
        break missingId;
      }

      id = R.id.tv_show_dec;
      TextView tvShowDec = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDec == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The cast requires the layout's
      // root to be a ConstraintLayout.
      return new ActAttentionListBinding((ConstraintLayout) rootView, actionbarView, binding_avatar0,
          binding_avatar1, binding_avatar2, binding_avatar3, binding_avatar4, binding_avatar5,
          binding_avatar6, binding_avatar7, binding_avatar8, binding_avatar9, btnContinue, glLine1,
          glLine2, tvShowContent, tvShowDec, tvSkip);
    }
    // The message carries the full resource name of the id that failed, such as
    // "com.ixvavex:id/avatar3".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id back into its package:type/name form so the message is
    // readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
