/*
 * Binds the views of R.layout.fragment_im_chat_games to typed, final fields so callers can reach
 * them without repeated lookups. Callers either call inflate, which builds the view tree from the
 * layout and hands it to bind, or call bind directly on a tree they already have. bind resolves
 * six child views in a fixed order and builds the object only when all of them are present, after
 * which the references stay fixed for the object's lifetime.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DiceView;
import com.ixvavex.widget.RockPaperScissorsView;

public final class FragmentImChatGamesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiceView diceView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout layoutFunction;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RockPaperScissorsView rockPaperScissorsView;

  @NonNull
  public final AppCompatTextView tvEmpty;

  /**
   * Private, so instances come only from bind, which has already found every argument and checked
   * it for null.
   */
  private FragmentImChatGamesBinding(@NonNull FrameLayout rootView, @NonNull DiceView diceView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout layoutFunction,
      @NonNull RecyclerView recyclerView, @NonNull RockPaperScissorsView rockPaperScissorsView,
      @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.diceView = diceView;
    this.fragmentContainer = fragmentContainer;
    this.layoutFunction = layoutFunction;
    this.recyclerView = recyclerView;
    this.rockPaperScissorsView = rockPaperScissorsView;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Returns the FrameLayout root that bind received, not any parent it may have been attached to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentImChatGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImChatGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done separately below, so the parent only
    // supplies layout params during inflation; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_im_chat_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImChatGamesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dice_view;
      DiceView diceView = ViewBindings.findChildViewById(rootView, id);
      if (diceView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_function;
      LinearLayout layoutFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutFunction == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rock_paper_scissors_view;
      RockPaperScissorsView rockPaperScissorsView = ViewBindings.findChildViewById(rootView, id);
      if (rockPaperScissorsView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentImChatGamesBinding((FrameLayout) rootView, diceView, fragmentContainer,
          layoutFunction, recyclerView, rockPaperScissorsView, tvEmpty);
    }
    // Reached only by a break, while id still holds the ID of the failed lookup; if dice_view is
    // found but fragment_container is not, the message names R.id.fragment_container in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
