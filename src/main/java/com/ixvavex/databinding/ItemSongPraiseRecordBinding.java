/*
 * Binds the four required children of the item_song_praise_record layout under a ConstraintLayout
 * root. These are a DynamicAvatarView2, a song name, a time and a user nickname text view. Both
 * inflate overloads finish in bind, which checks the children in declaration order and either
 * returns a binding whose fields are all non-null or throws NullPointerException carrying the
 * missing view's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;

public final class ItemSongPraiseRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed DynamicAvatarView2, so the view with id avatar_view must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DynamicAvatarView2 avatarView;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvUserNickname;

  private ItemSongPraiseRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicAvatarView2 avatarView, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvUserNickname) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.tvSongName = tvSongName;
    this.tvTime = tvTime;
    this.tvUserNickname = tvUserNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongPraiseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling inflate with a null parent and false. The root gets no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongPraiseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is handed to bind unchanged, so getRoot returns exactly this view.
    View root = inflater.inflate(R.layout.item_song_praise_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongPraiseRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.avatar_view;
      // findChildViewById searches beneath rootView. The inferred generic result is cast to
      // DynamicAvatarView2 on assignment.
      DynamicAvatarView2 avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      AppCompatTextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      // All four children have been found at this point. A root that is not a ConstraintLayout
      // fails this cast.
      return new ItemSongPraiseRecordBinding((ConstraintLayout) rootView, avatarView, tvSongName,
          tvTime, tvUserNickname);
    }
    // Converts the int id left by the failing lookup into its resource name. For example, when
    // tv_time is absent, the message ends with the name of tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
