/*
 * Rotates a stack of one-line rank tips inside a rounded light-grey box. setData inflates one
 * child per entry, stacks them invisible in the frame and restarts the auto-play timer. Every 3450
 * ms the timer slides the current tip up out of view, slides the next one up from below, and wraps
 * from the last tip to the first. Clicking a tip's text forwards to its button, which reports the
 * view, the button and that entry to the item listener. The timer is destroyed before each restart
 * and when the view detaches.
 */
package com.ixvavex.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.model.SongInfo;
import com.ixvavex.util.HappyTimer;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public class CompetitionZoneRankTipView extends FrameLayout {

    /**
     * The timer period is KEEP_DURATION plus ANIM_DURATION, 3450 ms: a 450 ms slide followed by
     * 3000 ms of display.
     */
    private static final int KEEP_DURATION = 3000;
    private static final int ANIM_DURATION = 450;

    /**
     * Holds the tips in insertion order; mCurrent indexes the visible one.
     */
    private final List<View> mChildViews = new ArrayList<>();

    private GradientDrawable mBackground;
    private Action3<CompetitionZoneRankTipView, View, SongInfo.CompetitionZoneRankInfo> mOnItemClickListener;

    private int mCurrent;
    private HappyTimer mTimer;

    public CompetitionZoneRankTipView(Context context) {
        super(context);
    }

    public CompetitionZoneRankTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompetitionZoneRankTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every child, including those added by setData, passes through here. The background is
     * created only once, when the first child arrives, and removeAllViews does not remove it.
     */
    @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (mBackground == null) {
            mBackground = new GradientDrawable();
            mBackground.setColor(Color.parseColor("#F5F5F5"));
            mBackground.setCornerRadius(ResUtil.dimenDpInt(5));
            setBackground(mBackground);
        }
    }

    /**
     * Returns true when there is no context, or when the context is an Activity that is finishing
     * or destroyed. Any other kind of context counts as alive.
     */
    private boolean assertDestroy() {
        if (getContext() == null) {
            return true;
        }

        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            return activity.isFinishing() || activity.isDestroyed();
        }

        return false;
    }

    /**
     * Returns without change once the host activity is finishing. A null or empty list removes all
     * tips and, through startAutoPlay, stops any running rotation.
     */
    public void setData(List<SongInfo.CompetitionZoneRankInfo> infoList) {
        if (assertDestroy()) {
            return;
        }

        mChildViews.clear();
        removeAllViews();

        if (infoList == null) {
            startAutoPlay();
            return;
        }

        for (int i = 0; i < infoList.size(); i++) {
            SongInfo.CompetitionZoneRankInfo info = infoList.get(i);
            // Inflated with attachToRoot false and then added explicitly, so the addView override
            // runs and the view can also be recorded in mChildViews.
            View v = LayoutInflater2.from(getContext()).inflate(R.layout.view_competition_zone_rank_tip, this, false);
            v.setVisibility(INVISIBLE);
            addView(v);
            mChildViews.add(v);

            TextView textView = v.findViewById(R.id.tv_view_competition_zone_rank_tip_title);
            Button button = v.findViewById(R.id.btn_view_competition_zone_rank_tip_title);

            String text = TextUtil.string(info.getTitle());
            SpannableString span = new SpannableString(text);
            // Only text where "NO" appears after the first character is coloured, from "NO" to the
            // end. For example, "Rank NO.3" gets index 5 and "NO.3" turns orange; a title that
            // starts with "NO" stays uncoloured.
            int spanIndex = text.indexOf("NO");
            if (spanIndex > 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF7B1A"));
                span.setSpan(colorSpan, spanIndex, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(span);

            // The listener is read when the click happens, so setOnItemClickListener may be called
            // after setData.
            button.setOnClickListener(v2 -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAction(this, v2, info);
                }
            });

            textView.setOnClickListener(v2 -> button.performClick());
        }

        startAutoPlay();
    }

    public void setOnItemClickListener(Action3<CompetitionZoneRankTipView, View, SongInfo.CompetitionZoneRankInfo> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The old timer is destroyed before the emptiness check, so an empty list also stops the
     * rotation. Otherwise the rotation restarts from the first tip.
     */
    private void startAutoPlay() {
        if (mTimer != null) {
            mTimer.destroy();
        }

        if (CollectionUtil.isEmpty(mChildViews)) {
            return;
        }

        mCurrent = 0;
        for (int i = 0; i < mChildViews.size(); i++) {
            mChildViews.get(i).setVisibility(mCurrent == i ? VISIBLE : INVISIBLE);
        }

        // next wraps around. With three tips the order is 0, 1, 2, 0, and so on.
        mTimer = new HappyTimer(KEEP_DURATION + ANIM_DURATION, ((tick, tickStep, duration) -> {
            int next;
            if (mCurrent < mChildViews.size() - 1) {
                next = mCurrent + 1;
            } else {
                next = 0;
            }

            View nextView = mChildViews.get(next);
            View currentView = mChildViews.get(mCurrent);

            // The outgoing tip slides up by its own height and is hidden after the slide. It keeps
            // that offset, but its next incoming slide starts again from its own height below.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(currentView, "translationY", 0F, -currentView.getHeight());
            objectAnimator.setDuration(ANIM_DURATION).start();
            currentView.postDelayed(() -> currentView.setVisibility(INVISIBLE), ANIM_DURATION);

            nextView.setVisibility(VISIBLE);
            objectAnimator = ObjectAnimator.ofFloat(nextView, "translationY", nextView.getHeight(), 0F);
            objectAnimator.setDuration(ANIM_DURATION).start();
            nextView.postDelayed(() -> nextView.setVisibility(VISIBLE), ANIM_DURATION);

            mCurrent = next;
        }));
        mTimer.start();
    }

    /**
     * Stops the rotation when the view leaves the window. A later setData starts a new timer.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.destroy();
        }
    }
}
