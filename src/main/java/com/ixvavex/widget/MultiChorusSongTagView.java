/*
 * Shows a small badge that marks a song as multi-chorus. The badge text view is created the first
 * time it has to be shown and then reused. The setters show or hide the badge from a chorus type
 * and a multi-chorus song count. When the count is above five, the text has no count in it. A
 * style flag picks one of two looks and can be set before or after the text view exists.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvavex.R;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;

public class MultiChorusSongTagView extends FrameLayout {
    /**
     * Only this exact value selects the gradient look; every other value, TEXT_STYLE_DEF included,
     * falls into the default branch of setTextStyle(TextView, int).
     */
    public static final int TEXT_STYLE_UIV2 = 1;

    public static final int TEXT_STYLE_DEF = 0;
    /**
     * Stays null until something first needs to show the badge, so hiding an unused badge never
     * inflates a view.
     */
    @Nullable
    private TextView mTextView;
    /**
     * Starts at 0, which is the default look; it is read when the text view is lazily created, so
     * a style set earlier still applies.
     */
    private int mTextStyle;

    public MultiChorusSongTagView(@NonNull Context context) {
        this(context, null);
    }

    public MultiChorusSongTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiChorusSongTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Style is applied before addView, and mTextStyle is read here, so a setTextStyle(int) call
     * made before the first show is not lost.
     */
    private TextView getTextView() {
        if (mTextView == null) {
            mTextView = new AppCompatTextView(getContext());
            setTextStyle(mTextView, mTextStyle);
            addView(mTextView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return mTextView;
    }

    /**
     * Showing may create the text view; hiding only touches an existing one, so a badge that was
     * never shown stays childless.
     */
    private void setTextViewVisibility(boolean showTv) {
        if (showTv) {
            getTextView().setVisibility(View.VISIBLE);
        } else if (mTextView != null) {
            mTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes are passed as pixels (COMPLEX_UNIT_PX), so ResUtil's values are used as already
     * converted. The first branch uses a three-stop left-to-right gradient with padding on all
     * sides. The second uses a solid fill, a larger corner radius and no vertical padding.
     */
    private void setTextStyle(TextView textView, int textStyle) {
        if (textStyle == TEXT_STYLE_UIV2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenDp(9));
            textView.setTextColor(Color.WHITE);
            int xPadding = ResUtil.dimenDpInt(5);
            int yPadding = ResUtil.dimenDpInt(1);
            textView.setPadding(xPadding, yPadding, xPadding, yPadding);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColors(new int[]{0xFFFF982A, 0xFFFAAD63, 0xFFF3C08F});
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable.setCornerRadius(ResUtil.dimenSp(3));
            textView.setBackground(gradientDrawable);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(10));
            textView.setTextColor(Color.WHITE);
            // The +1 adds one raw pixel on top of the converted 4dp, on both sides.
            int xPadding = ResUtil.dimenDpInt(4) + 1;
            textView.setPadding(xPadding, 0, xPadding, 0);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#E8A158"));
            gradientDrawable.setCornerRadius(ResUtil.dimenSp(10));
            textView.setBackground(gradientDrawable);
        }
    }

    /**
     * Skips the work when the style is unchanged. Without a text view, the value is only stored
     * for lazy creation.
     */
    public void setTextStyle(int textStyle) {
        if (mTextStyle != textStyle) {
            this.mTextStyle = textStyle;
            if (mTextView != null) {
                setTextStyle(mTextView, mTextStyle);
            }
        }
    }

    /**
     * A null info hides the badge. Chorus type 3 with count 3 shows the count template filled with
     * 3. Count 8 shows the count-free template. Count 0, or any other chorus type, hides it.
     */
    public void setSongInfo(@Nullable SongInfo singMusicInfo) {
        if (singMusicInfo == null) {
            this.setTextViewVisibility(false);
            return;
        }
        final int multiChorusSongCount = singMusicInfo.getMultiChorusSongCount();
        if (singMusicInfo.chorusType == 3 && multiChorusSongCount > 0) {
            this.setTextViewVisibility(true);
            if (multiChorusSongCount > 5) {
                getTextView().setText(TextUtil.getString(R.string.multi_chorus_song_template));
            } else {
                getTextView().setText(TextUtil.getString(R.string._d_multi_chorus_song_template, multiChorusSongCount));
            }
        } else {
            this.setTextViewVisibility(false);
        }
    }

    /**
     * Same rules as setSongInfo, read from a SongSummary.
     */
    public void setSongSummary(@Nullable SongSummary singMusicInfo) {
        if (singMusicInfo == null) {
            this.setTextViewVisibility(false);
            return;
        }
        final int multiChorusSongCount = singMusicInfo.getMultiChorusSongCount();
        if (singMusicInfo.chorusType == 3 && multiChorusSongCount > 0) {
            this.setTextViewVisibility(true);
            if (multiChorusSongCount > 5) {
                getTextView().setText(TextUtil.getString(R.string.multi_chorus_song_template));
            } else {
                getTextView().setText(TextUtil.getString(R.string._d_multi_chorus_song_template, multiChorusSongCount));
            }
        } else {
            this.setTextViewVisibility(false);
        }
    }

    /**
     * Unlike the two setters above, a failed check does not hide the badge; it returns false and
     * leaves the current visibility and text as they were, so the caller decides what to do.
     */
    public boolean setInfo(int chorusType, int multiChorusSongCount) {
        if (chorusType == 3 && multiChorusSongCount > 0) {
            this.setTextViewVisibility(true);
            if (multiChorusSongCount > 5) {
                getTextView().setText(TextUtil.getString(R.string.multi_chorus_song_template));
            } else {
                getTextView().setText(TextUtil.getString(R.string._d_multi_chorus_song_template, multiChorusSongCount));
            }
            return true;
        }
        return false;
    }

    /**
     * This overloads View.setTag(Object), so a String-typed argument resolves here and sets the
     * visible badge text rather than the view's tag object; no chorus checks are made.
     */
    public void setTag(String tag) {
        this.setTextViewVisibility(true);
        getTextView().setText(tag);
    }
}
