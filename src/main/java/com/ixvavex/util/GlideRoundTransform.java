/*
 * Glide bitmap transformation that redraws the source into a same-sized ARGB_8888 bitmap through a
 * clamped BitmapShader, so only a rounded rectangle of the image is painted. The optional border
 * settings change the paint style and stroke before drawing. getId builds the cache id from the
 * radius and border settings.
 */
package com.ixvavex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {

    private final float mRadius;
    private Integer mBorderColor;
    private Integer mBorderWidth;

    /**
     * The int literal selects the int constructor, so the default radius goes through
     * ResUtil.dimenDp with 5.
     */
    public GlideRoundTransform(Context context) { this(context, 5); }

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        mRadius = ResUtil.dimenDp(radiusDp);
    }

    /**
     * Unlike the int overload, this radius is used as given, in canvas pixels, without conversion.
     */
    public GlideRoundTransform(Context context, float radius) {
        super(context);
        mRadius = radius;
    }

    public GlideRoundTransform(Context context,int radiusDp,int borderWidthDp,int borderColor) {
        this(context,radiusDp);
        mBorderWidth = ResUtil.dimenDpInt(borderWidthDp);
        mBorderColor = borderColor;
    }


    /**
     * outWidth and outHeight are ignored; the result keeps the source size.
     */
    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of matching size and config when one is available, otherwise
        // allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the four-argument constructor sets both values, so only it enables this branch.
        if(null != mBorderWidth && null != mBorderColor) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(mBorderWidth);
            paint.setColor(mBorderColor);
        }
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        return result;
    }

    /**
     * The radius is rounded, and the border suffix is added only when both border values are set;
     * radius 5.0 with no border gives the class name followed by "5".
     */
    @Override public String getId() {
        return getClass().getName() + Math.round(mRadius)
                + (null != mBorderWidth && null != mBorderColor ? "_" + mBorderWidth + "_" + mBorderColor : "");
    }
}
