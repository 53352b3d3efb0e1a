/*
 * Shows a full-screen, swipeable introduction of three image pages followed by a transparent blank
 * page. A row of dots, a Skip button and a Start button sit over a ViewPager, and the whole layout
 * is built in code. The page-change listener drives that overlay: it keeps the dots in step with
 * the page and shows Skip on the early pages and Start on the last image page. It also slides the
 * overlay out while the last image is dragged away and closes the screen once the blank page is
 * selected. A one-shot TimerHandler advances the pager every five seconds, and the listener
 * re-arms it whenever scrolling settles to idle. The Skip, Start and blank-page exits all pass
 * through finish(), which writes "open_guide_page" as false.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.shared_prefs.NormalPrefs;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class GuidePageActivity extends BaseActivity {
    private PagerAdapterImpl mAdapter;
    private LinearLayout mLayoutIndicator;
    /**
     * Auto-paging countdown, paused while the pager is dragged or settling and restarted when it
     * goes idle.
     */
    private TimerHandler mTimerHandler;
    private AppCompatButton mBtnSkip;
    private AppCompatButton mBtnStart;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuidePageActivity.class));
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        // The status-bar icon style is copied from the activity the application reports as
        // current, but only when that activity is an AppHappyActivity; otherwise false is passed.
        Activity activity = getAppApplication().getCurrentActivity();
        boolean isLightStatusBar = activity instanceof AppHappyActivity && (((AppHappyActivity) activity).isLightStatusBar());
        setLightStatusBar(isLightStatusBar);

        // The transparent window background lets whatever is behind this activity show through the
        // blank last page.
        theme.setBackgroundColor(Color.TRANSPARENT);
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(AppApplication appApplication, Bundle savedInstanceState) {
        super.onCreate(appApplication, savedInstanceState);
        // Zero transition animations here and in finish() make the guide appear and vanish without
        // any animation.
        overridePendingTransition(0, 0);
        setTranslucentStatus();
        setNavigationBarColor(Color.TRANSPARENT);

        FrameLayout rootView = new FrameLayout(this);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        ViewPager viewPager = new ViewPager(this);
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl());
        viewPager.setFitsSystemWindows(false);
        rootView.addView(viewPager, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        mLayoutIndicator = new LinearLayout(this);
        mLayoutIndicator.setOrientation(LinearLayout.HORIZONTAL);
        // The dots sit centred 30dp above the bottom edge, and the Start button uses the same
        // gravity and margin.
        FrameLayout.LayoutParams indicatorLayoutParams = generateWarpContentParams(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, dp2px(30));
        rootView.addView(mLayoutIndicator, indicatorLayoutParams);

        mBtnSkip = new AppCompatButton(this);
        mBtnSkip.setPadding(dp2px(30), dp2px(30), dp2px(30), dp2px(30));
        mBtnSkip.setText(R.string.skip);
        mBtnSkip.setTextColor(Color.BLACK);
        mBtnSkip.setTextSize(16);
        mBtnSkip.setOnClickListener(v -> finish());
        // Skip sits at the top end with no margin, and its 30dp padding enlarges the tap area.
        FrameLayout.LayoutParams btnSkipLayoutParams = generateWarpContentParams(Gravity.TOP | Gravity.END, 0);
        rootView.addView(mBtnSkip, btnSkipLayoutParams);

        mBtnStart = new AppCompatButton(this);
        mBtnStart.setPadding(dp2px(30), dp2px(30), dp2px(30), dp2px(30));
        mBtnStart.setText(R.string.start_live);
        mBtnStart.setTextColor(Color.BLACK);
        mBtnStart.setTextSize(16);
        // Start stays hidden until onPageSelected reaches the last image page. onPageSelected is
        // not called for the initial page, so Skip starts out visible and Start gone.
        mBtnStart.setVisibility(View.GONE);
        mBtnStart.setOnClickListener(v -> finish());
        FrameLayout.LayoutParams btnStartLayoutParams = generateWarpContentParams(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, dp2px(30));
        rootView.addView(mBtnStart, btnStartLayoutParams);

        setContentView(rootView);

        // The adapter must be set before the dot loop below, which reads its count.
        viewPager.setAdapter(mAdapter = new PagerAdapterImpl());
        // init indicator
        mLayoutIndicator.removeAllViews();
        // There is one dot per image page and none for the trailing blank page. With 3 drawables
        // getCount() is 4, so 3 dots are added and dot 0 starts selected to match page 0.
        for (int i = 0; i < mAdapter.getCount() - 1; i++) {
            AppCompatImageView view = new AppCompatImageView(this);
            // Each dot gets its own drawable because a StateListDrawable holds a single current
            // state; if one instance were shared, every dot would show whatever state was set
            // last.
            view.setImageDrawable(createIndicatorDrawable());
            view.setSelected(i == 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParams.leftMargin = dp2px(10);
            layoutParams.rightMargin = dp2px(10);
            mLayoutIndicator.addView(view, layoutParams);
        }

        // add auto paging timer
        mTimerHandler = new TimerHandler(5000);
        // The pager advances only while the current page is before the last image page. With a
        // count of 4, pages 0 and 1 move forward and page 2 stays put, so the timer never carries
        // the user onto the closing blank page.
        mTimerHandler.setCallback(() -> {
            int position = viewPager.getCurrentItem();
            if (position < mAdapter.getCount() - 2) {
                // The smooth scroll pauses and then re-arms the timer through
                // onPageScrollStateChanged, which is what makes the one-shot timer repeat.
                viewPager.setCurrentItem(position + 1, true);
            }
        });
        // This is the first arming; without a scroll, nothing else would start the countdown.
        mTimerHandler.start();
    }

    /**
     * Only the bottom margin is set, and callers pass 0 when they want none.
     */
    private FrameLayout.LayoutParams generateWarpContentParams(int gravity, int bottomMargin) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, gravity);
        layoutParams.bottomMargin = bottomMargin;
        return layoutParams;
    }

    private Drawable createIndicatorDrawable() {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.OVAL);
        normalDrawable.setSize(dp2px(20), dp2px(20));
        normalDrawable.setColor(Color.TRANSPARENT);
        normalDrawable.setStroke(dp2px(1), Color.parseColor("#999999"));
        normalDrawable.setCornerRadius(dp2px(10));

        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setShape(GradientDrawable.OVAL);
        selectedDrawable.setColor(Color.RED);
        selectedDrawable.setSize(dp2px(20), dp2px(20));
        selectedDrawable.setStroke(dp2px(1), Color.parseColor("#999999"));
        selectedDrawable.setCornerRadius(dp2px(10));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The selected entry must come first. StateListDrawable uses the first matching entry, and
        // the empty state set matches everything, so the reverse order would never show red.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is written on every finish() call, whichever button or page triggered it.
        NormalPrefs.edit().putBoolean("open_guide_page", false).apply();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the callback cannot move the pager after destruction.
        mTimerHandler.destroy();
    }

    private class OnPageChangeListenerImpl extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging or settling pauses the countdown, and returning to idle posts a fresh
            // five-second delay, so a tick never lands mid-swipe.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mTimerHandler.start();
            } else {
                mTimerHandler.pause();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // This applies only while scrolling away from the last image page (position 2 when the
            // count is 4) toward the blank page. The overlay shifts left by the scrolled pixels so
            // it leaves with the page, and scrolls from other pages leave it in place.
            if (position == mAdapter.getCount() - 2) {
                mLayoutIndicator.setTranslationX(-positionOffsetPixels);
                mBtnSkip.setTranslationX(-positionOffsetPixels);
                mBtnStart.setTranslationX(-positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The translation is reset because onPageScrolled may have left the overlay partly
            // shifted, for example when a drag toward the blank page settles back on the last
            // image.
            mLayoutIndicator.setTranslationX(0);
            mBtnSkip.setTranslationX(0);
            mBtnStart.setTranslationX(0);

            // With a count of 4, the dots are hidden only on page 3, Skip is shown on pages 0 and
            // 1, and Start is shown only on page 2.
            mLayoutIndicator.setVisibility(position == mAdapter.getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            mBtnSkip.setVisibility(position < mAdapter.getCount() - 2 ? View.VISIBLE : View.INVISIBLE);
            mBtnStart.setVisibility(position == mAdapter.getCount() - 2 ? View.VISIBLE : View.INVISIBLE);

            if (position == mAdapter.getCount() - 1) {
                // Selecting the blank page closes the guide after 250ms.
                postDelayed(() -> finish(), 250);
            } else {
                // Dot index equals page index for image pages, so exactly one dot ends up
                // selected.
                for (int i = 0; i < mLayoutIndicator.getChildCount(); i++) {
                    mLayoutIndicator.getChildAt(i).setSelected(i == position);
                }
            }
        }
    }

    /**
     * Main-looper one-shot timer. Each start() increments mWhat and posts a message carrying it,
     * and handleMessage ignores any message whose what no longer matches. mTiming stays true after
     * delivery, so start() does nothing until pause() clears it; the pager's scroll-state callback
     * calls pause() before each restart.
     */
    private static final class TimerHandler {
        private final Handler mTimerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == mWhat && mCallback != null) {
                    mCallback.onAction();
                }
            }
        };

        private final int mInterval;
        private Action0 mCallback;
        /**
         * Tag of the currently armed message. It begins at 1 and is incremented before each post,
         * so the first tick carries 2.
         */
        private int mWhat;
        /**
         * True from start() until pause(). Delivering the message does not clear it.
         */
        private boolean mTiming;

        public TimerHandler(int interval) {
            mInterval = interval;
            mWhat = 1;
        }

        public void setCallback(Action0 callback) {
            mCallback = callback;
        }

        public void start() {
            // Calling start() again while armed keeps the existing deadline instead of pushing it
            // back.
            if (mTiming)
                return;

            mWhat += 1;
            mTimerHandler.sendEmptyMessageDelayed(mWhat, mInterval);
            mTiming = true;
        }

        public void pause() {
            mTimerHandler.removeMessages(mWhat);
            mTiming = false;
        }

        public void destroy() {
            // Removes the pending message but leaves mTiming and mCallback unchanged.
            mTimerHandler.removeMessages(mWhat);
        }
    }

    private static class PagerAdapterImpl extends PagerAdapter {

        /**
         * These are the image pages, and the same resource appears three times.
         */
        private final int[] mDrawables =
                new int[]{
                        R.drawable.splash_bg,
                        R.drawable.splash_bg,
                        R.drawable.splash_bg,
                };

        @Override
        public int getCount() {
            // One blank page is added after the images, and the activity treats selecting it as
            // the signal to close.
            return mDrawables.length + 1;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A view for this position that is already in the container is reused instead of a
            // second one being added.
            FrameLayout rootView = container.findViewWithTag("item_view_" + position);
            ImageView img;

            if (rootView == null) {
                rootView = new FrameLayout(container.getContext());
                img = new ImageView(container.getContext());
                rootView.addView(img, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                rootView.setTag("item_view_" + position);
                container.addView(rootView);
            } else {
                img = (ImageView) rootView.getChildAt(0);
            }

            // Image pages get a yellow backing, while the blank page is fully transparent so the
            // window behind shows through.
            if (position < mDrawables.length) {
                rootView.setBackgroundColor(Color.YELLOW);
                img.setImageResource(mDrawables[position]);
            } else {
                rootView.setBackgroundColor(Color.TRANSPARENT);
                img.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return rootView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page is removed by looking up its tag rather than by using the passed object.
            // Both refer to the same view when instantiateItem created it.
            FrameLayout rootView = container.findViewWithTag("item_view_" + position);
            if (rootView != null) {
                container.removeView(rootView);
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    }
}
