/*
 * Draws a 3x3 grid of circles and turns a finger stroke across them into a digit string that is
 * checked against a stored value. Touch events fill two parallel lists: the selected grid points
 * in stroke order, and a per-point error flag. onDraw paints circles, joints and connecting lines
 * from those lists. On lift, handlePassword maps each point to a digit from 1 to 9, passes the
 * string through MD5Tools.md5Decode32 and compares the result with the value from setVerifyMd5Pwd.
 * The outcome goes to the callback from setOnHandlePasswordCall; a failure also shakes the view,
 * paints the stroke in the error colour and clears it after 900 ms.
 */
package com.quatetia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.MD5Tools;

import java.util.ArrayList;
import java.util.List;

public class GesturePasswordView extends View {
    private static final int CIRCLE_COUNT = 3;
    /**
     * The selected radius equals the normal one, so selection changes colour but not size; the
     * normal radius is also the touch hit radius.
     */
    private static final int CIRCLE_RADIUS_NORMAL = ResUtil.dimenDpInt(35);
    private static final int CIRCLE_RADIUS_SELECTED = ResUtil.dimenDpInt(35);
    private static final int CIRCLE_STROKE_WIDTH_NORMAL = ResUtil.dimenDpInt(2);
    private static final int CIRCLE_STROKE_WIDTH_SELECTED = ResUtil.dimenDpInt(2);
    private static final int LINE_WIDTH = ResUtil.dimenDpInt(5);
    private static final int CIRCLE_STROKE_JOINT_WIDTH = ResUtil.dimenDpInt(8);
    private static final int COLOR_NORMAL = Color.parseColor("#D3D3D3");
    private static final int COLOR_SELECTED = Color.parseColor("#33ACDE");
    private static final int COLOR_ERROR = Color.parseColor("#FF4500");

    /**
     * Filled in onSizeChanged; until the view has a size the entries are null.
     */
    private Point[][] mCircles;
    private List<Point> mSelectedPoints; // 已选中的圆
    /**
     * Parallel to mSelectedPoints, where entry k flags point k as wrong; both lists are added to
     * and cleared together.
     */
    private List<Boolean> mIsPointError;
    private Paint mCirclePaint;
    private Paint mCircleStrokePaint;
    private Paint mLineJointPaint;
    private Paint mLinePaint;
    /**
     * The loose end of the line that follows the finger; set to null on lift.
     */
    private Point mCurrentPoint;
    private boolean mIsError = false;
    private Animation mShakeAnimation;
    private String mVerifyMd5Pwd;
    private Action1<Boolean> mOnHandlePasswordCall;
    /**
     * Kept so that ACTION_DOWN can cancel a pending clear of the previous wrong stroke.
     */
    private Runnable mRestoreRun;

    public GesturePasswordView(Context context) {
        this(context, null);
    }

    public GesturePasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GesturePasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mCircles = new Point[CIRCLE_COUNT][CIRCLE_COUNT];
        mSelectedPoints = new ArrayList<>();
        mIsPointError = new ArrayList<>();

        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setAntiAlias(true);

        mCircleStrokePaint = new Paint();
        mCircleStrokePaint.setStyle(Paint.Style.STROKE);
        mCircleStrokePaint.setStrokeWidth(CIRCLE_STROKE_WIDTH_NORMAL);
        mCircleStrokePaint.setAntiAlias(true);

        mLineJointPaint = new Paint();
        mLineJointPaint.setStyle(Paint.Style.FILL);
        mLineJointPaint.setAntiAlias(true);

        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(LINE_WIDTH);
        mLinePaint.setColor(COLOR_SELECTED);
        mLinePaint.setAntiAlias(true);

        mShakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = this.getWidth();
        int height = this.getHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        // Circles sit a quarter of the size apart around the centre. A 400x400 view gives x and y
        // values of 100, 200 and 300, with i as the row and j as the column.
        int spacingX = width / 4;
        int spacingY = height / 4;

        for (int i = 0; i < CIRCLE_COUNT; i++) {
            for (int j = 0; j < CIRCLE_COUNT; j++) {
                mCircles[i][j] = new Point(centerX - spacingX + j * spacingX,
                        centerY - spacingY + i * spacingY);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color;
        // 画圆背景
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            for (int j = 0; j < CIRCLE_COUNT; j++) {
                Point p = mCircles[i][j];
                // contains and indexOf rely on Point.equals, which compares coordinates.
                int radius = mSelectedPoints.contains(p) ?
                        CIRCLE_RADIUS_SELECTED : CIRCLE_RADIUS_NORMAL;
                color = COLOR_NORMAL;
                if (mSelectedPoints.contains(p)) {
                    int index = mSelectedPoints.indexOf(p);
                    // The error colour needs both the global flag and this point's flag; a wrong
                    // stroke sets every flag, so all selected circles turn the error colour.
                    color = mIsError && mIsPointError.get(index).booleanValue() ? COLOR_ERROR : COLOR_SELECTED;
                }

                // Alpha 80 out of 255 draws the fill as a faint version of the ring colour.
                mCirclePaint.setColor(Color.argb(80, Color.red(color), Color.green(color), Color.blue(color)));
                canvas.drawCircle(p.x, p.y, radius, mCirclePaint);
            }
        }
        // 画圆
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            for (int j = 0; j < CIRCLE_COUNT; j++) {
                Point p = mCircles[i][j];
                int radius = mSelectedPoints.contains(p) ?
                        CIRCLE_RADIUS_SELECTED : CIRCLE_RADIUS_NORMAL;
                color = COLOR_NORMAL;
                int strokeWidth = CIRCLE_STROKE_WIDTH_NORMAL;
                if (mSelectedPoints.contains(p)) {
                    int index = mSelectedPoints.indexOf(p);
                    color = mIsError && mIsPointError.get(index).booleanValue() ? COLOR_ERROR : COLOR_SELECTED;
                    strokeWidth = CIRCLE_STROKE_WIDTH_SELECTED;
                }
                mCircleStrokePaint.setColor(color);
                mCircleStrokePaint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(p.x, p.y, radius, mCircleStrokePaint);
            }
        }

        // 画连接关节
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            for (int j = 0; j < CIRCLE_COUNT; j++) {
                Point p = mCircles[i][j];
                // Unselected circles get no visible joint dot.
                color = Color.TRANSPARENT;
                if (mSelectedPoints.contains(p)) {
                    int index = mSelectedPoints.indexOf(p);
                    color = mIsError && mIsPointError.get(index).booleanValue() ? COLOR_ERROR : COLOR_SELECTED;
                }
                mLineJointPaint.setColor(color);
                // Dots of radius CIRCLE_STROKE_JOINT_WIDTH mark the centres where the lines meet.
                canvas.drawCircle(p.x, p.y, CIRCLE_STROKE_JOINT_WIDTH, mLineJointPaint);
            }
        }
        // 画线
        for (int i = 0; i < mSelectedPoints.size(); i++) {
            Point p = mSelectedPoints.get(i);
            if (i > 0) {
                Point p2 = mSelectedPoints.get(i - 1);
                // 画线
                color = mIsError && mIsPointError.get(i) && mIsPointError.get(i - 1) ? COLOR_ERROR : COLOR_SELECTED;
                mLinePaint.setColor(color);
                canvas.drawLine(p2.x, p2.y, p.x, p.y, mLinePaint);
            }
        }
        // The trailing line from the last selected circle to the finger needs both a finger
        // position and at least one selected circle.
        if (mCurrentPoint != null && !mSelectedPoints.isEmpty()) {
            Point p2 = mSelectedPoints.get(mSelectedPoints.size() - 1);
            mLinePaint.setColor(mIsError ? COLOR_ERROR : COLOR_SELECTED);
            canvas.drawLine(p2.x, p2.y, mCurrentPoint.x, mCurrentPoint.y, mLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts empty and may at once select the circle under the finger.
                mIsError = false;
                mSelectedPoints.clear();
                mIsPointError.clear();
                for (int i = 0; i < CIRCLE_COUNT; i++) {
                    for (int j = 0; j < CIRCLE_COUNT; j++) {
                        Point p = mCircles[i][j];
                        // A touch counts when its straight-line distance from a centre is at most
                        // CIRCLE_RADIUS_NORMAL.
                        if (Math.sqrt(Math.pow(event.getX() - p.x, 2)
                                + Math.pow(event.getY() - p.y, 2)) <= CIRCLE_RADIUS_NORMAL) {
                            mSelectedPoints.add(p);
                            mIsPointError.add(false);
                        }
                    }
                }
                mCurrentPoint = new Point((int) event.getX(), (int) event.getY());
                // Cancels a pending restore from a wrong attempt, so that it cannot wipe the
                // stroke now being drawn.
                if (mRestoreRun != null) {
                    this.removeCallbacks(mRestoreRun);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < CIRCLE_COUNT; i++) {
                    for (int j = 0; j < CIRCLE_COUNT; j++) {
                        Point p = mCircles[i][j];
                        // Only circles under the finger at a reported move are added, so a fast
                        // stroke can pass a circle without selecting it; the contains check lets
                        // each circle join only once.
                        if (Math.sqrt(Math.pow(event.getX() - p.x, 2)
                                + Math.pow(event.getY() - p.y, 2)) <= CIRCLE_RADIUS_NORMAL) {
                            if (!mSelectedPoints.contains(p)) {
                                mSelectedPoints.add(p);
                                mIsPointError.add(false);
                            }
                        }
                    }
                }
                mCurrentPoint = new Point((int) event.getX(), (int) event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mCurrentPoint = null;
                // Requires mOnHandlePasswordCall to be set before the first lift. Success is
                // reported after 350 ms, so the completed stroke stays visible first.
                if (handlePassword(mSelectedPoints)) {
                    mIsError = false;
                    postDelayed(() -> mOnHandlePasswordCall.onAction(true), 350);
                } else {
                    // Failure is reported at once. Every point is then flagged, so onDraw paints
                    // the whole stroke in the error colour until restore runs 900 ms later.
                    mOnHandlePasswordCall.onAction(false);
                    mIsError = true;
                    for (int i = 0; i < mIsPointError.size(); i++) {
                        mIsPointError.set(i, true);
                    }
                    this.startAnimation(mShakeAnimation);
                    this.postDelayed(mRestoreRun = this::restore, 900);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void restore() {
        mIsError = false;
        mSelectedPoints.clear();
        mIsPointError.clear();
        // A non-null (0,0) position draws nothing, because the selection has just been cleared.
        mCurrentPoint = new Point(0, 0);
        invalidate();
    }

    /**
     * Each point is matched to its grid cell and appended as i * 3 + j + 1, so the top row gives 1
     * to 3 and the bottom row 7 to 9. A stroke from top-left through the centre to bottom-right
     * gives 159; an empty stroke gives an empty string, which is still compared.
     */
    private boolean handlePassword(List<Point> points) {
        StringBuilder pwd = new StringBuilder();
        for (Point p : points) {
            // 获取到密码
            for (int i = 0; i < CIRCLE_COUNT; i++) {
                for (int j = 0; j < CIRCLE_COUNT; j++) {
                    if (mCircles[i][j].equals(p)) {
                        pwd.append(i * CIRCLE_COUNT + j + 1);
                    }
                }
            }
        }

        // Without a stored value every attempt fails; the comparison ignores letter case.
        return mVerifyMd5Pwd != null && MD5Tools.md5Decode32(pwd.toString()).equalsIgnoreCase(mVerifyMd5Pwd);
    }

    public void setVerifyMd5Pwd(String md5Pwd) {
        mVerifyMd5Pwd = md5Pwd;
    }

    public void setOnHandlePasswordCall(Action1<Boolean> onHandlePasswordCall) {
        mOnHandlePasswordCall = onHandlePasswordCall;
    }
}
