/*
 * Text view that runs all set text and the XML hint through LanguageUtil.getText. It can also
 * paint its text with a horizontal gradient built from a comma-separated color list in its
 * styleable. The constructor parses the colors once. onDraw builds a LinearGradient across the
 * measured width, caches it until the width changes, and sets it as the paint shader before normal
 * drawing. Helpers place a right-side compound drawable scaled to a given height or width, and
 * turn on marquee scrolling for longer text.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixvavex.R;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.language.LanguageView;
import com.ixvavex.utils.TextUtil;

public class HappyTextView extends AppCompatTextView implements LanguageView {

    private LinearGradient mTextColorLinearGradient;
    private Integer mCurrentViewWidth;
    /**
     * Null when no colors were given, in which case onDraw draws normally.
     */
    private int[] mTextColors;

    public HappyTextView(Context context) {
        this(context, null);
    }

    public HappyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HappyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HappyTextView);

        // Each comma-separated entry goes through Color.parseColor, which throws
        // IllegalArgumentException on an unknown format and so fails construction.
        String textColors = a.getString(0);
        if (textColors != null && textColors.length() > 0) {
            String[] textColorArray = TextUtil.split(textColors, ",");
            int[] textColorInts = new int[textColorArray.length];
            for (int i = 0; i < textColorArray.length; i++) {
                textColorInts[i] = Color.parseColor(textColorArray[i]);
            }
            if (textColorInts.length == 1) {
                // A LinearGradient built from a color array needs at least two colors, so a single
                // color is repeated and draws solid, e.g. "#FF0000" becomes three reds.
                mTextColors = new int[]{textColorInts[0], textColorInts[0], textColorInts[0]};
            } else {
                mTextColors = textColorInts;
            }

        }

        a.recycle();

        //XML中设置的hint不经过setText，这里手动用LanguageUtil处理下
        this.setHint(LanguageUtil.getText(this.getHint()));

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // All text passes through LanguageUtil.getText, including text applied by the TextView
        // constructor.
        super.setText(LanguageUtil.getText(text), type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTextColors == null || mTextColors.length == 0) {
            super.onDraw(canvas);
            return;
        }
        int measuredWidth = getMeasuredWidth();
        // The gradient is rebuilt only when the measured width changes. Going from 200 to 240 px
        // builds a new gradient ending at x 240; otherwise the cached one is reused.
        if (mCurrentViewWidth == null || mCurrentViewWidth != measuredWidth) {
            mTextColorLinearGradient = new LinearGradient(0, 0, measuredWidth, 0, mTextColors, null, Shader.TileMode.CLAMP);
            Matrix localMatrix = new Matrix();
            // An identity matrix maps the gradient straight onto view coordinates starting at x 0.
            mTextColorLinearGradient.setLocalMatrix(localMatrix);
            mCurrentViewWidth = measuredWidth;
        }
        // The shader is set on the paint before super draws, so the text glyphs are filled with
        // the gradient.
        getPaint().setShader(mTextColorLinearGradient);
        super.onDraw(canvas);
    }

    public void setDrawableEnd(Drawable drawable) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Indexes are left, top, right and bottom, so "end" is always the right slot.
        // setCompoundDrawables uses the drawable's bounds as given, so bounds must be set first.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3]);
    }

    public void setDrawableEndWithIntrinsicHeight(int drawableResId, int height) {
        Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(getContext(), drawableResId);
        } catch (Exception e) {
            // A failed lookup counts as null, which clears the right drawable.
            drawable = null;
        }
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int realHeight = drawable.getIntrinsicHeight();
            // Width is scaled to keep the aspect ratio. A 40x20 drawable at height 30 gives
            // 40*30/20 = 60, with integer division truncating.
            int realWidth = (width * height) / realHeight;
            drawable.setBounds(0, 0, realWidth, height);
            setDrawableEnd(drawable);
        } else {
            setDrawableEnd(null);
        }
    }

    public void setDrawableEndWithIntrinsicWidth(int drawableResId, int width) {
        Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(getContext(), drawableResId);
        } catch (Exception e) {
            drawable = null;
        }
        if (drawable != null) {
            int realWidth = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Height is scaled to keep the aspect ratio. A 40x20 drawable at width 60 gives
            // 20*60/40 = 30.
            int realHeight = (height * width) / realWidth;
            drawable.setBounds(0, 0, width, realHeight);
            setDrawableEnd(drawable);
        } else {
            setDrawableEnd(null);
        }
    }

    public void setMarqueeText(String text) {
        setText(text);
        // Marquee settings apply only to text longer than 3 characters; shorter text keeps the
        // ellipsize and single-line state set earlier. Being selected and focusable is what lets a
        // TextView marquee scroll.
        if (text != null && text.length() > 3) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setSingleLine(true);
            setSelected(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
    }

    public void setMarqueeText(int stringResId) {
        setMarqueeText(TextUtil.getString(stringResId));
    }

}
