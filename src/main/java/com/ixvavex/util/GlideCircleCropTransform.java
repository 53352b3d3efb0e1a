/*
 * Glide transformation that crops the centre of the source into a square, paints it as a filled
 * circle and strokes a border ring over its edge. The Context constructors take the bitmap pool
 * from Glide. getId mixes in the border width and color, so instances with different border
 * settings get different ids.
 */
package com.ixvavex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆形图片变换，支持边框
 */
public class GlideCircleCropTransform extends BitmapTransformation {

    private final float mBorderWidth;

    private final Paint mBorderPaint;

    public GlideCircleCropTransform(Context context) {
        this(Glide.get(context).getBitmapPool(), 0, 0);
    }

    public GlideCircleCropTransform(Context context, int borderWidth, int borderColor) {
        this(Glide.get(context).getBitmapPool(), borderWidth, borderColor);
    }

    public GlideCircleCropTransform(BitmapPool pool, int borderWidth, int borderColor) {
        super(pool);
        // A border width of 0 still creates the stroke paint; the ring is then drawn with zero
        // width.
        mBorderWidth = borderWidth;

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // 圆的直径
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - mBorderWidth / 2);
        // 在原图上 裁剪出 size * size 的方块
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, left, top, size, size);
        // 构造一个等大的 bitmap
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // 渲染 bitmap
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (mBorderPaint != null) {
            // Insetting the ring by half the stroke width keeps the whole stroke inside the
            // bitmap. For size 198 and border 4, r is 99, the ring radius is 97 and the stroke
            // spans 95 to 99.
            canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + mBorderWidth + mBorderPaint.getColor();
    }
}
