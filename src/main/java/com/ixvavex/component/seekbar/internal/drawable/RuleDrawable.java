/*
 * Draws a horizontal ruler of evenly spaced vertical ticks with rows of dots between them, and
 * highlights in the signed color the span from a center tick to the current progress. Setters
 * store the tick count, dot count, max and progress, and draw reads them on every pass. Each tick
 * and dot is painted in the base color, may be painted over in the signed color, and is then
 * painted in the base color again inside a clip, so only the part on the progress side of the
 * boundary stays signed.
 */
package com.ixvavex.component.seekbar.internal.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.ixvavex.AppApplication;
import com.ixvavex.utils.DpUtil;

/**
 *This drawable supposed draw images like this:<br/>
 *<b>×××××××× ××××× ×××× ⧠ ××××× ×××× ×××× ××××××××</b>
 *<br/>
 *⧠→vertical line icon,  ×→circle icon<br/>
 *
 */

public class RuleDrawable extends Drawable {
	/**
	 * The constructor replaces this with DpUtil.value(2), so the initial 4 is never what draw
	 * uses.
	 */
	private int lineWidth = 4; // 竖线宽度
	private int drawPoint = 4; //画点数
	private int max = 100;
	private int progress;
	/**
	 * Index of the highlighted center tick; draw recomputes it only when drawCount exceeds 1,
	 * otherwise the previous value (initially 0) stays.
	 */
	private int zero; //横线左右分开的点
	private int drawCount;//画竖线数
	private Rect rect;
	private int normalColor;
	private RectF mTempRect;
	private Paint mLinePaint;
	private Paint mSignedPaint;
	private int dividerHeight;

	public RuleDrawable(int drawCount, int signedColor, int normalColor, int dividerHeight) {
		this.drawCount = drawCount;
		this.normalColor = normalColor;
		this.dividerHeight = dividerHeight;
		rect = new Rect();
		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setColor(normalColor);

		mTempRect = new RectF();
		mSignedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mSignedPaint.setColor(signedColor);
		AppApplication.getContext();
		lineWidth = DpUtil.value(2);
	}

	/**
	 * Only stores the value; nothing here calls invalidateSelf, so the owner must trigger a
	 * redraw.
	 */
	public void updateProgress(int progress) {
		this.progress = progress;
	}

	public void setDrawCount(int drawCount) {
		this.drawCount = drawCount;
	}

	public void setDrawPoint(int drawPoint) {
		this.drawPoint = drawPoint;
	}

	public void setDefaultBorderColor(int color) {
		mLinePaint.setColor(color);
	}

	public void setMax(int max) {
		this.max = max;
	}

	@Override
	public void draw(Canvas canvas) {
		rect.set(getBounds());
		rect.inset(0, dividerHeight);

		int w = rect.width();
		int h = rect.height();
		// Splits the width into drawCount+1 gaps so ticks sit at (i+1)*offset with equal margins;
		// w=600 and drawCount=5 give offset 100 and ticks at 100 to 500.
		int offset = (int) ((w  )/((drawCount+ 1)* 1.0f));
		if(drawCount>1) {
			// Picks the middle index for an odd count and the one right of center for an even
			// count: 5 gives 2+0=2, 4 gives 1+1=2.
			zero = (drawCount - 1) / 2 + (drawCount + 1) % 2;
		}
		int unit =  (int) (w / 2.0f - lineWidth / 2.0f);  //单位(1/2 width)，用于辅助计算绘制的边界
		// Signed distance from the center to the progress boundary; w=600, max=100, progress=50
		// give pend 150, and with lineWidth 4 (unit 298) the boundary falls at x=448.
		int pend = (int) (w/2.0f *(progress/(max*1.0f)));  //进度相对中线的偏移

		for (int i = 0; i < drawCount; i++) {
			int lineHeight = h/2;
			boolean signNext = zero>0 && zero ==i;
			if (!signNext) {
				lineHeight -= h/4; // 高度
				mLinePaint.setColor(normalColor);
			}else{
				mLinePaint.setColor(mSignedPaint.getColor());
			}

			mTempRect.left = (i + 1) * offset - lineWidth / 2;
			mTempRect.top = (h-lineHeight)/2+dividerHeight;
			mTempRect.right = (i + 1) * offset + lineWidth / 2;
			mTempRect.bottom = (h-lineHeight)/2+lineHeight+dividerHeight;
			//底色
			canvas.drawRoundRect(mTempRect, lineWidth/2,lineWidth/2,mLinePaint);
			// save/restore confines each clip to one tick so clips do not pile up across
			// iterations.
			canvas.save();
			// Positive progress colors ticks from zero rightward, and the base-color redraw
			// outside the clip leaves only the part left of the boundary signed; negative progress
			// mirrors this on the left.
			if(progress>0){
				if(i>= zero){
					canvas.drawRoundRect(mTempRect, lineWidth/2,lineWidth/2,mSignedPaint);
				}
				canvas.clipRect(unit+pend,0,w,h);
			}else if(progress<0){
				if(i<= zero){
					canvas.drawRoundRect(mTempRect, lineWidth/2,lineWidth/2,mSignedPaint);
				}
				canvas.clipRect(0,0,unit+pend,h);
			}
			canvas.drawRoundRect(mTempRect, lineWidth/2,lineWidth/2, mLinePaint);
			canvas.restore();
		}

		// 竖线之间画点
		int offsetPoint =(int)(offset/((drawPoint+ 1)* 1.0f));
		// offsetPoint = offset/(drawPoint+1); offset 100 and drawPoint 4 put dots at 20, 40, 60
		// and 80 into each gap, gap i lying between ticks i-1 and i.
		for (int i = 0; i < drawCount+1; i++) {
			int x = i * offset;
			for (int j = 0; j < drawPoint; j++) {
				int y = h / 2;
				x+=offsetPoint;
				// Radius is 3 when lineWidth is 4; the base color is whatever the tick loop last
				// set on mLinePaint.
				canvas.drawCircle(x,h/2+dividerHeight, lineWidth/3+lineWidth/2, mLinePaint);
				canvas.save();
				if(progress>0){
					if(i-1>= zero){
						canvas.drawCircle(x,y+dividerHeight,lineWidth/3+lineWidth/2,mSignedPaint);
					}
					canvas.clipRect(unit+pend,0,w,h);
				}else if(progress<0){
					if(i-1< zero){
						canvas.drawCircle(x,y+dividerHeight,lineWidth/3+lineWidth/2,mSignedPaint);
					}
					canvas.clipRect(0,0,unit+pend,h);
				}
				canvas.drawCircle(x,y+dividerHeight,lineWidth/3+lineWidth/2, mLinePaint);
				canvas.restore();
			}
		}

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
