/*
 * Draws a vertical index of letters and turns a finger's position into one of them. onDraw splits
 * the padded height into equal cells, one for each PinyinUtils.ALPHABET entry, and centres a
 * letter in each cell. onTouchEvent maps the finger's y to the same cell index and reports it only
 * when the index changes. mChoose links the two methods: the chosen letter is drawn bold in the
 * highlight colour, and it goes back to -1 when the finger lifts.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.util.PinyinUtils;

/**
 * Column of index letters (the PinyinUtils alphabet: *, A to Z, #). Touching or sliding over it
 * reports the letter under the finger and shows it in the hint text view while touched.
 */
public class SideBar extends View {

    /**
     * Told the letter under the finger each time it changes.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is chosen, and it ensures the first touch always differs from the index
     * so its letter is reported.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * The view that shows the touched letter, shown only while the bar is touched.
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    /**
     * Drawing and touch both take the count from here, so a cell means the same thing in each.
     */
    private static int letterCount() {
        return PinyinUtils.ALPHABET.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = letterCount();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // Each cell is the same height; for example, a padded height of 560 with 28 letters gives
        // cells of 20px.
        float cell = height / (float) count;
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Ascent is negative, so this shift moves the baseline down by half the text's height and
        // centres each letter vertically on its cell's middle.
        float shift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#FF4081") : Color.GRAY);
            mPaint.setFakeBoldText(i == mChoose);
            float y = getPaddingTop() + cell * i + cell / 2f + shift;
            canvas.drawText(String.valueOf(PinyinUtils.ALPHABET[i]), x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            // With no height there are no cells, so the touch is not consumed.
            return false;
        }
        // This is the inverse of the cell layout in onDraw: y 130 below the top padding, in a
        // height of 560 with 28 letters, gives 6.5, which truncates to index 6. The clamp keeps a
        // finger that slides above or below the bar on the first or last letter.
        int index = (int) ((event.getY() - getPaddingTop()) / height * letterCount());
        index = Math.max(0, Math.min(letterCount() - 1, index));
        switch (event.getActionMasked()) {
            // Lifting or cancelling clears the highlight and hides the hint view; the listener is
            // not told.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
            // Down, move and every other action report a letter only when its cell changes, so
            // sliding within one cell fires once.
            default:
                if (index != mChoose) {
                    mChoose = index;
                    String letter = String.valueOf(PinyinUtils.ALPHABET[index]);
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(letter);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letter);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                return true;
        }
    }
}
