/*
 * Binds the views of the fragment_singer_category layout to typed fields for the fragment code.
 * Both inflate overloads inflate the layout and pass the root to bind. bind finds each of 24 ids
 * under the root in a fixed order, stopping at the first one that is absent and throwing a
 * NullPointerException with its resource name. Two of the ids belong to included layouts: their
 * views are wrapped in their own binding classes, and those nested bindings are stored in place of
 * the raw views. Once built, the object holds only final references and changes nothing itself.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.SideBar;
import com.ixvavex.singer.IndexTagFlowLayout;

public final class FragmentSingerCategoryBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type when constructing; getRoot
   * returns this reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the view with id error_layout, not the view itself, so that
   * layout's children are reached through this object.
   */
  @NonNull
  public final CubePtrLoadErrorBinding errorLayout;

  @NonNull
  public final ImageView imContactDelAll;

  @NonNull
  public final SideBar sidebar;

  /**
   * The fields come in four parallel sets named hot, female, male and orchestra. Each set has a
   * RelativeLayout, a plain View, a TextView and an IndexTagFlowLayout, and each of these is found
   * by its own id.
   */
  @NonNull
  public final RelativeLayout singerCategoryFemaleLayout;

  /**
   * Typed only as View, so the lookup accepts any view carrying this id without a narrower type.
   */
  @NonNull
  public final View singerCategoryFemaleView;

  @NonNull
  public final RelativeLayout singerCategoryHotLayout;

  @NonNull
  public final View singerCategoryHotView;

  @NonNull
  public final RelativeLayout singerCategoryMaleLayout;

  @NonNull
  public final View singerCategoryMaleView;

  @NonNull
  public final RelativeLayout singerCategoryOrchestraLayout;

  @NonNull
  public final View singerCategoryOrchestraView;

  @NonNull
  public final IndexTagFlowLayout singerFemaleFlowLayout;

  @NonNull
  public final IndexTagFlowLayout singerHotFlowLayout;

  /**
   * Like errorLayout, this is a nested binding built from the view with id singer_loading_layout
   * rather than the view itself.
   */
  @NonNull
  public final CubePtrLoadIngBinding singerLoadingLayout;

  @NonNull
  public final IndexTagFlowLayout singerMaleFlowLayout;

  @NonNull
  public final IndexTagFlowLayout singerOrchestraFlowLayout;

  @NonNull
  public final LinearLayout singerSearchCategoryLayout;

  @NonNull
  public final EditText singerSearchEt;

  @NonNull
  public final View singerSearchLine1;

  @NonNull
  public final TextView textFemale;

  @NonNull
  public final TextView textHot;

  @NonNull
  public final TextView textMale;

  @NonNull
  public final TextView textOrchestra;

  @NonNull
  public final TextView tvDialog;

  /**
   * Private, so instances come only from bind. Many parameters share a type (View, RelativeLayout,
   * IndexTagFlowLayout, TextView), so the argument order in bind must match this list exactly: a
   * swap would still compile but would bind the wrong view to a field.
   */
  private FragmentSingerCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CubePtrLoadErrorBinding errorLayout, @NonNull ImageView imContactDelAll,
      @NonNull SideBar sidebar, @NonNull RelativeLayout singerCategoryFemaleLayout,
      @NonNull View singerCategoryFemaleView, @NonNull RelativeLayout singerCategoryHotLayout,
      @NonNull View singerCategoryHotView, @NonNull RelativeLayout singerCategoryMaleLayout,
      @NonNull View singerCategoryMaleView,
      @NonNull RelativeLayout singerCategoryOrchestraLayout,
      @NonNull View singerCategoryOrchestraView,
      @NonNull IndexTagFlowLayout singerFemaleFlowLayout,
      @NonNull IndexTagFlowLayout singerHotFlowLayout,
      @NonNull CubePtrLoadIngBinding singerLoadingLayout,
      @NonNull IndexTagFlowLayout singerMaleFlowLayout,
      @NonNull IndexTagFlowLayout singerOrchestraFlowLayout,
      @NonNull LinearLayout singerSearchCategoryLayout, @NonNull EditText singerSearchEt,
      @NonNull View singerSearchLine1, @NonNull TextView textFemale, @NonNull TextView textHot,
      @NonNull TextView textMale, @NonNull TextView textOrchestra, @NonNull TextView tvDialog) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.imContactDelAll = imContactDelAll;
    this.sidebar = sidebar;
    this.singerCategoryFemaleLayout = singerCategoryFemaleLayout;
    this.singerCategoryFemaleView = singerCategoryFemaleView;
    this.singerCategoryHotLayout = singerCategoryHotLayout;
    this.singerCategoryHotView = singerCategoryHotView;
    this.singerCategoryMaleLayout = singerCategoryMaleLayout;
    this.singerCategoryMaleView = singerCategoryMaleView;
    this.singerCategoryOrchestraLayout = singerCategoryOrchestraLayout;
    this.singerCategoryOrchestraView = singerCategoryOrchestraView;
    this.singerFemaleFlowLayout = singerFemaleFlowLayout;
    this.singerHotFlowLayout = singerHotFlowLayout;
    this.singerLoadingLayout = singerLoadingLayout;
    this.singerMaleFlowLayout = singerMaleFlowLayout;
    this.singerOrchestraFlowLayout = singerOrchestraFlowLayout;
    this.singerSearchCategoryLayout = singerSearchCategoryLayout;
    this.singerSearchEt = singerSearchEt;
    this.singerSearchLine1 = singerSearchLine1;
    this.textFemale = textFemale;
    this.textHot = textHot;
    this.textMale = textMale;
    this.textOrchestra = textOrchestra;
    this.tvDialog = tvDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from for the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, but it does not add the view; that happens in the next step.
    View root = inflater.inflate(R.layout.fragment_singer_category, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingerCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. Lookups run in declaration order, so when several views are missing, only the first
    // one in this sequence is reported.
    missingId: {
      id = R.id.error_layout;
      // Looked up as a plain View first, so the null check runs before the nested binding ever
      // sees it.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind runs only once the view is known to exist. If it throws, Java stops bind
      // here and no later lookup runs.
      CubePtrLoadErrorBinding binding_errorLayout = CubePtrLoadErrorBinding.bind(errorLayout);

      id = R.id.im_contact_del_all;
      ImageView imContactDelAll = ViewBindings.findChildViewById(rootView, id);
      if (imContactDelAll == null) {
        break missingId;
      }

      id = R.id.sidebar;
      SideBar sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.singer_category_female_layout;
      RelativeLayout singerCategoryFemaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (singerCategoryFemaleLayout == null) {
        break missingId;
      }

      id = R.id.singer_category_female_view;
      View singerCategoryFemaleView = ViewBindings.findChildViewById(rootView, id);
      if (singerCategoryFemaleView == null) {
        break missingId;
      }

      id = R.id.singer_category_hot_layout;
      RelativeLayout singerCategoryHotLayout = ViewBindings.findChildViewById(rootView, id);
      if (singerCategoryHotLayout == null) {
        break missingId;
      }

      id = R.id.singer_category_hot_view;
      View singerCategoryHotView = ViewBindings.findChildViewById(rootView, id);
      if (singerCategoryHotView == null) {
        break missingId;
      }

      id = R.id.singer_category_male_layout;
      RelativeLayout singerCategoryMaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (singerCategoryMaleLayout == null) {
        break missingId;
      }

      id = R.id.singer_category_male_view;
      View singerCategoryMaleView = ViewBindings.findChildViewById(rootView, id);
      if (singerCategoryMaleView == null) {
        break missingId;
      }

      id = R.id.singer_category_orchestra_layout;
      RelativeLayout singerCategoryOrchestraLayout = ViewBindings.findChildViewById(rootView, id);
      if (singerCategoryOrchestraLayout == null) {
        break missingId;
      }

      id = R.id.singer_category_orchestra_view;
      View singerCategoryOrchestraView = ViewBindings.findChildViewById(rootView, id);
      if (singerCategoryOrchestraView == null) {
        break missingId;
      }

      id = R.id.singer_female_flow_layout;
      IndexTagFlowLayout singerFemaleFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (singerFemaleFlowLayout == null) {
        break missingId;
      }

      id = R.id.singer_hot_flow_layout;
      IndexTagFlowLayout singerHotFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (singerHotFlowLayout == null) {
        break missingId;
      }

      id = R.id.singer_loading_layout;
      // Same two-step pattern as errorLayout: find the view, check it for null, then wrap it in
      // its own binding class.
      View singerLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (singerLoadingLayout == null) {
        break missingId;
      }
      // Because this wrap sits in the middle of the sequence, the remaining lookups run only if
      // CubePtrLoadIngBinding.bind returns normally.
      CubePtrLoadIngBinding binding_singerLoadingLayout = CubePtrLoadIngBinding.bind(singerLoadingLayout);

      id = R.id.singer_male_flow_layout;
      IndexTagFlowLayout singerMaleFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (singerMaleFlowLayout == null) {
        break missingId;
      }

      id = R.id.singer_orchestra_flow_layout;
      IndexTagFlowLayout singerOrchestraFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (singerOrchestraFlowLayout == null) {
        break missingId;
      }

      id = R.id.singer_search_category_layout;
      LinearLayout singerSearchCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (singerSearchCategoryLayout == null) {
        break missingId;
      }

      id = R.id.singer_search_et;
      EditText singerSearchEt = ViewBindings.findChildViewById(rootView, id);
      if (singerSearchEt == null) {
        break missingId;
      }

      id = R.id.singer_search_line1;
      View singerSearchLine1 = ViewBindings.findChildViewById(rootView, id);
      if (singerSearchLine1 == null) {
        break missingId;
      }

      id = R.id.text_female;
      TextView textFemale = ViewBindings.findChildViewById(rootView, id);
      if (textFemale == null) {
        break missingId;
      }

      id = R.id.text_hot;
      TextView textHot = ViewBindings.findChildViewById(rootView, id);
      if (textHot == null) {
        break missingId;
      }

      id = R.id.text_male;
      TextView textMale = ViewBindings.findChildViewById(rootView, id);
      if (textMale == null) {
        break missingId;
      }

      id = R.id.text_orchestra;
      TextView textOrchestra = ViewBindings.findChildViewById(rootView, id);
      if (textOrchestra == null) {
        break missingId;
      }

      id = R.id.tv_dialog;
      TextView tvDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvDialog == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout. The two nested bindings go into the constructor in place of the
      // raw included views.
      return new FragmentSingerCategoryBinding((ConstraintLayout) rootView, binding_errorLayout,
          imContactDelAll, sidebar, singerCategoryFemaleLayout, singerCategoryFemaleView,
          singerCategoryHotLayout, singerCategoryHotView, singerCategoryMaleLayout,
          singerCategoryMaleView, singerCategoryOrchestraLayout, singerCategoryOrchestraView,
          singerFemaleFlowLayout, singerHotFlowLayout, binding_singerLoadingLayout,
          singerMaleFlowLayout, singerOrchestraFlowLayout, singerSearchCategoryLayout,
          singerSearchEt, singerSearchLine1, textFemale, textHot, textMale, textOrchestra,
          tvDialog);
    }
    // getResourceName gives the full "package:type/entry" name, so a missing tv_dialog produces a
    // message ending in "id/tv_dialog".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
