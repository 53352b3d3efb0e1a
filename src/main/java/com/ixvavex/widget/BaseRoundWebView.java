/*
 * A WebView that clips its drawing to a rounded rectangle. Corner radii come from the
 * cornersWebView styled attributes at construction, or from setRadius and setRadiusAll later. They
 * are stored as eight floats that onDraw passes to Path.addRoundRect. onMeasure caches the
 * measured size, which gives the clip rectangle. The one-argument constructor skips init, so its
 * corners stay square until a setter is called.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.ixvavex.R;

public class BaseRoundWebView extends WebView {
    /**
     * One x and one y radius per corner, in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect reads them; all zeros give square corners.
     */
    protected float[] radiusArray = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    protected int vWidth, vHeight;

    public BaseRoundWebView(Context context) {
        super(context);
    }

    public BaseRoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseRoundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.cornersWebView);
        //读取各角半径，如果需要圆形效果，只需要设置半径为控件相邻边的一半即可
        float px0 = ta.getDimension(3, 0);
        float px1 = ta.getDimension(4, 0);
        float px2 = ta.getDimension(0, 0);
        float px3 = ta.getDimension(1, 0);
        float px4 = ta.getDimension(2, 0);
        if (px4 > 0){
            setRadiusAll(px4);
        }else {
            setRadius(px0, px1, px3, px2);
        }
    }

    /**
     * 四个角分别设置
     *
     * @param px0 左上角
     * @param px1 右上角
     * @param px2 右下角
     * @param px3 左下角
     */
    public void setRadius(float px0, float px1, float px2, float px3) {
        radiusArray[0] = px0;
        radiusArray[1] = px0;
        radiusArray[2] = px1;
        radiusArray[3] = px1;
        radiusArray[4] = px2;
        radiusArray[5] = px2;
        radiusArray[6] = px3;
        radiusArray[7] = px3;
    }
    /**
     * Puts the same value in all eight entries, for example 20 makes every corner a 20px circle
     * arc. Neither setter invalidates the view, so new radii show on the next draw.
     */
    public void setRadiusAll(float px0) {
        setRadius(px0, px0, px0, px0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.vWidth = getMeasuredWidth();
        this.vHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        Path path = new Path();
        // The canvas reaching onDraw is already shifted by the scroll offset, so the rectangle is
        // moved by the same amount to keep the rounded clip on the visible viewport rather than
        // the top of the page.
        RectF area = new RectF(scrollX,  scrollY, scrollX + vWidth, scrollY + vHeight);
        path.addRoundRect(area, radiusArray, Path.Direction.CW);
        // The clip is set before super draws, so the page content is cut at the corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
