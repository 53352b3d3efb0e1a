/*
 * Button whose constructor reads its styled attributes once and turns them into four things:
 * compound-drawable sizes, text drawables above or below the label, a state-dependent text
 * ColorStateList, and a StateListGradientDrawable background. Text given to setText, and the
 * layout's hint, pass through LanguageUtil.getText before display. After construction the only
 * state kept is mBackgroundArc, which onSizeChanged uses to round the background to half the view
 * height. MarkTextDrawable paints one centred line of text with bounds sized to it, so it can fill
 * the top or bottom compound slot.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.ixvavex.R;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.language.LanguageView;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StateListGradientDrawable;
import com.ixvavex.utils.StateListGradientDrawableBuilder;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TypedArrayWrapper;

import java.util.LinkedHashMap;

public class HappyButton extends AppCompatButton implements LanguageView {

    /**
     * Read once in the constructor and never changed; when true, every size change sets the
     * background corner radius to half the height, giving pill-shaped ends.
     */
    private final boolean mBackgroundArc;

    public HappyButton(Context context) {
        this(context, null);
    }

    public HappyButton(Context context, AttributeSet attrs) {
        // Passes the theme's button style attribute so default button styling applies when the
        // layout gives no style.
        this(context, attrs, R.attr.buttonStyle);
    }

    /**
     * TextView's other setText overloads and the super constructor's initial text end up here, so
     * every label is passed through LanguageUtil.getText first.
     */
    @Override public void setText(CharSequence text, BufferType type) {
        super.setText(LanguageUtil.getText(text), type);
    }

    public HappyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All styled values are read into locals before close() below; nothing reads the wrapper
        // afterwards.
        TypedArrayWrapper typedArray = new TypedArrayWrapper(context, attrs, R.styleable.HappyButton);

        // Target sizes in pixels for each compound drawable; 0 means unset. Start and end are
        // looked up in both the relative and absolute arrays via ObjUtil.firstNotNull, while top
        // and bottom read only the relative array.
        int drawableStartW = typedArray.getDimensionPixelSize(18, 0);
        int drawableStartH = typedArray.getDimensionPixelSize(17, 0);
        Drawable drawableStart = ObjUtil.firstNotNull(getCompoundDrawablesRelative()[0], getCompoundDrawables()[0]);
        Drawable drawableTop = getCompoundDrawablesRelative()[1];
        Drawable drawableEnd = ObjUtil.firstNotNull(getCompoundDrawablesRelative()[2], getCompoundDrawables()[2]);
        Drawable drawableBottom = getCompoundDrawablesRelative()[3];
        int drawableEndW = typedArray.getDimensionPixelSize(16, 0);
        int drawableEndH = typedArray.getDimensionPixelSize(15, 0);
        int drawableTopW = typedArray.getDimensionPixelSize(20, 0);
        int drawableTopH = typedArray.getDimensionPixelSize(19, 0);
        int drawableBottomW = typedArray.getDimensionPixelSize(14, 0);
        int drawableBottomH = typedArray.getDimensionPixelSize(13, 0);

        // Defaults to false, so onSizeChanged leaves the radius alone unless the attribute is set.
        mBackgroundArc = typedArray.getBoolean(5, false);

        // One radius for every corner, plus per-corner values passed in top-left, top-right,
        // bottom-right, bottom-left order; obtainRadii returns null when all four are 0.
        float radius = typedArray.getDimension(0);
        float[] radii = obtainRadii(
                typedArray.getDimension(1),
                typedArray.getDimension(2),
                typedArray.getDimension(4),
                typedArray.getDimension(3));

        // A gradient colour list wins. A single background colour is used only when that list is
        // null or empty, wrapped as a one-element array. If neither is set, colors stays null,
        // which matters for whether a base gradient is built below.
        int[] colors = typedArray.getColors(11);
        if (colors == null || colors.length == 0) {
            Integer backgroundColor = typedArray.getNullableColor(6);
            if (backgroundColor != null) {
                colors = new int[]{ backgroundColor };
            }
        }
        Integer bgDisabledColor = typedArray.getNullableColor(7);
        Integer bgSelectedColor = typedArray.getNullableColor(10);
        Integer bgPressedColor = typedArray.getNullableColor(8);
        // Defaults to 0, which on its own adds no pressed state; any non-zero value does.
        float foreColorAlpha = typedArray.getFloat(9, 0.0F);
        Orientation orientation = int2orientation(typedArray.getInt(12, 0));
        int border_size = typedArray.getDimensionPixelOffset(25, 0);
        Integer border_color = typedArray.getNullableColor(21);
        Integer border_disabled_color = typedArray.getNullableColor(22);
        Integer border_pressed_color = typedArray.getNullableColor(23);
        Integer border_selected_color = typedArray.getNullableColor(24);

        // Colour 0 doubles as "unset" here: a state colour equal to 0 is never added to the
        // ColorStateList below.
        int textDisabledColor = typedArray.getColor(26, 0);
        int textPressedColor = typedArray.getColor(27, 0);
        int textSelectedColor = typedArray.getColor(28, 0);

        String hintTop = typedArray.getString(32);
        // Hint text drawables default to black and 10 px text when the colour or size attribute is
        // absent.
        int hintTopColor = typedArray.getColor(33, Color.BLACK);
        int hintTopTextSize = typedArray.getDimensionPixelSize(34, 10);

        String hintBottom = typedArray.getString(29);
        int hintBottomColor = typedArray.getColor(30, Color.BLACK);
        int hintBottomTextSize = typedArray.getDimensionPixelSize(31, 10);

        typedArray.close();

        // Set when any drawable gets new bounds or is replaced, so setCompoundDrawables runs once,
        // and only if something changed.
        boolean needResetDrawables = false;
        // Giving only one dimension keeps the aspect ratio. For example, intrinsic 48x24 with
        // height 12 and width 0 gives width 48*12/24 = 24. Giving both stretches to exactly that
        // size. Integer division truncates.
        if ((drawableStartW > 0 || drawableStartH > 0) && drawableStart != null) {
            needResetDrawables = true;
            if (drawableStartW == 0) {
                drawableStart.setBounds(0, 0, drawableStart.getIntrinsicWidth() * drawableStartH / drawableStart.getIntrinsicHeight(), drawableStartH);
            } else if (drawableStartH == 0) {
                drawableStart.setBounds(0, 0, drawableStartW, drawableStart.getIntrinsicHeight() * drawableStartW / drawableStart.getIntrinsicWidth());
            } else {
                drawableStart.setBounds(0, 0, drawableStartW, drawableStartH);
            }
        }
        // Same sizing rules as for the start drawable.
        if ((drawableEndW > 0 || drawableEndH > 0) && drawableEnd != null) {
            needResetDrawables = true;
            if (drawableEndW == 0) {
                drawableEnd.setBounds(0, 0, drawableEnd.getIntrinsicWidth() * drawableEndH / drawableEnd.getIntrinsicHeight(), drawableEndH);
            } else if (drawableEndH == 0) {
                drawableEnd.setBounds(0, 0, drawableEndW, drawableEnd.getIntrinsicHeight() * drawableEndW / drawableEnd.getIntrinsicWidth());
            } else {
                drawableEnd.setBounds(0, 0, drawableEndW, drawableEndH);
            }
        }
        // Same sizing rules as for the start drawable.
        if ((drawableTopW > 0 || drawableTopH > 0) && drawableTop != null) {
            needResetDrawables = true;
            if (drawableTopW == 0) {
                drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth() * drawableTopH / drawableTop.getIntrinsicHeight(), drawableTopH);
            } else if (drawableTopH == 0) {
                drawableTop.setBounds(0, 0, drawableTopW, drawableTop.getIntrinsicHeight() * drawableTopW / drawableTop.getIntrinsicWidth());
            } else {
                drawableTop.setBounds(0, 0, drawableTopW, drawableTopH);
            }
        }
        // Same sizing rules as for the start drawable.
        if ((drawableBottomW > 0 || drawableBottomH > 0) && drawableBottom != null) {
            needResetDrawables = true;
            if (drawableBottomW == 0) {
                drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth() * drawableBottomH / drawableBottom.getIntrinsicHeight(), drawableBottomH);
            } else if (drawableBottomH == 0) {
                drawableBottom.setBounds(0, 0, drawableBottomW, drawableBottom.getIntrinsicHeight() * drawableBottomW / drawableBottom.getIntrinsicWidth());
            } else {
                drawableBottom.setBounds(0, 0, drawableBottomW, drawableBottomH);
            }
        }
        // A non-empty top hint replaces whatever top drawable existed, including one just resized
        // above.
        if (TextUtil.isNotEmpty(hintTop)) {
            needResetDrawables = true;
            drawableTop = new MarkTextDrawable(hintTopColor, hintTopTextSize, hintTop);
        }
        // A non-empty bottom hint likewise replaces the bottom drawable.
        if (TextUtil.isNotEmpty(hintBottom)) {
            needResetDrawables = true;
            drawableBottom = new MarkTextDrawable(hintBottomColor, hintBottomTextSize, hintBottom);
        }
        // Uses the bounds-respecting setter so the explicit bounds set above, and
        // MarkTextDrawable's text-sized bounds, are kept.
        if (needResetDrawables) {
            setCompoundDrawables(drawableStart, drawableTop, drawableEnd, drawableBottom);
        }

        setHint(LanguageUtil.getText(getHint()));

        // Insertion order becomes ColorStateList order: pressed, then disabled, then selected.
        // ColorStateList takes the first matching spec, so pressed wins over selected when both
        // apply. A negative attribute matches when that state is absent, so -state_enabled means
        // disabled.
        LinkedHashMap<Integer, Integer> stateColorMap = new LinkedHashMap<>();
        if (textPressedColor != 0) {
            stateColorMap.put(android.R.attr.state_pressed, textPressedColor);
        }
        if (textDisabledColor != 0) {
            stateColorMap.put(-android.R.attr.state_enabled, textDisabledColor);
        }
        if (textSelectedColor != 0) {
            stateColorMap.put(android.R.attr.state_selected, textSelectedColor);
        }
        if (!stateColorMap.isEmpty()) {
            // One extra row for the catch-all entry. For example, pressed and disabled colours
            // give three rows: {pressed}, {-enabled}, {}.
            int[][] states = new int[stateColorMap.size() + 1][1];
            int[] colorSet = new int[stateColorMap.size() + 1];
            int index = 0;
            for (int state : stateColorMap.keySet()) {
                states[index][0] = state;
                Integer color = stateColorMap.get(state);
                colorSet[index] = color != null ? color : 0;
                index++;
            }
            // An empty state set matches any state, so it must come last; it keeps the current
            // default text colour as the fallback.
            states[index] = new int[0];
            colorSet[index] = getTextColors().getDefaultColor();

            ColorStateList colors2 = new ColorStateList(states, colorSet);
            setTextColor(colors2);
        }

        // A base Gradient is passed in only when some base background attribute (colours, border,
        // radius or per-corner radii) was set; otherwise the builder starts with none.
        StateListGradientDrawableBuilder builder =
                colors != null || border_size != 0 || border_color != null || radius != 0 || radii != null
                        ? new StateListGradientDrawableBuilder(new StateListGradientDrawableBuilder.Gradient()
                        .setCornerRadius(radius)
                        .setCornerRadii(radii)
                        .setOrientation(orientation)
                        .setColors(colors)
                        .setStroke(border_size, border_color))
                        : new StateListGradientDrawableBuilder()
                ;

        // The two-state selected-and-pressed entry is added first, ahead of the pressed and
        // selected entries. It is added only when a selected colour exists and foreColorAlpha lies
        // strictly between 0 and 1.
        if (bgSelectedColor != null && foreColorAlpha > 0 && foreColorAlpha < 1) {
            builder.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_pressed }, builder.obtainGradient()
                    .setColor(bgSelectedColor)
                    .setForeColorAlpha(foreColorAlpha));
        }

        // Added when a pressed colour, a pressed border colour or a non-zero foreColorAlpha
        // exists; bgPressedColor and border_pressed_color may still be null here and are passed on
        // as null.
        if (bgPressedColor != null || foreColorAlpha != 0 || border_pressed_color != null) {
            builder.addState(android.R.attr.state_pressed, builder.obtainGradient()
                    .setColor(bgPressedColor)
                    .setStroke(border_size, border_pressed_color)
                    .setForeColorAlpha(foreColorAlpha));
        }

        // Disabled entry, matched when the view is not enabled, from a disabled background or
        // border colour.
        if (bgDisabledColor != null || border_disabled_color != null) {
            builder.addState(-android.R.attr.state_enabled, builder.obtainGradient()
                    .setColor(bgDisabledColor)
                    .setStroke(border_size, border_disabled_color));
        }

        // Selected entry, added after the pressed and disabled entries.
        if (bgSelectedColor != null || border_selected_color != null) {
            builder.addState(android.R.attr.state_selected, builder.obtainGradient()
                    .setColor(bgSelectedColor)
                    .setStroke(border_size, border_selected_color));
        }

        // The background is replaced only when the builder reports states; otherwise the style's
        // own background stays.
        if (builder.getStateCount() > 0) {
            setBackground(builder.build());
        }
    }

    /**
     * Height is only known once laid out, so the half-height radius is applied here; h = 40 gives
     * radius 20. A background of any other type is left untouched.
     */
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mBackgroundArc) {
            Drawable drawable = getBackground();
            if (drawable instanceof StateListGradientDrawable) {
                ((StateListGradientDrawable) drawable).setCornerRadius(h * 0.5F);
            }
        }
    }

    /**
     * Maps the attribute value to a gradient direction; any value outside 1 to 7, including the
     * default 0, gives TL_BR.
     */
    private Orientation int2orientation(int c) {
        Orientation orientation;
        if (c == 1) {
            orientation = Orientation.TOP_BOTTOM;
        } else if (c == 2) {
            orientation = Orientation.TR_BL;
        } else if (c == 3) {
            orientation = Orientation.RIGHT_LEFT;
        } else if (c == 4) {
            orientation = Orientation.BR_TL;
        } else if (c == 5) {
            orientation = Orientation.BOTTOM_TOP;
        } else if (c == 6) {
            orientation = Orientation.BL_TR;
        } else if (c == 7) {
            orientation = Orientation.LEFT_RIGHT;
        } else {
            orientation = Orientation.TL_BR;
        }
        return orientation;
    }

    /**
     * Replaces only the top slot with a text drawable, or clears it when the text is empty,
     * keeping the other three drawables from getCompoundDrawables.
     */
    public void setTextDrawableTop(int hintTopColor, int hintTopTextSize, String hintTop) {
        Drawable drawableTop = TextUtil.isEmpty(hintTop) ? null
                : new MarkTextDrawable(hintTopColor, hintTopTextSize, hintTop);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawableTop, drawables[2], drawables[3]);
    }

    /**
     * Bottom counterpart of setTextDrawableTop.
     */
    public void setTextDrawableBottom(int hintBottomColor, int hintBottomTextSize, String hintBottom) {
        Drawable drawableBottom = TextUtil.isEmpty(hintBottom) ? null
                : new MarkTextDrawable(hintBottomColor, hintBottomTextSize, hintBottom);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawableBottom);
    }

    /**
     * Expands four corner values into the 8-value array of x/y radius pairs used by
     * GradientDrawable corner radii, in top-left, top-right, bottom-right, bottom-left order, with
     * x equal to y so each corner is circular. Null means no per-corner radii, which the
     * constructor's base-gradient check relies on.
     */
    private float[] obtainRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (topLeft == 0 && topRight == 0 && bottomRight == 0 && bottomLeft == 0) {
            return null;
        }
        return new float[] {
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        };
    }

    /**
     * Draws one line of text centred in its bounds, for use as a compound drawable.
     */
    private static class MarkTextDrawable extends Drawable {

        private final TextPaint mTextPaint;
        private final String mText;

        public MarkTextDrawable(int color, int textSize, String text) {
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(color);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextSize(textSize);
            mTextPaint.setAntiAlias(true);
            mText = text;

            // Bounds are fixed to the text width and the ascent-to-descent height so TextView can
            // lay it out. For example, ascent -9.3 and descent 2.4 give h = round(11.7) = 12.
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            int h = Math.round(metrics.descent - metrics.ascent);
            int w = Math.round(mTextPaint.measureText(text));
            setBounds(0, 0, w, h);
        }

        @Override public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            int x = bounds.centerX();
            // Baseline = centerY - (descent + ascent) / 2. Ascent is negative, so the baseline
            // drops below the centre. For example, centerY 6, ascent -9.3, descent 2.4 gives 6 +
            // 3.45 = 9.45, which rounds to 9.
            int y = Math.round(bounds.centerY() - ((mTextPaint.descent() + mTextPaint.ascent()) / 2));
            canvas.drawText(mText, x, y, mTextPaint);
        }

        @Override public void setAlpha(int alpha) {
            mTextPaint.setAlpha(alpha);
        }

        @Override public void setColorFilter(ColorFilter colorFilter) {
            mTextPaint.setColorFilter(colorFilter);
        }

        /**
         * Reported as translucent because the text covers only part of the bounds and has
         * anti-aliased edges.
         */
        @Override public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
