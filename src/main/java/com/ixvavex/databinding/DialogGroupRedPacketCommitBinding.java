/*
 * Binds the views of the dialog_group_red_packet_commit layout to typed fields, so callers reach
 * its eighteen child views without their own lookups. Instances come only from inflate or bind.
 * inflate builds the view tree and hands its root to bind. bind resolves each required id in a
 * fixed order and passes the results, with the root cast to ConstraintLayout, to the private
 * constructor. Either every view is found or bind throws, so no field of a returned instance is
 * null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogGroupRedPacketCommitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnSubmit;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View cvBg;

  @NonNull
  public final AppCompatEditText editGoldToAll;

  @NonNull
  public final AppCompatEditText editTalkToAll;

  @NonNull
  public final AppCompatEditText editToAllNum;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageButton ibHint;

  @NonNull
  public final FrameLayout layoutActionBar;

  @NonNull
  public final LinearLayout layoutAmount;

  @NonNull
  public final LinearLayout layoutFees;

  @NonNull
  public final LinearLayout layoutTalk;

  @NonNull
  public final LinearLayout layoutWalletNum;

  @NonNull
  public final AppCompatTextView tvCoin;

  @NonNull
  public final AppCompatTextView tvDefTalkToAll;

  @NonNull
  public final AppCompatTextView tvFees;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWhatIsFees;

  /**
   * Private so that bind is the only caller, and it has already rejected any null lookup before
   * getting here.
   */
  private DialogGroupRedPacketCommitBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnSubmit, @NonNull View cvBg,
      @NonNull AppCompatEditText editGoldToAll, @NonNull AppCompatEditText editTalkToAll,
      @NonNull AppCompatEditText editToAllNum, @NonNull FrameLayout fragmentContainer,
      @NonNull AppCompatImageButton ibClose, @NonNull AppCompatImageButton ibHint,
      @NonNull FrameLayout layoutActionBar, @NonNull LinearLayout layoutAmount,
      @NonNull LinearLayout layoutFees, @NonNull LinearLayout layoutTalk,
      @NonNull LinearLayout layoutWalletNum, @NonNull AppCompatTextView tvCoin,
      @NonNull AppCompatTextView tvDefTalkToAll, @NonNull AppCompatTextView tvFees,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWhatIsFees) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cvBg = cvBg;
    this.editGoldToAll = editGoldToAll;
    this.editTalkToAll = editTalkToAll;
    this.editToAllNum = editToAllNum;
    this.fragmentContainer = fragmentContainer;
    this.ibClose = ibClose;
    this.ibHint = ibHint;
    this.layoutActionBar = layoutActionBar;
    this.layoutAmount = layoutAmount;
    this.layoutFees = layoutFees;
    this.layoutTalk = layoutTalk;
    this.layoutWalletNum = layoutWalletNum;
    this.tvCoin = tvCoin;
    this.tvDefTalkToAll = tvDefTalkToAll;
    this.tvFees = tvFees;
    this.tvTitle = tvTitle;
    this.tvWhatIsFees = tvWhatIsFees;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, for use as the dialog's content view.
    return rootView;
  }

  @NonNull
  public static DialogGroupRedPacketCommitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupRedPacketCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for that parent
    // without adding the view. The addView below does the attaching, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_group_red_packet_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing-id failure is thrown while the view is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static DialogGroupRedPacketCommitBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the labelled block it holds the id that came
    // back null.
    int id;
    // The first null result breaks out and skips the constructor. For example, if tv_fees is
    // absent, id is R.id.tv_fees at the break, the lookups for tv_title and tv_what_is_fees never
    // run, and the exception names tv_fees.
    missingId: {
      id = R.id.btn_submit;
      // The result is cast to the assigned type, so a view of another class under this id throws
      // ClassCastException here instead of returning null.
      HappyButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cv_bg;
      View cvBg = ViewBindings.findChildViewById(rootView, id);
      if (cvBg == null) {
        break missingId;
      }

      id = R.id.edit_gold_to_all;
      AppCompatEditText editGoldToAll = ViewBindings.findChildViewById(rootView, id);
      if (editGoldToAll == null) {
        break missingId;
      }

      id = R.id.edit_talk_to_all;
      AppCompatEditText editTalkToAll = ViewBindings.findChildViewById(rootView, id);
      if (editTalkToAll == null) {
        break missingId;
      }

      id = R.id.edit_to_all_num;
      AppCompatEditText editToAllNum = ViewBindings.findChildViewById(rootView, id);
      if (editToAllNum == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_hint;
      AppCompatImageButton ibHint = ViewBindings.findChildViewById(rootView, id);
      if (ibHint == null) {
        break missingId;
      }

      id = R.id.layout_action_bar;
      FrameLayout layoutActionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionBar == null) {
        break missingId;
      }

      id = R.id.layout_amount;
      LinearLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }

      id = R.id.layout_fees;
      LinearLayout layoutFees = ViewBindings.findChildViewById(rootView, id);
      if (layoutFees == null) {
        break missingId;
      }

      id = R.id.layout_talk;
      LinearLayout layoutTalk = ViewBindings.findChildViewById(rootView, id);
      if (layoutTalk == null) {
        break missingId;
      }

      id = R.id.layout_wallet_num;
      LinearLayout layoutWalletNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutWalletNum == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      AppCompatTextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_def_talk_to_all;
      AppCompatTextView tvDefTalkToAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDefTalkToAll == null) {
        break missingId;
      }

      id = R.id.tv_fees;
      AppCompatTextView tvFees = ViewBindings.findChildViewById(rootView, id);
      if (tvFees == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_what_is_fees;
      AppCompatTextView tvWhatIsFees = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatIsFees == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires the layout's root
      // element to be a ConstraintLayout.
      return new DialogGroupRedPacketCommitBinding((ConstraintLayout) rootView, btnSubmit, cvBg,
          editGoldToAll, editTalkToAll, editToAllNum, fragmentContainer, ibClose, ibHint,
          layoutActionBar, layoutAmount, layoutFees, layoutTalk, layoutWalletNum, tvCoin,
          tvDefTalkToAll, tvFees, tvTitle, tvWhatIsFees);
    }
    // Turns the failing numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps every public field non-null. Callers that handle this must catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
