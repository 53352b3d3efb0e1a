/*
 * Shows a room hot-ranking screen with one tab button per period (day, week, month), where each
 * tab can be switched to its previous period through a small two-option popup. Tab clicks update
 * the period kept for that tab and call showFragment. showFragment keeps one child list fragment
 * per rank type and time type, identified by a tag, hides the others, and adds a child only the
 * first time. Each child loads its ranking pages and the current room's own rank entry, and routes
 * item clicks back to onItemClick.
 */
package com.ixvavex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.RoomRankActivity;
import com.ixvavex.adapter.RoomRankAdapter;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.model.mode_v.RoomRankEntity;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.RoomRankHotView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomRankHotRoomListFragment extends BaseFragment {
    /**
     * One row per tab position: column 0 is the current period and column 1 the previous one; the
     * chosen string is sent as the time type and becomes part of the child fragment tag.
     */
    private static final String[][] TIME_TYPE_PARAMS = {
            {"day", "last_day"},
            {"week", "last_week"},
            {"month", "last_month"}
    };
    /**
     * Label resources laid out like TIME_TYPE_PARAMS, so the same [tab][option] indices pick the
     * text shown on the tab and in the popup.
     */
    private static final int[][] TIME_TYPE_MENUS = {
            {R.string.rank_column_day, R.string.a_rank_yesterday},
            {R.string.rank_column_week, R.string.a_rank_lastweek},
            {R.string.rank_column_month, R.string.a_rank_lastmonth}
    };

    /**
     * 1 钻石排行榜, 0 金币排行榜
     */
    public static RoomRankHotRoomListFragment newInstance(int type) {
        RoomRankHotRoomListFragment fragment = new RoomRankHotRoomListFragment();

        Bundle args = new Bundle();
        // onViewCreated reads this key back as mRankType; the child requests are sent with
        // mRankType == 1.
        args.putInt("happy_rank_type", type);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Tab index to the time type last shown for that tab; it starts at column 0 of each row and is
     * changed only by the popup callback.
     */
    private final Map<Integer, String> mTimeTypeMap = new HashMap<>();
    private int mRankType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_rank_hot_room_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleGet arguments = new BundleGet(getArguments());
        mRankType = arguments.getInt("happy_rank_type");

        for (int i = 0; i < TIME_TYPE_PARAMS.length; i++) {
            mTimeTypeMap.put(i, TIME_TYPE_PARAMS[i][0]);
        }

        ViewGroup layoutRankButtons = view.findViewById(R.id.layout_rank_buttons);
        // The index is used as a row of the three-row tables, so the button container must not
        // hold more than three children.
        for (int i = 0; i < layoutRankButtons.getChildCount(); i++) {
            int position = i;
            layoutRankButtons.getChildAt(i).setOnClickListener(v -> onTabButtonClick(layoutRankButtons, v, position));
        }

        // Clicking goes through the unselected branch of onTabButtonClick, which marks the first
        // tab selected and shows its list.
        postDelayed(() -> {
            // 刚进来时，模拟点击第一个
            layoutRankButtons.getChildAt(0).performClick();
        }, 350);
    }

    private void onTabButtonClick(ViewGroup parent, View v, int selectIndex) {
        // A click on the tab that is already selected opens the period popup; a click on another
        // tab only switches to it.
        if (v.isSelected()) {
            // The tab's tag holds the last picked option; before any pick it is not an Integer, so
            // option 0 is preselected.
            new TimeTypeDialogBuilder(getContext())
                    .setMenus(TIME_TYPE_MENUS[selectIndex])
                    .setCurrent((v.getTag() instanceof Integer) ? (int) v.getTag() : 0)
                    .setCallback(which -> {
                        // Stored so that the next popup on this tab preselects the same option.
                        v.setTag(which);

                        // 重新显示对应页面
                        String oldTimeType = mTimeTypeMap.get(selectIndex);
                        // For example, on the week tab (index 1) picking option 1 gives
                        // "last_week", and the tab text becomes the last-week label.
                        String newTimeType = TIME_TYPE_PARAMS[selectIndex][which];
                        // Picking the option already shown does nothing, so no list is reloaded or
                        // re-added.
                        if (ObjUtil.unequals(oldTimeType, newTimeType)) {
                            mTimeTypeMap.put(selectIndex, newTimeType);
                            if (v instanceof TextView) {
                                ((TextView) v).setText(TIME_TYPE_MENUS[selectIndex][which]);
                            }
                            showFragment(newTimeType);
                        }
                    })
                    .build(v)
                    .show();
        } else {
            // Only the clicked child is left selected; a later click on it then takes the popup
            // branch.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                parent.getChildAt(i).setSelected(i == selectIndex);
            }
            // Shows whichever period this tab last used, not always the current one.
            showFragment(mTimeTypeMap.get(selectIndex));
        }
    }

    /**
     * 显示指定时间类型的数据列表
     */
    private void showFragment(String timeType) {
        // For example, rank type 1 with "last_week" gives "happy_1_last_week", so each rank and
        // period pair keeps its own child and loaded data.
        String tag = "happy_" + mRankType + "_" + timeType;
        Fragment findFragment = getChildFragmentManager().findFragmentByTag(tag);

        // Every child list except the target is hidden, each in its own transaction; children of
        // other types are left alone.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof RoomRankHotRoomListChildFragment) {
                RoomRankHotRoomListChildFragment child = (RoomRankHotRoomListChildFragment) f;
                if (findFragment != child) {
                    // 把其他显示中的 Fragment 进行隐藏
                    getChildFragmentManager().beginTransaction()
                            .hide(child)
                            .commitAllowingStateLoss();
                }
            }
        }

        // An existing child is shown again without a new request, keeping its pages and scroll
        // state.
        if (null != findFragment) {
            // A child restored after re-creation has lost its click handler.
            ((RoomRankHotRoomListChildFragment) findFragment).setItemClickListener(this::onItemClick);
            getChildFragmentManager().beginTransaction()
                    .show(findFragment)
                    .commitAllowingStateLoss();
        } else {
            RoomRankHotRoomListChildFragment fragment = RoomRankHotRoomListChildFragment.newInstance(mRankType, timeType);
            // The child's view does not exist yet, so setItemClickListener stores the listener and
            // onViewCreated hands it to the adapter.
            fragment.setItemClickListener(this::onItemClick);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, tag)
                    .commitAllowingStateLoss();
        }
    }


    private void onItemClick(RoomRankAdapter adapter, View view, int position) {
        // The position comes from the child's adapter, so the item belongs to the list that was
        // clicked.
        RoomRankEntity item = adapter.getItem(position);

        // 是否已经在直播间
        KtvLiveActivity liveActivity = AppApplication.get().findActivityByClass(KtvLiveActivity.class);
        // An active live room is switched to the clicked room in place instead of opening a second
        // live screen.
        if (null != liveActivity && liveActivity.isActive()) {
            // 重置直播间
            liveActivity.resetRoom(CastUtil.parseInt(item.getRoomId()));
        } else {
            // 进入直播
            AppApplication.get().findActivityByClass(KtvLiveActivity.class);
            // The room id text is parsed to an int; after starting the live screen, the ranking
            // screen is finished 450 ms later through the base fragment's postDelayed.
            ActivityUtil.startKtvLiveActivity(getContext(), CastUtil.parseInt(item.getRoomId()));

            // 关闭排行榜页面
            postDelayed(this::activityFinish, 450);
        }
    }

    /**
     * Collects the label pair, the preselected option and the callback, then builds a popup placed
     * under an anchor view.
     */
    private static class TimeTypeDialogBuilder {
        private final Context mContext;
        @StringRes
        private int[] mMenus;
        private Action1<Integer> mCallback;
        /**
         * -1 leaves both options unselected; only 0 and 1 mark a button.
         */
        private int mCurrent = -1;

        public TimeTypeDialogBuilder(Context context) {
            mContext = context;
        }

        TimeTypeDialogBuilder setMenus(@StringRes int... menus) {
            mMenus = menus;
            return this;
        }

        /**
         * @param current 默认选中项
         */
        TimeTypeDialogBuilder setCurrent(int current) {
            mCurrent = current;
            return this;
        }

        /**
         * @param callback 点击菜单回调方法
         */
        TimeTypeDialogBuilder setCallback(Action1<Integer> callback) {
            mCallback = callback;
            return this;
        }


        /**
         * Expects a layout holding btn_arg_1 and btn_arg_2; option 0 maps to the first button and
         * option 1 to the second.
         */
        Dialog build(View anchorView) {
            BaseDialog dialog = new BaseDialog(mContext, false);
            dialog.setDimAmount(0, false);
            dialog.setContentView(R.layout.dialog_room_hot_rank_time_type_select);

            // 调整显示的位置
            int[] anchorLoc = new int[2];
            anchorView.getLocationInWindow(anchorLoc);
            ViewGroup.LayoutParams layoutParams = dialog.getContentView().getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                // Places the popup 6 dp below the anchor's bottom edge, using window coordinates.
                lp.topMargin = anchorLoc[1] + anchorView.getHeight() + ResUtil.dimenDpInt(6);
                // Centers a 115 dp wide popup under the anchor: if 115 dp is 300 px and the anchor
                // is 200 px wide, the left margin is anchor x minus 50; a wider anchor gives a
                // zero shift and aligns left edges.
                lp.leftMargin = anchorLoc[0] - Math.max((ResUtil.dimenDpInt(115) - anchorView.getWidth()) / 2, 0);
            }
            // 初始化菜单
            Button btnArg1 = dialog.findViewById(R.id.btn_arg_1);
            Button btnArg2 = dialog.findViewById(R.id.btn_arg_2);
            // Only the first two labels are applied; with fewer, the remaining button keeps its
            // layout text.
            if (null != mMenus) {
                for (int i = 0; i < mMenus.length; i++) {
                    if (0 == i) btnArg1.setText(mMenus[i]);
                    if (1 == i) btnArg2.setText(mMenus[i]);
                }
            }
            // 默认选中
            if (0 == mCurrent) {
                btnArg1.setSelected(true);
            } else if (1 == mCurrent) {
                btnArg2.setSelected(true);
            }
            // 加入按钮点击事件监听
            btnArg1.setOnClickListener(v -> {
                // Marks the pick, reports option 0, and dismisses after 350 ms so the new
                // selection is briefly visible.
                btnArg1.setSelected(true);
                btnArg2.setSelected(false);
                if (null != mCallback) {
                    mCallback.onAction(0);
                }
                v.postDelayed(dialog::dismiss, 350);
            });
            btnArg2.setOnClickListener(v -> {
                // Same as the first button, but reports option 1.
                btnArg2.setSelected(true);
                btnArg1.setSelected(false);
                if (null != mCallback) {
                    mCallback.onAction(1);
                }
                v.postDelayed(dialog::dismiss, 350);
            });

            return dialog;
        }

    }

    /**
     * One page of the ranking list for a fixed rank type and time type, with pull-to-refresh,
     * paging and the current room's own rank at the top.
     */
    public static final class RoomRankHotRoomListChildFragment extends BaseFragment {

        public static RoomRankHotRoomListChildFragment newInstance(int rankType, String timeType) {
            Bundle arguments = new Bundle();
            arguments.putInt("rank_type", rankType);
            arguments.putString("time_type", timeType);
            RoomRankHotRoomListChildFragment fragment = new RoomRankHotRoomListChildFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * Holds a listener set before the adapter exists; it is passed to the adapter in
         * onViewCreated.
         */
        private Action3<RoomRankAdapter, View, Integer> mOnItemClickListener;
        private int mRankType;
        private String mTimeType;
        /**
         * Next page to request; a refresh that returns rows sets it to 1, and each non-empty
         * load-more adds one.
         */
        private int mPage;
        private RoomRankAdapter mAdapter;
        private RoomRankHotView mCurrentRoomRankHotView;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_room_rank_hot_room_list_child, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            BundleGet arguments = new BundleGet(getArguments());
            mRankType = arguments.getInt("rank_type");
            // Falls back to "day" when the argument is absent.
            mTimeType = arguments.getString("time_type", "day");

            SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);

            // 设置下拉刷新和上拉加载
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnRefreshListener(this::onRefresh);
            refreshLayout.setOnLoadMoreListener(this::onLoadMore);
            refreshLayout.setEnableHeaderTranslationContent(false);

            // 初始化 RecyclerView 和 Adapter
            mAdapter = new RoomRankAdapter();
            // The empty and loading style code is passed to the adapter unchanged.
            mAdapter.setEmptyLoadingStyle(827177);
            mAdapter.setLinearLayoutManager();
            // May still be null here if no listener was set before the view was created;
            // setItemClickListener then sets it on the adapter directly.
            mAdapter.setOnItemClickListener(mOnItemClickListener);
            mAdapter.attachToRecyclerView(view.findViewById(R.id.recycler_view));
            mCurrentRoomRankHotView = view.findViewById(R.id.room_rank_hot_view);

            // Loads page 0 and the room's own rank as soon as the view exists.
            onRefresh(refreshLayout);
        }

        /**
         * Before onViewCreated the adapter is null, so the listener is kept in the field;
         * afterwards it goes straight to the adapter.
         */
        private void setItemClickListener(Action3<RoomRankAdapter, View, Integer> listener) {
            if (null != mAdapter) {
                mAdapter.setOnItemClickListener(listener);
            } else {
                mOnItemClickListener = listener;
            }
        }

        private void onRefresh(RefreshLayout layout) {
            // Refresh always asks for page 0 and replaces the adapter data; on failure the old
            // data and mPage are kept and a toast is shown.
            SongDataMgr3.builder(this).getRoomHotRankList(mRankType == 1, mTimeType, 0)
                    .into(RoomRankEntity.class, (res, list, total) -> {
                        layout.finishRefresh();
                        if (res.isSuccessful()) {
                            mAdapter.setData(list);
                            if (CollectionUtil.isEmpty(list)) {
                                layout.finishLoadMoreWithNoMoreData();
                            } else {
                                // Page 0 has been loaded, so the next load-more asks for page 1.
                                mPage = 1;
                            }
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });

            FragmentActivity activity = getActivity();
            // The current room id comes only from a RoomRankActivity host; any other host sends 0.
            int roomId = (activity instanceof RoomRankActivity) ? ((RoomRankActivity) activity).getExtraRoomId() : 0;

            SongDataMgr3.builder(this).getRoomHotRankInfo(mRankType == 1, roomId, mTimeType)
                    .call(res -> {
                        RoomRankEntity entity = null;
                        if (res.isSuccessful()) {
                            JSONObjectParser jsonParser = res.getJSONParser();
                            entity = jsonParser.get("rank_info", RoomRankEntity.class);
                            // A room that is returned but not on the list gets rank -1, which the
                            // header view receives as the marker for being off the list.
                            if (null != entity && !jsonParser.getBoolean("is_on_rank")) {
                                entity.setRank(-1);
                            }
                        }
                        // Called on failure too, with null, so the header view receives a null
                        // entry when the request fails.
                        mCurrentRoomRankHotView.setRoomRank(entity);
                    });
        }


        private void onLoadMore(RefreshLayout layout) {
            // Appends the page numbered mPage; an empty page stops further load-more, and a failed
            // one keeps mPage so the same page is requested again.
            SongDataMgr3.builder(this).getRoomHotRankList(mRankType == 1, mTimeType, mPage)
                    .into(RoomRankEntity.class, (res, data, size) -> {
                        layout.finishLoadMore();
                        if (res.isSuccessful()) {
                            mAdapter.addData(data);
                            if (CollectionUtil.isEmpty(data)) {
                                layout.finishLoadMoreWithNoMoreData();
                            } else {
                                mPage++;
                            }
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
        }

    }

}
