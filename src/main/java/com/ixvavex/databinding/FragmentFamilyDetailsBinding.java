/*
 * Holds typed references to the eight named views of the fragment_family_details layout, whose
 * root is a ConsecutiveScrollerLayout. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks each view up by id in a fixed order and builds the holder only when all of them are found.
 * The first id with no matching view ends the lookup with a NullPointerException that names that
 * id. The fields are final and set once in the private constructor, so a binding always refers to
 * the views of a single inflation.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.R;

public final class FragmentFamilyDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as the concrete scroller type
   * rather than as a plain View.
   */
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final AppCompatImageButton ibOnlineMore;

  @NonNull
  public final LinearLayout layoutGroupChat;

  @NonNull
  public final LinearLayout layoutRooms;

  @NonNull
  public final RecyclerView rvOnlineUsers;

  @NonNull
  public final AppCompatTextView tvAnnouncement;

  @NonNull
  public final AppCompatTextView tvAnnouncementTitle;

  @NonNull
  public final AppCompatTextView tvGroupChatTitle;

  @NonNull
  public final AppCompatTextView tvOnlineTitle;

  private FragmentFamilyDetailsBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull AppCompatImageButton ibOnlineMore, @NonNull LinearLayout layoutGroupChat,
      @NonNull LinearLayout layoutRooms, @NonNull RecyclerView rvOnlineUsers,
      @NonNull AppCompatTextView tvAnnouncement, @NonNull AppCompatTextView tvAnnouncementTitle,
      @NonNull AppCompatTextView tvGroupChatTitle, @NonNull AppCompatTextView tvOnlineTitle) {
    this.rootView = rootView;
    this.ibOnlineMore = ibOnlineMore;
    this.layoutGroupChat = layoutGroupChat;
    this.layoutRooms = layoutRooms;
    this.rvOnlineUsers = rvOnlineUsers;
    this.tvAnnouncement = tvAnnouncement;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
    this.tvGroupChatTitle = tvGroupChatTitle;
    this.tvOnlineTitle = tvOnlineTitle;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout_ attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when the caller asked to attach, so the layout's
    // root itself is returned and can be handed to bind. A non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_family_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared error path.
    // Because id always holds the last id tried, it names the view that was missing.
    missingId: {
      id = R.id.ib_online_more;
      AppCompatImageButton ibOnlineMore = ViewBindings.findChildViewById(rootView, id);
      if (ibOnlineMore == null) {
        break missingId;
      }

      id = R.id.layout_group_chat;
      LinearLayout layoutGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupChat == null) {
        break missingId;
      }

      id = R.id.layout_rooms;
      LinearLayout layoutRooms = ViewBindings.findChildViewById(rootView, id);
      if (layoutRooms == null) {
        break missingId;
      }

      id = R.id.rv_online_users;
      RecyclerView rvOnlineUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvOnlineUsers == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      AppCompatTextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_announcement_title;
      AppCompatTextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_chat_title;
      AppCompatTextView tvGroupChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupChatTitle == null) {
        break missingId;
      }

      id = R.id.tv_online_title;
      AppCompatTextView tvOnlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the root passed to bind to
      // be a ConsecutiveScrollerLayout; any other root type throws ClassCastException here.
      return new FragmentFamilyDetailsBinding((ConsecutiveScrollerLayout) rootView, ibOnlineMore,
          layoutGroupChat, layoutRooms, rvOnlineUsers, tvAnnouncement, tvAnnouncementTitle,
          tvGroupChatTitle, tvOnlineTitle);
    }
    // Example: if layout_rooms is absent, the two earlier lookups succeed and id is left at
    // R.id.layout_rooms, so the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
