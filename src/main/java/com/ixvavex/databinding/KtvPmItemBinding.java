/*
 * Gives typed references to the twelve required children of the ktv_pm_item layout, whose root is
 * a LinearLayout. Callers either go through inflate, which always ends in bind, or call bind on a
 * root they already hold. bind returns an instance only when every child is present, and throws on
 * the first child it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

/**
 * Instances cannot change; each holds the root plus one final reference per child, fixed when bind
 * builds it.
 */
public final class KtvPmItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibKtvMore;

  @NonNull
  public final AvatarView ivChorus1;

  @NonNull
  public final AvatarView ivChorus2;

  @NonNull
  public final TextView ktvPmItemContent;

  @NonNull
  public final TextView ktvPmItemFocus;

  @NonNull
  public final AvatarView ktvPmItemIcon;

  @NonNull
  public final TextView ktvPmItemName;

  @NonNull
  public final TextView ktvPmItemNum;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final AppCompatTextView tvKtvChorus;

  @NonNull
  public final AppCompatTextView tvKtvGiveMic;

  @NonNull
  public final AppCompatTextView tvKtvSwitchSong;

  /**
   * Only bind calls this, after a null check on every argument, so the constructor does no
   * validation of its own.
   */
  private KtvPmItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibKtvMore, @NonNull AvatarView ivChorus1,
      @NonNull AvatarView ivChorus2, @NonNull TextView ktvPmItemContent,
      @NonNull TextView ktvPmItemFocus, @NonNull AvatarView ktvPmItemIcon,
      @NonNull TextView ktvPmItemName, @NonNull TextView ktvPmItemNum,
      @NonNull ProgressBar pbDownload, @NonNull AppCompatTextView tvKtvChorus,
      @NonNull AppCompatTextView tvKtvGiveMic, @NonNull AppCompatTextView tvKtvSwitchSong) {
    this.rootView = rootView;
    this.ibKtvMore = ibKtvMore;
    this.ivChorus1 = ivChorus1;
    this.ivChorus2 = ivChorus2;
    this.ktvPmItemContent = ktvPmItemContent;
    this.ktvPmItemFocus = ktvPmItemFocus;
    this.ktvPmItemIcon = ktvPmItemIcon;
    this.ktvPmItemName = ktvPmItemName;
    this.ktvPmItemNum = ktvPmItemNum;
    this.pbDownload = pbDownload;
    this.tvKtvChorus = tvKtvChorus;
    this.tvKtvGiveMic = tvKtvGiveMic;
    this.tvKtvSwitchSong = tvKtvSwitchSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached row: without a parent, the root's layout attributes are not applied, and
   * the caller must add getRoot to a container.
   */
  @NonNull
  public static KtvPmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, even when attachToParent is true, so it returns the row
   * root and not the parent. The parent is still used to build the root's LayoutParams. With
   * attachToParent true, parent must not be null.
   */
  @NonNull
  public static KtvPmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ktv_pm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before it runs. Example: ib_ktv_more and iv_chorus_1 are found but
   * iv_chorus_2 is not. The loop breaks with id equal to R.id.iv_chorus_2, and the exception names
   * that resource.
   */
  @NonNull
  public static KtvPmItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ib_ktv_more;
      // Only descendants of rootView are searched; if the view found under this ID is not an
      // AppCompatImageButton, the assignment throws ClassCastException.
      AppCompatImageButton ibKtvMore = ViewBindings.findChildViewById(rootView, id);
      if (ibKtvMore == null) {
        break missingId;
      }

      id = R.id.iv_chorus_1;
      AvatarView ivChorus1 = ViewBindings.findChildViewById(rootView, id);
      if (ivChorus1 == null) {
        break missingId;
      }

      id = R.id.iv_chorus_2;
      AvatarView ivChorus2 = ViewBindings.findChildViewById(rootView, id);
      if (ivChorus2 == null) {
        break missingId;
      }

      id = R.id.ktv_pm_item_content;
      TextView ktvPmItemContent = ViewBindings.findChildViewById(rootView, id);
      if (ktvPmItemContent == null) {
        break missingId;
      }

      id = R.id.ktv_pm_item_focus;
      TextView ktvPmItemFocus = ViewBindings.findChildViewById(rootView, id);
      if (ktvPmItemFocus == null) {
        break missingId;
      }

      id = R.id.ktv_pm_item_icon;
      AvatarView ktvPmItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ktvPmItemIcon == null) {
        break missingId;
      }

      id = R.id.ktv_pm_item_name;
      TextView ktvPmItemName = ViewBindings.findChildViewById(rootView, id);
      if (ktvPmItemName == null) {
        break missingId;
      }

      id = R.id.ktv_pm_item_num;
      TextView ktvPmItemNum = ViewBindings.findChildViewById(rootView, id);
      if (ktvPmItemNum == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_ktv_chorus;
      AppCompatTextView tvKtvChorus = ViewBindings.findChildViewById(rootView, id);
      if (tvKtvChorus == null) {
        break missingId;
      }

      id = R.id.tv_ktv_give_mic;
      AppCompatTextView tvKtvGiveMic = ViewBindings.findChildViewById(rootView, id);
      if (tvKtvGiveMic == null) {
        break missingId;
      }

      id = R.id.tv_ktv_switch_song;
      AppCompatTextView tvKtvSwitchSong = ViewBindings.findChildViewById(rootView, id);
      if (tvKtvSwitchSong == null) {
        break missingId;
      }

      // The LinearLayout cast follows the root element of the layout; a root of any other type
      // throws ClassCastException here.
      return new KtvPmItemBinding((LinearLayout) rootView, ibKtvMore, ivChorus1, ivChorus2,
          ktvPmItemContent, ktvPmItemFocus, ktvPmItemIcon, ktvPmItemName, ktvPmItemNum, pbDownload,
          tvKtvChorus, tvKtvGiveMic, tvKtvSwitchSong);
    }
    // id is the first ID whose lookup returned null. getResourceName resolves it to a readable
    // package:type/entry name and throws Resources.NotFoundException for an ID these resources do
    // not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
