/*
 * Gathers the discover page's views behind typed, non-null fields. The fields cover a banner, six
 * recycler lists, the section titles and one subtitle. Each inflate overload hands the inflated
 * tree to bind. bind searches for all thirteen children in a fixed order and either builds the
 * binding or throws NullPointerException naming the first absent id. The scrolling container at
 * the root is reachable only through getRoot, because no field for it is declared.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyBannerView;
import com.ixvavex.widget.HappyButton;

/**
 * Every public field is final and non-null once constructed, so callers can use them without
 * checks for the life of this view tree.
 */
public final class FragmentHomeDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final HappyBannerView bannerDiscover;

  @NonNull
  public final RecyclerView rvChorusBoutique;

  @NonNull
  public final RecyclerView rvFindSongFriend;

  @NonNull
  public final RecyclerView rvHotRoom;

  @NonNull
  public final RecyclerView rvLike;

  @NonNull
  public final RecyclerView rvPopularWork;

  @NonNull
  public final RecyclerView rvTag;

  /**
   * The section titles are HappyButton instances while the subtitle below is an AppCompatTextView,
   * so the types must match the layout or bind fails with a cast error.
   */
  @NonNull
  public final HappyButton tvChorusBoutiqueTitle;

  @NonNull
  public final AppCompatTextView tvFindSongFriendSubtitle;

  @NonNull
  public final HappyButton tvFindSongFriendTitle;

  @NonNull
  public final HappyButton tvHotRoomTitle;

  @NonNull
  public final HappyButton tvLikeTitle;

  @NonNull
  public final HappyButton tvPopularWorkTitle;

  /**
   * Private, so instances come only from bind after all thirteen views were found.
   */
  private FragmentHomeDiscoverBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull HappyBannerView bannerDiscover, @NonNull RecyclerView rvChorusBoutique,
      @NonNull RecyclerView rvFindSongFriend, @NonNull RecyclerView rvHotRoom,
      @NonNull RecyclerView rvLike, @NonNull RecyclerView rvPopularWork, @NonNull RecyclerView rvTag,
      @NonNull HappyButton tvChorusBoutiqueTitle, @NonNull AppCompatTextView tvFindSongFriendSubtitle,
      @NonNull HappyButton tvFindSongFriendTitle, @NonNull HappyButton tvHotRoomTitle,
      @NonNull HappyButton tvLikeTitle, @NonNull HappyButton tvPopularWorkTitle) {
    this.rootView = rootView;
    this.bannerDiscover = bannerDiscover;
    this.rvChorusBoutique = rvChorusBoutique;
    this.rvFindSongFriend = rvFindSongFriend;
    this.rvHotRoom = rvHotRoom;
    this.rvLike = rvLike;
    this.rvPopularWork = rvPopularWork;
    this.rvTag = rvTag;
    this.tvChorusBoutiqueTitle = tvChorusBoutiqueTitle;
    this.tvFindSongFriendSubtitle = tvFindSongFriendSubtitle;
    this.tvFindSongFriendTitle = tvFindSongFriendTitle;
    this.tvHotRoomTitle = tvHotRoomTitle;
    this.tvLikeTitle = tvLikeTitle;
    this.tvPopularWorkTitle = tvPopularWorkTitle;
  }

  /**
   * Declared as ConsecutiveScrollerLayout instead of View, so callers get the scroller's own
   * methods without casting.
   */
  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters from the layout file are not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here on purpose, so the inflater returns the layout's root and not
    // the parent; attaching happens by hand in the next step.
    View root = inflater.inflate(R.layout.fragment_home_discover, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent makes this call
      // throw.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Use when the view already exists, for example when a fragment receives it in onViewCreated;
   * the view must be the root of this layout.
   */
  @NonNull
  public static FragmentHomeDiscoverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten just before each lookup, so on a break it names the view that failed. If
    // rv_like is missing, the banner and the chorus, find-friend and hot-room lists succeed, the
    // fifth lookup breaks, and the message reports rv_like while the remaining eight ids are never
    // searched.
    missingId: {
      id = R.id.banner_discover;
      HappyBannerView bannerDiscover = ViewBindings.findChildViewById(rootView, id);
      if (bannerDiscover == null) {
        break missingId;
      }

      id = R.id.rv_chorus_boutique;
      RecyclerView rvChorusBoutique = ViewBindings.findChildViewById(rootView, id);
      if (rvChorusBoutique == null) {
        break missingId;
      }

      id = R.id.rv_find_song_friend;
      RecyclerView rvFindSongFriend = ViewBindings.findChildViewById(rootView, id);
      if (rvFindSongFriend == null) {
        break missingId;
      }

      id = R.id.rv_hot_room;
      RecyclerView rvHotRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvHotRoom == null) {
        break missingId;
      }

      id = R.id.rv_like;
      RecyclerView rvLike = ViewBindings.findChildViewById(rootView, id);
      if (rvLike == null) {
        break missingId;
      }

      id = R.id.rv_popular_work;
      RecyclerView rvPopularWork = ViewBindings.findChildViewById(rootView, id);
      if (rvPopularWork == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_chorus_boutique_title;
      HappyButton tvChorusBoutiqueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChorusBoutiqueTitle == null) {
        break missingId;
      }

      id = R.id.tv_find_song_friend_subtitle;
      AppCompatTextView tvFindSongFriendSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFindSongFriendSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_find_song_friend_title;
      HappyButton tvFindSongFriendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFindSongFriendTitle == null) {
        break missingId;
      }

      id = R.id.tv_hot_room_title;
      HappyButton tvHotRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotRoomTitle == null) {
        break missingId;
      }

      id = R.id.tv_like_title;
      HappyButton tvLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeTitle == null) {
        break missingId;
      }

      id = R.id.tv_popular_work_title;
      HappyButton tvPopularWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularWorkTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast throws ClassCastException
      // if the view passed in is not a ConsecutiveScrollerLayout.
      return new FragmentHomeDiscoverBinding((ConsecutiveScrollerLayout) rootView, bannerDiscover,
          rvChorusBoutique, rvFindSongFriend, rvHotRoom, rvLike, rvPopularWork, rvTag,
          tvChorusBoutiqueTitle, tvFindSongFriendSubtitle, tvFindSongFriendTitle, tvHotRoomTitle,
          tvLikeTitle, tvPopularWorkTitle);
    }
    // Turns the integer id left by the failing step into a readable resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
