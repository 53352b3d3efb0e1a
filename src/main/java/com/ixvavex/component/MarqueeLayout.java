/*
 * Queues views and flies each one from off the left edge across to the display width. addBindView
 * pushes a view onto the front of a LinkedList and starts a posted runnable if it is idle. The
 * runnable takes the oldest view from the back, adds it centred, animates translationX over
 * 3500ms, and removes it when the animation ends. It then re-posts itself after the spacing time,
 * and clears the running flag once the queue is empty. stop, which is also called on detach,
 * cancels pending runs and removes every child.
 */
package com.ixvavex.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.util.LinkedList;

public class MarqueeLayout extends FrameLayout{

    /**
     * True while the runnable is scheduled. addBindView checks it so the loop is never posted
     * twice.
     */
    private boolean isTaskRunning;
    /**
     * Delay between launches in milliseconds. With the default 2000 and a 3500ms flight, view A
     * starts at 0 and view B at 2000, so both are on screen until A ends at 3500.
     */
    private long spcaingTime;
    private final long DEFAULT_TIME = 2000 ;

    private LinkedList<View> allBindViews;
    private DisplayMetrics metrics;

    public MarqueeLayout(Context context) {
        super(context);
        init();
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        isTaskRunning = false;
        spcaingTime = DEFAULT_TIME ;

        metrics = getResources().getDisplayMetrics();

        allBindViews = new LinkedList<>();

    }


    public void addBindView(View view){
        // addFirst here paired with removeLast in the runnable gives first-in, first-out order.
        allBindViews.addFirst(view);
        Log.e("Chat", "IsTask " + isTaskRunning);

        if(!isTaskRunning){
            executeTask();
        }
    }

    public void setSpacingTime(long time){
        this.spcaingTime = time ;
    }


    private void executeTask(){
        isTaskRunning = true ;
        post(tasks);
    }

    private Runnable tasks = new Runnable() {
        @Override
        public void run() {
            // An empty queue ends the loop and clears the flag, so the next addBindView restarts
            // it.
            boolean hasNext = (allBindViews!= null && allBindViews.size() > 0);

            if(!hasNext){
                isTaskRunning = false ;
                return  ;
            }

            Log.e("Chat", "Task is Running ");
            final View view = allBindViews.removeLast();
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER ;
            // Index 0 puts the new view below any views still flying.
            addView(view , 0 , params);

            // The view has not been laid out yet, so it is measured with unspecified specs to get
            // the width used for its off-screen start.
            view.measure(0,0);
            ViewCompat.setX(view,-view.getMeasuredWidth());

            // The animation ends at the display width from DisplayMetrics, not at this layout's
            // own width.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX" , -view.getMeasuredWidth() , metrics.widthPixels);
            objectAnimator.setDuration(3500);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    removeView(view);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            objectAnimator.start();

            // Re-posts whether or not more views are queued. The next run stops the loop if the
            // queue is empty.
            postDelayed(this,spcaingTime);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so it does not keep posting while the layout is detached.
        stop();
    }

    /**
     * Clears pending runs and children but not the queue. Views still queued are shown after the
     * next addBindView.
     */
    public void stop(){
        removeCallbacks(tasks);
        isTaskRunning = false ;
        removeAllViews();
    }
}
