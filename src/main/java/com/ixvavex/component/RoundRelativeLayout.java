/*
 * Gives a RelativeLayout rounded corners by painting its color outside a rounded rectangle, over
 * the children it has drawn. On each size change it fetches, or builds and caches, a
 * full-rectangle bitmap and a rounded one. The cache is a static map shared by all instances of
 * this class. dispatchDraw then XORs the two bitmaps on an offscreen layer above the children, and
 * a radius of zero or less draws the children unmasked.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvavex.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RoundRelativeLayout extends RelativeLayout {

	private static final String TAG = "RoundRelativeLayout";

	private int mRadius;

	private RectF mRect;

	private static HashMap<String, WeakReference<Bitmap>> mCacheBits= new HashMap<String, WeakReference<Bitmap>>();

	private Paint mPaint;
	private Bitmap mDstBit;
	private Bitmap mSrcBit;

	private Xfermode xFermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

	private int mWidth;
	private int mHeight;

	public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Radius and color are read from the RoundLinearLayout styleable attributes and default to
		// 0 pixels and white.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
		mRadius = a.getDimensionPixelSize(R.styleable.RoundLinearLayout_radius,
				0);
		final int color = a.getColor(R.styleable.RoundLinearLayout_color, Color.WHITE);
		a.recycle();
		mRect = new RectF();
		mPaint = new Paint();

		mPaint.setAntiAlias(true);
		mPaint.setColor(color);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	/**
	 * Builds the key in the caller's buffer so the caller can store under the same string. A
	 * cleared weak reference yields null, and the bitmap is then rebuilt.
	 */
	private Bitmap getCacheBitmap(RectF srcRect, String bitsName, StringBuffer buffer){
		// The key is built from mRect, not srcRect. Example: "RectF(0.0, 0.0, 300.0,
		// 150.0)24_-1_src".
		buffer.append(mRect.toString());
		buffer.append(mRadius);
		// The underscore keeps radius and color apart in the key: radius 2 with color 41 and
		// radius 24 with color 1 would both read 241 without it.
		buffer.append('_');
		buffer.append(mPaint.getColor());
		buffer.append(bitsName);
		WeakReference<Bitmap> ref = mCacheBits.get(buffer.toString());
		if(ref != null)  return ref.get();
		return null;
	}

	public RoundRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundRelativeLayout(Context context) {
		this(context, null);
	}

	//utility method
	static Bitmap makeRoundRect(RectF rect, int radius, Paint paint)
	{
		Bitmap base = Bitmap.createBitmap((int)rect.right, (int)rect.bottom, Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(base);
		c.drawRoundRect(rect, radius, radius, paint);
		return base;
	}

	static Bitmap makeRect(RectF rect, Paint paint)
	{

		Bitmap base = Bitmap.createBitmap((int)rect.right, (int)rect.bottom, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(base);
		c.drawRect(rect, paint);
		return base;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (mRadius<=0) {
			super.dispatchDraw(canvas);
			return;
		}

		int w = getRight() - getLeft();
		int h = getBottom() - getTop();
		// Only a change to a nonzero size rebuilds the bitmaps. Before that they stay null, and
		// the zero check after the children are drawn keeps them unused.
		if((mWidth!= w||mHeight!=h) && w != 0 && h != 0){
			mWidth = w;
			mHeight = h;
			mRect.set(0, 0, w, h);
			final StringBuffer buffer = new StringBuffer();
			mDstBit = getCacheBitmap(mRect,"_dst",buffer);
			if(mDstBit==null){
				mDstBit = makeRect(mRect, mPaint);
				mCacheBits.put(buffer.toString(), new WeakReference<Bitmap>(mDstBit));
			}
			// Emptied so the src lookup builds a fresh key instead of extending the dst one.
			buffer.delete(0, buffer.length());

			mSrcBit = getCacheBitmap(mRect, "_src",buffer);
			if(mSrcBit == null){
				mSrcBit = makeRoundRect(mRect, mRadius, mPaint);
				mCacheBits.put(buffer.toString(), new WeakReference<Bitmap>(mSrcBit));
			}
		}
		super.dispatchDraw(canvas);

		if (w == 0 || h == 0) {
			return;
		}

		// XOR the round rect against the full rect so only the corners are painted over the children
		int sc = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(mDstBit, 0, 0, mPaint);
		mPaint.setXfermode(xFermode);
		// XOR clears the pixels where both bitmaps are opaque, so only the corners keep the paint
		// color.
		canvas.drawBitmap(mSrcBit, 0, 0, mPaint);
		// Cleared so the next frame's full-rectangle draw uses normal blending.
		mPaint.setXfermode(null);
		canvas.restoreToCount(sc);
	}

}
