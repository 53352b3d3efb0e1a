/*
 * Binds nine views of R.layout.fragment_ktv_mic_queue, with a ConstraintLayout root, to final
 * fields for callers. inflate creates the tree from the layout and calls bind, and bind can also
 * be used directly on a tree that already exists. The lookups run in a fixed order and stop at the
 * first absent ID, so the object exists only when all nine views were found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class FragmentKtvMicQueueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnQueueMic;

  @NonNull
  public final AppCompatButton btnQueueMicState;

  @NonNull
  public final HappyButton btnSwitchSongDes;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView queueInfoTv;

  @NonNull
  public final SwitchCompat switchQueueMic;

  @NonNull
  public final SwitchCompat switchSong;

  /**
   * Invoked only from bind. btnQueueMic and btnSwitchSongDes share a type, as do llEmpty and
   * llTitle and the two SwitchCompat fields, so their order here must match the call in bind.
   */
  private FragmentKtvMicQueueBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnQueueMic, @NonNull AppCompatButton btnQueueMicState,
      @NonNull HappyButton btnSwitchSongDes, @NonNull RecyclerView list,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llTitle, @NonNull TextView queueInfoTv,
      @NonNull SwitchCompat switchQueueMic, @NonNull SwitchCompat switchSong) {
    this.rootView = rootView;
    this.btnQueueMic = btnQueueMic;
    this.btnQueueMicState = btnQueueMicState;
    this.btnSwitchSongDes = btnSwitchSongDes;
    this.list = list;
    this.llEmpty = llEmpty;
    this.llTitle = llTitle;
    this.queueInfoTv = queueInfoTv;
    this.switchQueueMic = switchQueueMic;
    this.switchSong = switchSong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentKtvMicQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvMicQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching, if requested, is done by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ktv_mic_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvMicQueueBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // btn_queue_mic is checked first, so it is the ID reported when a layout lacks several of
      // these views, including this one.
      id = R.id.btn_queue_mic;
      HappyButton btnQueueMic = ViewBindings.findChildViewById(rootView, id);
      if (btnQueueMic == null) {
        break missingId;
      }

      id = R.id.btn_queue_mic_state;
      AppCompatButton btnQueueMicState = ViewBindings.findChildViewById(rootView, id);
      if (btnQueueMicState == null) {
        break missingId;
      }

      id = R.id.btn_switch_song_des;
      HappyButton btnSwitchSongDes = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchSongDes == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.queue_info_tv;
      TextView queueInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (queueInfoTv == null) {
        break missingId;
      }

      // switch_queue_mic and switch_song both resolve to SwitchCompat; a view of another class
      // under either ID throws ClassCastException at the assignment.
      id = R.id.switch_queue_mic;
      SwitchCompat switchQueueMic = ViewBindings.findChildViewById(rootView, id);
      if (switchQueueMic == null) {
        break missingId;
      }

      id = R.id.switch_song;
      SwitchCompat switchSong = ViewBindings.findChildViewById(rootView, id);
      if (switchSong == null) {
        break missingId;
      }

      // A root other than ConstraintLayout fails this cast.
      return new FragmentKtvMicQueueBinding((ConstraintLayout) rootView, btnQueueMic,
          btnQueueMicState, btnSwitchSongDes, list, llEmpty, llTitle, queueInfoTv, switchQueueMic,
          switchSong);
    }
    // id still holds the failed lookup: if btn_queue_mic is found but btn_queue_mic_state is not,
    // the exception names R.id.btn_queue_mic_state and no later IDs are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
