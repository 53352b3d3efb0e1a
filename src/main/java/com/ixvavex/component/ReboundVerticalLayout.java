package com.ixvavex.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;

/**
 * Vertical layout that lets its first child be dragged past its scroll edge and springs it back on
 * release. The child is moved with layout() from dispatchTouchEvent.
 */
public class ReboundVerticalLayout extends LinearLayout {
    private static final String TAG = "ReboundVerticalLayout";

    private View child; // the first child of ReboundLayout

    private float startY; // cache the Y position when finger down

    private static final float MOVE_FACTOR = 0.5f; // the force when the layout
    // pull up and down

    private static final int ANIM_TIME = 300; // the translate back time when
    // finger up

    private Rect originalRect = new Rect(); // the original position of the first child

    private boolean canPullDown = false; // if true, the view can pull down

    private boolean canPullUp = false; // if true, the view can pull up

    private boolean isMoved = false; // if true,the view has move

    private int mTouchSlop;

    private boolean mReboundEnabled = true;

    public ReboundVerticalLayout(final Context context) {
        super(context);
        init();
    }

    public ReboundVerticalLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor forces vertical orientation.
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    private  void init(){
        // A drag must exceed this paging slop before the child is offset.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    public void setReboundEnabled(final boolean enabled) {
        mReboundEnabled = enabled;
    }

    /**
     * get the first child of ReboundLayout
     */
    @Override
    protected void onFinishInflate() {
        // Only the first child present at inflate time is tracked; views added later are ignored.
        if (getChildCount() > 0) {
            child = getChildAt(0);
        }
        super.onFinishInflate();
    }

    /**
     * record the original position for the ReboundLayout's first child
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // This is the rest position used as drag origin and return target. It is only refreshed
        // while rebound is enabled.
        if (child != null && mReboundEnabled) {
            originalRect.set(child.getLeft(), child.getTop(),
                    child.getRight(), child.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // With no child or rebound disabled, events pass through untouched.
        if (child == null || !mReboundEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        int deltaY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // first record the position when finger down
                // check if the view can pull down and pull up
                canPullDown = !isChildCanScrollUp();
                canPullUp = !isChildCanScrollDown();
                startY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // If the child was mid-content at finger down, keep moving the start point and
                // re-checking the edges. The drag then counts from where an edge was reached.
                if(!canPullDown && !canPullUp) {
                    startY = ev.getY();
                    canPullDown = !isChildCanScrollUp();
                    canPullUp = !isChildCanScrollDown();
                    break;
                }
                // With slop 16 and the finger 100 px below start while pulling down is allowed,
                // the child shifts 50 px down (MOVE_FACTOR 0.5).
                deltaY = (int) (ev.getY() - startY);
                boolean shouldMove = (canPullDown && deltaY > mTouchSlop) || (canPullUp && deltaY < -mTouchSlop);
                if (shouldMove) {
                    deltaY = (int) (deltaY * MOVE_FACTOR);
                    // change the position for ReboundLayout's first child
                    child.layout(originalRect.left, originalRect.top + deltaY,
                            originalRect.right, originalRect.bottom + deltaY);
                    isMoved = true;
                    // The event is turned into a cancel so children stop handling the gesture
                    // while the layout is being dragged.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved) {
                    // differential play recovery animation
                    TranslateAnimation animation = new TranslateAnimation(0,
                            0, child.getTop() - originalRect.top, 0);
                    animation.setDuration(ANIM_TIME);
                    child.startAnimation(animation);
                    // perform the change position for ReboundLayout's
                    // first child
                    // call the the method of layout,
                    // perform change the location of the View
                    child.layout(originalRect.left, originalRect.top,
                            originalRect.right, originalRect.bottom);
                    // Reset so the next gesture samples the edges again at finger down.
                    canPullDown = false;
                    canPullUp = false;
                    isMoved = false;
                    // If the child can still scroll, the release is delivered as a cancel rather
                    // than an up.
                    if (isChildCanScrollUp() || isChildCanScrollDown()) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * A negative direction checks scrolling up, a positive one scrolling down.
     */
    public boolean canScrollVertically(final View v, final int direction) {
        return ViewCompat.canScrollVertically(v, direction);
    }

    /**
     * judge whether if the first view can pull down
     *
     * @return true --> can not pull down false--> can pull down
     */
    public boolean isChildCanScrollUp() {
        // determine the List View or ScrollView
        if (child instanceof AbsListView) {// ListView
            final AbsListView absListView = (AbsListView) child;
            if (canScrollVertically(child, -1)) {
                return true;
            }
            // A list is also not at its top when the first row is past position 0 or sits above
            // the top padding. An empty list counts as at its top.
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView
                    .getChildAt(0).getTop() < absListView.getPaddingTop());

        }
        // Any positive scrollY also counts as not at the top.
        if (canScrollVertically(child, -1) || child.getScrollY() > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * judge whether if the first view can pull up
     *
     * @return true --> can not pull up false--> can pull up
     */
    public boolean isChildCanScrollDown() {
        // determine the List View or ScrollView
        if (child instanceof AbsListView) {// ListView
            final AbsListView absListView = (AbsListView) child;
            if (canScrollVertically(child, 1)
                    || absListView.getLastVisiblePosition() != absListView
                    .getCount() - 1) {
                return true;
            } else {
                return false;
            }
        }
        if (child instanceof WebView) {
            final WebView wv = (WebView) child;
            if (canScrollVertically(child, 1)
                    || wv.getContentHeight() * wv.getScale() != wv.getHeight() + wv.getScrollY()) {
                return true;
            } else {
                return false;
            }
        }

        if (child instanceof ScrollView) {
            final ScrollView scrollView = (ScrollView) child;
            final View scrollChild = scrollView.getChildAt(0);
            boolean result = false;
            // A ScrollView with no child counts as at its bottom, so pulling up is allowed.
            if (scrollChild != null) {
                result = canScrollVertically(child, 1)
                        || scrollView.getScrollY() != Math.max(0, scrollChild.getHeight()
                        - scrollView.getHeight());
            }
            return result;
        }
        if (canScrollVertically(child, 1)) {
            return true;
        } else {
            return false;
        }

    }


}
