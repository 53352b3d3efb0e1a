/*
 * Gives typed access to the fifteen named child views of the dialog_room_orther_setting layout,
 * along with its LinearLayout root. Both inflate overloads end in bind. bind looks up every child
 * once, in a fixed order, and then either builds the binding through the private constructor or
 * throws, naming the first id it could not find. The fields are final, so callers read them
 * directly instead of calling findViewById again.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.kyleduo.switchbutton.SwitchButton;

public final class DialogRoomOrtherSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot as its concrete LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnHideRoomCover;

  @NonNull
  public final FrameLayout layoutHideRoomCover;

  @NonNull
  public final FrameLayout layoutHideUserIntoRoomMsg;

  @NonNull
  public final SwitchButton sbFly;

  @NonNull
  public final SwitchButton sbHideEnterAnim;

  @NonNull
  public final SwitchButton sbHideGiftAnim;

  @NonNull
  public final SwitchButton sbHideGoldGiftMsg;

  @NonNull
  public final SwitchButton sbHideMicAchievement;

  @NonNull
  public final SwitchButton sbHideRedMsg;

  @NonNull
  public final SwitchButton sbHideRoomCover;

  @NonNull
  public final SwitchButton sbHideUserIntoRoomMsg;

  @NonNull
  public final AppCompatTextView tvFly;

  @NonNull
  public final AppCompatTextView tvGiftGoldMsg;

  @NonNull
  public final AppCompatTextView tvRedMsg;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected every
   * null lookup.
   */
  private DialogRoomOrtherSettingBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnHideRoomCover, @NonNull FrameLayout layoutHideRoomCover,
      @NonNull FrameLayout layoutHideUserIntoRoomMsg, @NonNull SwitchButton sbFly,
      @NonNull SwitchButton sbHideEnterAnim, @NonNull SwitchButton sbHideGiftAnim,
      @NonNull SwitchButton sbHideGoldGiftMsg, @NonNull SwitchButton sbHideMicAchievement,
      @NonNull SwitchButton sbHideRedMsg, @NonNull SwitchButton sbHideRoomCover,
      @NonNull SwitchButton sbHideUserIntoRoomMsg, @NonNull AppCompatTextView tvFly,
      @NonNull AppCompatTextView tvGiftGoldMsg, @NonNull AppCompatTextView tvRedMsg,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnHideRoomCover = btnHideRoomCover;
    this.layoutHideRoomCover = layoutHideRoomCover;
    this.layoutHideUserIntoRoomMsg = layoutHideUserIntoRoomMsg;
    this.sbFly = sbFly;
    this.sbHideEnterAnim = sbHideEnterAnim;
    this.sbHideGiftAnim = sbHideGiftAnim;
    this.sbHideGoldGiftMsg = sbHideGoldGiftMsg;
    this.sbHideMicAchievement = sbHideMicAchievement;
    this.sbHideRedMsg = sbHideRedMsg;
    this.sbHideRoomCover = sbHideRoomCover;
    this.sbHideUserIntoRoomMsg = sbHideUserIntoRoomMsg;
    this.tvFly = tvFly;
    this.tvGiftGoldMsg = tvGiftGoldMsg;
    this.tvRedMsg = tvRedMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from and are not applied here.
   */
  @NonNull
  public static DialogRoomOrtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomOrtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested. The parent only supplies the root's
    // LayoutParams, and the view is added by hand below. This way the method returns the binding
    // rather than the parent that the inflater would return.
    View root = inflater.inflate(R.layout.dialog_room_orther_setting, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomOrtherSettingBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a failed lookup the throw below knows which
    // view was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor and falls
    // through to the throw. For example, if sb_fly is absent, the first three lookups succeed, id
    // is left at R.id.sb_fly, and the message names that resource.
    missingId: {
      id = R.id.btn_hide_room_cover;
      // findChildViewById searches below the root. Its generic result is cast on assignment, so a
      // view with this id but of another type raises ClassCastException rather than giving null.
      HappyButton btnHideRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (btnHideRoomCover == null) {
        break missingId;
      }

      id = R.id.layout_hide_room_cover;
      FrameLayout layoutHideRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutHideRoomCover == null) {
        break missingId;
      }

      id = R.id.layout_hide_user_into_room_msg;
      FrameLayout layoutHideUserIntoRoomMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutHideUserIntoRoomMsg == null) {
        break missingId;
      }

      id = R.id.sb_fly;
      SwitchButton sbFly = ViewBindings.findChildViewById(rootView, id);
      if (sbFly == null) {
        break missingId;
      }

      id = R.id.sb_hide_enter_anim;
      SwitchButton sbHideEnterAnim = ViewBindings.findChildViewById(rootView, id);
      if (sbHideEnterAnim == null) {
        break missingId;
      }

      id = R.id.sb_hide_gift_anim;
      SwitchButton sbHideGiftAnim = ViewBindings.findChildViewById(rootView, id);
      if (sbHideGiftAnim == null) {
        break missingId;
      }

      id = R.id.sb_hide_gold_gift_msg;
      SwitchButton sbHideGoldGiftMsg = ViewBindings.findChildViewById(rootView, id);
      if (sbHideGoldGiftMsg == null) {
        break missingId;
      }

      id = R.id.sb_hide_mic_achievement;
      SwitchButton sbHideMicAchievement = ViewBindings.findChildViewById(rootView, id);
      if (sbHideMicAchievement == null) {
        break missingId;
      }

      id = R.id.sb_hide_red_msg;
      SwitchButton sbHideRedMsg = ViewBindings.findChildViewById(rootView, id);
      if (sbHideRedMsg == null) {
        break missingId;
      }

      id = R.id.sb_hide_room_cover;
      SwitchButton sbHideRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (sbHideRoomCover == null) {
        break missingId;
      }

      id = R.id.sb_hide_user_into_room_msg;
      SwitchButton sbHideUserIntoRoomMsg = ViewBindings.findChildViewById(rootView, id);
      if (sbHideUserIntoRoomMsg == null) {
        break missingId;
      }

      id = R.id.tv_fly;
      AppCompatTextView tvFly = ViewBindings.findChildViewById(rootView, id);
      if (tvFly == null) {
        break missingId;
      }

      id = R.id.tv_gift_gold_msg;
      AppCompatTextView tvGiftGoldMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftGoldMsg == null) {
        break missingId;
      }

      id = R.id.tv_red_msg;
      AppCompatTextView tvRedMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRedMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new DialogRoomOrtherSettingBinding((LinearLayout) rootView, btnHideRoomCover,
          layoutHideRoomCover, layoutHideUserIntoRoomMsg, sbFly, sbHideEnterAnim, sbHideGiftAnim,
          sbHideGoldGiftMsg, sbHideMicAchievement, sbHideRedMsg, sbHideRoomCover,
          sbHideUserIntoRoomMsg, tvFly, tvGiftGoldMsg, tvRedMsg, tvTitle);
    }
    // Turns the int id into its package:type/name form for the message; this runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
