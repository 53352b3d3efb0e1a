/*
 * Binds the views of the song-scoring layout to typed final fields, so callers can reach each
 * child without looking it up again. An instance comes from inflate, which inflates the layout and
 * passes its root to bind, or from bind called directly on a view tree that already exists. bind
 * looks up all sixteen child views by id in a fixed order and builds the object only when every
 * one is found. Otherwise it throws a NullPointerException that names the first id that was not
 * found. Every field is assigned once in the private constructor, and the object holds no other
 * state.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.SelectableRoundedImageView;
import com.ixvavex.widget.ActionBarView;
import com.rating.MRatingBar;

public final class ActSongScoringBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, exposed only through getRoot. bind casts whatever root it
   * is given to ConstraintLayout, so a root of any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final Button btnScore;

  @NonNull
  public final ConstraintLayout clAccompanyLayout;

  @NonNull
  public final ConstraintLayout clLyricsLayout;

  @NonNull
  public final ConstraintLayout clSongLayout;

  /**
   * A Guideline is still a View with an id, so it is looked up and required exactly like the
   * visible children.
   */
  @NonNull
  public final Guideline glLine1;

  @NonNull
  public final SelectableRoundedImageView ivSongIcon;

  /**
   * Both rating bars have the same type and differ only in the id they were found by, so swapping
   * the two ids in bind would still compile.
   */
  @NonNull
  public final MRatingBar starViewAccompany;

  @NonNull
  public final MRatingBar starViewLyrics;

  @NonNull
  public final AppCompatTextView tvAccompanyScoreTxt;

  @NonNull
  public final AppCompatTextView tvAccompanyTxt;

  @NonNull
  public final AppCompatTextView tvLyricsScoreTxt;

  @NonNull
  public final AppCompatTextView tvLyricsTxt;

  @NonNull
  public final AppCompatTextView tvScoreTitle;

  @NonNull
  public final AppCompatTextView tvSongAuthor;

  @NonNull
  public final AppCompatTextView tvSongName;

  /**
   * The constructor is private, so the only way in is through bind, which passes only references
   * it has already checked against null. Seven parameters are AppCompatTextView, so their order
   * must stay matched to the call in bind, because a swap would silently bind the wrong view.
   */
  private ActSongScoringBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull Button btnScore,
      @NonNull ConstraintLayout clAccompanyLayout, @NonNull ConstraintLayout clLyricsLayout,
      @NonNull ConstraintLayout clSongLayout, @NonNull Guideline glLine1,
      @NonNull SelectableRoundedImageView ivSongIcon, @NonNull MRatingBar starViewAccompany,
      @NonNull MRatingBar starViewLyrics, @NonNull AppCompatTextView tvAccompanyScoreTxt,
      @NonNull AppCompatTextView tvAccompanyTxt, @NonNull AppCompatTextView tvLyricsScoreTxt,
      @NonNull AppCompatTextView tvLyricsTxt, @NonNull AppCompatTextView tvScoreTitle,
      @NonNull AppCompatTextView tvSongAuthor, @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnScore = btnScore;
    this.clAccompanyLayout = clAccompanyLayout;
    this.clLyricsLayout = clLyricsLayout;
    this.clSongLayout = clSongLayout;
    this.glLine1 = glLine1;
    this.ivSongIcon = ivSongIcon;
    this.starViewAccompany = starViewAccompany;
    this.starViewLyrics = starViewLyrics;
    this.tvAccompanyScoreTxt = tvAccompanyScoreTxt;
    this.tvAccompanyTxt = tvAccompanyTxt;
    this.tvLyricsScoreTxt = tvLyricsScoreTxt;
    this.tvLyricsTxt = tvLyricsTxt;
    this.tvScoreTitle = tvScoreTitle;
    this.tvSongAuthor = tvSongAuthor;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind, or produced by inflate, with no new lookup.
    return rootView;
  }

  @NonNull
  public static ActSongScoringBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root tag produce no layout params, and the
    // view is attached nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSongScoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // It always inflates with attach set to false, so the inflater returns the layout's own root
    // rather than the parent, which bind needs. A non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.act_song_scoring, parent, false);
    // If attachToParent is true, the parent must be non-null, because otherwise addView is called
    // on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSongScoringBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block, and the block ends in a return. The code after
    // it therefore runs only when a view is missing.
    missingId: {
      id = R.id.actionbar_view;
      // findChildViewById searches below rootView and returns null when nothing has this id.
      // Because its return type is generic, a view with the id but of another class causes a
      // ClassCastException on this assignment rather than a null.
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_score;
      Button btnScore = ViewBindings.findChildViewById(rootView, id);
      if (btnScore == null) {
        break missingId;
      }

      id = R.id.cl_accompany_layout;
      ConstraintLayout clAccompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAccompanyLayout == null) {
        break missingId;
      }

      id = R.id.cl_lyrics_layout;
      ConstraintLayout clLyricsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLyricsLayout == null) {
        break missingId;
      }

      id = R.id.cl_song_layout;
      ConstraintLayout clSongLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSongLayout == null) {
        break missingId;
      }

      id = R.id.gl_line_1;
      Guideline glLine1 = ViewBindings.findChildViewById(rootView, id);
      if (glLine1 == null) {
        break missingId;
      }

      id = R.id.iv_song_icon;
      SelectableRoundedImageView ivSongIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSongIcon == null) {
        break missingId;
      }

      id = R.id.starView_accompany;
      MRatingBar starViewAccompany = ViewBindings.findChildViewById(rootView, id);
      if (starViewAccompany == null) {
        break missingId;
      }

      id = R.id.starView_lyrics;
      MRatingBar starViewLyrics = ViewBindings.findChildViewById(rootView, id);
      if (starViewLyrics == null) {
        break missingId;
      }

      id = R.id.tv_accompany_score_txt;
      AppCompatTextView tvAccompanyScoreTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvAccompanyScoreTxt == null) {
        break missingId;
      }

      id = R.id.tv_accompany_txt;
      AppCompatTextView tvAccompanyTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvAccompanyTxt == null) {
        break missingId;
      }

      id = R.id.tv_lyrics_score_txt;
      AppCompatTextView tvLyricsScoreTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLyricsScoreTxt == null) {
        break missingId;
      }

      id = R.id.tv_lyrics_txt;
      AppCompatTextView tvLyricsTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLyricsTxt == null) {
        break missingId;
      }

      id = R.id.tv_score_title;
      AppCompatTextView tvScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_song_author;
      AppCompatTextView tvSongAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvSongAuthor == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // This is reached only after all sixteen lookups return non-null.
      return new ActSongScoringBinding((ConstraintLayout) rootView, actionbarView, btnScore,
          clAccompanyLayout, clLyricsLayout, clSongLayout, glLine1, ivSongIcon, starViewAccompany,
          starViewLyrics, tvAccompanyScoreTxt, tvAccompanyTxt, tvLyricsScoreTxt, tvLyricsTxt,
          tvScoreTitle, tvSongAuthor, tvSongName);
    }
    // For example, if btn_score is absent, the block is left with id set to R.id.btn_score, so the
    // message carries that name in getResourceName's package:type/entry form. The ids after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
