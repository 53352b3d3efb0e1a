/*
 * Drives a three-page banner in which pages 0, 1 and 2 show the top three singers of the last day,
 * week and month. Each setter stores its list in a fixed slot of mData and rebinds.
 * onBindViewHolder picks the page badge and fills three nickname and avatar slots, resetting any
 * slot that has no entry. attachIndicatorLayout builds one indicator view per page and a scroll
 * listener that finds the snapped page through the RecyclerView's SnapHelper and marks the
 * matching indicator. If the adapter is not yet attached, that listener waits in
 * mOnScrollListener. The auto-advance timer reads mCurrentPosition, which the listener keeps
 * current, and the listener pauses the timer on drag and restarts it on idle.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.model.CompetitionZoneSongRank;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.HappyTimer;
import com.ixvavex.util.ResUtil;

import java.util.List;

/**
 * 首页大区进入的三个榜单
 */

public class HomeAreaRankBannerAdapter extends BaseAdapter2 {
    /**
     * Three slots indexed by page (0 day, 1 week, 2 month). A slot stays null until its setter
     * receives a non-null list, and getItemCount reports 3 whether or not any slot is filled.
     */
    private final CompetitionZoneSongRank[][] mData = new CompetitionZoneSongRank[3][];
    /**
     * Created by startAutoSmoothScrollNextPosition; the scroll listener pauses it while dragging
     * and restarts it when idle.
     */
    private HappyTimer mAutoSmoothScrollNext;
    /**
     * Page the SnapHelper last settled on, written only by the scroll listener. It stays -1 until
     * the first snap is found, and while it is -1 onScrollStateChanged ignores every state change.
     */
    private int mCurrentPosition = -1;
    /**
     * Listener built by attachIndicatorLayout at a time when getRecyclerView() returned null;
     * onAttachedToRecyclerView registers it later.
     */
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Copies the list into the day slot. A null list is ignored, so the previous data stays shown.
     * Any call rebinds all three pages.
     */
    public void setLastDay(List<CompetitionZoneSongRank> list) {
        if (list != null) {
            mData[0] = list.toArray(new CompetitionZoneSongRank[0]);
            notifyDataSetChanged();
        }
    }

    /**
     * Same as setLastDay, but for the week slot, index 1.
     */
    public void setLastWeek(List<CompetitionZoneSongRank> list) {
        if (list != null) {
            mData[1] = list.toArray(new CompetitionZoneSongRank[0]);
            notifyDataSetChanged();
        }
    }

    /**
     * Same as setLastDay, but for the month slot, index 2.
     */
    public void setLastMonth(List<CompetitionZoneSongRank> list) {
        if (list != null) {
            mData[2] = list.toArray(new CompetitionZoneSongRank[0]);
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three pages use the same layout; only the badge and the data differ.
        return new BaseHolder2(R.layout.item_home_area_rank_banner, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        ImageView iv = (ImageView) holder.findViewById(R.id.iv_time_type);
        int rid;
        // The badge is chosen by page index, and any index other than 0 or 1 shows the month
        // image.
        switch (position) {
            case 0:
                rid = R.mipmap.ic_area_banner_lastday;
                break;
            case 1:
                rid = R.mipmap.ic_area_banner_lastweek;
                break;
            case 2:
                rid = R.mipmap.ic_area_banner_lastmonth;
                break;
            default:
                rid = R.mipmap.ic_area_banner_lastmonth;
        }
        iv.setImageResource(rid);

        // Only the first three entries are used. A list of five fills first, second and third from
        // indices 0 to 2 and ignores the rest. A list of one leaves second and third null, so
        // their slots are reset below.
        CompetitionZoneSongRank first = null, second = null, third = null;
        CompetitionZoneSongRank[] ranks = mData[position];
        if (ranks != null) {
            for (int rank = 0; rank < ranks.length; ++rank) {
                if (rank == 0) {
                    first = ranks[rank];
                } else if (rank == 1) {
                    second = ranks[rank];
                } else if (rank == 2) {
                    third = ranks[rank];
                }
            }
        }
        // Filled slot: nickname, a circle-cropped avatar, and a tap that opens the singer's
        // profile. userId is copied into a local so the lambda keeps the id from this binding.
        if (first != null) {
            holder.setText(R.id.tv_nick_1, first.getSingerNick());
            ImageView iv_avatar = (ImageView) holder.findViewById(R.id.iv_avatar_1);
            int userId = first.getSingerId();
            Glide.with(context).load(first.getSingerAvatar()).transform(
                    new CenterCrop(context), new GlideCircleCropTransform(context))
                    .placeholder(R.drawable.oval_ededed)
                    .error(R.mipmap.default_avatar)
                    .into(iv_avatar);
            iv_avatar.setOnClickListener(v -> {
                UserInfoActivity.startActivity(v.getContext(), userId);
            });
        } else {
            holder.setText(R.id.tv_nick_1, null);
            ImageView iv_avatar = (ImageView) holder.findViewById(R.id.iv_avatar_1);
            Glide.clear(iv_avatar);
            iv_avatar.setImageResource(R.drawable.oval_ededed);
            iv_avatar.setOnClickListener(null);
        }
        // Second slot, same pattern as the first.
        if (second != null) {
            holder.setText(R.id.tv_nick_2, second.getSingerNick());
            ImageView iv_avatar = (ImageView) holder.findViewById(R.id.iv_avatar_2);
            int userId = second.getSingerId();
            Glide.with(context).load(second.getSingerAvatar()).transform(
                    new CenterCrop(context), new GlideCircleCropTransform(context))
                    .placeholder(R.drawable.oval_ededed)
                    .error(R.mipmap.default_avatar)
                    .into(iv_avatar);
            iv_avatar.setOnClickListener(v -> {
                UserInfoActivity.startActivity(v.getContext(), userId);
            });
        } else {
            holder.setText(R.id.tv_nick_2, null);
            ImageView iv_avatar = (ImageView) holder.findViewById(R.id.iv_avatar_2);
            Glide.clear(iv_avatar);
            iv_avatar.setImageResource(R.drawable.oval_ededed);
            iv_avatar.setOnClickListener(null);
        }
        // Third slot, same pattern as the first.
        if (third != null) {
            holder.setText(R.id.tv_nick_3, third.getSingerNick());
            ImageView iv_avatar = (ImageView) holder.findViewById(R.id.iv_avatar_3);
            int userId = third.getSingerId();
            Glide.with(context).load(third.getSingerAvatar()).transform(
                    new CenterCrop(context), new GlideCircleCropTransform(context))
                    .placeholder(R.drawable.oval_ededed)
                    .error(R.mipmap.default_avatar)
                    .into(iv_avatar);
            iv_avatar.setOnClickListener(v -> {
                UserInfoActivity.startActivity(v.getContext(), userId);
            });
        } else {
            holder.setText(R.id.tv_nick_3, null);
            ImageView iv_avatar = (ImageView) holder.findViewById(R.id.iv_avatar_3);
            Glide.clear(iv_avatar);
            iv_avatar.setImageResource(R.drawable.oval_ededed);
            iv_avatar.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Always 3, one page per slot, even when a slot is still null.
        return mData.length;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers only a listener that attachIndicatorLayout deferred because no RecyclerView
        // existed when it ran.
        if (mOnScrollListener != null) {
            recyclerView.addOnScrollListener(mOnScrollListener);
        }
    }

    /**
     * Rebuilds one indicator child per page, then creates the listener that updates them. The
     * listener is added right away if getRecyclerView() is non-null; otherwise it is stored until
     * the adapter is attached.
     */
    public void attachIndicatorLayout(LinearLayout indicatorLayout) {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < getItemCount(); ++i) {
            {
                // Background layer: a rounded 14 by 5 dp bar that appears only in the selected
                // state and is transparent otherwise.
                GradientDrawable selected = new GradientDrawable();
                selected.setShape(GradientDrawable.RECTANGLE);
                selected.setColor(Color.WHITE);
                selected.setSize(ResUtil.dimenDpInt(14), ResUtil.dimenDpInt(5));
                selected.setCornerRadius(ResUtil.dimenDpInt(3));

                StateListDrawable normalDrawable = new StateListDrawable();
                normalDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
                // StateListDrawable uses the first entry whose states match. The empty state set
                // matches everything, so it must be added last as the fallback.
                normalDrawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
                {
                    // Foreground layer: a 5 by 5 dp oval that is transparent when selected and
                    // tinted otherwise. A selected indicator therefore shows as a bar and the
                    // others show as dots.
                    GradientDrawable select_drawable = new GradientDrawable();
                    select_drawable.setShape(GradientDrawable.OVAL);
                    select_drawable.setColor(Color.TRANSPARENT);
                    select_drawable.setSize(ResUtil.dimenDpInt(5), ResUtil.dimenDpInt(5));
                    GradientDrawable normal_drawable = new GradientDrawable();
                    normal_drawable.setShape(GradientDrawable.OVAL);
                    normal_drawable.setColor(Color.parseColor("#80FFFFFF"));
                    normal_drawable.setSize(ResUtil.dimenDpInt(5), ResUtil.dimenDpInt(5));
                    normal_drawable.setCornerRadius(ResUtil.dimenDpInt(3));

                    StateListDrawable drawable = new StateListDrawable();
                    drawable.addState(new int[]{android.R.attr.state_selected}, select_drawable);
                    drawable.addState(new int[]{}, normal_drawable);

                    ImageView iv = new ImageView(indicatorLayout.getContext());
                    iv.setAdjustViewBounds(true);
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iv.setImageDrawable(drawable);
                    iv.setBackground(normalDrawable);

                    // Each indicator gets the bar's 14 by 5 dp size, so the dot is centred inside
                    // it by FIT_CENTER.
                    indicatorLayout.addView(iv, new LinearLayout.LayoutParams(
                            ResUtil.dimenDpInt(14), ResUtil.dimenDpInt(5)));
                }
            }

        }
        final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            // Found lazily because a SnapHelper attached to a RecyclerView installs itself as the
            // fling listener. If none is installed, this stays null and onScrolled returns early.
            private SnapHelper mSnapHelper;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (mSnapHelper == null) {
                    RecyclerView.OnFlingListener onFlingListener = recyclerView.getOnFlingListener();
                    if (onFlingListener instanceof SnapHelper) {
                        mSnapHelper = (SnapHelper) onFlingListener;
                    }
                }
                View childView = null;
                int childPosition = -1;
                if (layoutManager != null && mSnapHelper != null) {
                    // findSnapView gives the item the snap helper would settle on; its adapter
                    // position becomes the page.
                    childView = mSnapHelper.findSnapView(layoutManager);
                    if (childView != null) {
                        childPosition = layoutManager.getPosition(childView);
                    }
                }
                // Returns when there is no layout manager, no SnapHelper or no snap view, leaving
                // the current page and the indicators unchanged.
                if (childPosition == -1) {
                    return;
                }

                // Indicators change only when the snapped page changes, not on every scroll step.
                if (mCurrentPosition != childPosition) {
                    mCurrentPosition = childPosition;
                    onPageSelected(mCurrentPosition);
                }
                if (mSnapHelper == null) {
                    return;
                }

                int offset = 0;
                float offsetRatio = 0F;
                if (mSnapHelper != null) {
                    // calculateDistanceToFinalSnap gives the signed distance still needed to snap
                    // this view, and the ratio divides it by the view's size. For example, a
                    // horizontal item 1000 px wide that is 250 px away gives a ratio of 0.25.
                    int[] visiblePositional = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, childView);
                    if (visiblePositional != null) {
                        if (layoutManager.canScrollHorizontally()) {
                            offset = visiblePositional[0];
                            offsetRatio = (float) visiblePositional[0] / childView.getWidth();
                        } else {
                            offset = visiblePositional[1];
                            offsetRatio = (float) visiblePositional[1] / childView.getHeight();
                        }
                    }
                }
                // A zero or negative distance is reported for the snap page itself, as absolute
                // values. For example, -250 on a 1000 px page becomes offset 250 and ratio 0.25.
                if (offsetRatio <= 0) {
                    offsetRatio = Math.abs(offsetRatio);
                    offset = Math.abs(offset);
                } else {
                    // A positive distance is reported against the previous page instead. If that
                    // page is not laid out, the distance stays {0, 0} and both offset and ratio
                    // become 0. The ratio is still divided by the snap view's size.
                    childPosition = childPosition - 1;
                    View previousView = layoutManager.findViewByPosition(childPosition);
                    int[] visiblePositional = new int[2];
                    if (previousView != null) {
                        visiblePositional = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, previousView);
                    }

                    offset = 0;
                    offsetRatio = 0F;
                    if (visiblePositional != null) {
                        if (layoutManager.canScrollHorizontally()) {
                            offset = visiblePositional[0];
                            offsetRatio = (float) visiblePositional[0] / childView.getWidth();
                        } else {
                            offset = visiblePositional[1];
                            offsetRatio = (float) visiblePositional[1] / childView.getHeight();
                        }
                    }
                    offsetRatio = Math.abs(offsetRatio);
                    offset = Math.abs(offset);
                }
                // Reports the page, the fraction and the pixel offset worked out above.
                onPageScrolled(childPosition, offsetRatio, offset);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Ignores state changes until a first snap has set mCurrentPosition.
                if (mCurrentPosition == -1) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Pause auto scroll while the user drags
                    if (mAutoSmoothScrollNext != null) {
                        mAutoSmoothScrollNext.pause();
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At rest, the settled page is reported with zero offset before the timer
                    // restarts.
                    onPageScrolled(mCurrentPosition, 0, 0);
                    // Resume auto scroll
                    if (mAutoSmoothScrollNext != null) {
                        mAutoSmoothScrollNext.restart();
                    }
                }
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // Selects only the indicator whose index equals the page, which switches its
            // StateListDrawables to the bar. Every other indicator shows the dot.
            public void onPageSelected(int position) {
                for (int i = 0; i < indicatorLayout.getChildCount(); ++i) {
                    indicatorLayout.getChildAt(i).setSelected(i == position);
                }
            }
        };
        // If the adapter is already attached, the listener is added now; otherwise
        // onAttachedToRecyclerView adds it.
        if (getRecyclerView() != null) {
            getRecyclerView().addOnScrollListener(onScrollListener);
        } else {
            mOnScrollListener = onScrollListener;
        }
    }

    /**
     * Destroys any existing timer first, so repeated calls leave one timer owned by this adapter.
     */
    public void startAutoSmoothScrollNextPosition() {
        if (mAutoSmoothScrollNext != null) {
            mAutoSmoothScrollNext.destroy();
        }
        mAutoSmoothScrollNext = new HappyTimer(5000, (tick, delayMillis, thisTimerRuns) -> {
            // Moves to the next page and wraps around. From page 2 of 3 it goes to 0, and from -1
            // (nothing snapped yet) it goes to 0.
            int smoothPosition = (mCurrentPosition + 1) >= getItemCount() ? 0 : (mCurrentPosition + 1);
            if (getRecyclerView() != null) {
                getRecyclerView().smoothScrollToPosition(smoothPosition);
            }
        });
        mAutoSmoothScrollNext.start();
    }

    /**
     * Stops the auto-advance timer, if one has been started.
     */
    public void destroyAutoSmoothScrollNextPosition() {
        if (mAutoSmoothScrollNext != null) {
            mAutoSmoothScrollNext.destroy();
        }
    }
}
