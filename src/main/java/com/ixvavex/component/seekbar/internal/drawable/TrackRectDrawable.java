/*
 * Paints a flat track: it fills the whole bounds with the border color, then covers everything
 * except a dividerHeight band at the top and bottom with the background color.
 */
package com.ixvavex.component.seekbar.internal.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TrackRectDrawable extends Drawable {

	private Paint paint;
	private int borderColor;
	private int bgColor;
	private int dividerHeight;
	private Rect mTempRect;

	public TrackRectDrawable(int borderColor, int bgColor, int dividerHeight) {
		this.borderColor = borderColor;
		this.bgColor = bgColor;
		this.dividerHeight = dividerHeight;
		mTempRect = new Rect();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void setDefaultBorderColor(int color) {
		this.borderColor = color;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect rect = getBounds();
		paint.setColor(borderColor);
		canvas.drawRect(rect, paint);
		// The bounds are copied into a separate Rect because getBounds() returns the drawable's
		// own bounds object, which inset would otherwise shrink.
		mTempRect.left = rect.left;
		mTempRect.top = rect.top;
		mTempRect.right = rect.right;
		mTempRect.bottom = rect.bottom;
		// For example, height 20 and dividerHeight 2 leave 2-pixel border bands and a 16-pixel
		// middle.
		mTempRect.inset(0, dividerHeight);
		paint.setColor(bgColor);
		canvas.drawRect(mTempRect, paint);

	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {

	}

	@Override
	public int getOpacity() {
		return 0;
	}
}
