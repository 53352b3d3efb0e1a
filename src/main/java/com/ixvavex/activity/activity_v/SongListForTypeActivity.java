/*
 * Shows a paged, pull-to-refresh list of songs for one numeric song type. Callers launch it
 * through either startActivity helper. onCreate reads the extras and resolves a title, then
 * initViews wires the recycler, adapter and refresh views, and initDatas binds the data source,
 * shows any cached rows and starts the first network refresh. A pull gesture on the
 * SmartRefreshLayout is forwarded to the RefreshView after a short delay, and the RefreshView's
 * completion callback closes the pull header again. onFinish releases the adapter, helper, image
 * tasks and download helper in turn.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.datasource.SongInfoFromTypeSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.url.HURL;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SongListForTypeActivity extends BaseActivity {
    private ActionBarView mActionBarView;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;

    private static final String SONG_TYPE = "song_type";
    private int songType;
    private static final String TITLE = "title";
    private String typeName;

    private static final String FROM_TYPE = "fromType";
    private int fromType;
    private MVCHelper listViewHelper;
    private TabSongListAdapter tabSongListAdapter;
    private DwnToViewHelper mDownHelper;
    private RefreshView mRefreshView;

    /**
     * This starter passes the switch flag but no title, so onCreate falls back to
     * getTitle(songType) for the action bar text.
     */
    public static void startActivity(Context context, int songType, int fromType, boolean switchSong) {
        Intent intent = new Intent(context, SongListForTypeActivity.class);
        intent.putExtra(SONG_TYPE, songType);
        intent.putExtra(FROM_TYPE, fromType);
        intent.putExtra("switch_song", switchSong);
        context.startActivity(intent);
    }

    /**
     * This starter supplies the title but not "switch_song", so initViews reads that flag as
     * false.
     */
    public static void startActivity(Context context, String title, int songType, int fromType) {
        Intent intent = new Intent(context, SongListForTypeActivity.class);
        intent.putExtra(SONG_TYPE, songType);
        intent.putExtra(FROM_TYPE, fromType);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.act_song_list_for_type);
        // Missing extras default to 0: a songType of 0 resolves to the song_type_1 title, and a
        // fromType of 0 turns on the adapter's third constructor argument.
        songType = getIntent().getIntExtra(SONG_TYPE, 0);
        fromType = getIntent().getIntExtra(FROM_TYPE, 0);
        typeName = getIntent().getStringExtra(TITLE);
        if (TextUtil.isEmpty(typeName)) {
            typeName = getTitle(songType);
        }

        initViews();
        initDatas();
    }

    /**
     * Maps a type number to a string resource, starting from song_type_6. For example, 3 gives
     * song_type_3, while 0 or -2 hit the default branch and give song_type_1. A value of 9 also
     * hits the default branch but keeps song_type_6, and 6 keeps it too.
     */
    private String getTitle(int type) {
        int strRes = R.string.song_type_6;
        switch (type) {
            case 1:
                strRes = R.string.song_type_1;
                break;
            case 2:
                strRes = R.string.song_type_2;
                break;
            case 3:
                strRes = R.string.song_type_3;
                break;
            case 4:
                strRes = R.string.song_type_4;
                break;
            case 5:
                strRes = R.string.song_type_5;
                break;
            case 6:
                break;
            default:
                if (type < 1) {
                    strRes = R.string.song_type_1;
                }
                break;
        }
        return TextUtil.getString(strRes);
    }

    private void initViews() {
        mActionBarView = (ActionBarView) findViewById(R.id.actionbar_view);
        mSmartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        mRefreshView = (RefreshView) findViewById(R.id.refreshView);

        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        // The vertical layout is applied before any adapter is attached in initDatas.
        RecyclerViewHelper.wrapToVerticalList(mRecycler);


        listViewHelper = new MVCHelper(mRefreshView, new LoadingViewWrapper(), new LoadMoreViewWrapper());
        // The third argument is true only when fromType is 0, which includes a launch without the
        // extra.
        tabSongListAdapter = new TabSongListAdapter(getContext(), false, fromType == 0, fromType);
        boolean sing_ktv = getIntent().getBooleanExtra("switch_song", false);
        tabSongListAdapter.setSwitchSong(sing_ktv);

        // The helper is registered here and unregistered in onFinish, so the two calls must stay
        // paired.
        mDownHelper = new DwnToViewHelper(mRecycler, true);
        mDownHelper.setAdapter(tabSongListAdapter);
        mDownHelper.register();

        // The pull header stays open until the RefreshView reports that its load has finished.
        mRefreshView.setOnRefreshCompleteListener(() -> mSmartRefresh.finishRefresh());
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh is deferred by 200 ms on the main looper instead of running inside
                // the pull callback.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshView.onRefresh();
                    }
                }, 200);
            }
        });
    }

    private void initDatas() {
        mActionBarView.setTitle(typeName);
        // The anonymous subclass makes hasMore always return true, so together with auto load-more
        // the helper keeps asking for further pages of 20.
        SongInfoFromTypeSource dataSource = new SongInfoFromTypeSource(HURL.$.BASE, "melody._getMelodyListByTag", songType, fromType, false) {
            @Override
            public boolean hasMore() {
                return true;
            }
        };
        dataSource.setQty(20);
        listViewHelper.setDataSource(dataSource);
        // Cached rows are shown at once, before the refresh below replaces them. A null or empty
        // cache leaves the adapter empty until the network answers.
        List<SongInfo> datas = dataSource.loadCache(true);
        if (datas != null && !datas.isEmpty()) {
            tabSongListAdapter.init(datas);
        }
        listViewHelper.setAutoLoadMore(true);
        // The data source, auto-load and adapter are all set before the first onRefresh, which
        // needs them in place.
        listViewHelper.setAdapter(tabSongListAdapter);
        mRefreshView.onRefresh();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Each resource is null-checked and then nulled, so a repeated onFinish skips anything
        // already released.
        if (tabSongListAdapter != null) {
            tabSongListAdapter.onDestroy();
            tabSongListAdapter = null;
        }

        if (listViewHelper != null) {
            listViewHelper.destory();
            listViewHelper = null;
        }

        if (mRecycler != null) {
            // Pending image loads are cancelled only for rows currently attached as children, so
            // loads stop writing into views of the finished screen.
            int count = mRecycler.getChildCount();
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder holder = mRecycler.getChildViewHolder(mRecycler.getChildAt(i));
                if (holder != null && holder instanceof TabSongListAdapter.ViewHolder) {
                    TabSongListAdapter.ViewHolder itemVH = (TabSongListAdapter.ViewHolder) mRecycler.getChildViewHolder(mRecycler.getChildAt(i));
                    if (itemVH.singerImg != null) {
                        ImageLoader.getInstance().cancelDisplayTask(itemVH.singerImg);
                    }
                }
            }
        }

        if (mDownHelper != null) {
            mDownHelper.unregister();
            mDownHelper = null;
        }
    }
}
