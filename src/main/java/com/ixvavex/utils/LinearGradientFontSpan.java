/*
 * Paints spanned text with a vertical gradient through the given colors.
 */
package com.ixvavex.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class LinearGradientFontSpan extends CharacterStyle implements UpdateAppearance {

    private final int[] mColors;

    public LinearGradientFontSpan(int... colors) {
        this.mColors = colors;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The gradient runs from y 0 to the line height, with colors spaced evenly because
        // positions are null; LinearGradient needs at least two colors.
        Shader shader = new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), mColors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }
}
