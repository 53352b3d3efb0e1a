package com.ixvavex.component.slidingup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Layout with a main view (the first child) and a panel (the last child) at the bottom. When
 * collapsed only the panel's top {@link #setPanelHeight(int) panel height} shows under the main
 * view; when expanded the whole panel shows over it. The panel slides between the two by
 * {@link #setPanelState(PanelState)} or by dragging it vertically. It starts expanded.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    private static final int ANIMATION_DURATION = 250;

    /**
     * Where the panel is.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    /**
     * Told while the panel slides and when it settles.
     */
    public interface PanelSlideListener {

        /**
         * @param slideOffset 0 when collapsed, 1 when expanded
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private int mPanelHeight;
    /**
     * The panel starts expanded.
     */
    private float mSlideOffset = 1f;
    private PanelState mState = PanelState.EXPANDED;
    private PanelSlideListener mPanelSlideListener;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mDownOffset;
    private boolean mDragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPanelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PANEL_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    /**
     * Height of the panel part that shows when collapsed, in pixels.
     */
    public void setPanelHeight(int height) {
        if (height == mPanelHeight) {
            return;
        }
        mPanelHeight = Math.max(0, height);
        requestLayout();
    }

    /**
     * Slides the panel to the state: EXPANDED and ANCHORED open it fully, COLLAPSED leaves the
     * panel height showing, HIDDEN slides it out.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == mState) {
            return;
        }
        float target;
        switch (state) {
            case EXPANDED:
            case ANCHORED:
                target = 1f;
                break;
            case HIDDEN:
                target = -1f;
                break;
            default:
                target = 0f;
                break;
        }
        if (getWidth() == 0 || getPanel() == null) {
            mSlideOffset = target;
            mState = state;
            return;
        }
        animateTo(target, state);
    }

    private View getPanel() {
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private int slideRange() {
        View panel = getPanel();
        if (panel == null) {
            return 0;
        }
        return Math.max(0, panel.getMeasuredHeight() - mPanelHeight);
    }

    /**
     * Top of the panel for the offset: 1 fully shown, 0 showing the panel height, -1 hidden.
     */
    private int panelTop(float offset) {
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (offset < 0) {
            return (int) (bottom - mPanelHeight - offset * mPanelHeight);
        }
        return (int) (bottom - mPanelHeight - offset * slideRange());
    }

    private void animateTo(float target, PanelState finalState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mState = PanelState.DRAGGING;
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            setSlideOffset((Float) animation.getAnimatedValue());
            if (animation.getAnimatedFraction() >= 1f) {
                settle(finalState);
            }
        });
        mAnimator.start();
    }

    private void settle(PanelState state) {
        if (mState == state) {
            return;
        }
        mState = state;
        View panel = getPanel();
        if (mPanelSlideListener == null) {
            return;
        }
        switch (state) {
            case EXPANDED:
                mPanelSlideListener.onPanelExpanded(panel);
                break;
            case COLLAPSED:
                mPanelSlideListener.onPanelCollapsed(panel);
                break;
            case ANCHORED:
                mPanelSlideListener.onPanelAnchored(panel);
                break;
            case HIDDEN:
                mPanelSlideListener.onPanelHidden(panel);
                break;
            default:
                break;
        }
    }

    private void setSlideOffset(float offset) {
        mSlideOffset = offset;
        View panel = getPanel();
        if (panel != null) {
            int top = panelTop(offset);
            panel.offsetTopAndBottom(top - panel.getTop());
            if (mPanelSlideListener != null) {
                mPanelSlideListener.onPanelSlide(panel, offset);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        View panel = getPanel();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childHeight = child == panel ? innerHeight : innerHeight - (panel != null ? mPanelHeight : 0);
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            int heightSpec;
            if (lp.height >= 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.WRAP_CONTENT) {
                heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.AT_MOST);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY);
            }
            child.measure(widthSpec, heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View panel = getPanel();
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = child == panel ? panelTop(mSlideOffset) : getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                boolean onPanel = mDownY >= panel.getTop() && mDownY <= panel.getBottom();
                // On the open panel a drag over a list that can still scroll that way scrolls the list.
                int direction = ev.getY() < mDownY ? 1 : -1;
                if (onPanel && mState == PanelState.EXPANDED && (panel.canScrollVertically(direction)
                        || scrollsUnder(panel, mDownX - panel.getLeft(), mDownY - panel.getTop(), direction))) {
                    return false;
                }
                if (onPanel && dy > mTouchSlop && dy > dx) {
                    startDrag(ev);
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Whether a view under the point (in the view's own coordinates) can still scroll vertically in the direction
     * (1 towards its end, -1 towards its start).
     */
    private static boolean scrollsUnder(View view, float x, float y, int direction) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            float childX = x + group.getScrollX() - child.getLeft();
            float childY = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() != VISIBLE || childX < 0 || childY < 0 || childX >= child.getWidth()
                    || childY >= child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(direction) || scrollsUnder(child, childX, childY, direction)) {
                return true;
            }
        }
        return false;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        mDownY = ev.getY();
        mDownOffset = mSlideOffset;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mState = PanelState.DRAGGING;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                return mDownY >= panel.getTop() && mDownY <= panel.getBottom();
            case MotionEvent.ACTION_MOVE: {
                if (!mDragging) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    if (dy <= mTouchSlop || dy <= dx) {
                        return true;
                    }
                    startDrag(ev);
                }
                int range = slideRange();
                if (range > 0) {
                    float offset = mDownOffset + (mDownY - ev.getY()) / range;
                    setSlideOffset(Math.max(0f, Math.min(1f, offset)));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mSlideOffset >= 0.5f) {
                        animateTo(1f, PanelState.EXPANDED);
                    } else {
                        animateTo(0f, PanelState.COLLAPSED);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
