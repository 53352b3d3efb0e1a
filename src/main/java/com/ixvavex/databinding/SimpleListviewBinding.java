package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

/**
 * The layout is a single ListView, so rootView and simpleListview are the same object. An include
 * that gives it another id (fri_rank_listview in fragment_fri_rank) still binds here, because the
 * root is taken as it is and not looked up by id.
 */
public final class SimpleListviewBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView simpleListview;

  private SimpleListviewBinding(@NonNull ListView rootView, @NonNull ListView simpleListview) {
    this.rootView = rootView;
    this.simpleListview = simpleListview;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_listview, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListviewBinding bind(@NonNull View rootView) {
    // There are no child lookups that would reject a null root before the cast, so it is checked
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ListView.
    ListView simpleListview = (ListView) rootView;

    return new SimpleListviewBinding((ListView) rootView, simpleListview);
  }
}
