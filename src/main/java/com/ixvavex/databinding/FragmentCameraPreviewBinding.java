/*
 * Binds the fragment_camera_preview layout, whose root is a LinearLayout, to twelve required
 * children. These include an action bar and menu, a record button, a GL surface, a texture view,
 * filter and preview containers, and the dermabrasion checkbox and seek bar. inflate builds the
 * tree and passes it to bind. bind resolves the ids one after another below the root and returns a
 * binding only if none is null. Otherwise it throws with the resource name of the first missing
 * id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RatioGLSurfaceView;
import com.ixvavex.component.SeekBarHint;
import com.ixvavex.component.WFHTextureView;
import com.ixvavex.widget.ActionBarView;

public final class FragmentCameraPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionMenu;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final Button btnStartRecord;

  @NonNull
  public final LinearLayout chorusMvPreviewLayout;

  @NonNull
  public final LinearLayout dermabrasionLayout;

  @NonNull
  public final CheckBox dermabrasionSwitchCb;

  /**
   * This field is a RatioGLSurfaceView. bind assigns the generic lookup result to this type, so a
   * view of another class under this id fails with ClassCastException.
   */
  @NonNull
  public final RatioGLSurfaceView mCameraGLSurfaceView;

  @NonNull
  public final LinearLayout mFilterContainer;

  @NonNull
  public final FrameLayout mvPreviewLayout;

  /**
   * This is a SeekBarHint from the app's component package, and not a plain SeekBar.
   */
  @NonNull
  public final SeekBarHint sbDermabrasionSize;

  /**
   * The lookup result is typed as WFHTextureView, so the view under sv_video_chorus must be that
   * class or bind throws ClassCastException.
   */
  @NonNull
  public final WFHTextureView svVideoChorus;

  @NonNull
  public final LinearLayout videoPreviewLayout;

  private FragmentCameraPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionMenu, @NonNull ActionBarView actionbarView,
      @NonNull Button btnStartRecord, @NonNull LinearLayout chorusMvPreviewLayout,
      @NonNull LinearLayout dermabrasionLayout, @NonNull CheckBox dermabrasionSwitchCb,
      @NonNull RatioGLSurfaceView mCameraGLSurfaceView, @NonNull LinearLayout mFilterContainer,
      @NonNull FrameLayout mvPreviewLayout, @NonNull SeekBarHint sbDermabrasionSize,
      @NonNull WFHTextureView svVideoChorus, @NonNull LinearLayout videoPreviewLayout) {
    this.rootView = rootView;
    this.actionMenu = actionMenu;
    this.actionbarView = actionbarView;
    this.btnStartRecord = btnStartRecord;
    this.chorusMvPreviewLayout = chorusMvPreviewLayout;
    this.dermabrasionLayout = dermabrasionLayout;
    this.dermabrasionSwitchCb = dermabrasionSwitchCb;
    this.mCameraGLSurfaceView = mCameraGLSurfaceView;
    this.mFilterContainer = mFilterContainer;
    this.mvPreviewLayout = mvPreviewLayout;
    this.sbDermabrasionSize = sbDermabrasionSize;
    this.svVideoChorus = svVideoChorus;
    this.videoPreviewLayout = videoPreviewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller decides where the root view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use it for layout params while bind
    // still gets the inflated root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order of these lookups fixes which id is reported when several are absent. A tree
      // missing both btn_start_record and mFilterContainer reports btn_start_record, because it is
      // checked first.
      id = R.id.action_menu;
      ImageView actionMenu = ViewBindings.findChildViewById(rootView, id);
      if (actionMenu == null) {
        break missingId;
      }

      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_start_record;
      Button btnStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRecord == null) {
        break missingId;
      }

      id = R.id.chorus_mv_preview_layout;
      LinearLayout chorusMvPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (chorusMvPreviewLayout == null) {
        break missingId;
      }

      id = R.id.dermabrasion_layout;
      LinearLayout dermabrasionLayout = ViewBindings.findChildViewById(rootView, id);
      if (dermabrasionLayout == null) {
        break missingId;
      }

      id = R.id.dermabrasion_switch_cb;
      CheckBox dermabrasionSwitchCb = ViewBindings.findChildViewById(rootView, id);
      if (dermabrasionSwitchCb == null) {
        break missingId;
      }

      // This id is spelled the same as the field, unlike the snake_case ids around it, so renaming
      // it in the layout means changing this line too.
      id = R.id.mCameraGLSurfaceView;
      RatioGLSurfaceView mCameraGLSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (mCameraGLSurfaceView == null) {
        break missingId;
      }

      id = R.id.mFilterContainer;
      LinearLayout mFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (mFilterContainer == null) {
        break missingId;
      }

      id = R.id.mv_preview_layout;
      FrameLayout mvPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (mvPreviewLayout == null) {
        break missingId;
      }

      id = R.id.sb_dermabrasion_size;
      SeekBarHint sbDermabrasionSize = ViewBindings.findChildViewById(rootView, id);
      if (sbDermabrasionSize == null) {
        break missingId;
      }

      id = R.id.sv_video_chorus;
      WFHTextureView svVideoChorus = ViewBindings.findChildViewById(rootView, id);
      if (svVideoChorus == null) {
        break missingId;
      }

      id = R.id.video_preview_layout;
      LinearLayout videoPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and not looked up. Any other root type throws
      // ClassCastException before the binding exists.
      return new FragmentCameraPreviewBinding((LinearLayout) rootView, actionMenu, actionbarView,
          btnStartRecord, chorusMvPreviewLayout, dermabrasionLayout, dermabrasionSwitchCb,
          mCameraGLSurfaceView, mFilterContainer, mvPreviewLayout, sbDermabrasionSize,
          svVideoChorus, videoPreviewLayout);
    }
    // getResourceName turns the failed id into its full name for the message. If the id has no
    // entry in the resources, getResourceName itself throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
