/*
 * Shows a guide dialog holding a horizontally paged carousel of four images with a page indicator,
 * and turns a tap on a page into a tab-switch event or the song recommendation screen. onCreate
 * builds the dialog and wires up a RecyclerView with a PagerSnapHelper. A scroll listener finds
 * the page the helper will snap to and forwards it to the indicator. The dialog appears when
 * show() set force_show, or on first start when the user config enables it; otherwise the fragment
 * finishes without showing anything.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.SongRecommendActivity;
import com.ixvavex.adapter.LoadingAdapter;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.wigets.RecyclerViewViewPage.PageIndicatorView;

import de.greenrobot.event.EventBus;

public class GuideEventDialogMgrFrag extends BaseManagerFragment {

    /**
     * One image per page, in order. Its length sets both the adapter's item count and the
     * indicator's page count, and onItemClick's cases 0 to 3 match these entries by position.
     */
    private static final int[] RES_IDS = {
            R.mipmap.flipper01,
            R.mipmap.flipper02,
            R.mipmap.flipper03,
            R.mipmap.flipper04,
    };
    private BaseDialog mDialog;

    /**
     * Adds this fragment under a tag with no view, and sets force_show so onCreate shows the
     * dialog without the first-start and config checks. commitAllowingStateLoss lets the add go
     * through even after the host has saved its state.
     */
    public void show(FragmentManager manager) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("force_show", true);
        setArguments(arguments);
        manager.beginTransaction()
                .add(this, "guide_event_fm")
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = createBindLifecycleDialog(new BaseDialog(mContext, true));
        mDialog.setContentView(R.layout.dialog_guide_event);
        mDialog.setCanceledOnTouchOutside(false);
        RecyclerView recyclerView = mDialog.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        GuideEventAdapter adapter = new GuideEventAdapter()
                .setItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);

        //按页吸附滑动
        PagerSnapHelper helper = new PagerSnapHelper();
        // The helper registers itself as the RecyclerView's fling listener, and that is where
        // SnapPageScrollListener looks it up on the first scroll.
        helper.attachToRecyclerView(recyclerView);

        PageIndicatorView pageIndicator = mDialog.findViewById(R.id.pageIndicator);
        pageIndicator.initIndicator(RES_IDS.length);

        // The indicator follows the page the helper will snap to, so it changes only once a new
        // page becomes the snap target.
        recyclerView.addOnScrollListener(new SnapPageScrollListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndicator.setSelectedPage(position);
            }
        });

        //延时刷新，重新定位
        postDelayed(adapter::notifyDataSetChanged, 200);

        //关闭按钮
        mDialog.findViewById(R.id.ib_close).setOnClickListener(v -> mDialog.dismiss());

        boolean showGuildPage = AppApplication.get().getConfig().getUserConfigure().isShowFunction();

        // A forced display takes priority over the first-start check; when neither condition
        // holds, finish() is called and the dialog is never shown.
        if (getArguments() != null && getArguments().getBoolean("force_show")) {
            mDialog.show();
        } else if (Configure.ins().isFirstStart() && showGuildPage) {
            mDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Positions 0 and 2 both post TAB_SWITCH_SONG, 1 posts TAB_SWITCH_ROOMS, and 3 opens
     * SongRecommendActivity; every branch, default included, dismisses the dialog.
     */
    private void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                EventBus.getDefault().post(new EventData(ShowEvent.TAB_SWITCH_SONG));
                mDialog.dismiss();
                return;
            case 1:
                EventBus.getDefault().post(new EventData(ShowEvent.TAB_SWITCH_ROOMS));
                mDialog.dismiss();
                return;
            case 2:
                EventBus.getDefault().post(new EventData(ShowEvent.TAB_SWITCH_SONG));
                mDialog.dismiss();
                return;
            case 3:
                // 歌曲推荐
                ActivityUtil.startActivity(SongRecommendActivity.class);
                mDialog.dismiss();
                return;
            default:
                mDialog.dismiss();
        }
    }

    static class GuideEventAdapter extends RecyclerView.Adapter<LoadingAdapter.ItemHolder> {

        private LoadingAdapter.OnItemClickListener mItemClickListener;

        /**
         * Returns this so onCreate can create the adapter and set the listener in one expression.
         */
        public GuideEventAdapter setItemClickListener(LoadingAdapter.OnItemClickListener clickListener) {
            mItemClickListener = clickListener;
            notifyDataSetChanged();
            return this;
        }

        @NonNull
        @Override
        public LoadingAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LoadingAdapter.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_event, parent, false));
        }

        @Override
        public void onBindViewHolder(LoadingAdapter.ItemHolder holder, int position) {
            ((ImageView) holder.findViewById(R.id.image_view)).setImageResource(RES_IDS[position]);
            holder.setOnClickListener(mItemClickListener);
        }

        @Override
        public int getItemCount() {
            return RES_IDS.length;
        }
    }

    /**
     * Derives pager-style callbacks from raw scrolling: the current page is the view the
     * SnapHelper would settle on, onPageSelected fires once per change of that page, and
     * onPageScrolled reports progress as a fraction of a page and as pixels.
     */
    private static abstract class SnapPageScrollListener extends RecyclerView.OnScrollListener {
        private SnapHelper snapHelper;
        /**
         * -1 means no page has been reported yet; onScrollStateChanged ignores idle states until
         * this is set.
         */
        private int currentPosition = -1;

        @Override
        public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // The SnapHelper is read once from the RecyclerView's fling listener, as attached in
            // onCreate, and cached for later scrolls.
            if (snapHelper == null) {
                RecyclerView.OnFlingListener onFlingListener = recyclerView.getOnFlingListener();
                if (onFlingListener instanceof SnapHelper) {
                    snapHelper = (SnapHelper) onFlingListener;
                }
            }

            View view = null;
            int position;
            if (lm != null) {
                view = snapHelper.findSnapView(lm);
                if (view != null) {
                    position = lm.getPosition(view);
                } else {
                    position = -1;
                }
            } else {
                position = -1;
            }

            // With no layout manager or no snap view, no page can be determined, so nothing is
            // reported.
            if (position == -1) {
                return;
            }

            if (currentPosition != position) {
                currentPosition = position;
                onPageSelected(position);
            }

            // Remaining pixel distance from the snap view to its resting position, one value per
            // axis.
            int[] distances = snapHelper.calculateDistanceToFinalSnap(lm, view);

            int distance;
            float offset;

            if (distances != null) {
                // Expresses the distance as a fraction of the page size; for example, 270 px on a
                // 1080 px wide page gives 0.25.
                offset = lm.canScrollHorizontally() ? ((float) distances[0] / view.getWidth()) : ((float) distances[1] / view.getHeight());
                distance = lm.canScrollHorizontally() ? distances[0] : distances[1];
            } else {
                offset = 0;
                distance = 0;
            }

            // A positive distance means the snap view has not yet reached its resting place from
            // the end side, so the page before it is the one being left. Progress is therefore
            // reported for position - 1 (snap view 2 → page 1), which keeps positions ascending.
            if (offset > 0) {
                position--;
                View prePageView = lm.findViewByPosition(position);

                // Stays all zeros when the previous page has no laid-out view, which yields an
                // offset of 0.
                int[] preDistance = new int[2];
                if (prePageView != null) {
                    preDistance = snapHelper.calculateDistanceToFinalSnap(lm, prePageView);
                }
                int preDis;
                float preOffset;
                if (preDistance != null) {
                    preDis = lm.canScrollHorizontally() ? preDistance[0] : preDistance[1];
                    preOffset = lm.canScrollHorizontally() ? ((float) preDistance[0] / view.getWidth()) : ((float) preDistance[1] / view.getHeight());
                } else {
                    preOffset = 0;
                    preDis = 0;
                }

                //这里的返回的正序position
                onPageScrolled(position, Math.abs(preOffset), Math.abs(preDis));
            } else {
                onPageScrolled(position, Math.abs(offset), Math.abs(distance));
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (currentPosition == -1) {
                return;
            }

            //静止
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When scrolling stops, reports zero offset on the current page so listeners end
                // exactly on it.
                onPageScrolled(currentPosition, 0, 0);
            }
        }

        /**
         * Empty hooks for subclasses; this file overrides only onPageSelected.
         */
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }


        public void onPageSelected(int position) {
        }

    }

}
