/*
 * Binds daily_title_item, a LinearLayout root with two TextViews held in dailyTitleItemDate and
 * dailyTitleItemWeek. Both inflate overloads build the tree and call bind. bind looks up the date
 * view first and the week view second, and throws naming the first ID that yields no view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DailyTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dailyTitleItemDate;

  @NonNull
  public final TextView dailyTitleItemWeek;

  private DailyTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dailyTitleItemDate, @NonNull TextView dailyTitleItemWeek) {
    this.rootView = rootView;
    this.dailyTitleItemDate = dailyTitleItemDate;
    this.dailyTitleItemWeek = dailyTitleItemWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the item root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the LinearLayout root for bind to cast. Any attachment is a later
    // addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.daily_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each search first writes its ID to id, so the throw after this block names the view that was
    // missing.
    missingId: {
      id = R.id.daily_title_item_date;
      TextView dailyTitleItemDate = ViewBindings.findChildViewById(rootView, id);
      if (dailyTitleItemDate == null) {
        break missingId;
      }

      id = R.id.daily_title_item_week;
      TextView dailyTitleItemWeek = ViewBindings.findChildViewById(rootView, id);
      if (dailyTitleItemWeek == null) {
        break missingId;
      }

      // Reached only when both TextViews were found. A root that is not a LinearLayout throws
      // ClassCastException.
      return new DailyTitleItemBinding((LinearLayout) rootView, dailyTitleItemDate,
          dailyTitleItemWeek);
    }
    // getResourceName maps the numeric ID to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
