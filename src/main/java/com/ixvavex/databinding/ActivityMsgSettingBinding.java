/*
 * Binds the message settings layout, a LinearLayout holding seven SwitchCompat toggles, to typed
 * fields. Both inflate overloads end in bind. bind resolves each toggle by id in a fixed order and
 * only then builds the binding. The first toggle that is absent stops the work and is reported by
 * name in a NullPointerException.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ActivityMsgSettingBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchAllClose;

  @NonNull
  public final SwitchCompat switchInMic;

  @NonNull
  public final SwitchCompat switchInRoom;

  @NonNull
  public final SwitchCompat switchNoticeComment;

  @NonNull
  public final SwitchCompat switchNoticeFollow;

  @NonNull
  public final SwitchCompat switchNoticeGift;

  @NonNull
  public final SwitchCompat switchNoticePraise;

  /**
   * Called only from bind once all seven views are non-null. Every parameter after the root is a
   * SwitchCompat, so the compiler cannot catch arguments given in the wrong order. The order in
   * the call from bind is the only thing tying each field to its toggle.
   */
  private ActivityMsgSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchAllClose, @NonNull SwitchCompat switchInMic,
      @NonNull SwitchCompat switchInRoom, @NonNull SwitchCompat switchNoticeComment,
      @NonNull SwitchCompat switchNoticeFollow, @NonNull SwitchCompat switchNoticeGift,
      @NonNull SwitchCompat switchNoticePraise) {
    this.rootView = rootView;
    this.switchAllClose = switchAllClose;
    this.switchInMic = switchInMic;
    this.switchInRoom = switchInRoom;
    this.switchNoticeComment = switchNoticeComment;
    this.switchNoticeFollow = switchNoticeFollow;
    this.switchNoticeGift = switchNoticeGift;
    this.switchNoticePraise = switchNoticePraise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachment happens below if requested.
    View root = inflater.inflate(R.layout.activity_msg_setting, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgSettingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A break keeps id at the failing lookup and skips to the throw. Example: if
    // switch_notice_follow is missing, four switches were already found, id stays
    // R.id.switch_notice_follow, and the last two are never looked up.
    missingId: {
      id = R.id.switch_all_close;
      SwitchCompat switchAllClose = ViewBindings.findChildViewById(rootView, id);
      if (switchAllClose == null) {
        break missingId;
      }

      id = R.id.switch_in_mic;
      SwitchCompat switchInMic = ViewBindings.findChildViewById(rootView, id);
      if (switchInMic == null) {
        break missingId;
      }

      id = R.id.switch_in_room;
      SwitchCompat switchInRoom = ViewBindings.findChildViewById(rootView, id);
      if (switchInRoom == null) {
        break missingId;
      }

      id = R.id.switch_notice_comment;
      SwitchCompat switchNoticeComment = ViewBindings.findChildViewById(rootView, id);
      if (switchNoticeComment == null) {
        break missingId;
      }

      id = R.id.switch_notice_follow;
      SwitchCompat switchNoticeFollow = ViewBindings.findChildViewById(rootView, id);
      if (switchNoticeFollow == null) {
        break missingId;
      }

      id = R.id.switch_notice_gift;
      SwitchCompat switchNoticeGift = ViewBindings.findChildViewById(rootView, id);
      if (switchNoticeGift == null) {
        break missingId;
      }

      id = R.id.switch_notice_praise;
      SwitchCompat switchNoticePraise = ViewBindings.findChildViewById(rootView, id);
      if (switchNoticePraise == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, otherwise this cast throws a ClassCastException.
      return new ActivityMsgSettingBinding((LinearLayout) rootView, switchAllClose, switchInMic,
          switchInRoom, switchNoticeComment, switchNoticeFollow, switchNoticeGift,
          switchNoticePraise);
    }
    // Only reached by break. The id becomes its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
