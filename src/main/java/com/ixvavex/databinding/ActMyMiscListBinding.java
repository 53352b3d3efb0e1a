/*
 * Binds the act_my_misc_list layout, whose root must be a LinearLayout, to eight fields: an
 * EditText, a loading view, a RelativeLayout, a RecyclerView, a PlayWidget, an ImageView, a
 * TextView and a HappyButton. inflate builds the tree and passes its root to bind. bind looks up
 * each child by ID in a fixed order and creates the holder only after all eight are found. An
 * absent child raises a NullPointerException with that ID's resource name, so no partly filled
 * binding is ever returned.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.PlayWidget;

public final class ActMyMiscListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editInput;

  /**
   * Typed as a plain View, unlike the nested loading binding of ActGridBinding, so its inner views
   * are not bound here; callers can only work with the view itself.
   */
  @NonNull
  public final View loading;

  @NonNull
  public final RelativeLayout melodyHotSearchLayout;

  @NonNull
  public final RecyclerView musicList;

  @NonNull
  public final PlayWidget pwPlayWidget;

  @NonNull
  public final ImageView searchDelAll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final HappyButton tvFindMic;

  private ActMyMiscListBinding(@NonNull LinearLayout rootView, @NonNull EditText editInput,
      @NonNull View loading, @NonNull RelativeLayout melodyHotSearchLayout,
      @NonNull RecyclerView musicList, @NonNull PlayWidget pwPlayWidget,
      @NonNull ImageView searchDelAll, @NonNull TextView tvContent,
      @NonNull HappyButton tvFindMic) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.loading = loading;
    this.melodyHotSearchLayout = melodyHotSearchLayout;
    this.musicList = musicList;
    this.pwPlayWidget = pwPlayWidget;
    this.searchDelAll = searchDelAll;
    this.tvContent = tvContent;
    this.tvFindMic = tvFindMic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMyMiscListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMyMiscListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so the result is the layout root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.act_my_misc_list, parent, false);
    // Precondition: a null parent combined with attachToParent true throws NullPointerException
    // from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMyMiscListBinding bind(@NonNull View rootView) {
    // Breaks out of the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edit_input;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.loading;
      // Any view class with this ID is accepted, because the target type is View; only its absence
      // sends control to the missing-view branch.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.melody_hot_search_layout;
      RelativeLayout melodyHotSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (melodyHotSearchLayout == null) {
        break missingId;
      }

      id = R.id.musicList;
      RecyclerView musicList = ViewBindings.findChildViewById(rootView, id);
      if (musicList == null) {
        break missingId;
      }

      id = R.id.pw_playWidget;
      // For the typed lookups such as this one, a view with the right ID but the wrong class
      // throws ClassCastException here rather than being reported as missing.
      PlayWidget pwPlayWidget = ViewBindings.findChildViewById(rootView, id);
      if (pwPlayWidget == null) {
        break missingId;
      }

      id = R.id.search_del_all;
      ImageView searchDelAll = ViewBindings.findChildViewById(rootView, id);
      if (searchDelAll == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_findMic;
      HappyButton tvFindMic = ViewBindings.findChildViewById(rootView, id);
      if (tvFindMic == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeed. The cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new ActMyMiscListBinding((LinearLayout) rootView, editInput, loading,
          melodyHotSearchLayout, musicList, pwPlayWidget, searchDelAll, tvContent, tvFindMic);
    }
    // E.g. "com.ixvavex:id/tv_findMic". Resource names keep the case used in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
