/*
 * Binds the views of the dialog_base_share layout into one object with a typed field for each
 * view. A caller can inflate the layout through either inflate method, both of which end in bind,
 * or can pass an already inflated root straight to bind. bind looks up fourteen child ids in a
 * fixed order. It either builds the object with all of them or throws on the first one it cannot
 * find, so a constructed instance never holds a null view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogBaseShareBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and exposed through getRoot. bind casts the root it
   * is given to ConstraintLayout, so a layout whose root is of any other type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnAddDesktop;

  @NonNull
  public final HappyButton btnCopy;

  @NonNull
  public final HappyButton btnFb;

  @NonNull
  public final HappyButton btnHappy;

  @NonNull
  public final HappyButton btnLine;

  @NonNull
  public final HappyButton btnSend;

  @NonNull
  public final HappyButton btnWechat;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance. The constructor stores the views as
   * given and does no checks of its own, relying on bind having rejected every null.
   */
  private DialogBaseShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnAddDesktop, @NonNull HappyButton btnCopy, @NonNull HappyButton btnFb,
      @NonNull HappyButton btnHappy, @NonNull HappyButton btnLine, @NonNull HappyButton btnSend,
      @NonNull HappyButton btnWechat, @NonNull AppCompatEditText etContent,
      @NonNull AppCompatImageButton ibClose, @NonNull AppCompatImageView ivImage,
      @NonNull LinearLayout layoutButtons, @NonNull ConstraintLayout layoutInput,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAddDesktop = btnAddDesktop;
    this.btnCopy = btnCopy;
    this.btnFb = btnFb;
    this.btnHappy = btnHappy;
    this.btnLine = btnLine;
    this.btnSend = btnSend;
    this.btnWechat = btnWechat;
    this.etContent = etContent;
    this.ibClose = ibClose;
    this.ivImage = ivImage;
    this.layoutButtons = layoutButtons;
    this.layoutInput = layoutInput;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root view that was passed to bind, not a copy or a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * until the view is added somewhere.
   */
  @NonNull
  public static DialogBaseShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's layout_
    // attributes. Attaching is left to the next step so that the inflater returns the layout root,
    // not the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.dialog_base_share, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups stop at the first miss. For example, if btn_add_desktop is found but btn_copy is
    // not, the error names btn_copy and the remaining twelve ids are never searched.
    missingId: {
      id = R.id.btn_add_desktop;
      HappyButton btnAddDesktop = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDesktop == null) {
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

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_input;
      ConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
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

      // Reached only after all fourteen lookups succeed. The cast still throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DialogBaseShareBinding((ConstraintLayout) rootView, btnAddDesktop, btnCopy, btnFb,
          btnHappy, btnLine, btnSend, btnWechat, etContent, ibClose, ivImage, layoutButtons,
          layoutInput, recyclerView, tvTitle);
    }
    // Turns the numeric id into a readable name for the message, in the form package:id/entry,
    // e.g. com.ixvavex:id/btn_copy. An id the resources do not know throws
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException that carries the view's name whenever the layout lacks a
    // required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
