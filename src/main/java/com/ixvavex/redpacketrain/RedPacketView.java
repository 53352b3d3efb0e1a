/*
 * Animates a rain of packet bitmaps and reports taps on them. setRedpacketCount clears old packets
 * and builds new ones on a worker thread, adding them to a copy-on-write list. startRain runs an
 * endlessly repeating animator whose update listener moves each packet by its speed times the
 * wall-clock time since the last frame, then invalidates. onDraw draws each packet rotated about
 * its centre, and a touch down hit-tests the packets from the last one to the first. Packets that
 * fall past the bottom are removed, and their money is added to recoverMoney.
 */
package com.ixvavex.redpacketrain;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class RedPacketView extends View {

    /**
     * 当前View的宽
     */
    private int mWidth;

    /**
     * 红包缩放比例的区间
     */
    private float maxSize;
    /**
     * Bounds passed to RedPacket for the random scale factor; they come from the min_size and
     * max_size attributes.
     */
    private float minSize;

    /**
     * 1.随机
     * 2.固定
     * 3.平均
     */
    public static final int MODE_RANDOM = 1;
    public static final int MODE_FIXED = 2;
    public static final int MODE_AVERAGE = 3;

    private Paint paint;

    /**
     * 红包的个数
     */
    private int count;

    private int gradient = 20;

    /**
     * 红包下落的速度
     */
    private int speed;

    /**
     * 持续时间
     */
    private int playTime = 5;

    /**
     * 属性动画
     */
    private ValueAnimator animator;

    /**
     * 系统时间
     */
    private long prevTime;

    /**
     * 资源id数组
     */
    private int[] mImgIds = {
            R.mipmap.icon_red_envelopes
    };

    /**
     * Filled by setRedpacketCount's thread while the animator, onDraw and clear read it on the UI
     * thread, so it is a list that stays whole under that.
     */
    private CopyOnWriteArrayList<RedPacket> redpacketlist = new CopyOnWriteArrayList<>();
    private OnRedPacketClickListener onRedPacketClickListener;
    private long recoverMoney; // 没抢到回收的红包
    /**
     * Base timestamp that the worker thread measures each packet's build time against.
     */
    private long countdownPreTime;
    /**
     * Running sum of per-packet elapsed seconds, compared against playTime.
     */
    private float totalTime;

    public interface OnRedPacketClickListener {
        void onRedPacketClickListener(RedPacket redPacket);
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener onRedPacketClickListener) {
        this.onRedPacketClickListener = onRedPacketClickListener;
    }

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads count, speed and the scale bounds, defaulting to 20, 20, 0.5 and 1.2.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RedPacketStyle);
        count = a.getInt(R.styleable.RedPacketStyle_count, 20);
        speed = a.getInt(R.styleable.RedPacketStyle_speed, 20);
        minSize = a.getFloat(R.styleable.RedPacketStyle_min_size, 0.5f);
        maxSize = a.getFloat(R.styleable.RedPacketStyle_max_size, 1.2f);
        a.recycle();
        setClickable(false);
        this.setClickable(false);
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true); // 抗锯齿
        // The 0 to 1 value is never read; the listener uses only wall-clock time.
        animator = ValueAnimator.ofFloat(0, 1);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initAnimator();
    }

    /**
     * 初始化属性动画
     */
    private void initAnimator() {
        //动画值0-1发生变化时的监听
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long currentTime = System.currentTimeMillis();
                // Seconds since the previous frame. For example, a speed of 520 px/s over a 16 ms
                // frame moves a packet 8.32 px.
                float secs = (currentTime - prevTime) / 1000f;
                Log.d("RedPacketView", "totalTime--->" + Math.round(totalTime));
                prevTime = currentTime;
                // get(i) reads the list's current array, so removing an element inside this loop
                // throws no ConcurrentModificationException.
                for (int i = 0; i < redpacketlist.size(); i++) {
                    RedPacket mRedPacket = redpacketlist.get(i);
                    if (mRedPacket == null) {
                        continue;
                    }
                    //改变红包的y坐标
                    mRedPacket.y += mRedPacket.speed * secs;
                    //判断红包的y坐标的值是否大于了当前View的高度
                    if (mRedPacket.y > getHeight()) {
                        //重新赋值 因为红包是向下掉落，所以重新设置红包的y坐标为负数
                        mRedPacket.y = 0 - mRedPacket.height;

                        // Money of packets that left the screen without being tapped accumulates
                        // here; setRedpacketCount resets it.
                        recoverMoney += mRedPacket.money;

                        redpacketlist.remove(mRedPacket);

                    }
                    //改变角度
                    mRedPacket.rotation += mRedPacket.rotationSpeed * secs;
                }
                invalidate();
            }
        });

        //设置属性动画重复发生的次数
        animator.setRepeatCount(ValueAnimator.INFINITE);

        //属性动画的插值器
        animator.setInterpolator(new LinearInterpolator());

        //属性动画所持续的时间周期
        animator.setDuration(1);
    }

    public void stopRainNow() {
        // Recycles and drops every packet first, so the invalidated draw shows an empty view.
        clear();
        invalidate();
        animator.cancel();
    }

    //开启红包雨效果
    public void startRain() {
        // Resetting prevTime stops the first frame from applying all the time since the view was
        // built as one step.
        countdownPreTime = prevTime = System.currentTimeMillis();
        animator.start();
    }

    /**
     * 初始化红包
     *
     * @param count 红包个数
     * @param mode  选择模式
     */
    public void setRedpacketCount(final int count, final long money, final int mode) {

        // Nothing is built if there is no image resource.
        if (mImgIds == null || mImgIds.length == 0) {
            return;
        }

        clear();

        recoverMoney = 0;
        totalTime = 0;

        // Decoding and scaling run off the UI thread, adding one packet roughly every 50 ms.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                RedPacket mRedPacket;
                countdownPreTime = System.currentTimeMillis();
                boolean timeout = false;
                long packetMoney = 0;
                long left = money;
                for (int i = 0; i < count; i++) {
                    long buildTime = System.currentTimeMillis();
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mImgIds[0]);
                    // FIXED gives each packet the full amount. AVERAGE gives money/count with
                    // integer division, so 100 over 3 gives 33 each. Any other mode keeps the
                    // previous value, which starts at 0. With count 0 the loop body never runs, so
                    // there is no division by zero.
                    switch (mode) {
                        case MODE_FIXED:
                            packetMoney = money;
                            break;
                        case MODE_AVERAGE:
                            packetMoney = money / count;
                            break;
                        case MODE_RANDOM:
                            // 上限为总金额减去已发出的金额，发完后为0
                            packetMoney = left > 0 ? random.nextInt((int) left) : 0;
                            // RANDOM draws each packet from [0, left), so the total handed out
                            // never exceeds money. For example, 100 might give 37, then a draw
                            // below 63, and so on.
                            left -= packetMoney;
                            break;
                    }
                    // mWidth is 0 before measurement, and RedPacket then uses the display width.
                    mRedPacket = new RedPacket(getContext(), bitmap, speed, maxSize, minSize, mWidth, packetMoney);
                    redpacketlist.add(mRedPacket);

                    // The check comes after the add, so one more packet is added once the timeout
                    // flag is set.
                    if (timeout) {
                        break;
                    }
                    // Adds the full elapsed time since the start on every pass, not just the
                    // increment. At 50 ms spacing, with fast decoding, the sum passes 5 s at the
                    // 15th packet, so about 16 are added when count allows.
                    totalTime += (buildTime - countdownPreTime) / 1000f;
                    if (totalTime > playTime) {
                        timeout = true;
                    }

                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 暂停动画
     */
    public void pauseRain() {
        // Stops frame updates but keeps the packets and their positions.
        animator.cancel();
    }


    /**
     * 重新开启动画
     */
    public void restartRain() {
        // Resetting prevTime keeps the paused interval from being applied as one large jump.
        prevTime = System.currentTimeMillis();
        animator.start();
    }

    /**
     * 清除集合中的数据
     */
    private void clear() {
        for (RedPacket redPacket : redpacketlist) {
            redPacket.recycle();
        }
        redpacketlist.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored so that packets built later get an x range matching this view.
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < redpacketlist.size(); i++) {
            RedPacket mRedPacket = redpacketlist.get(i);
            Matrix matrix = new Matrix();
            // Moves the centre to the origin, rotates, then moves the centre to (x + w/2, y +
            // h/2), so each packet spins about its centre. A 100×120 packet at (200, 50) spins
            // about (250, 110).
            matrix.setTranslate(-mRedPacket.width / 2, -mRedPacket.height / 2);
            matrix.postRotate(mRedPacket.rotation);
            matrix.postTranslate(mRedPacket.width / 2 + mRedPacket.x, mRedPacket.height / 2 + mRedPacket.y);
            canvas.drawBitmap(mRedPacket.bitmap, matrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RedPacket redPacket = isRedPacketClick(event.getX(), event.getY());
                if (redPacket != null) {
                    // A tapped packet restarts from just above the top at the same x and keeps its
                    // money.
                    redPacket.y = 0 - redPacket.height;

                    if (onRedPacketClickListener != null) {
                        onRedPacketClickListener.onRedPacketClickListener(redPacket);
                    }
                    // Consumes the down only on a hit. For other events it returns false, so the
                    // view gets no further events for that gesture.
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 判断点击的那个红包
     */
    private RedPacket isRedPacketClick(float x, float y) {
        // Scans from the end because later packets are drawn on top of earlier ones.
        for (int i = redpacketlist.size() - 1; i >= 0; i--) {
            if (redpacketlist.get(i).isContains(x, y)) {
                return redpacketlist.get(i);
            }
        }
        return null;
    }
}
