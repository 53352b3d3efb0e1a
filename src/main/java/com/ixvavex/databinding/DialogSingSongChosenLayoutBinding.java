/*
 * Binds the dialog_sing_song_chosen_layout layout to twelve required views under a LinearLayout
 * root. Among them are a text input with a search button, a check box, a radio group and two
 * RecyclerViews. Inflating always goes through bind, which searches beneath the root for each id
 * in field order. It throws NullPointerException naming the first id that is absent. There are no
 * optional fields, so every field of a returned instance is non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogSingSongChosenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final Button ibtnSearch;

  @NonNull
  public final CheckBox ktvPlayOriginalCk;

  @NonNull
  public final RelativeLayout melodyHotSearchLayout;

  /**
   * musicList and recordList are two separate RecyclerViews bound independently, so each needs its
   * own adapter and layout manager before it shows any items.
   */
  @NonNull
  public final RecyclerView musicList;

  /**
   * rbMusic is the only RadioButton this binding exposes; any other children of rgTitle must be
   * reached through rgTitle.
   */
  @NonNull
  public final RadioButton rbMusic;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final RadioGroup rgTitle;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final ImageView searchDelAll;

  @NonNull
  public final TextView tvContent;

  /**
   * Stores references only; bind has already rejected nulls, so no field can be null.
   */
  private DialogSingSongChosenLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull EditText editInput, @NonNull Button ibtnSearch,
      @NonNull CheckBox ktvPlayOriginalCk, @NonNull RelativeLayout melodyHotSearchLayout,
      @NonNull RecyclerView musicList, @NonNull RadioButton rbMusic,
      @NonNull RecyclerView recordList, @NonNull RadioGroup rgTitle,
      @NonNull RelativeLayout rlTopBar, @NonNull ImageView searchDelAll,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editInput = editInput;
    this.ibtnSearch = ibtnSearch;
    this.ktvPlayOriginalCk = ktvPlayOriginalCk;
    this.melodyHotSearchLayout = melodyHotSearchLayout;
    this.musicList = musicList;
    this.rbMusic = rbMusic;
    this.recordList = recordList;
    this.rgTitle = rgTitle;
    this.rlTopBar = rlTopBar;
    this.searchDelAll = searchDelAll;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingSongChosenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingSongChosenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sing_song_chosen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if search_del_all and tv_content are both absent, the lookups stop at
   * search_del_all and the message names it, while tv_content is never searched.
   */
  @NonNull
  public static DialogSingSongChosenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edit_input;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.ibtn_search;
      // Each typed assignment casts the found view, so a view of the wrong class under an id
      // throws ClassCastException rather than the missing-view error.
      Button ibtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSearch == null) {
        break missingId;
      }

      id = R.id.ktv_play_original_ck;
      CheckBox ktvPlayOriginalCk = ViewBindings.findChildViewById(rootView, id);
      if (ktvPlayOriginalCk == null) {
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

      id = R.id.rb_music;
      RadioButton rbMusic = ViewBindings.findChildViewById(rootView, id);
      if (rbMusic == null) {
        break missingId;
      }

      id = R.id.recordList;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.rg_title;
      RadioGroup rgTitle = ViewBindings.findChildViewById(rootView, id);
      if (rgTitle == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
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

      // The cast of rootView to LinearLayout runs only after all twelve lookups succeed.
      return new DialogSingSongChosenLayoutBinding((LinearLayout) rootView, cancel, editInput,
          ibtnSearch, ktvPlayOriginalCk, melodyHotSearchLayout, musicList, rbMusic, recordList,
          rgTitle, rlTopBar, searchDelAll, tvContent);
    }
    // getResourceName yields the full package:id/name string used in the message and throws
    // Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
