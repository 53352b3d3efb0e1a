/*
 * Maps the activity_web_view layout, a FrameLayout root with fifteen required children, onto
 * public final fields. These cover an action bar with its close, menu and title views, close,
 * refresh and share buttons, an error text, a finish button, a loading bar, a touch view and the
 * two web view containers. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves each child in a fixed order and constructs the binding only when every one is present;
 * otherwise it throws, naming the first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final AppCompatImageView actionMenu;

  @NonNull
  public final AppCompatTextView actionTitle;

  @NonNull
  public final AppCompatTextView boxErr;

  @NonNull
  public final AppCompatButton btnFinish;

  @NonNull
  public final ConstraintLayout clContentMain;

  @NonNull
  public final AppCompatImageView ibClose;

  @NonNull
  public final AppCompatImageButton ibRefresh;

  @NonNull
  public final AppCompatImageButton ibShare;

  @NonNull
  public final AppCompatImageButton ibtnClose;

  @NonNull
  public final ProgressBar loading;

  /**
   * Typed as a plain View, so any view class carrying the view_touch id passes its lookup; only
   * its absence fails bind.
   */
  @NonNull
  public final View viewTouch;

  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final CardView webViewParent;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private ActivityWebViewBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull AppCompatImageButton actionClose, @NonNull AppCompatImageView actionMenu,
      @NonNull AppCompatTextView actionTitle, @NonNull AppCompatTextView boxErr,
      @NonNull AppCompatButton btnFinish, @NonNull ConstraintLayout clContentMain,
      @NonNull AppCompatImageView ibClose, @NonNull AppCompatImageButton ibRefresh,
      @NonNull AppCompatImageButton ibShare, @NonNull AppCompatImageButton ibtnClose,
      @NonNull ProgressBar loading, @NonNull View viewTouch,
      @NonNull FrameLayout webViewContainer, @NonNull CardView webViewParent) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionClose = actionClose;
    this.actionMenu = actionMenu;
    this.actionTitle = actionTitle;
    this.boxErr = boxErr;
    this.btnFinish = btnFinish;
    this.clContentMain = clContentMain;
    this.ibClose = ibClose;
    this.ibRefresh = ibRefresh;
    this.ibShare = ibShare;
    this.ibtnClose = ibtnClose;
    this.loading = loading;
    this.viewTouch = viewTouch;
    this.webViewContainer = webViewContainer;
    this.webViewParent = webViewParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the returned root gets no layout params from a container, and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, which is
    // what bind casts and searches; attachment happens separately below.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true a null parent makes addView throw NullPointerException, so
      // that combination needs a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.action_bar;
      // findChildViewById returns a generic type, so this assignment casts; a view with this id
      // but another class throws ClassCastException instead of the missing-view error.
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_menu;
      AppCompatImageView actionMenu = ViewBindings.findChildViewById(rootView, id);
      if (actionMenu == null) {
        break missingId;
      }

      id = R.id.action_title;
      AppCompatTextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.box_err;
      AppCompatTextView boxErr = ViewBindings.findChildViewById(rootView, id);
      if (boxErr == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      AppCompatButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.cl_content_main;
      ConstraintLayout clContentMain = ViewBindings.findChildViewById(rootView, id);
      if (clContentMain == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageView ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_refresh;
      AppCompatImageButton ibRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ibRefresh == null) {
        break missingId;
      }

      id = R.id.ib_share;
      AppCompatImageButton ibShare = ViewBindings.findChildViewById(rootView, id);
      if (ibShare == null) {
        break missingId;
      }

      id = R.id.ibtn_close;
      AppCompatImageButton ibtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtnClose == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.view_touch;
      // Stored as a plain View, so no cast can fail here.
      View viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      // webViewContainer and webViewParent are separate ids with different classes, a FrameLayout
      // and a CardView, and each must be present.
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.web_view_parent;
      CardView webViewParent = ViewBindings.findChildViewById(rootView, id);
      if (webViewParent == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new ActivityWebViewBinding((FrameLayout) rootView, actionBar, actionClose, actionMenu,
          actionTitle, boxErr, btnFinish, clContentMain, ibClose, ibRefresh, ibShare, ibtnClose,
          loading, viewTouch, webViewContainer, webViewParent);
    }
    // Example: if btn_finish is absent, the block is left with id still holding R.id.btn_finish,
    // so the message ends with its resource name in the form package:id/btn_finish, and the views
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
