/*
 * Draws an avatar bitmap inside a filled circle with a triangular pointer: red with the pointer on
 * the left when drawRight is set, blue with the pointer on the right otherwise. The constructor
 * sets the bounds from the avatar size, the setBounds override keeps outSize in step for draw and
 * the intrinsic sizes, and toBitmap renders the whole shape into a new bitmap.
 */
package com.ixvavex.ktv.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.ixvavex.R;

public class LyricAvatarDrawable extends Drawable {


    /**
     * Size in dp that a default avatar is scaled to.
     */
    public static final int DEFAULT_SIZE = 28;
    /**
     * Copy of the current bounds; draw uses only its width and height and always draws from the
     * canvas origin.
     */
    private RectF outSize;
    private Bitmap avatar;
    private int leftColor = Color.parseColor("#41BAFF");
    private int rightColor = Color.parseColor("#F03849");

    /**
     * Raw pixel offsets that are not scaled by density.
     */
    private int borderOffset = 6;
    private int arrowOffset = 20;
    private int spaceing = 3;
    private int topArrowOffset = 16;

    private boolean drawRight;


    private Paint mPaint;

    public LyricAvatarDrawable(Context context, Bitmap avatar, boolean drawRight) {
        this.avatar = avatar;
        this.drawRight = drawRight;
        if (avatar == null) {
            if (drawRight) {
                this.avatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_red_avatar);
            } else {
                this.avatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_blue_avatar);
            }
            int w = this.avatar.getWidth();
            int h = this.avatar.getHeight();
            // dp to px with rounding; e.g. density 3 gives (int)(84 + 0.5) = 84.
            int newSizeInPixels = (int) (DEFAULT_SIZE * context.getResources().getDisplayMetrics().density + 0.5f);

            Matrix matrix = new Matrix();
            matrix.postScale(newSizeInPixels / (float) w, newSizeInPixels / (float) h);
            this.avatar = Bitmap.createBitmap(this.avatar, 0, 0, w, h, matrix, true);
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(drawRight ? rightColor : leftColor);
        mPaint.setStrokeWidth(10);
        mPaint.setFakeBoldText(true);
        // Width is avatar + 2*border + arrow - spacing and height is avatar + 2*border; an 84 px
        // avatar gives 113 x 96. Going through the setBounds override fills outSize before any
        // draw.
        setBounds(0, 0, this.avatar.getWidth() + borderOffset * 2 + arrowOffset - spaceing, this.avatar.getHeight() + borderOffset * 2);
    }

    @Override
    public void draw(Canvas canvas) {

        if (drawRight) {
            Path path = new Path();
            // With the 113x96 example, the pointer runs from x 0 to 23 around y 48 ± 16.
            path.moveTo(0, outSize.height() / 2.0f);
            path.lineTo(arrowOffset + spaceing, outSize.height() / 2.0f + topArrowOffset);
            path.lineTo(arrowOffset + spaceing, outSize.height() / 2.0f - topArrowOffset);
            path.close();
            canvas.drawPath(path, mPaint);


            // The circle has its centre at (113 - 17)/2 + 17 = 65 and radius 48, so it spans x
            // 17..113. The avatar drawn at x 23 leaves a 6 px ring on every side.
            canvas.drawCircle((outSize.width() - arrowOffset + spaceing) / 2.0f + arrowOffset - spaceing, outSize.height() / 2.0f, outSize.height() / 2.0f, mPaint);

            canvas.drawBitmap(avatar, arrowOffset - spaceing + borderOffset, borderOffset, null);
        } else {
            Path path = new Path();
            // w is the circle's diameter minus spacing (96 - 3 = 93), so the pointer base overlaps
            // the circle edge by 3 px.
            int w = ((int) (outSize.height() - spaceing));
            path.moveTo(w, outSize.height() / 2.0f - topArrowOffset);
            path.lineTo(w + arrowOffset, outSize.height() / 2.0f);
            path.lineTo(w, outSize.height() / 2.0f + topArrowOffset);
            path.close();
            canvas.drawPath(path, mPaint);

            // The circle here spans x 0..96, and the avatar at (6, 6) leaves the same 6 px ring.
            canvas.drawCircle((outSize.width() - arrowOffset + spaceing) / 2.0f, outSize.height() / 2.0f, outSize.height() / 2.0f, mPaint);
            canvas.drawBitmap(avatar, borderOffset, borderOffset, null);

        }

    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    /**
     * Keeping outSize in step means any external setBounds also changes the intrinsic size and the
     * drawn geometry.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        outSize = new RectF(left, top, right, bottom);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) outSize.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) outSize.width();
    }

    /**
     * getOpacity is always TRANSLUCENT, so the bitmap is always ARGB_8888. The bounds are reset to
     * the origin before drawing.
     */
    public Bitmap toBitmap() {
        final int intrinsicWidth = getIntrinsicWidth();
        final int intrinsicHeight = getIntrinsicHeight();
        final Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        draw(canvas);
        return bitmap;
    }
}
