/*
 * Binds the chip fragment layout, a LinearLayout root with seven required children, to final
 * fields. inflate builds the tree from R.layout.fragment_song_chip and delegates to bind. bind
 * searches for each id in turn and either returns a fully populated holder or throws, naming the
 * first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FragmentSongChipBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed LinearLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final AppCompatButton btnStartRecord;

  @NonNull
  public final FrameLayout flContentLayout;

  @NonNull
  public final LinearLayout flLeft;

  @NonNull
  public final LinearLayout flRight;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvContent;

  /**
   * Reachable only from bind, after every lookup has returned a non-null view.
   */
  private FragmentSongChipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull AppCompatButton btnStartRecord, @NonNull FrameLayout flContentLayout,
      @NonNull LinearLayout flLeft, @NonNull LinearLayout flRight, @NonNull RecyclerView recycler,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnStartRecord = btnStartRecord;
    this.flContentLayout = flContentLayout;
    this.flLeft = flLeft;
    this.flRight = flRight;
    this.recycler = recycler;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongChipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root is neither attached nor given layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so root is always the layout's own root
    // view. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.fragment_song_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongChipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so on a break it still holds the id that came back
    // null. For example, a missing recycler leaves id at R.id.recycler, and the later tv_content
    // check is skipped.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_start_record;
      AppCompatButton btnStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRecord == null) {
        break missingId;
      }

      id = R.id.fl_content_layout;
      FrameLayout flContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (flContentLayout == null) {
        break missingId;
      }

      id = R.id.fl_left;
      LinearLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.fl_right;
      LinearLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new FragmentSongChipBinding((LinearLayout) rootView, bottom, btnStartRecord,
          flContentLayout, flLeft, flRight, recycler, tvContent);
    }
    // Converts the id to its resource name for the message. This local shares the label's name
    // without conflict, since labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
