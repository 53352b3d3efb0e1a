/*
 * Draws a LinearLayout's children, then paints the area outside a rounded rectangle in one color,
 * so the content appears to have rounded corners. Whenever the view's size changes, dispatchDraw
 * fetches or builds two bitmaps, a full-size rectangle and a rounded rectangle, and composites
 * them over the children. These bitmaps sit in a static cache shared by all instances. The radius
 * and color come from XML attributes, and a radius of zero or less skips the masking.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvavex.R;
import com.ixvavex.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RoundLinearLayout extends LinearLayout {

	private static final String TAG = "RoundLinearLayout";

	private int mRadius;

	private RectF mRect;

	/**
	 * Keyed by size, radius, color and a suffix. Weak references let unused bitmaps be reclaimed;
	 * get then returns null and the bitmap is rebuilt.
	 */
	private static HashMap<String, WeakReference<Bitmap>> mCacheBits= new HashMap<String, WeakReference<Bitmap>>();

	private Path mPath = new Path();

	private Paint mPaint;
	private Bitmap mDstBit;
	private Bitmap mSrcBit;

	private Xfermode xFermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

	private int mWidth;
	private int mHeight;

	public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
	 * The caller passes an empty buffer and then reuses its contents as the key for put, so lookup
	 * and store use the same string.
	 */
	private Bitmap getCacheBitmap(RectF srcRect, String bitsName, StringBuffer buffer){
		// The key is built from mRect, not srcRect. Example: "RectF(0.0, 0.0, 200.0,
		// 100.0)16-1_dst".
		buffer.append(mRect.toString());
		buffer.append(mRadius);
		buffer.append(mPaint.getColor());
		buffer.append(bitsName);
		WeakReference<Bitmap> ref = mCacheBits.get(buffer.toString());
		if(ref != null)  return ref.get();
		return null;
	}

	public RoundLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundLinearLayout(Context context) {
		this(context, null);
	}

	//utility method
	static Bitmap makeRoundRect(RectF rect, int radius, Paint paint)
	{
		// Because rect starts at 0,0, right and bottom equal the view's width and height.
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
		// The bitmaps are rebuilt only on a change to a nonzero size. While the size is still zero
		// they stay null, and the zero check after the children are drawn keeps them from being
		// used.
		if((mWidth!= w||mHeight!=h) && w != 0 && h != 0){
			mWidth = w;
			mHeight = h;
			mRect.set(0, 0, w, h);
			final StringBuffer buffer = new StringBuffer();
			mDstBit = getCacheBitmap(mRect,"_dst",buffer);
			if(mDstBit==null){
				mDstBit = makeRect(mRect, mPaint);
				mCacheBits.put(buffer.toString(), new WeakReference<Bitmap>(mDstBit));
				LogUtils.d(TAG, "create mDstBit:" + mRect.toString()) ;
			}
			// Cleared so the src key is not appended to the dst key.
			buffer.delete(0, buffer.length());

			mSrcBit = getCacheBitmap(mRect, "_src",buffer);
			if(mSrcBit == null){
				mSrcBit = makeRoundRect(mRect, mRadius, mPaint);
				mCacheBits.put(buffer.toString(), new WeakReference<Bitmap>(mSrcBit));
				LogUtils.d(TAG, "create mSrcBit" + mRect.toString()) ;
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
		// Under XOR, pixels covered by both bitmaps become transparent. This leaves the children
		// visible inside the rounded shape and the paint color only in the corners.
		canvas.drawBitmap(mSrcBit, 0, 0, mPaint);
		// Reset so the next frame draws the full rectangle in normal mode.
		mPaint.setXfermode(null);
		canvas.restoreToCount(sc);
	}

	private void initPath(int w, int h) {
		mPath.reset();
		int radius = this.mRadius;
		mPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
	}
}
