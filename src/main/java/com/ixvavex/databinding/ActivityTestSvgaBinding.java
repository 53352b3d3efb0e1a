/*
 * Holds typed references to the root and thirteen child views of the activity_test_svga layout, so
 * callers can reach them without doing their own lookups. Both inflate overloads end in bind,
 * which is the only path that builds an instance. bind looks each view up by id in a fixed order
 * and either returns a fully populated object or throws, so a caller never sees a partly filled
 * binding. The fields are final and assigned once, so each binding stays tied to one inflated
 * tree, and inflating again yields a new tree and a new binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappySVGAView;

public final class ActivityTestSvgaBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed only through getRoot, which returns it typed
   * as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibtnClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Spinner spinnerBg;

  @NonNull
  public final Spinner spinnerHeadWear;

  @NonNull
  public final Spinner spinnerScaleType;

  @NonNull
  public final Spinner spinnerScan;

  @NonNull
  public final Spinner spinnerSound;

  @NonNull
  public final HappySVGAView svgaView;

  @NonNull
  public final AppCompatTextView tvBgSound;

  @NonNull
  public final AppCompatTextView tvBgTitle;

  @NonNull
  public final AppCompatTextView tvHeadWear;

  @NonNull
  public final AppCompatTextView tvScaleType;

  /**
   * Private, so bind is the sole caller and has already null-checked every argument. Five
   * parameters are Spinner and four are AppCompatTextView, so swapping two arguments in bind would
   * still compile yet wire the wrong view to a field.
   */
  private ActivityTestSvgaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibtnClose, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull Spinner spinnerBg,
      @NonNull Spinner spinnerHeadWear, @NonNull Spinner spinnerScaleType,
      @NonNull Spinner spinnerScan, @NonNull Spinner spinnerSound, @NonNull HappySVGAView svgaView,
      @NonNull AppCompatTextView tvBgSound, @NonNull AppCompatTextView tvBgTitle,
      @NonNull AppCompatTextView tvHeadWear, @NonNull AppCompatTextView tvScaleType) {
    this.rootView = rootView;
    this.ibtnClose = ibtnClose;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.spinnerBg = spinnerBg;
    this.spinnerHeadWear = spinnerHeadWear;
    this.spinnerScaleType = spinnerScaleType;
    this.spinnerScan = spinnerScan;
    this.spinnerSound = spinnerSound;
    this.svgaView = svgaView;
    this.tvBgSound = tvBgSound;
    this.tvBgTitle = tvBgTitle;
    this.tvHeadWear = tvHeadWear;
    this.tvScaleType = tvScaleType;
  }

  /**
   * Satisfies ViewBinding with a narrowed return type; this is the view to place on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree with no parent, so the root's layout_ attributes are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityTestSvgaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static ActivityTestSvgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout_ attributes produce matching LayoutParams, but always
    // passes false for attaching. That way the returned View is the layout root itself rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_test_svga, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws, the view is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids; the root must also be a
   * ConstraintLayout, or the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityTestSvgaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The id is assigned before each lookup so that a break leaves it naming the view that
      // failed. Lookups run in field order, and that order decides which id is reported when
      // several are missing.
      id = R.id.ibtn_close;
      AppCompatImageButton ibtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtnClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.spinner_bg;
      Spinner spinnerBg = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBg == null) {
        break missingId;
      }

      id = R.id.spinner_head_wear;
      Spinner spinnerHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHeadWear == null) {
        break missingId;
      }

      id = R.id.spinner_scale_type;
      Spinner spinnerScaleType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerScaleType == null) {
        break missingId;
      }

      id = R.id.spinner_scan;
      Spinner spinnerScan = ViewBindings.findChildViewById(rootView, id);
      if (spinnerScan == null) {
        break missingId;
      }

      id = R.id.spinner_sound;
      Spinner spinnerSound = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSound == null) {
        break missingId;
      }

      id = R.id.svga_view;
      HappySVGAView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tv_bg_sound;
      AppCompatTextView tvBgSound = ViewBindings.findChildViewById(rootView, id);
      if (tvBgSound == null) {
        break missingId;
      }

      id = R.id.tv_bg_title;
      AppCompatTextView tvBgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBgTitle == null) {
        break missingId;
      }

      id = R.id.tv_head_wear;
      AppCompatTextView tvHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadWear == null) {
        break missingId;
      }

      id = R.id.tv_scale_type;
      AppCompatTextView tvScaleType = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleType == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new ActivityTestSvgaBinding((ConstraintLayout) rootView, ibtnClose, recyclerView,
          refreshLayout, spinnerBg, spinnerHeadWear, spinnerScaleType, spinnerScan, spinnerSound,
          svgaView, tvBgSound, tvBgTitle, tvHeadWear, tvScaleType);
    }
    // getResourceName turns the int id into its readable package:id/entry form. For example, with
    // only spinner_scan absent, the first six lookups succeed, id holds R.id.spinner_scan, and the
    // message ends in id/spinner_scan.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the non-null return contract of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
