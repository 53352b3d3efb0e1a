/*
 * Binds the fragment_ktv_select_song_melody layout, which has a LinearLayout root and nine child
 * views found by id. The inflate overloads create the view tree and pass its root to bind. bind
 * checks the ids one after another inside a labelled block. The first missing id ends the checks,
 * and its resource name goes into a NullPointerException. When every lookup succeeds, the private
 * constructor stores all ten references in final fields, so a returned binding never holds a null
 * view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyRadioGroup;

public final class FragmentKtvSelectSongMelodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields below are set only from bind's lookups. Each one matches the id in snake
   * case, such as btnSort for btn_sort.
   */
  @NonNull
  public final HappyButton btnSort;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageButton ibSearch;

  @NonNull
  public final AppCompatImageButton ibSearchClear;

  @NonNull
  public final AppCompatImageView ivSortIcon;

  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final HappyRadioGroup radioGroup;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * This constructor is reached only from bind, after every argument has passed its null check.
   */
  private FragmentKtvSelectSongMelodyBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnSort, @NonNull AppCompatEditText etSearch,
      @NonNull AppCompatImageButton ibSearch, @NonNull AppCompatImageButton ibSearchClear,
      @NonNull AppCompatImageView ivSortIcon, @NonNull FrameLayout layoutSearch,
      @NonNull HappyRadioGroup radioGroup, @NonNull RecyclerView rvSearch,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.etSearch = etSearch;
    this.ibSearch = ibSearch;
    this.ibSearchClear = ibSearchClear;
    this.ivSortIcon = ivSortIcon;
    this.layoutSearch = layoutSearch;
    this.radioGroup = radioGroup;
    this.rvSearch = rvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvSelectSongMelodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers with no container: no parent is given, so there are no parent-derived
    // layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvSelectSongMelodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root. Attaching is done separately below, so it
    // can depend on attachToParent.
    View root = inflater.inflate(R.layout.fragment_ktv_select_song_melody, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvSelectSongMelodyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed check breaks out of this block. That skips the constructor call and reaches the
    // throw, with id set to the value that missed.
    missingId: {
      // The order of these checks decides which id is reported. If et_search and view_pager were
      // both absent, only et_search would be named, since its check comes earlier.
      id = R.id.btn_sort;
      HappyButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ib_search;
      AppCompatImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.ib_search_clear;
      AppCompatImageButton ibSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ibSearchClear == null) {
        break missingId;
      }

      id = R.id.iv_sort_icon;
      AppCompatImageView ivSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSortIcon == null) {
        break missingId;
      }

      id = R.id.layout_search;
      // The generic result is cast to FrameLayout at this assignment. A view of another type under
      // layout_search therefore throws a ClassCastException before the null check is reached.
      FrameLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.radio_group;
      HappyRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout comes last, so a wrong root type surfaces only after
      // all nine child lookups have passed.
      return new FragmentKtvSelectSongMelodyBinding((LinearLayout) rootView, btnSort, etSearch,
          ibSearch, ibSearchClear, ivSortIcon, layoutSearch, radioGroup, rvSearch, viewPager);
    }
    // getResourceName converts the integer id into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
