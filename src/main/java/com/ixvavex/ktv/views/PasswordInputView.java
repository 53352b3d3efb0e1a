/*
 * Turns an EditText into a PIN field. Input is limited to digits, and a length filter caps it at
 * PASSWORD_LENGTH. onSelectionChanged holds the caret at the end, so digits are always appended
 * and deleted there. This matches onDraw, which fills boxes from the left according to the text
 * length. onDraw replaces the platform drawing completely, so only the boxes and dots appear.
 */
package com.ixvavex.ktv.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Numeric password field drawn as a row of boxes, one per digit, with a dot in each box that has
 * been filled. The input stops at {@link #getPasswordLength()} digits.
 */
public class PasswordInputView extends AppCompatEditText {

    /**
     * Used by the length filter, isInputOk and onDraw, so changing it changes all three together.
     */
    private static final int PASSWORD_LENGTH = 4;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.LTGRAY);
        mDotPaint.setColor(Color.DKGRAY);
        // A numeric password type gives a digit keyboard.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter rejects any input beyond the limit, including pasted text.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        // Without a background, the drawn boxes are the only frame.
        setBackground(null);
    }

    public int getPasswordLength() {
        return PASSWORD_LENGTH;
    }

    /**
     * True when every digit has been entered.
     */
    public boolean isInputOk() {
        // getText can be null, so it is checked before its length is read.
        return getText() != null && getText().length() == PASSWORD_LENGTH;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Keeps the caret at the end, so digits are always added and removed there.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the EditText's own text, hint and cursor are not drawn.
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each box is square and as large as both limits allow. For example, at density 2 with 400
        // px of width and 80 px of height, the gap is 16 and the box is min(80, (400 - 48) / 4 =
        // 88) = 80.
        float box = Math.min(height, (width - gap * (PASSWORD_LENGTH - 1)) / PASSWORD_LENGTH);
        // Before layout, or when the view is too narrow, nothing is drawn.
        if (box <= 0) {
            return;
        }
        float total = box * PASSWORD_LENGTH + gap * (PASSWORD_LENGTH - 1);
        // Centers the row inside the padding. In the example above, the row is 368 px wide, so
        // left = paddingLeft + 16.
        float left = getPaddingLeft() + (width - total) / 2f;
        float top = getPaddingTop() + (height - box) / 2f;
        int filled = getText() == null ? 0 : getText().length();
        // Each border is inset by half its stroke, so the line stays inside its box.
        float stroke = mBorderPaint.getStrokeWidth() / 2f;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float x = left + i * (box + gap);
            mRect.set(x + stroke, top + stroke, x + box - stroke, top + box - stroke);
            canvas.drawRoundRect(mRect, 4 * density, 4 * density, mBorderPaint);
            // The first `filled` boxes get a dot of radius box / 8, which is 10 px for an 80 px
            // box.
            if (i < filled) {
                canvas.drawCircle(mRect.centerX(), mRect.centerY(), box / 8f, mDotPaint);
            }
        }
    }
}
