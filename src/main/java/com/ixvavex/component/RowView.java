/*
 * Builds a settings row in code as a horizontal LinearLayout. The title takes all the width left
 * over, and the subtitle is sized to its text and sits at the right end. The title is read once
 * from android:text when the row is created; the subtitle text and its colour come later through
 * the setters.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Settings row: a title on the left (the layout's android:text) and a subtitle on the right.
 */
public class RowView extends LinearLayout {

    private final TextView mTitle;
    private final TextView mSubtitle;

    public RowView(Context context) {
        this(context, null);
    }

    public RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        // The 16dp default goes on all four sides only when the layout gave no left and no right
        // padding; if either side has padding, all of the layout's padding stays as given.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, padding, padding, padding);
        }
        // Only android:text is read. getText returns null when the attribute is absent, which
        // leaves the title empty, and the TypedArray must be recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitle.setText(title);
        // A width of 0 with weight 1 makes the title fill whatever the subtitle leaves over, so a
        // long subtitle squeezes the title rather than being pushed off the row.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSubtitle = new TextView(context);
        mSubtitle.setTextColor(Color.GRAY);
        mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mSubtitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A clickable row handles touches itself, so click listeners and pressed states work on
        // the whole row.
        setClickable(true);
    }

    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
    }

    /**
     * Colour of the subtitle, from a colour resource.
     */
    public void setSubtitleColorId(int colorRes) {
        mSubtitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
