/*
 * Binds dialog_web_action, a ConstraintLayout root holding nine HappyButton views, an
 * AppCompatEditText, three LinearLayouts, a RecyclerView and a title text view. Both inflate
 * overloads end in bind, which resolves the fifteen children one by one in field order. The first
 * id not found stops the search and raises a NullPointerException naming that id; otherwise all
 * views go to the private constructor. Because every field is final and filled only after all
 * lookups pass, a caller never sees a partly bound instance.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogWebActionBinding implements ViewBinding {
  /**
   * Returned from getRoot as the ConstraintLayout type, so callers need no cast to use
   * layout-specific methods on it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the next eight fields share the HappyButton type, each tied to its own id in bind.
   */
  @NonNull
  public final HappyButton btnAddDesktop;

  @NonNull
  public final HappyButton btnCancel;

  @NonNull
  public final HappyButton btnCopy;

  @NonNull
  public final HappyButton btnFb;

  @NonNull
  public final HappyButton btnHappy;

  @NonNull
  public final HappyButton btnLine;

  @NonNull
  public final HappyButton btnRefresh;

  @NonNull
  public final HappyButton btnSend;

  @NonNull
  public final HappyButton btnWechat;

  /**
   * Lookup assigns this straight to AppCompatEditText; a plain EditText under et_content in the
   * layout would fail with ClassCastException at that assignment.
   */
  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Several parameters share a type, nine HappyButtons and three LinearLayouts, so swapping two
   * arguments in the call from bind would compile and silently bind a view to the wrong field; the
   * argument order must match this list exactly.
   */
  private DialogWebActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnAddDesktop, @NonNull HappyButton btnCancel,
      @NonNull HappyButton btnCopy, @NonNull HappyButton btnFb, @NonNull HappyButton btnHappy,
      @NonNull HappyButton btnLine, @NonNull HappyButton btnRefresh, @NonNull HappyButton btnSend,
      @NonNull HappyButton btnWechat, @NonNull AppCompatEditText etContent,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutInput,
      @NonNull LinearLayout layoutTitle, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAddDesktop = btnAddDesktop;
    this.btnCancel = btnCancel;
    this.btnCopy = btnCopy;
    this.btnFb = btnFb;
    this.btnHappy = btnHappy;
    this.btnLine = btnLine;
    this.btnRefresh = btnRefresh;
    this.btnSend = btnSend;
    this.btnWechat = btnWechat;
    this.etContent = etContent;
    this.layoutContent = layoutContent;
    this.layoutInput = layoutInput;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view; the caller must add getRoot to a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_web_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed check breaks out of this block, skipping the final return, so control falls
    // through to the single throw.
    missingId: {
      // Fifteen lookups run in turn; once one returns null, bind stops and the later views are
      // never searched.
      id = R.id.btn_add_desktop;
      HappyButton btnAddDesktop = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDesktop == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      HappyButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_fb;
      HappyButton btnFb = ViewBindings.findChildViewById(rootView, id);
      if (btnFb == null) {
        break missingId;
      }

      id = R.id.btn_happy;
      HappyButton btnHappy = ViewBindings.findChildViewById(rootView, id);
      if (btnHappy == null) {
        break missingId;
      }

      id = R.id.btn_line;
      HappyButton btnLine = ViewBindings.findChildViewById(rootView, id);
      if (btnLine == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      HappyButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_send;
      HappyButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_wechat;
      HappyButton btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children resolve, so a wrong root type
      // surfaces as ClassCastException here rather than as a missing-view error.
      return new DialogWebActionBinding((ConstraintLayout) rootView, btnAddDesktop, btnCancel,
          btnCopy, btnFb, btnHappy, btnLine, btnRefresh, btnSend, btnWechat, etContent,
          layoutContent, layoutInput, layoutTitle, recyclerView, tvTitle);
    }
    // Example: if only layout_input is absent, the eleven lookups before it succeed, id holds
    // R.id.layout_input, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
