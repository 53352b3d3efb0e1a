/*
 * A header for the discover screen with four parts: a top menu of index-numbered buttons, an "all
 * / family" room-type tab pair with indicators, search and "see all" rank links, and a
 * family-ranking strip. Menu clicks first go to an optional OnMenuClickListener and then, unless
 * auto handling is turned off, open a screen chosen by index. Tab clicks move the indicator and
 * notify the listener. The ranking strip stays hidden behind a loading view until setDataSource
 * supplies data.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivity;
import com.ixvavex.activity.GiftRankActivity;
import com.ixvavex.activity.NearbyPersonActivity;
import com.ixvavex.controller.LoginController;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.family.activity.FamilyCreateActivity;
import com.ixvavex.family.activity.FamilyRankActivity;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.family.utils.FamilyRankItemCell;
import com.ixvavex.ktv.KtvRoomSearchActivity;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.util.FinityItemLayout;
import com.ixvavex.util.Util;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DiscoverHeaderView extends LinearLayout implements View.OnClickListener {


    /**
     * Gap between ranking items, in dp. It is converted to pixels in init.
     */
    public static final int DEFAULT_SPAC = 12;
    private TextView tv_room_with_all;
    private TextView tv_room_with_family;
    private View indicator1;
    private View indicator2;
    private int position;
    private OnMenuClickListener mClickListener;
    private View feed_mark_iv;
    /**
     * When true, menu clicks also open a screen after the listener runs. When false, only the
     * listener reacts.
     */
    private boolean mAutoHandler = true;
    private View ll_room_list_switcher;
    private FinityItemLayout mRankLayout;
    private View view_content_loading;
    /**
     * Initialized before init() runs, because field initializers run before the constructor body.
     * The first call in init therefore sees true.
     */
    private boolean showRoomListSwitcher = true;


    /**
     * Safe to call any time after construction, since init has already looked up
     * ll_room_list_switcher.
     */
    public void setShowRoomListSwitcher(boolean showRoomListSwitcher) {
        this.showRoomListSwitcher = showRoomListSwitcher;
        this.ll_room_list_switcher.setVisibility(showRoomListSwitcher ? VISIBLE : GONE);
    }

    public DiscoverHeaderView(Context context) {
        super(context);
        init();
    }

    public DiscoverHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_discover_header, this);

        // Replaces any layout params from XML or the parent with full width and wrap-content
        // height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);


        DisplayMetrics perspective = getContext().getResources().getDisplayMetrics();
        ll_room_list_switcher = findViewById(R.id.ll_room_list_switcher);
        ll_room_list_switcher.setVisibility(showRoomListSwitcher ? VISIBLE : GONE);
        final LinearLayout ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        int count = ll_menu.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = ll_menu.getChildAt(i);
            view.setId(i);
            view.setTag(i);
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    // The listener always hears about the click before any automatic navigation.
                    // If mAutoHandler is true, both happen.
                    if (mClickListener != null) {
                        mClickListener.onTopMenuClick(v, index);
                    }
                    if (mAutoHandler) {
                        final int id = v.getId();
                        switch (id) {
                            case 0:
                                ActivityManager.startActivity(FeedActivity.class);
                                Configure.ins().setFeedUnread(-1);
                                EventBus.getDefault().post(new EventData(ShowEvent.B_FEED_STATUS_CHANGED, null));
                                break;
                            case 1:
                                ActivityManager.startActivity(new Intent(DiscoverHeaderView.this.getContext(), GiftRankActivity.class));
                                break;
                            case 2:
                                ActivityManager.startActivity(NearbyPersonActivity.class);
                                break;
                            case 3:
                                // Family creation opens only when checkGuestLogin(true) returns
                                // false.
                                if (!LoginController.getInstance().checkGuestLogin(true)) {
                                    ActivityManager.startActivity(FamilyCreateActivity.buildIntent(getContext(), 0, -1));
                                }
                                break;
                        }
                    }
                }
            });
        }

        tv_room_with_all = (TextView) findViewById(R.id.tv_room_with_all);
        // Tags 0 and 1 are the tab positions passed to changeIndicatorWithPosition and
        // onRoomTypeSwitch.
        tv_room_with_all.setTag(0);
        tv_room_with_all.setOnClickListener(this);
        tv_room_with_family = (TextView) findViewById(R.id.tv_room_with_family);
        tv_room_with_family.setTag(1);
        tv_room_with_family.setOnClickListener(this);
        indicator1 = findViewById(R.id.indicator1);
        indicator2 = findViewById(R.id.indicator2);
        // Starts on the "all" tab without notifying the listener. No listener can be set yet at
        // this point.
        changeIndicatorWithPosition(0);


        feed_mark_iv = findViewById(R.id.feed_mark_iv);

        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.tv_rank_all).setOnClickListener(this);
        int spac = Util.dip2px(getContext(), DEFAULT_SPAC);
        mRankLayout = (FinityItemLayout) findViewById(R.id.rank_layout);
        mRankLayout.setVisibility(GONE);
        // MAX_FAMILY_RANK_COUNT is already 4 here, because instance field initializers run before
        // init() in the constructor.
        mRankLayout.setChildCount(MAX_FAMILY_RANK_COUNT);
        mRankLayout.setSpacing(spac);

        // Screen width minus 10 dp of margin on each side and three gaps, divided by 4.0f.
        // Example: width 1080 px at density 3 gives (1080 − 60 − 3·36) / 4 = 912 / 4 = 228 px per
        // item.
        int itemW = (int) ((float) (perspective.widthPixels -
                Util.dip2px(getContext(), 10) * 2 - (MAX_FAMILY_RANK_COUNT - 1) * spac) / 4.0f);
        mRankLayout.setItemWidth(itemW);
        view_content_loading = findViewById(R.id.view_content_loading);
        // Stays visible until setDataSource is called.
        view_content_loading.setVisibility(VISIBLE);

    }


    public void setOnAutoHandleClick(boolean autoHandler) {
        this.mAutoHandler = autoHandler;
    }


    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Handles only the tab, search and rank-all views. The top menu children have their own
        // listeners and ids 0..n.
        switch (v.getId()) {
            case R.id.tv_room_with_all:
            case R.id.tv_room_with_family:
                // Reads the tab position from the tag set in init. The view id only picks the
                // branch.
                int position = (int) v.getTag();
                changeIndicatorWithPosition(position);
                if (mClickListener != null) {
                    mClickListener.onRoomTypeSwitch(v, position);
                }
                break;
            case R.id.search:
                if (!LoginController.getInstance().checkGuestLogin(true)) {
                    ActivityManager.startActivity(KtvRoomSearchActivity.class);
                }
                break;
            case R.id.tv_rank_all:
                ActivityManager.startActivity(new Intent(getContext(), FamilyRankActivity.class));
                break;


        }

    }


    /**
     * Positions other than 0 and 1 are stored but leave the indicators unchanged. The selected tab
     * is disabled, so tapping it again produces no click and no repeated switch event.
     */
    public void changeIndicatorWithPosition(int position) {
        this.position = position;
        if (position == 0) {
            indicator1.setVisibility(VISIBLE);
            indicator2.setVisibility(INVISIBLE);
            tv_room_with_all.setEnabled(false);
            tv_room_with_family.setEnabled(true);
        } else if (position == 1) {
            indicator2.setVisibility(VISIBLE);
            indicator1.setVisibility(INVISIBLE);
            tv_room_with_all.setEnabled(true);
            tv_room_with_family.setEnabled(false);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setFeedViewVisible(int visibility) {
        feed_mark_iv.setVisibility(visibility);
    }


    public interface OnMenuClickListener {
        /**
         * 顶部菜单点击
         *
         * @param view
         * @param position
         */
        void onTopMenuClick(View view, int position);

        /**
         * 房间类型切换
         *
         * @param view 当前点击view
         * @param type 点击的类型索引
         */
        void onRoomTypeSwitch(View view, int type);
    }

    //家族排行榜
    private int MAX_FAMILY_RANK_COUNT = 4;
    /**
     * Maps each FamilyInfo to a ranking cell: pic as image URL, name as title, values formatted by
     * Util.getNumString as the hot figure, and id as the item id.
     */
    private FamilyRankItemCell<FamilyInfo> mCell = new FamilyRankItemCell<>(new FamilyRankItemCell.OnCustomSet<FamilyInfo>() {
        @Override
        public String getUrl(FamilyInfo familyInfo) {
            return familyInfo.pic;
        }

        @Override
        public String getTitle(FamilyInfo familyInfo) {
            return familyInfo.name;
        }

        @Override
        public String getHot(FamilyInfo familyInfo) {
            return Util.getNumString(familyInfo.values);
        }

        @Override
        public int getId(FamilyInfo familyInfo) {
            return familyInfo.id;
        }
    });

    /**
     * Hides the loading view and shows the ranking strip before handing the list to the layout. It
     * is typically called once data arrives.
     */
    public void setDataSource(List familys) {
        view_content_loading.setVisibility(GONE);
        mRankLayout.setVisibility(VISIBLE);
        mRankLayout.setDataSource(false, familys, mCell);
    }


}
