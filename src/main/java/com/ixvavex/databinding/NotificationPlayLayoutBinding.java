package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class NotificationPlayLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only via getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageButton nextCb;

  @NonNull
  public final ImageButton playCb;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after confirming that each view argument is non-null.
   */
  private NotificationPlayLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView headImage, @NonNull ImageButton nextCb, @NonNull ImageButton playCb,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.headImage = headImage;
    this.nextCb = nextCb;
    this.playCb = playCb;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at this layout. Attaching afterwards with
    // addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.notification_play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPlayLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Children are checked in the order content, head_image, next_cb, play_cb, title. If, say,
    // next_cb is absent, the break leaves id at R.id.next_cb, and that name is reported.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.next_cb;
      ImageButton nextCb = ViewBindings.findChildViewById(rootView, id);
      if (nextCb == null) {
        break missingId;
      }

      id = R.id.play_cb;
      ImageButton playCb = ViewBindings.findChildViewById(rootView, id);
      if (playCb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new NotificationPlayLayoutBinding((LinearLayout) rootView, content, headImage, nextCb,
          playCb, title);
    }
    // The failing id is turned into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
