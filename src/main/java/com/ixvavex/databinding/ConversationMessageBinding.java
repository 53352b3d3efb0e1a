/*
 * Binds the conversation_message layout, whose root is a SwipeMenuLayout, to final fields for
 * eleven child views plus the root. Callers either inflate through one of the two overloads or
 * hand an existing tree to bind. Both paths end in bind, which looks up each child in a fixed
 * order and stops at the first ID it cannot find. smlSwipeLayout is not looked up: it is the root
 * cast to SwipeMenuLayout, so it and getRoot() give the same object. The private constructor sets
 * every field once, and nothing reassigns them.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.NickTextView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ConversationMessageBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AvatarView header;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final NickTextView name;

  /**
   * Same object as rootView, because bind fills it from the root and not from a child lookup.
   */
  @NonNull
  public final SwipeMenuLayout smlSwipeLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatTextView tvFriendTag;

  @NonNull
  public final HappyButton tvInRoom;

  @NonNull
  public final AppCompatTextView tvOfficialAccountTag;

  @NonNull
  public final AppCompatTextView tvTypeTag;

  @NonNull
  public final TextView unReadCount;

  private ConversationMessageBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull AppCompatTextView content, @NonNull AvatarView header,
      @NonNull AppCompatImageView ivDel, @NonNull FrameLayout layoutContent,
      @NonNull NickTextView name, @NonNull SwipeMenuLayout smlSwipeLayout, @NonNull TextView time,
      @NonNull AppCompatTextView tvFriendTag, @NonNull HappyButton tvInRoom,
      @NonNull AppCompatTextView tvOfficialAccountTag, @NonNull AppCompatTextView tvTypeTag,
      @NonNull TextView unReadCount) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.ivDel = ivDel;
    this.layoutContent = layoutContent;
    this.name = name;
    this.smlSwipeLayout = smlSwipeLayout;
    this.time = time;
    this.tvFriendTag = tvFriendTag;
    this.tvInRoom = tvInRoom;
    this.tvOfficialAccountTag = tvOfficialAccountTag;
    this.tvTypeTag = tvTypeTag;
    this.unReadCount = unReadCount;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is passed, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the SwipeMenuLayout root that
    // bind casts. Any attachment happens afterwards through addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.conversation_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationMessageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a null result that breaks out of this block leaves
    // id naming that view. If content and header are both absent, the message names content
    // because it is checked first.
    missingId: {
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      AvatarView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_del;
      AppCompatImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.name;
      NickTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // No lookup here, so this step never breaks out. A root of another type throws
      // ClassCastException instead of the missing-view error.
      SwipeMenuLayout smlSwipeLayout = (SwipeMenuLayout) rootView;

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_friend_tag;
      AppCompatTextView tvFriendTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendTag == null) {
        break missingId;
      }

      id = R.id.tv_in_room;
      HappyButton tvInRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvInRoom == null) {
        break missingId;
      }

      id = R.id.tv_official_account_tag;
      AppCompatTextView tvOfficialAccountTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialAccountTag == null) {
        break missingId;
      }

      id = R.id.tv_type_tag;
      AppCompatTextView tvTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTag == null) {
        break missingId;
      }

      id = R.id.unReadCount;
      TextView unReadCount = ViewBindings.findChildViewById(rootView, id);
      if (unReadCount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view. The root is cast again to fill
      // rootView.
      return new ConversationMessageBinding((SwipeMenuLayout) rootView, content, header, ivDel,
          layoutContent, name, smlSwipeLayout, time, tvFriendTag, tvInRoom, tvOfficialAccountTag,
          tvTypeTag, unReadCount);
    }
    // getResourceName turns the integer ID into its package:type/entry form, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
