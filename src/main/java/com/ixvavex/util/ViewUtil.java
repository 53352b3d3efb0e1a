package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;

/**
 * View helpers shared by screens: field binding by annotation, pull-to-refresh setup, size and
 * page listeners, click throttling and small visual tags.
 */
public final class ViewUtil {

    /** Clicks closer together than this are dropped by {@link #setOnDiscontinuousClick}. */
    private static final long DISCONTINUOUS_CLICK_INTERVAL = 800;

    /**
     * Receives the new page of a pager.
     */
    public interface OnPageSelected {
        void onPageSelected(int position);
    }

    /**
     * Receives a view's size when it is first laid out and whenever it changes.
     */
    public interface OnSizeChanged {
        void onSizeChanged(int width, int height);
    }

    private ViewUtil() {
    }

    /**
     * @see ViewUtils#bindViewIds(Object, Class, View, View.OnClickListener)
     */
    public static void bindViewIds(Object instance, Class<?> stopCls, View container, View.OnClickListener listener) {
        ViewUtils.bindViewIds(instance, stopCls, container, listener);
    }

    /**
     * @see ViewUtils#bindViewIds(Object, View, View.OnClickListener)
     */
    public static void bindViewIds(Object instance, View container, View.OnClickListener listener) {
        ViewUtils.bindViewIds(instance, container, listener);
    }

    /**
     * @return x and y of the view in its window
     */
    public static int[] getLocationInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    /**
     * Finds the activity's pull-to-refresh layout ({@code R.id.recom_pull_refresh_view}) and starts
     * a first refresh, so its list loads its first page on open.
     */
    public static PtrClassicFrameLayout initPtrFrameLayout(Activity activity) {
        return initPtrFrameLayout(activity, true);
    }

    /**
     * @param autoRefresh start a refresh as soon as the layout's refresh handler is in place
     */
    public static PtrClassicFrameLayout initPtrFrameLayout(Activity activity, boolean autoRefresh) {
        return initPtrFrameLayout(activity.findViewById(R.id.recom_pull_refresh_view), activity, autoRefresh);
    }

    /**
     * Finds the pull-to-refresh layout ({@code R.id.recom_pull_refresh_view}) in the root, or
     * takes the root itself when it is one, and starts a first refresh.
     */
    public static PtrClassicFrameLayout initPtrFrameLayout(View root, Context context) {
        return initPtrFrameLayout(root, context, true);
    }

    /**
     * @param root        the pull-to-refresh layout, or a view holding it
     * @param autoRefresh start a refresh as soon as the layout's refresh handler is in place; the
     *                    refresh is posted, so a handler set right after this call receives it
     */
    public static PtrClassicFrameLayout initPtrFrameLayout(View root, Context context, boolean autoRefresh) {
        if (root == null) {
            return null;
        }
        final PtrClassicFrameLayout layout = root instanceof PtrClassicFrameLayout
                ? (PtrClassicFrameLayout) root
                : root.findViewById(R.id.recom_pull_refresh_view);
        if (layout != null && autoRefresh) {
            layout.post(layout::autoRefresh);
        }
        return layout;
    }

    public static void addOnViewPageSelectedListener(ViewPager viewPager, OnPageSelected listener) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        });
    }

    /**
     * Reports the view's size once it is laid out, and again on every change of size.
     */
    public static void observerViewSizeCreateChanged(View view, OnSizeChanged listener) {
        if (view.getWidth() > 0 || view.getHeight() > 0) {
            listener.onSizeChanged(view.getWidth(), view.getHeight());
        }
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = right - left;
            int height = bottom - top;
            if (width != oldRight - oldLeft || height != oldBottom - oldTop) {
                listener.onSizeChanged(width, height);
            }
        });
    }

    /**
     * Sets a click listener that ignores a click following the previous one too closely, so a
     * double tap does not start an action twice.
     */
    public static void setOnDiscontinuousClick(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long mLastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - mLastClick < DISCONTINUOUS_CLICK_INTERVAL) {
                    return;
                }
                mLastClick = now;
                listener.onClick(v);
            }
        });
    }

    /**
     * Shows the room's mode name as a small coloured tag, coloured by mode ("ktv", "chat", "fm");
     * hides the tag when there is no name.
     */
    public static void setRoomTypeTag(TextView textView, String mode, String modeName) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(modeName)) {
            textView.setVisibility(View.GONE);
            return;
        }
        int color;
        if (Constants.MODE_KTV.equals(mode)) {
            color = Color.parseColor("#FF6A8C");
        } else if (Constants.MODE_CHAT.equals(mode)) {
            color = Color.parseColor("#5E9CFF");
        } else if (Constants.MODE_FM.equals(mode)) {
            color = Color.parseColor("#FFA63D");
        } else {
            color = Color.parseColor("#9E9E9E");
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(ResUtil.dimenDp(4));
        textView.setBackground(background);
        textView.setTextColor(Color.WHITE);
        textView.setText(modeName);
        textView.setVisibility(View.VISIBLE);
    }
}
