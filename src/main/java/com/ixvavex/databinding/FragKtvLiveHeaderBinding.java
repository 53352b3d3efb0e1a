/*
 * Binds the frag_ktv_live_header layout: its ConstraintLayout root plus twenty-three descendant
 * views, each fetched by id and held in a final field. The two inflate overloads inflate the
 * layout and pass the root on to bind, and bind may also be called on a view obtained some other
 * way. bind checks every required id in a fixed order and throws NullPointerException naming the
 * first one it cannot find, so an instance exists only when the whole set is present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.ktv.views.PresentMicView;
import com.ixvavex.ktv.views.RoomHonorView;
import com.ixvavex.ktv.views.RoomRankTipView;
import com.ixvavex.ktv.views.SingerInfoView;
import com.ixvavex.util.StrokeTextView;
import com.ixvavex.widget.HappyImageView;

/**
 * Holds nothing but view references set once at construction. It neither listens to nor changes
 * the views, so all content and listeners are left to the code holding the binding.
 */
public final class FragKtvLiveHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; its ConstraintLayout type rests on the cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven HappyImageView fields that follow are filled the same way, each from a lookup that
   * bind checked for null before calling the constructor.
   */
  @NonNull
  public final HappyImageView ivCountBg;

  @NonNull
  public final HappyImageView ivCountMic;

  @NonNull
  public final HappyImageView ivCountOnline;

  @NonNull
  public final HappyImageView ivKtvLiveCollect;

  @NonNull
  public final HappyImageView ivKtvLiveMute;

  @NonNull
  public final HappyImageView ivKtvLiveShare;

  @NonNull
  public final HappyImageView ivKtvLiveSound;

  @NonNull
  public final FrameLayout ktvLiveHeaderLayout;

  @NonNull
  public final HappyImageView ktvLiveQuitIv;

  /**
   * Only the view is exposed; nothing here sets an adapter, so the list shows no items until a
   * caller supplies one.
   */
  @NonNull
  public final RecyclerView ktvLiveWaitSingPeoRv;

  @NonNull
  public final AppCompatTextView ktvOnlineEntryTv;

  @NonNull
  public final StrokeTextView ktvWaitEntryTv;

  /**
   * Same class as the root, but a separate nested view; getRoot never returns this one.
   */
  @NonNull
  public final ConstraintLayout layoutCount;

  @NonNull
  public final LinearLayout layoutOnlineMic;

  @NonNull
  public final LinearLayout layoutOnlineNum;

  @NonNull
  public final LinearLayout layoutRoomInfo;

  @NonNull
  public final PresentMicView presentMicView;

  @NonNull
  public final RoomHonorView roomHonorView;

  @NonNull
  public final RoomRankTipView roomRankTipView;

  @NonNull
  public final SingerInfoView singerInfoView;

  @NonNull
  public final AppCompatTextView tvRoomId;

  @NonNull
  public final AppCompatTextView tvRoomInfo;

  /**
   * Declared as plain View, so whatever view class carries this id in the layout satisfies the
   * lookup; only its absence can fail.
   */
  @NonNull
  public final View viewCountSpace;

  /**
   * Private, which leaves bind as the single way to build an instance; it copies each argument
   * into its field without checks.
   */
  private FragKtvLiveHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyImageView ivCountBg, @NonNull HappyImageView ivCountMic,
      @NonNull HappyImageView ivCountOnline, @NonNull HappyImageView ivKtvLiveCollect,
      @NonNull HappyImageView ivKtvLiveMute, @NonNull HappyImageView ivKtvLiveShare,
      @NonNull HappyImageView ivKtvLiveSound, @NonNull FrameLayout ktvLiveHeaderLayout,
      @NonNull HappyImageView ktvLiveQuitIv, @NonNull RecyclerView ktvLiveWaitSingPeoRv,
      @NonNull AppCompatTextView ktvOnlineEntryTv, @NonNull StrokeTextView ktvWaitEntryTv,
      @NonNull ConstraintLayout layoutCount, @NonNull LinearLayout layoutOnlineMic,
      @NonNull LinearLayout layoutOnlineNum, @NonNull LinearLayout layoutRoomInfo,
      @NonNull PresentMicView presentMicView, @NonNull RoomHonorView roomHonorView,
      @NonNull RoomRankTipView roomRankTipView, @NonNull SingerInfoView singerInfoView,
      @NonNull AppCompatTextView tvRoomId, @NonNull AppCompatTextView tvRoomInfo,
      @NonNull View viewCountSpace) {
    this.rootView = rootView;
    this.ivCountBg = ivCountBg;
    this.ivCountMic = ivCountMic;
    this.ivCountOnline = ivCountOnline;
    this.ivKtvLiveCollect = ivKtvLiveCollect;
    this.ivKtvLiveMute = ivKtvLiveMute;
    this.ivKtvLiveShare = ivKtvLiveShare;
    this.ivKtvLiveSound = ivKtvLiveSound;
    this.ktvLiveHeaderLayout = ktvLiveHeaderLayout;
    this.ktvLiveQuitIv = ktvLiveQuitIv;
    this.ktvLiveWaitSingPeoRv = ktvLiveWaitSingPeoRv;
    this.ktvOnlineEntryTv = ktvOnlineEntryTv;
    this.ktvWaitEntryTv = ktvWaitEntryTv;
    this.layoutCount = layoutCount;
    this.layoutOnlineMic = layoutOnlineMic;
    this.layoutOnlineNum = layoutOnlineNum;
    this.layoutRoomInfo = layoutRoomInfo;
    this.presentMicView = presentMicView;
    this.roomHonorView = roomHonorView;
    this.roomRankTipView = roomRankTipView;
    this.singerInfoView = singerInfoView;
    this.tvRoomId = tvRoomId;
    this.tvRoomInfo = tvRoomInfo;
    this.viewCountSpace = viewCountSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached copy: there is no parent, and nothing is attached.
   */
  @NonNull
  public static FragKtvLiveHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragKtvLiveHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. A non-null parent still supplies the layout params type for that root.
    View root = inflater.inflate(R.layout.frag_ktv_live_header, parent, false);
    // Because attaching is done by hand after inflation, parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy holds all twenty-three ids, but the final cast requires
   * rootView itself to be a ConstraintLayout.
   */
  @NonNull
  public static FragKtvLiveHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves this block before the constructor call and reaches the error path, where id
    // still holds the id that was just looked up.
    missingId: {
      // Each step writes id first, so the error path can name exactly the lookup that failed. If
      // iv_count_mic and tv_room_id are both missing, iv_count_mic is reported because it comes
      // earlier.
      id = R.id.iv_count_bg;
      // The generic lookup's result is cast to HappyImageView at this assignment, so a view of
      // another class under this id throws ClassCastException instead of yielding null.
      HappyImageView ivCountBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCountBg == null) {
        break missingId;
      }

      id = R.id.iv_count_mic;
      HappyImageView ivCountMic = ViewBindings.findChildViewById(rootView, id);
      if (ivCountMic == null) {
        break missingId;
      }

      id = R.id.iv_count_online;
      HappyImageView ivCountOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivCountOnline == null) {
        break missingId;
      }

      id = R.id.iv_ktv_live_collect;
      HappyImageView ivKtvLiveCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivKtvLiveCollect == null) {
        break missingId;
      }

      id = R.id.iv_ktv_live_mute;
      HappyImageView ivKtvLiveMute = ViewBindings.findChildViewById(rootView, id);
      if (ivKtvLiveMute == null) {
        break missingId;
      }

      id = R.id.iv_ktv_live_share;
      HappyImageView ivKtvLiveShare = ViewBindings.findChildViewById(rootView, id);
      if (ivKtvLiveShare == null) {
        break missingId;
      }

      id = R.id.iv_ktv_live_sound;
      HappyImageView ivKtvLiveSound = ViewBindings.findChildViewById(rootView, id);
      if (ivKtvLiveSound == null) {
        break missingId;
      }

      id = R.id.ktv_live_header_layout;
      FrameLayout ktvLiveHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (ktvLiveHeaderLayout == null) {
        break missingId;
      }

      id = R.id.ktv_live_quit_iv;
      HappyImageView ktvLiveQuitIv = ViewBindings.findChildViewById(rootView, id);
      if (ktvLiveQuitIv == null) {
        break missingId;
      }

      id = R.id.ktv_live_wait_sing_peo_rv;
      RecyclerView ktvLiveWaitSingPeoRv = ViewBindings.findChildViewById(rootView, id);
      if (ktvLiveWaitSingPeoRv == null) {
        break missingId;
      }

      id = R.id.ktv_online_entry_tv;
      AppCompatTextView ktvOnlineEntryTv = ViewBindings.findChildViewById(rootView, id);
      if (ktvOnlineEntryTv == null) {
        break missingId;
      }

      id = R.id.ktv_wait_entry_tv;
      StrokeTextView ktvWaitEntryTv = ViewBindings.findChildViewById(rootView, id);
      if (ktvWaitEntryTv == null) {
        break missingId;
      }

      id = R.id.layout_count;
      ConstraintLayout layoutCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCount == null) {
        break missingId;
      }

      id = R.id.layout_online_mic;
      LinearLayout layoutOnlineMic = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnlineMic == null) {
        break missingId;
      }

      id = R.id.layout_online_num;
      LinearLayout layoutOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnlineNum == null) {
        break missingId;
      }

      id = R.id.layout_room_info;
      LinearLayout layoutRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomInfo == null) {
        break missingId;
      }

      id = R.id.present_mic_view;
      PresentMicView presentMicView = ViewBindings.findChildViewById(rootView, id);
      if (presentMicView == null) {
        break missingId;
      }

      id = R.id.room_honor_view;
      RoomHonorView roomHonorView = ViewBindings.findChildViewById(rootView, id);
      if (roomHonorView == null) {
        break missingId;
      }

      id = R.id.room_rank_tip_view;
      RoomRankTipView roomRankTipView = ViewBindings.findChildViewById(rootView, id);
      if (roomRankTipView == null) {
        break missingId;
      }

      id = R.id.singerInfoView;
      SingerInfoView singerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (singerInfoView == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      AppCompatTextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_room_info;
      AppCompatTextView tvRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomInfo == null) {
        break missingId;
      }

      id = R.id.view_count_space;
      View viewCountSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewCountSpace == null) {
        break missingId;
      }

      // Runs only after all twenty-three lookups returned non-null views.
      return new FragKtvLiveHeaderBinding((ConstraintLayout) rootView, ivCountBg, ivCountMic,
          ivCountOnline, ivKtvLiveCollect, ivKtvLiveMute, ivKtvLiveShare, ivKtvLiveSound,
          ktvLiveHeaderLayout, ktvLiveQuitIv, ktvLiveWaitSingPeoRv, ktvOnlineEntryTv,
          ktvWaitEntryTv, layoutCount, layoutOnlineMic, layoutOnlineNum, layoutRoomInfo,
          presentMicView, roomHonorView, roomRankTipView, singerInfoView, tvRoomId, tvRoomInfo,
          viewCountSpace);
    }
    // getResourceName gives the package:type/entry form of the numeric id, for example one ending
    // in id/layout_count if that lookup failed, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
