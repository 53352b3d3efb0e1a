/*
 * Wraps the dialog_work_comment_setting layout so callers reach its views through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind can also be called directly on a tree inflated elsewhere. It resolves each required
 * child by id and builds the instance, and the constructor is private and called only from bind
 * after every null check, so no instance holds a null view. A missing child stops construction
 * with an exception naming that id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogWorkCommentSettingBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind casts the passed root to LinearLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton rbAll;

  @NonNull
  public final AppCompatRadioButton rbFriend;

  @NonNull
  public final AppCompatRadioButton rbSelf;

  @NonNull
  public final SwitchCompat switchHideComment;

  @NonNull
  public final AppCompatTextView tvVipDes;

  private DialogWorkCommentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnOk, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatRadioButton rbAll, @NonNull AppCompatRadioButton rbFriend,
      @NonNull AppCompatRadioButton rbSelf, @NonNull SwitchCompat switchHideComment,
      @NonNull AppCompatTextView tvVipDes) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.radioGroup = radioGroup;
    this.rbAll = rbAll;
    this.rbFriend = rbFriend;
    this.rbSelf = rbSelf;
    this.switchHideComment = switchHideComment;
    this.tvVipDes = tvVipDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkCommentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // view stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkCommentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attach stays
    // false and is done by addView below, so bind receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_work_comment_setting, parent, false);
    // When true, a non-null parent is required; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkCommentSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported below.
    int id;
    // Lookups run in field order, and id holds the id being searched, so after a break it names
    // the first missing child. For example, if rb_friend is absent, btn_ok, radio_group and rb_all
    // succeed and the error names rb_friend.
    missingId: {
      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_all;
      AppCompatRadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_friend;
      AppCompatRadioButton rbFriend = ViewBindings.findChildViewById(rootView, id);
      if (rbFriend == null) {
        break missingId;
      }

      id = R.id.rb_self;
      AppCompatRadioButton rbSelf = ViewBindings.findChildViewById(rootView, id);
      if (rbSelf == null) {
        break missingId;
      }

      id = R.id.switch_hide_comment;
      SwitchCompat switchHideComment = ViewBindings.findChildViewById(rootView, id);
      if (switchHideComment == null) {
        break missingId;
      }

      id = R.id.tv_vip_des;
      AppCompatTextView tvVipDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDes == null) {
        break missingId;
      }

      return new DialogWorkCommentSettingBinding((LinearLayout) rootView, btnOk, radioGroup, rbAll,
          rbFriend, rbSelf, switchHideComment, tvVipDes);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
