/*
 * Models one falling packet. The constructor scales the given bitmap by a random factor, places it
 * at a random x just above the top edge, and picks a random fall speed, tilt and spin, which the
 * view then advances each frame. isContains hit-tests a tap, and recycle frees the scaled bitmap.
 */
package com.ixvavex.redpacketrain;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

public class RedPacket {

    /**
     * 红包的位图
     */
    public Bitmap bitmap;

    /**
     * 红包的横坐标x
     */
    public float x;

    /**
     * 红包的纵坐标y
     */
    public float y;

    /**
     * 红包的宽
     */
    public int width;

    /**
     * 红包的高
     */
    public int height;

    /**
     * 红包的速度
     */
    public float speed;

    /**
     * 红包的角度
     */
    public float rotation;

    /**
     * 角度的变化量
     */
    public float rotationSpeed;

    public long money;

    public RedPacket(Context context, Bitmap bitmap, int speed, float maxSize, float minSize, int widthPixels,
                     long money) {
        double scale = Math.random();
        double clampedScale = scale < minSize ? maxSize : (scale > maxSize ? maxSize : scale);
        //红包原始宽度
        int bw = bitmap.getWidth();
        //红包原始高度
        int bh = bitmap.getHeight();
        width = (int) (bw * clampedScale);
        // Keeps the source aspect ratio using integer division. For example, a 100×120 source
        // scaled to width 60 gives height 72.
        height = (width * bh) / bw;
        if (widthPixels == 0) {
            widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        }
        //按缩放后的尺寸创建红包位图，并回收原图
        this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // The passed-in bitmap is recycled here, so the caller must not use it afterwards.
        bitmap.recycle();
        // Keeps the right edge inside the width. With 1080 px, width 100 and a draw of 50, x
        // becomes 50−100, which clamps to 0. nextInt needs a positive bound, hence the
        // display-width fallback for 0 above.
        int rangex = new Random().nextInt(widthPixels);
        rangex = rangex - width;
        x = rangex <= 0 ? 0 : rangex;
        y = -height;
        //随机限速
        this.speed = speed + (float) Math.random() * 1000;
        // Starting tilt is in [-90, 90) degrees and spin is in [-45, 45) degrees per second of
        // elapsed time.
        rotation = (float) Math.random() * 180 - 90;
        rotationSpeed = (float) Math.random() * 90 - 45;
        this.money = money;
    }

    public boolean isContains(float x, float y) {
        // The hit box is the unrotated bitmap bounds widened by 50 px on every side.
        if (x > this.x - 50 && x < (this.x + 50 + width)
                && y > (this.y - 50)
                && y < (this.y + 50 + height)) {
            return true;
        }
        return false;
    }

    /**
     * 手动回收bitmap
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
