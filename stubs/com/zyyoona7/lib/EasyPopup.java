/* Stand-in for EasyPopup (not served by any registry). A PopupWindow built from a layout with
 * chained settings, shown next to an anchor view by a vertical and a horizontal placement, and
 * optionally dimming the window behind it while it shows. */
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    /** Vertical placements: centred on the anchor, above, below, top edges or bottom edges aligned. */
    private static final int VERTICAL_CENTER = 0;
    private static final int VERTICAL_ABOVE = 1;
    private static final int VERTICAL_BELOW = 2;
    private static final int VERTICAL_ALIGN_TOP = 3;
    private static final int VERTICAL_ALIGN_BOTTOM = 4;
    /** Horizontal placements: centred, left of, right of, left edges or right edges aligned. */
    private static final int HORIZONTAL_CENTER = 0;
    private static final int HORIZONTAL_LEFT = 1;
    private static final int HORIZONTAL_RIGHT = 2;
    private static final int HORIZONTAL_ALIGN_LEFT = 3;
    private static final int HORIZONTAL_ALIGN_RIGHT = 4;

    private final Context mContext;
    private int mLayoutId;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mDimEnable;
    private int mDimColor = Color.BLACK;
    private float mDimValue = 0.7f;
    private Drawable mBackground = new ColorDrawable(Color.TRANSPARENT);
    private boolean mFocusAndOutside = true;
    private ColorDrawable mDim;
    private ViewGroup mDimParent;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        mHeight = height;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mDimEnable = enable;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        mDimColor = color;
        return this;
    }

    /** Strength of the dim, 0 (none) to 1 (opaque). */
    public EasyPopup setDimValue(float value) {
        mDimValue = value;
        return this;
    }

    public EasyPopup setBackgroundDrawable(Drawable background) {
        mBackground = background;
        return this;
    }

    /** Whether the popup takes focus and is dismissed by a touch outside it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutside = enable;
        return this;
    }

    /** Inflates the content and makes the popup window from the settings so far. */
    public EasyPopup createPopup() {
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setBackgroundDrawable(mBackground);
        mPopupWindow.setFocusable(mFocusAndOutside);
        mPopupWindow.setOutsideTouchable(mFocusAndOutside);
        mPopupWindow.setOnDismissListener(this::clearDim);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return mContentView != null ? (T) mContentView.findViewById(id) : null;
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        showAtAnchorView(anchor, vertGravity, horizGravity, 0, 0);
    }

    /** Shows the popup placed against anchor, then moved by x and y pixels. */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (mPopupWindow == null) {
            createPopup();
        }
        mContentView.measure(measureSpec(mWidth), measureSpec(mHeight));
        int popupWidth = mWidth >= 0 ? mWidth : mContentView.getMeasuredWidth();
        int popupHeight = mHeight >= 0 ? mHeight : mContentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        int yOff;
        switch (vertGravity) {
            case VERTICAL_ABOVE:
                yOff = -(anchorHeight + popupHeight);
                break;
            case VERTICAL_BELOW:
                yOff = 0;
                break;
            case VERTICAL_ALIGN_TOP:
                yOff = -anchorHeight;
                break;
            case VERTICAL_ALIGN_BOTTOM:
                yOff = -popupHeight;
                break;
            case VERTICAL_CENTER:
            default:
                yOff = -(anchorHeight + popupHeight) / 2;
                break;
        }
        int xOff;
        switch (horizGravity) {
            case HORIZONTAL_LEFT:
                xOff = -popupWidth;
                break;
            case HORIZONTAL_RIGHT:
                xOff = anchorWidth;
                break;
            case HORIZONTAL_ALIGN_LEFT:
                xOff = 0;
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                xOff = anchorWidth - popupWidth;
                break;
            case HORIZONTAL_CENTER:
            default:
                xOff = (anchorWidth - popupWidth) / 2;
                break;
        }
        applyDim(anchor);
        mPopupWindow.showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private static int measureSpec(int size) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void applyDim(View anchor) {
        if (!mDimEnable || mDim != null || !(anchor.getRootView() instanceof ViewGroup)) {
            return;
        }
        mDimParent = (ViewGroup) anchor.getRootView();
        mDim = new ColorDrawable(mDimColor);
        mDim.setBounds(0, 0, mDimParent.getWidth(), mDimParent.getHeight());
        mDim.setAlpha((int) (255 * Math.max(0f, Math.min(1f, mDimValue))));
        mDimParent.getOverlay().add(mDim);
    }

    private void clearDim() {
        if (mDim != null && mDimParent != null) {
            mDimParent.getOverlay().remove(mDim);
        }
        mDim = null;
        mDimParent = null;
    }
}
