/*
 * When the width is exact and a background is set, sizes the height so the view keeps the
 * background's intrinsic aspect ratio.
 */
package com.ixvavex.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvavex.util.LogUtils;

public class FixImageView extends ImageView {

	public FixImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int h = heightMeasureSpec;

		Drawable bg = getBackground();
		if (bg != null && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {

			int bw = bg.getIntrinsicWidth();
			// Height is kept as a float so that bh / bw is a floating division. For example, a
			// 200x100 background at width 400 gives a height of 200.
			float bh = bg.getIntrinsicHeight();

			int w = MeasureSpec.getSize(widthMeasureSpec);

			// keep the background's aspect ratio for the given width
			h = (int) (bh / bw * w);

			LogUtils.d("dsds", "h:" + h);

			// Only the size is replaced; the parent's height mode is kept.
			h = MeasureSpec.makeMeasureSpec(h, MeasureSpec.getMode(heightMeasureSpec));
		}

		super.onMeasure(widthMeasureSpec, h);
	}
}
