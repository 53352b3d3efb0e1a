/*
 * Shows a pill-shaped tip that alternates between two lazily inflated panels: one with the daily
 * rank and score, and one with up to three top-user avatars. setRankInfo and setHonorStar each
 * create their panel on first call, fill it, then restart a HappyTimer given 6450 ms. The timer's
 * callback slides the visible panel up and out while the other slides in from below. Until both
 * panels exist, startAutoPlay only destroys the old timer. Clicks report the first visible panel
 * in child order, and detaching destroys the timer.
 */
package com.ixvavex.ktv.views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.model.RoomRankUser;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.HappyTimer;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.List;

public class RoomRankTipView extends FrameLayout {
    private GradientDrawable mContainerBackground;
    private View mRankInfoView;
    private View mHonorStarView;
    private Action3<RoomRankTipView, View, Integer> mOnChildClickListener;
    private HappyTimer mTimer;

    /**
     * ANIM_DURATION is the slide time of each panel in milliseconds, KEEP_DURATION is how long a
     * panel is held, and their sum is the value passed to the timer.
     */
    private final static int ANIM_DURATION = 450;
    private final static int KEEP_DURATION = 6000;

    public RoomRankTipView(Context context) {
        this(context, null);
    }

    public RoomRankTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRankTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The other addView overloads route through this one, so the translucent black pill background
     * is created once, when the first child is added.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        if (mContainerBackground == null) {
            mContainerBackground = new GradientDrawable();
            mContainerBackground.setColor(Color.argb(0x66, 0, 0, 0));
            // When the view is laid out, its height is used as the corner radius; before layout a
            // large fixed 100dp radius is used instead.
            if (getHeight() > 0) {
                mContainerBackground.setCornerRadius(getHeight());
            } else {
                mContainerBackground.setCornerRadius(ResUtil.dimenDpInt(100));
            }
            setBackground(mContainerBackground);
        }
    }

    private boolean assertDestroyed() {
        Context context = getContext();
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /**
     * Sets a grey oval background with a 1dp ring in the given colour and pads the image by 1dp so
     * the ring shows around the circle-cropped avatar. The load is skipped when the Activity is
     * finishing or destroyed.
     */
    private void loadAvatar(ImageView imageView, String avatar, int color) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        {
            int dp1 = ResUtil.dimenDpInt(1);

            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(Color.parseColor("#EDEDED"));
            background.setStroke(dp1, color);

            imageView.setBackground(background);
            imageView.setPadding(dp1, dp1, dp1, dp1);
        }

        Glide.with(getContext()).load(avatar)
                .transform(new BitmapTransformation[]{new CenterCrop(getContext()),
                        new GlideCircleCropTransform(getContext(), 0, Color.TRANSPARENT)})
                .placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar).into(imageView);
    }

    /**
     * Formats the number with one truncated decimal. For example, 999 stays "999". For 12345 the
     * quotient is 12 and the remainder 345, and 345/100 gives 3, so the result is "12.3K". 2500000
     * gives "2.5M".
     */
    private String numToString(long num) {
        long remain;
        if (num < 1e3) {
            return String.valueOf(num);
        } else if (num < 1e6) {
            remain = num % 1000;
            return String.valueOf(num / 1000) + "." + remain / 100 + "K";
        } else {
            remain = num % 1000000;
            return String.valueOf(num / 1000000) + "." + remain / 100000 + "M";
        }
    }

    private void startAutoPlay() {
        // The previous timer is destroyed first so that repeated setRankInfo or setHonorStar calls
        // leave only the newest one in mTimer.
        if (mTimer != null) {
            mTimer.destroy();
        }

        if (mRankInfoView == null || mHonorStarView == null) {
            return;
        }

        // When both panels are visible, the view jumps to showing the rank panel alone so the
        // cycle starts from a known state.
        if (mRankInfoView.getVisibility() == VISIBLE && mHonorStarView.getVisibility() == VISIBLE) {
            // 重载过来以后，如果发现两个 View 都显示了，先瞬移到只有第一个可见的状态
            mRankInfoView.setVisibility(VISIBLE);
            mHonorStarView.setVisibility(INVISIBLE);
        }
        // v1 slides in from below, v2 slides out upwards
        mTimer = new HappyTimer(ANIM_DURATION + KEEP_DURATION, (record, ticks, unitCount) -> {
            // Each tick takes the visible panel as v2 and the hidden one as v1. If neither or both
            // are visible, it resets to the rank panel and skips the animation for that tick.
            View v1, v2;
            if (mRankInfoView.getVisibility() == VISIBLE &&
                    mHonorStarView.getVisibility() != VISIBLE) {
                v1 = mHonorStarView;
                v2 = mRankInfoView;
            } else if (mHonorStarView.getVisibility() == VISIBLE &&
                    mRankInfoView.getVisibility() != VISIBLE) {
                v1 = mRankInfoView;
                v2 = mHonorStarView;
            } else {
                mRankInfoView.setVisibility(VISIBLE);
                mHonorStarView.setVisibility(INVISIBLE);
                return;
            }

            // v2 slides from 0 up to minus its own height and is made INVISIBLE once ANIM_DURATION
            // has passed.
            ObjectAnimator.ofFloat(v2, "translationY", 0, -v2.getHeight())
                    .setDuration(ANIM_DURATION).start();
            v2.postDelayed(() -> v2.setVisibility(INVISIBLE), ANIM_DURATION);

            // v1 is made visible before its slide so it can be seen moving from one height below
            // up into place.
            v1.setVisibility(VISIBLE);
            ObjectAnimator.ofFloat(v1, "translationY", v1.getHeight(), 0)
                    .setDuration(ANIM_DURATION).start();
            v1.postDelayed(() -> v1.setVisibility(VISIBLE), ANIM_DURATION);
        });
        mTimer.start();
    }

    public void setRankInfo(int rank, long score) {
        if (assertDestroyed()) {
            return;
        }

        if (mRankInfoView == null) {
            mRankInfoView = LayoutInflater2.from(getContext())
                    .inflate(R.layout.view_room_rank_tip_1, this, false);
            // min(childCount - 1, 0) gives -1, meaning append, when there are no children, and 0
            // otherwise. Either way the rank panel ends up at index 0.
            int index = Math.min(getChildCount() - 1, 0);
            addView(mRankInfoView, index);
            // This keeps the star panel at least as wide as the rank panel whenever the rank
            // panel's size is reported.
            ViewUtil.observerViewSizeCreateChanged(mRankInfoView, (w, h) -> {
                if (mHonorStarView != null) {
                    mHonorStarView.setMinimumWidth(w);
                }
            });
        }

        TextView tv_view_room_rank = mRankInfoView.findViewById(R.id.tv_view_room_rank);
        TextView tv_view_room_score = mRankInfoView.findViewById(R.id.tv_view_room_score);
        // 日榜
        if (rank >= 0) {
            tv_view_room_rank.setText(TextUtil.getString(R.string.rank_column_day) + "NO." + (rank + 1));
            tv_view_room_score.setText(numToString(score));
        } else {
            // 榜上无名次
            if (score > 0) {
                tv_view_room_rank.setText(R.string.room_not_in_rank);
                tv_view_room_score.setText(numToString(score));
            } else {
                tv_view_room_rank.setText(R.string.hot_value_room);
                tv_view_room_score.setText("0");
            }
        }

        startAutoPlay();
    }

    public void setHonorStar(List<RoomRankUser> stars) {
        if (assertDestroyed()) {
            return;
        }

        String avatar1 = null;
        String avatar2 = null;
        String avatar3 = null;

        if (mHonorStarView == null) {
            mHonorStarView = LayoutInflater2.from(getContext())
                    .inflate(R.layout.view_room_rank_tip_2, this, false);
            // 宽度要与 mRankInfoView 保持一致
            if (mRankInfoView != null) {
                mHonorStarView.setMinimumWidth(mRankInfoView.getWidth());
            }
            // Index 0 is the first child drawn, so in this frame the star panel sits beneath the
            // children added after it.
            addView(mHonorStarView, 0);
        }

        {
            // Any slot for which CollectionUtil.get returns null keeps a null avatar URL.
            RoomRankUser user = CollectionUtil.get(stars, 0);
            if (user != null) {
                avatar1 = user.getUserAvatar();
            }
        }
        {
            RoomRankUser user = CollectionUtil.get(stars, 1);
            if (user != null) {
                avatar2 = user.getUserAvatar();
            }
        }
        {
            RoomRankUser user = CollectionUtil.get(stars, 2);
            if (user != null) {
                avatar3 = user.getUserAvatar();
            }
        }

        ImageView iv_view_room_rank_1_avatar = mHonorStarView.findViewById(R.id.iv_view_room_rank_1_avatar);
        ImageView iv_view_room_rank_2_avatar = mHonorStarView.findViewById(R.id.iv_view_room_rank_2_avatar);
        ImageView iv_view_room_rank_3_avatar = mHonorStarView.findViewById(R.id.iv_view_room_rank_3_avatar);
        // Each slot gets a fixed ring colour by its place: first, second and third.
        loadAvatar(iv_view_room_rank_1_avatar, avatar1, Color.parseColor("#FFBA16"));
        loadAvatar(iv_view_room_rank_2_avatar, avatar2, Color.parseColor("#58B4FE"));
        loadAvatar(iv_view_room_rank_3_avatar, avatar3, Color.parseColor("#EA7E35"));

        startAutoPlay();
    }

    public void setOnChildClickListener(Action3<RoomRankTipView, View, Integer> l) {
        this.mOnChildClickListener = l;

        if (l != null) {
            // A click goes to the first visible child in index order, reporting 1 for the rank
            // panel and 0 for the star panel. Any other child, or no visible child, reports
            // nothing, and passing null clears the click listener.
            super.setOnClickListener((v) -> {
                View child = null;
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i).getVisibility() == VISIBLE) {
                        child = getChildAt(i);
                        break;
                    }
                }

                if (child != null) {
                    if (child == mRankInfoView)
                        this.mOnChildClickListener.onAction(this, mRankInfoView, 1);
                    else if (child == mHonorStarView)
                        this.mOnChildClickListener.onAction(this, mHonorStarView, 0);
                }
            });
        } else {
            super.setOnClickListener(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is destroyed on detach; a later setRankInfo or setHonorStar call builds a new
        // one.
        super.onDetachedFromWindow();

        if (mTimer != null) {
            mTimer.destroy();
        }
    }
}
