/*
 * Shows a grid of songs or videos chosen by the "cmd" intent extra. That value picks the header
 * images and a source type, and both are handed to a BaseGridController that owns the list views
 * and the loading. The screen also shows when that cmd's list last refreshed, reading and updating
 * a per-cmd time in the Configure singleton whenever a refresh returns data. It listens on the
 * default EventBus, registered at the end of onCreate and removed in onFinish, to feed loaded
 * lists to the controller, ask it for more pages, or refresh on request.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.component.ultraptr.mvc.OnRefreshStateChangeListener;
import com.ixvavex.controller.BaseGridController;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.EventListItem;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 網格布局 基類
 */
public class BaseGridActivity extends BaseActivity {

    private BaseGridController mController;
    private String cmd;
    private TextView tvRefreshTime;
    /**
     * Source type given to the controller; it stays 10 when cmd matches none of the four known
     * values, and e.g. "song._mv" sets 2.
     */
    private int fromType = 10;
    private Configure mConfigure;
    /**
     * Formats both the stored and the new refresh times with a pattern from resources and the
     * device locale.
     */
    private SimpleDateFormat mSdf;

    @Override
    protected void onCreate(AppApplication context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);

        setLightStatusBar(false);
        setContentView(R.layout.act_grid);

        cmd = getIntent().getStringExtra("cmd");

        mConfigure = Configure.ins();
        mSdf = new SimpleDateFormat(this.getString(R.string.refresh_time_format), Locale.getDefault());

        // Without a cmd there is nothing to load, so the screen shows a tip, closes, and skips the
        // rest of setup, including EventBus registration.
        if (TextUtil.isEmpty(cmd)) {
            TipHelper.showShort(R.string.data_is_empty);
            finish();
            return;
        }

        ImageView bg = findViewById(R.id.iv_background);
        ImageView textImg = findViewById(R.id.text_img_iv);
        // An unknown cmd leaves the layout's own images and the default fromType in place.
        switch (cmd) {
            case "song._newSong":
                bg.setImageResource(R.mipmap.home_new_song_head);
                textImg.setImageResource(R.mipmap.home_new_song_head_text);
                this.fromType = 5;
                break;
            case "song._recommend":
                bg.setImageResource(R.mipmap.home_hot_song_head);
                textImg.setImageResource(R.mipmap.home_hot_song_head_text);
                this.fromType = 3;
                break;
            case "song._newSongOfNewPerson":
                bg.setImageResource(R.mipmap.home_new_star_head);
                textImg.setImageResource(R.mipmap.home_new_star_head_text);
                this.fromType = 4;
                break;
            case "song._mv":
                bg.setImageResource(R.drawable.home_mv_head);
                textImg.setImageResource(R.drawable.home_mv_head_text);
                this.fromType = 2;
                break;
        }

        mController = new BaseGridController(this, cmd, fromType);
        mController.initViews(findViewById(R.id.root), null);

        tvRefreshTime = findViewById(R.id.tv_refresh_time);
        long updateTime = mConfigure.getUpdateTime(cmd);
        // A stored time of zero or less means this cmd has never refreshed. INVISIBLE hides the
        // text but keeps its space, and onEndRefresh shows it again later.
        if (updateTime > 0){
            tvRefreshTime.setText(getString(R.string.refresh_at, mSdf.format(new Date(updateTime))));
        } else {
            tvRefreshTime.setVisibility(View.INVISIBLE);
        }

        mController.setOnRefreshListener(new OnRefreshStateChangeListener() {
            @Override
            public void onStartRefresh(IDataAdapter adapter) {

            }

            @Override
            public void onEndRefresh(IDataAdapter adapter, Object data) {
                if (tvRefreshTime != null) {
                    // Only a refresh that returned data stamps a new time, and it is saved under
                    // this cmd so the next visit shows it.
                    if (tvRefreshTime != null && data != null) {
                        if (tvRefreshTime.getVisibility() != View.VISIBLE) {
                            tvRefreshTime.setVisibility(View.VISIBLE);
                        }
                        long time = System.currentTimeMillis();
                        mConfigure.setUpdateTime(cmd, time);
                        tvRefreshTime.setText(getString(R.string.refresh_at, mSdf.format(new Date(time))));
                    }
                }
            }
        });

        // Tapping the header background forces a reload of the grid.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.refresh();
                }
            }
        });

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFinish() {
        if (mController != null) {
            // The controller is released and nulled before unregistering, and the click handler
            // checks for null, so a later tap does nothing.
            mController.gc();
            mController = null;
        }
        EventBus.getDefault().unregister(this);
        super.onFinish();
    }

    /**
     * Events are handled in three groups. One group carries a list to show, one asks for the next
     * page, and B_REFRESH_SUB_FRAGMENT asks for a refresh.
     */
    public void onEventMainThread(EventData data) {
        switch (data.type) {
            case ShowEvent.ON_LOAD_WEEK_SONG_LIST_AFTER:
            case ShowEvent.ON_LOAD_MV_SONG_LIST_AFTER:
            case ShowEvent.ON_LOAD_HOT_SONG_LIST_AFTER:
            // Null data is ignored; otherwise the payload carries the page of items and whether
            // more pages exist.
            case ShowEvent.ON_LOAD_NEW_SONG_LIST_AFTER:{
                if (null == data.data) {
                    return;
                }
                EventListItem listItem = (EventListItem) data.data;
                mController.refreshSongList(listItem.mDatas, listItem.hasMoreData);
            }
            break;

            case ShowEvent.ON_LOAD_WEEK_SONG_LIST_BEFORE:
            case ShowEvent.ON_LOAD_MV_SONG_LIST_BEFORE:
            case ShowEvent.ON_LOAD_HOT_SONG_LIST_BEFORE:
            case ShowEvent.ON_LOAD_NEW_SONG_LIST_BEFORE:
                mController.loadMore();
                break;
            case ShowEvent.B_REFRESH_SUB_FRAGMENT:
               // The refresh request carries a cmd as its data, so only the grid showing that cmd
               // reloads.
               if (cmd != null && cmd.equals(data.data) && mController != null) {
                   mController.refresh();
               }
                break;
        }
    }
}
