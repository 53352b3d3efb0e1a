/*
 * Draws a bitmap stretched along one axis, like a nine-patch. The columns left and right of a
 * scale region keep their width, and only the middle span stretches to fill the bounds. ScaleRect
 * holds x1, the last column of the fixed left part, and x2, the first column of the fixed right
 * part. The constructors derive and clamp these values. setBounds rescales both the bitmap and
 * ScaleRect to the bounds height, and draw cuts the current bitmap into three pieces on every
 * call.
 */
package com.ixvavex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class HorizontalNinePatchDrawable extends Drawable {
    private Bitmap mBitmap;
    private final Paint mPaint = new Paint();
    private ScaleRect mScaleRect;

    /**
     * Fractions of the width set the two fixed parts: with width 100, start 0.2 and end 0.3, x1 =
     * 20 and x2 = 100 - 30 = 70. A positive scaleDstHeight first scales the bitmap uniformly to
     * that height.
     */
    public HorizontalNinePatchDrawable(Bitmap bitmap, int scaleDstHeight, float startOfSpace, float endOfSpace) {
        if (scaleDstHeight > 0) {
            final Matrix matrix = new Matrix();
            final float scale = scaleDstHeight * 1.f / bitmap.getHeight();
            matrix.postScale(scale, scale);
            mBitmap = createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } else {
            mBitmap = bitmap;
        }
        int x1 = (int) (mBitmap.getWidth() * startOfSpace);
        if (x1 < 0) {
            x1 = 0;
        } else if (x1 >= mBitmap.getWidth()) {
            x1 = mBitmap.getWidth() - 1;
        }
        int x2 = (int) (mBitmap.getWidth() * endOfSpace);
        x2 = mBitmap.getWidth() - x2;
        if (x2 < x1) {
            x2 = x1 + 1;
        }
        mScaleRect = new ScaleRect(x1, x2);
    }

    /**
     * Unlike the fractional constructor, this one takes endOfSpace directly as the column x2, not
     * as a width measured from the right edge. x1 is clamped to the bitmap, and x2 is pushed just
     * past x1 when it is smaller.
     */
    public HorizontalNinePatchDrawable(Bitmap bitmap, int startOfSpace, int endOfSpace) {
        this.mBitmap = bitmap;
        int x1 = startOfSpace;
        if (x1 < 0) {
            x1 = 0;
        } else if (x1 >= this.mBitmap.getWidth()) {
            x1 = this.mBitmap.getWidth() - 1;
        }
        int x2 = endOfSpace;
        if (x2 < x1) {
            x2 = x1 + 1;
        }
        mScaleRect = new ScaleRect(x1, x2);
    }

    public HorizontalNinePatchDrawable(Bitmap bitmap, ScaleRect scaleRect) {
        this.mBitmap = bitmap;
        mScaleRect = scaleRect;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }

        Rect bounds = getBounds();

        //画左边部分
        int x1 = mScaleRect.x1;
        // The left piece is x1 + 1 columns wide, so column x1 itself is drawn unstretched.
        Bitmap clipBitmap = createBitmap(mBitmap, 0, 0, x1 + 1, mBitmap.getHeight(), null, false);
        canvas.drawBitmap(clipBitmap, bounds.left, bounds.top, this.mPaint);

        //画右边部分
        int x2 = mBitmap.getWidth() - mScaleRect.x2;

        // Here x2 is the width of the right fixed part, the columns from ScaleRect.x2 to the end
        // of the bitmap.
        if (x2 > 0) {
            clipBitmap = createBitmap(mBitmap, mBitmap.getWidth() - x2, 0, x2, mBitmap.getHeight(), null, false);
            // The right piece is placed flush against the right edge of the bounds.
            canvas.drawBitmap(clipBitmap, bounds.right - clipBitmap.getWidth(), bounds.top, mPaint);
        }

        //画中间部分
        int w = mBitmap.getWidth() - x1 - x2;
        // Example: a bitmap 100 wide with ScaleRect(20, 70) in bounds 200 wide gives a middle
        // source span of 100 - 20 - 30 = 50 columns and a target of 200 - 20 - 30 = 150. The span
        // is stretched by 3 and drawn at left + 20. If the bounds are no wider than the fixed
        // parts, the middle is skipped.
        int bw = bounds.right - bounds.left;
        bw = bw - x1 - x2;
        if (bw > 0) {
            Matrix matrix = new Matrix();
            float scaleW = bw * 1.f / w;
            matrix.postScale(scaleW, 1);
            clipBitmap = createBitmap(mBitmap, x1, 0, w, mBitmap.getHeight(), matrix, false);

            canvas.drawBitmap(clipBitmap, bounds.left + mScaleRect.x1, bounds.top, mPaint);
        }
    }

    @Override
    public int getMinimumHeight() {
        return mBitmap != null ? mBitmap.getHeight() : -1;
    }

    @Override
    public int getMinimumWidth() {
        if (mBitmap != null) {
            // Sums the two fixed parts, and falls back to the full bitmap width when that sum is
            // not positive.
            int w = mScaleRect.x1 + mBitmap.getWidth() - mScaleRect.x2;
            return w > 0 ? w : mBitmap.getWidth();
        }
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        // Reports the bounds height once it is set, the bitmap height before that, and -1 when
        // there is neither.
        int h = getBounds().height();
        if (h == 0 && mBitmap != null) {
            h = mBitmap.getHeight();
        } else if (h == 0) {
            h = -1;
        }
        return h;
    }

    @Override
    public int getIntrinsicWidth() {
        int w = getBounds().width();
        if (w == 0 && mBitmap != null) {
            w = mBitmap.getWidth();
        } else if (w == 0) {
            w = -1;
        }
        return w;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // Scales the current bitmap uniformly so its height matches the bounds height, and scales
        // ScaleRect by the same factor. sx1 stays inside the new width, and sx2 stays between sx1
        // and that width. Because mBitmap is replaced, repeated calls compound on the already
        // scaled bitmap. When the helper hands back the source itself, nothing changes.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            float scale = (bottom - top) / (mBitmap.getHeight() * 1.f);
            matrix.postScale(scale, scale);
            int w = mBitmap.getWidth();
            int h = mBitmap.getHeight();
            if (w > 0 && h > 0) {
                Bitmap scaled = createBitmap(mBitmap, 0, 0, w, h, matrix, true);
                if (scaled != mBitmap) {
                    int sx1 = Math.min((int) (mScaleRect.x1 * scale), Math.max(scaled.getWidth() - 1, 0));
                    int sx2 = Math.max(Math.min(Math.round(mScaleRect.x2 * scale), scaled.getWidth()), sx1);
                    mScaleRect = new ScaleRect(sx1, sx2);
                    mBitmap = scaled;
                }
            }
        }
    }

    /**
     * Returns the source unchanged when Bitmap.createBitmap throws, such as for a region outside
     * the bitmap, so callers always get a bitmap back.
     */
    private static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
        Bitmap bitmap = source;
        try {
            bitmap = Bitmap.createBitmap(source, x, y, width, height, m, filter);
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Opaque only when the bitmap has no alpha channel and the paint alpha is at its maximum.
        return mBitmap != null && !mBitmap.hasAlpha() && mPaint.getAlpha() >= 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    public static class ScaleRect {
        public final int x1;
        public final int x2;

        public ScaleRect(int x1, int x2) {
            this.x1 = x1;
            this.x2 = x2;
        }
    }

}
