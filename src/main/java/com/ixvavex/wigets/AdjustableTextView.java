package com.ixvavex.wigets;

import android.widget.TextView;

/**
 * Folds a TextView to a number of lines; a tap on it unfolds the whole text and another tap folds
 * it again.
 */
public class AdjustableTextView {

    private final TextView mTextView;
    private final int mMaxLines;
    private boolean mFolded;

    public AdjustableTextView(TextView textView, int maxLines) {
        mTextView = textView;
        mMaxLines = maxLines;
    }

    /**
     * Folds the text to the line count, with an ellipsis where it is cut.
     */
    public void hiddenText() {
        mFolded = true;
        mTextView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        mTextView.setMaxLines(mMaxLines);
        mTextView.setOnClickListener(v -> {
            mFolded = !mFolded;
            mTextView.setMaxLines(mFolded ? mMaxLines : Integer.MAX_VALUE);
        });
    }
}
