/*
 * Draws one vertical marker bar at a fraction of the SeekBar's track width, on top of the normal
 * drawing. onTouchRound can also forward touches from another view to the bar when they fall
 * within a tall band around it.
 */
package com.ixvavex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ixvavex.utils.DpUtil;

public class MarkedSeekBar extends SeekBar {

	private static final String TAG = "MarkedSeekBar";
	private Paint mMarketPaint;
	/**
	 * The marker's position as a fraction of the padded track width. A value of 0 or less hides
	 * the marker.
	 */
	private float mMarketPercent;

	private int mMarketWidth;
	private int mHalfMarketWidth;

    /**
     * Extra vertical margin in pixels, above and below the bar, in which forwarded touches are
     * still accepted.
     */
    private static final int SEEK_SCOPE = 200;

	private int mMarketColor;
	private boolean mIsFirst = true;
	public MarkedSeekBar(Context context) {
		super(context, null);
		mMarketPaint = new Paint();
		init(context);
	}

	public MarkedSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		mMarketPaint = new Paint();
		init(context);
	}

	public MarkedSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mMarketPaint = new Paint();
		init(context);
	}

	private void init(Context context) {
		// The marker is 2dp wide; the half width is used to centre the marker on its position.
		mMarketWidth = DpUtil.value(2);
		mHalfMarketWidth = mMarketWidth / 2;
	}

	/**
	 * Only one marker is kept, and each call replaces it. No redraw is requested here, so the
	 * marker shows at the next redraw.
	 */
	public void addMarked(float percent, int color) {
		mMarketPercent = percent;
		mMarketColor = color;
		mMarketPaint.setColor(color);
	}

	
	@Override
protected synchronized void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	
	Drawable drawable = getProgressDrawable();
	if(drawable == null) return ;
	
	if(mMarketPercent <= 0) return ;
	
	int paddingLeft = getPaddingLeft();
	int paddingRight = getPaddingRight();
	int measureWidth = getMeasuredWidth();
	
	// Example: with a measured width of 500, padding of 20 on each side and a percent of 0.25, the
	// track is 460 wide and the offset is 115. That puts pos at 135, so a 2px marker spans 134 to
	// 136.
	int progress = (int) ((measureWidth - paddingLeft - paddingRight) * mMarketPercent) ;
	int mProgressHalWidth = mHalfMarketWidth ;
	
	Rect bounds = drawable.getBounds(); //画进度的矩形
	
	// The drawable's bounds are relative to the padded area, so paddingTop is added to match the
	// vertical band of the drawn track.
	int top = getPaddingTop() + bounds.top ;
	int bottom = getPaddingTop() + bounds.bottom ;
	
	int pos = paddingLeft + progress ;
	int left = pos - mProgressHalWidth ;
	int right = pos + mProgressHalWidth ;
	canvas.drawRect(left, top, right, bottom, mMarketPaint);
	
	}
	 
	
	@SuppressLint("ClickableViewAccessibility")
    public void onTouchRound(View roundView){
	     if(roundView == null) return ;
	     roundView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 Rect rect = new Rect();
				    // getHitRect gives the bar's rectangle in its parent's coordinates, so
				    // roundView's touch coordinates must share that space.
				    getHitRect(rect);

				    if (event.getY() >= (rect.top - SEEK_SCOPE) && event.getY() <= (rect.bottom + SEEK_SCOPE)
				            && event.getX() >= rect.left && event.getX() <= rect.right) {
				        // The y value is pinned to the bar's vertical centre, so a touch that
				        // lands within the SEEK_SCOPE band still counts as a touch on the bar.
				        float y = rect.top + (rect.height() / 2.0F);
				        // The current event is relative to the view group, so we have to make it relative
				        // to the seek bar
				        MotionEvent relativeEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
				            event.getAction(), event.getX() - rect.left, y, event.getMetaState());

				        boolean handled = onTouchEvent(relativeEvent);
				        // The event from obtain is recycled once onTouchEvent has consumed it.
				        relativeEvent.recycle();
				        return handled;
				    }
				    return false;
			}
		});
	}
	
}
