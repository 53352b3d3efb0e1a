/*
 * Binds the item_gift_giving_list_1 layout: a LinearLayout root holding an AvatarView and three
 * TextViews for rank number, name and total. The inflate overloads build the tree and hand the
 * root to bind, which looks the four views up in order and returns an instance only when all
 * exist, otherwise throwing with the name of the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ItemGiftGivingList1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView imgAvatar;

  @NonNull
  public final TextView tvGoodTotal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRankNumber;

  private ItemGiftGivingList1Binding(@NonNull LinearLayout rootView,
      @NonNull AvatarView imgAvatar, @NonNull TextView tvGoodTotal, @NonNull TextView tvName,
      @NonNull TextView tvRankNumber) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.tvGoodTotal = tvGoodTotal;
    this.tvName = tvName;
    this.tvRankNumber = tvRankNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftGivingList1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftGivingList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; the view is not attached at this step.
    View root = inflater.inflate(R.layout.item_gift_giving_list_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftGivingList1Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_avatar;
      AvatarView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tv_good_total;
      TextView tvGoodTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodTotal == null) {
        break missingId;
      }

      // R.id.tv_name is the same constant other bindings here use; the search runs only inside
      // this rootView's tree, so a shared id does not pick up a view from another row.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank_number;
      TextView tvRankNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNumber == null) {
        break missingId;
      }

      // Cast needs a LinearLayout root; the four children have already passed their null checks.
      return new ItemGiftGivingList1Binding((LinearLayout) rootView, imgAvatar, tvGoodTotal, tvName,
          tvRankNumber);
    }
    // With imgAvatar and tvGoodTotal found but tvName missing, id is R.id.tv_name here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
