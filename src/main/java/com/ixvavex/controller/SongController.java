/*
 * Controller for a song tab that shows a song list in a RecyclerView, with a header of shortcut
 * buttons, a search entry and a sing button. initViews first fills the adapter from the cached
 * first page and then hands the same adapter and a single-page SongInfoSource to MVCUltraHelper,
 * which handles pull-to-refresh. The constructor registers on the default EventBus, so
 * file-deletion, refresh and music start/stop events reach the onEventMainThread handlers.
 * init(parent) has to run before those handlers or gc touch the views, the adapter or mDownHelper.
 * gc releases the adapter, the helper, pending image loads and both registrations.
 */
package com.ixvavex.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ChooseChorusActivity;
import com.ixvavex.activity.ChosenSongActivity;
import com.ixvavex.activity.HotSongActivity;
import com.ixvavex.activity.MelodySearch;
import com.ixvavex.activity.SingSongActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.fragments.SongFragment;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.datasource.SongInfoSource;
import com.ixvavex.singer.SingerCategory;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.task.Task;
import com.task.TaskManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 一个视图的多个数据，多个事件
 */
public class SongController extends BaseController implements View.OnClickListener {

    private static final String TAG = SongController.class.getSimpleName();
    private static final int DEFAULT_PAGE = 10;

    private View mSearchView;

    private BaseFragment mHostFragment;

    private ImageButton mPlayingView;

    private RecyclerView mRlvView;

    private TabSongListAdapter tabSongListAdapter;

    /**
     * Built in init around mRlvView and the adapter, registered there and unregistered in gc, so
     * gc assumes init has already run.
     */
    private DwnToViewHelper mDownHelper;

    /**
     * The default bus, registered in the constructor and unregistered in gc; it also carries
     * B_CHECK_FILE_OVER from mTask back to this controller.
     */
    private EventBus mEvenetBus;

    /**
     * fromType 0 显示头部条目
     */
    private int fromType;

    private int mPage;

    private PtrClassicFrameLayout mPtrFrameLayout;
    private MVCUltraHelper listViewHelper;

    /**
     * Registration happens here, before init creates the views and adapter that the event handlers
     * use.
     */
    public SongController(BaseFragment fragment, int fromType) {
        mHostFragment = fragment;
        mEvenetBus = EventBus.getDefault();
        mEvenetBus.register(this);
        this.fromType = fromType;
    }

    /**
     * Both steps are guarded, so before init this does nothing; after init it jumps to the top and
     * then triggers a reload through the helper.
     */
    public void refresh() {
        if (mRlvView != null) {
            mRlvView.scrollToPosition(0);
        }
        if (listViewHelper != null) {
            listViewHelper.refresh();
        }
    }

    /**
     * initViews must run first because DwnToViewHelper is given mRlvView and tabSongListAdapter,
     * which are both null until then.
     */
    public void init(View parent) {
        initViews(parent);
        mDownHelper = new DwnToViewHelper(mRlvView, true);
        mDownHelper.setAdapter(tabSongListAdapter);
        mDownHelper.register();
    }

    private void initViews(View parent) {
        Context context = parent.getContext();
        // The third argument is true only when fromType is 0, and fromType is also passed through
        // unchanged.
        tabSongListAdapter = new TabSongListAdapter(parent.getContext(), false, fromType== 0, fromType);
        // Inflated without a parent; only the ll_item_root block inside it is hidden for non-zero
        // fromType, while the search and button views stay wired either way.
        View headerView = LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.song_layout_header, null);
        headerView.findViewById(R.id.ll_item_root).setVisibility(fromType==0?View.VISIBLE:View.GONE);

        RecyclerView rlvView = parent.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppApplication.getContext());
        rlvView.addItemDecoration(new DividerItemDecoration(context, R.drawable.divider_line_drawable));
        rlvView.setLayoutManager(layoutManager);
        mRlvView = rlvView;
        // Tapping the title bar does the same scroll-to-top-and-reload as an external refresh.
        parent.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        //从缓存中读取 只能缓存第一页数据
        final SongInfoSource source = new SongInfoSource("http://api.karaoke-service.example", "melody._hotRecommend", fromType,false){
            @Override
            public boolean hasMore() {
                return false;
            }
        };
        List<SongInfo> cacheList = source.loadCache(true);
        boolean needPull = true;
        boolean fromCache = false;
        // A non-empty cache is shown straight away. For fromType 0 that still leads to a network
        // pull, while fromType 3 with a cached list leaves needPull false.
        if (cacheList != null && !cacheList.isEmpty()) {
            tabSongListAdapter.init(cacheList);
            fromCache = true;
        }
        // only non-zero fromType skips the initial pull when the cache is filled
        if(fromType != 0 && fromCache) {
            LogUtils.e(TAG, "tabSongListAdapter load from cache");
            needPull = false;
        }

        // needPull is handed to ViewUtil.initPtrFrameLayout, which receives the decision made from
        // fromType and the cache.
        mPtrFrameLayout = ViewUtil.initPtrFrameLayout(parent, parent.getContext(), needPull);
        // The helper is wired to the same source and adapter that the cache step filled, and auto
        // load-more is switched off, which fits the single-page source.
        listViewHelper = new MVCUltraHelper<>(mPtrFrameLayout, new LoadingViewWrapper(), null);
        listViewHelper.setDataSource(source);
        listViewHelper.setAutoLoadMore(false);
        listViewHelper.setAdapter(tabSongListAdapter);

        mPlayingView = parent.findViewById(R.id.music_playing);
        mPlayingView.setOnClickListener(this);
        // The return value of pauseMusicIfPlaying decides whether the long press is consumed. When
        // it is false, Android still delivers the normal click on release, which opens
        // WorkActivity.
        mPlayingView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return AppApplication.getContext().pauseMusicIfPlaying();
            }
        });
        mSearchView = headerView.findViewById(R.id.melody_hot_search_layout);
        mSearchView.setOnClickListener(this);
        // The header is attached to the adapter, and initView then routes its four shortcut
        // buttons to onClick.
        tabSongListAdapter.setHeaderView(headerView);
        initView(headerView);

        // RxPermissions emits true only when all three permissions are granted. In that case
        // SingSongActivity starts with a SingRecordData whose musicID is 0 and whose path fields
        // are "". Any refusal shows a dialog on the current activity.
        headerView.findViewById(R.id.btn_play).setOnClickListener(v -> {
            new RxPermissions(mHostFragment)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            Intent intent = new Intent(mHostFragment.getContext(), SingSongActivity.class);
                            SingRecordData singRecordData = new SingRecordData();
                            singRecordData.musicID = 0;
                            singRecordData.musicFilePath = "";
                            singRecordData. originaPath = "";

                            singRecordData.musicLyricPath = "";
                            intent.putExtra("SingRecordData", singRecordData);
                            ActivityManager.startActivity(intent);
                        }else {
                            ActivityManager.getInstance().currentBaseActivity().showNerverDialog("到設置權限裏開啟權限？");
                        }
                    });
        });
    }

    /**
     * Routes a clicked view with this id to onClick.
     */
    public void initNavButton(int id, View rootView) {
        View view = rootView.findViewById(id);
        view.setOnClickListener(this);
    }

    public void initView(View rootView) {
        initNavButton(R.id.btn_hot_song, rootView);
        initNavButton(R.id.btn_chorus_song, rootView);
        initNavButton(R.id.btn_singer_song, rootView);
        initNavButton(R.id.btn_history_song, rootView);
    }

    /**
     * B_SONG_FILE_DELETE queues the download check unless it is already running, so repeated events never stack
     * scans. The task posts B_CHECK_FILE_OVER when done, and that redraws the adapter here on the main thread.
     */
    public void onEventMainThread(ClientEvent event) {
        switch (event.type) {
            case ClientEvent.B_SONG_FILE_DELETE:
                if (mTask.isRunning())
                    return;

                TaskManager.getInstance().addTask(mTask);
                break;
            case ClientEvent.B_CHECK_FILE_OVER:
                invalidateAdapter();
                break;
        }
    }

    public void onEventMainThread(EventData event) {
        switch (event.type) {
            case ShowEvent.B_REFRESH_FRAGMENT:
                // The same event type is broadcast to several screens, and event.data names the
                // target, so only the SongFragment simple name triggers a reload here.
                if (SongFragment.class.getSimpleName().equals(event.data)) {
                    refresh();
                }
                break;
            case ShowEvent.B_MUSIC_START:
                // B_MUSIC_START swaps in and starts the frame animation; B_MUSIC_STOP restores the static icon.
                AnimationDrawable frameAnim =
                        (AnimationDrawable) mHostFragment.getContext().getResources().getDrawable(R.drawable.music_playing_anim);
                // A fresh AnimationDrawable is loaded from resources on every start event and put
                // on the playing button.
                mPlayingView.setImageDrawable(frameAnim);
                frameAnim.start();

                break;
            case ShowEvent.B_MUSIC_STOP:
                Animation animation = mPlayingView.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
                mPlayingView.setImageResource(R.drawable.cm2_top_icn_playing);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every shortcut passes fromType to the opened screen as the key_from_type extra, so each
        // follow-up screen knows which tab it came from.
        switch (v.getId()) {
            case R.id.btn_hot_song:
                // 热门歌曲
                Intent intent = new Intent(v.getContext(), HotSongActivity.class);
                intent.putExtra("key_from_type", fromType);
                ActivityManager.startActivity(intent);
                break;

            case R.id.btn_chorus_song:
                // 热门合唱歌曲
                intent = new Intent(v.getContext(), ChooseChorusActivity.class);
                intent.putExtra("key_from_type", fromType);
                ActivityManager.startActivity(intent);

                break;

            case R.id.btn_singer_song:
                intent = new Intent(v.getContext(), SingerCategory.class);
                intent.putExtra("key_from_type", fromType);
                ActivityManager.startActivity(intent);

                break;

            case R.id.btn_history_song:
                // 已点歌曲
                intent = new Intent(v.getContext(), ChosenSongActivity.class);
                intent.putExtra("key_from_type", fromType);
                ActivityManager.startActivity(intent);

                break;

            case R.id.melody_hot_search_layout:
                // Unlike the other branches, this one starts the search screen itself from the
                // current activity instead of going through ActivityManager.startActivity.
                Context context = ActivityManager.getInstance().currentActivity();
                intent = new Intent(context, MelodySearch.class);
                intent.putExtra("key_from_type", fromType);
                context.startActivity(intent);
                break;
            case R.id.music_playing:
                ActivityManager.startActivity(WorkActivity.class);
            default:
                break;
        }
    }

    /**
     * The check runs inside the task. The redraw is posted as B_CHECK_FILE_OVER so that notifyDataSetChanged
     * happens in onEventMainThread.
     */
    private Task mTask = new Task() {
        @Override
        protected void doTask() {
            // If the adapter has not been built yet, the task neither checks anything nor posts
            // B_CHECK_FILE_OVER, so no redraw follows.
            if (tabSongListAdapter != null) {
                tabSongListAdapter.checkAllDownload();
                mEvenetBus.post(new ClientEvent(
                        ClientEvent.B_CHECK_FILE_OVER, null));
            }
        }
    };

    /**
     * Redraws every row so that the download state computed by checkAllDownload becomes visible.
     */
    public void invalidateAdapter() {
        if (tabSongListAdapter != null) {
            tabSongListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void gc() {
        if (tabSongListAdapter != null) {
            tabSongListAdapter.onDestroy();
        }
        if(listViewHelper != null){
            listViewHelper.destory();
        }

        if (mRlvView != null) {
            int childCount = mRlvView.getChildCount();
            // Only the children attached right now are visited, so holders that are recycled but
            // detached are not covered by this cancel loop.
            for (int index = 0; index < childCount; ++index) {
                View child = mRlvView.getChildAt(index);
                TabSongListAdapter.ViewHolder holder = (TabSongListAdapter.ViewHolder) mRlvView.getChildViewHolder(child);

                if (holder.singerImg != null) {
                    ImageLoader.getInstance().cancelDisplayTask(holder.singerImg);
                }
            }
        }

        mEvenetBus.unregister(this);
        mDownHelper.unregister();

    }
}
