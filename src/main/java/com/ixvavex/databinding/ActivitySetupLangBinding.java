/*
 * Wraps the activity_setup_lang layout, whose root is a LinearLayout, and gives callers typed
 * references to its nine RowView rows. Both inflate methods end in bind, which looks each row up
 * by id and builds an instance only once all nine are found. The first absent row ends the lookups
 * and raises a NullPointerException naming its id, so no instance ever holds a null row.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RowView;

/**
 * Immutable holder: every reference is final and set once by the private constructor, which only
 * bind calls.
 */
public final class ActivitySetupLangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RowView rowLangAr;

  @NonNull
  public final RowView rowLangEn;

  @NonNull
  public final RowView rowLangEs;

  @NonNull
  public final RowView rowLangFr;

  @NonNull
  public final RowView rowLangJa;

  @NonNull
  public final RowView rowLangKo;

  @NonNull
  public final RowView rowLangRu;

  @NonNull
  public final RowView rowLangZhCn;

  @NonNull
  public final RowView rowLangZhTw;

  private ActivitySetupLangBinding(@NonNull LinearLayout rootView, @NonNull RowView rowLangAr,
      @NonNull RowView rowLangEn, @NonNull RowView rowLangEs, @NonNull RowView rowLangFr,
      @NonNull RowView rowLangJa, @NonNull RowView rowLangKo, @NonNull RowView rowLangRu,
      @NonNull RowView rowLangZhCn, @NonNull RowView rowLangZhTw) {
    this.rootView = rootView;
    this.rowLangAr = rowLangAr;
    this.rowLangEn = rowLangEn;
    this.rowLangEs = rowLangEs;
    this.rowLangFr = rowLangFr;
    this.rowLangJa = rowLangJa;
    this.rowLangKo = rowLangKo;
    this.rowLangRu = rowLangRu;
    this.rowLangZhCn = rowLangZhCn;
    this.rowLangZhTw = rowLangZhTw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupLangBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater builds no layout params for the root and its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, and passes parent only so the root gets layout params that match
    // it. Attaching is done by hand below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_setup_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupLangBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the row that failed. Lookups
    // follow field order, so with both row_lang_en and row_lang_ja absent the message names
    // row_lang_en.
    missingId: {
      id = R.id.row_lang_ar;
      RowView rowLangAr = ViewBindings.findChildViewById(rootView, id);
      if (rowLangAr == null) {
        break missingId;
      }

      id = R.id.row_lang_en;
      RowView rowLangEn = ViewBindings.findChildViewById(rootView, id);
      if (rowLangEn == null) {
        break missingId;
      }

      id = R.id.row_lang_es;
      RowView rowLangEs = ViewBindings.findChildViewById(rootView, id);
      if (rowLangEs == null) {
        break missingId;
      }

      id = R.id.row_lang_fr;
      RowView rowLangFr = ViewBindings.findChildViewById(rootView, id);
      if (rowLangFr == null) {
        break missingId;
      }

      id = R.id.row_lang_ja;
      RowView rowLangJa = ViewBindings.findChildViewById(rootView, id);
      if (rowLangJa == null) {
        break missingId;
      }

      id = R.id.row_lang_ko;
      RowView rowLangKo = ViewBindings.findChildViewById(rootView, id);
      if (rowLangKo == null) {
        break missingId;
      }

      id = R.id.row_lang_ru;
      RowView rowLangRu = ViewBindings.findChildViewById(rootView, id);
      if (rowLangRu == null) {
        break missingId;
      }

      id = R.id.row_lang_zh_cn;
      RowView rowLangZhCn = ViewBindings.findChildViewById(rootView, id);
      if (rowLangZhCn == null) {
        break missingId;
      }

      id = R.id.row_lang_zh_tw;
      RowView rowLangZhTw = ViewBindings.findChildViewById(rootView, id);
      if (rowLangZhTw == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivitySetupLangBinding((LinearLayout) rootView, rowLangAr, rowLangEn, rowLangEs,
          rowLangFr, rowLangJa, rowLangKo, rowLangRu, rowLangZhCn, rowLangZhTw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
