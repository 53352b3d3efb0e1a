/*
 * Binds the conversation screen layout, a LinearLayout root holding a list and a toolbar, to typed
 * fields. The inflate overloads build the view tree and hand its root to bind. bind looks up each
 * required child by id in a fixed order. It then either builds the binding or throws, naming the
 * first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ActivityConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final Toolbar supportToolbar;

  private ActivityConversationBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull Toolbar supportToolbar) {
    this.rootView = rootView;
    this.list = list;
    this.supportToolbar = supportToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached from
    // any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false stops it from
    // attaching. Attaching happens below, so bind always receives the layout's own root rather
    // than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // If list is found but support_toolbar is not, id already holds R.id.support_toolbar at the
      // break, so the message names support_toolbar.
      id = R.id.support_toolbar;
      Toolbar supportToolbar = ViewBindings.findChildViewById(rootView, id);
      if (supportToolbar == null) {
        break missingId;
      }

      return new ActivityConversationBinding((LinearLayout) rootView, list, supportToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
