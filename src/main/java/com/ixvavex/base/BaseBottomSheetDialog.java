/*
 * Configures a dialog that slides in from the bottom of the screen behind a 0.65 dim, and in
 * onCreate adds bottom space so its content clears the navigation bar or gesture area. The
 * obtainAdpGestureNav factories build an instance and then set mAutoGestureNavigationBarBottom.
 * Once that flag is set, every later setDimAmount call passes isGestureNavigationBar() instead of
 * the caller's flag. onCreate picks a padding strategy from isDimAmountWithNavigationBar(), the
 * gesture-navigation state, that flag, and whether the content view has positive left, right and
 * bottom margins.
 */
package com.ixvavex.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvavex.R;
import com.ixvavex.util.ResUtil;

public class BaseBottomSheetDialog extends BaseDialog {

    /**
     * Minimum bottom inset, taken from ResUtil.dimenDpInt(18), applied in onCreate even when the
     * navigation bar height is smaller.
     */
    public static final int GESTURE_NAV_PADDING_B = ResUtil.dimenDpInt(18);

    /**
     * Set only by the factories. While true, the setDimAmount override ignores its boolean
     * argument and onCreate's gesture-specific branches can apply.
     */
    private boolean mAutoGestureNavigationBarBottom;

    public BaseBottomSheetDialog(@NonNull Context context) {
        // null selects the Boolean overload, since null cannot convert to a primitive boolean.
        this(context, null);
    }

    public BaseBottomSheetDialog(@NonNull Context context, boolean cancelable) {
        this(context, R.style.Theme_BaseDialog, cancelable);
    }

    public BaseBottomSheetDialog(@NonNull Context context, Boolean cancelable) {
        this(context, R.style.Theme_BaseDialog, cancelable);
    }

    protected BaseBottomSheetDialog(@NonNull Context context, int themeResId, Boolean cancelable) {
        super(context, themeResId, cancelable);
        // Runs while mAutoGestureNavigationBarBottom is still false, so the explicit false is
        // passed through. The factories repeat this call after setting the flag.
        setDimAmount(0.65f, false);
        setGravity(Gravity.BOTTOM | Gravity.CENTER);
        setAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    public static BaseBottomSheetDialog obtainAdpGestureNav(@NonNull Context context, boolean cancelable) {
        BaseBottomSheetDialog bottomSheetDialog = new BaseBottomSheetDialog(context, cancelable);
        bottomSheetDialog.mAutoGestureNavigationBarBottom = true;
        bottomSheetDialog.setDimAmount(0.65f, bottomSheetDialog.isGestureNavigationBar());
        return bottomSheetDialog;
    }

    public static BaseBottomSheetDialog obtainAdpGestureNav(@NonNull Context context, Boolean cancelable) {
        BaseBottomSheetDialog bottomSheetDialog = new BaseBottomSheetDialog(context, cancelable);
        bottomSheetDialog.mAutoGestureNavigationBarBottom = true;
        bottomSheetDialog.setDimAmount(0.65f, bottomSheetDialog.isGestureNavigationBar());
        return bottomSheetDialog;
    }

    public static BaseBottomSheetDialog obtainAdpGestureNav(@NonNull Context context) {
        BaseBottomSheetDialog bottomSheetDialog = new BaseBottomSheetDialog(context);
        bottomSheetDialog.mAutoGestureNavigationBarBottom = true;
        bottomSheetDialog.setDimAmount(0.65f, bottomSheetDialog.isGestureNavigationBar());
        return bottomSheetDialog;
    }

    @Override
    public BaseBottomSheetDialog setDimAmount(float dimAmount, boolean needCalculateNavigationBarHeight) {
        if (mAutoGestureNavigationBarBottom) {
            super.setDimAmount(dimAmount, isGestureNavigationBar());
        } else {
            super.setDimAmount(dimAmount, needCalculateNavigationBarHeight);
        }
        return this;
    }

    public BaseBottomSheetDialog setDimAmount(float dimAmount) {
        // Reuses the current isDimAmountWithNavigationBar() value, so changing only the amount
        // does not switch the navigation-bar setting.
        return setDimAmount(dimAmount, isDimAmountWithNavigationBar());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentView() != null) {
            if (isDimAmountWithNavigationBar()) {//宽度、高度带虚拟按键的高度
                // The content view's layout params must be MarginLayoutParams or this cast throws
                // ClassCastException. layoutMargin is true only when the bottom, left and right
                // margins are all positive.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getContentView().getLayoutParams();
                boolean layoutMargin = layoutParams.bottomMargin > 0 &&
                        layoutParams.leftMargin > 0 &&
                        layoutParams.rightMargin > 0;
                // Without gesture navigation, or for instances not built by a factory, pads the
                // content layout by the navigation bar height, but at least GESTURE_NAV_PADDING_B.
                if (!isGestureNavigationBar() || !mAutoGestureNavigationBarBottom) { //虚拟按键的高度
                    if (getContentLayout() != null) {
                        getContentLayout().setPaddingBottom(Math.max(getNavigationBarHeight(), GESTURE_NAV_PADDING_B));
                    }
                } else { //手势操作需要给底部留分出按键(parent View 要有底部边距 或者dialog)
                    if (layoutMargin) {
                        if (getContentLayout() != null) {
                            getContentLayout().setPaddingBottom(Math.max(getNavigationBarHeight(), GESTURE_NAV_PADDING_B));
                        }
                    } else {
                        // With no full set of margins, this raises only the content view's own
                        // bottom padding, to at least GESTURE_NAV_PADDING_B. Left, top and right
                        // padding are kept, and a larger existing bottom value stays.
                        getContentView().setPadding(getContentView().getPaddingLeft(), getContentView().getPaddingTop(),
                                getContentView().getPaddingRight(),
                                Math.max(getContentView().getPaddingBottom(), GESTURE_NAV_PADDING_B));
                    }
                }
            } else {
                if (isGestureNavigationBar() && mAutoGestureNavigationBarBottom) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getContentView().getLayoutParams();
                    boolean layoutMargin = layoutParams.bottomMargin > 0 &&
                            layoutParams.leftMargin > 0 &&
                            layoutParams.rightMargin > 0;
                    if (layoutMargin && getContentLayout() != null) {
                        // The bottom margin already supplies part of the space, so it is
                        // subtracted. For example, if the larger of the two values is 60 px and
                        // bottomMargin is 20 px, the padding becomes 40 px.
                        int paddingB = Math.max(GESTURE_NAV_PADDING_B, getNavigationBarHeight()) - layoutParams.bottomMargin;
                        getContentLayout().setPaddingBottom(paddingB);
                    }
                }
            }
        }
    }
}
