/*
 * Lets the user split a song's lyric between two singers and then start a chorus recording from
 * that split. The record and a multiple-chorus flag come from the arguments; onCreateData builds
 * the adapter and lyric list, and it runs again on the first forced lazy load and on each
 * SONG_CHANGE_UPDATA event. In single mode a recommended split is fetched from the server, or read
 * from a local cache file, and a radio group chooses which side sings first. Edge touches on a cut
 * record retype sentences through OnItemTouchListenerImpl. onFinish saves the current split to
 * that same cache file, so the next visit can fall back to it.
 */
package com.ixvavex.fragments.fragments_v;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.database.DbHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SongChorusLyricAdapter;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.LazyFragment;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.songlyric.LyricReader;
import com.ixvavex.songlyric.LyricSentence;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LyricUtils;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SongChorusFragment extends LazyFragment {
    /**
     * multipleChorus selects the layout of the screen: the join and launch button pair instead of
     * the single record button, and a target singer taken from the song's owner instead of the
     * current user.
     */
    public static SongChorusFragment newInstance(SingRecordData singRecordData, boolean multipleChorus) {
        SongChorusFragment f = new SongChorusFragment();
        Bundle args = new Bundle();
        args.putParcelable("SingRecordData", singRecordData);
        args.putBoolean("multiple_chorus", multipleChorus);
        f.setArguments(args);
        return f;
    }

    private TextView mSongTitle;
    private RecyclerView mRecyclerView;
    private Button mBtnStartRecord;
    private Button mBtnJoinChorus;
    private Button mBtnLaunchChorus;
    private LinearLayout mLlMultipleButton;
    private ViewGroup mLyricHint;
    private TextView mTvChorusHint;
    private TextView mChorusTargetTab;
    private RadioGroup mRgSingFirst;
    private RecyclerView.OnItemTouchListener mItemTouchListener;

    private SingRecordData singRecordData;
    private SongChorusLyricAdapter mAdapter;
    private boolean mMultipleChorus;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_song_chorus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The arguments are read once here; later rebuilds use the field, which the change
            // event may replace.
            singRecordData = args.getParcelable("SingRecordData");
            mMultipleChorus = args.getBoolean("multiple_chorus");
        }
        // Registration lasts until onDestroy. Event SONG_CHANGE_UPDATA swaps the record and
        // rebuilds the screen through onCreateData.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View mRootView) {
        mSongTitle = (TextView) mRootView.findViewById(R.id.tv_song_title);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerview);
        mBtnStartRecord = (Button) mRootView.findViewById(R.id.btn_start_record);
        mBtnJoinChorus = (Button) mRootView.findViewById(R.id.btn_join_chorus);
        mBtnLaunchChorus = (Button) mRootView.findViewById(R.id.btn_launch_chorus);
        mLlMultipleButton = (LinearLayout) mRootView.findViewById(R.id.ll_multiple_button);
        mLyricHint = (ViewGroup) mRootView.findViewById(R.id.layout_cut_lyric_hint);
        mTvChorusHint = (TextView) mRootView.findViewById(R.id.tv_chorus_hint);
        mChorusTargetTab = (TextView) mRootView.findViewById(R.id.tv_chorus_target);
        mRgSingFirst = (RadioGroup) mRootView.findViewById(R.id.rg_sing_first);
        // The hidden flag is stored per user id, and the single-mode branch of onCreateData reads
        // the same key, so this user does not see the hint again.
        mRootView.findViewById(R.id.ib_hint_close).setOnClickListener(v -> {
            mLyricHint.setVisibility(View.GONE);
            NormalPrefs.edit().putBoolean("hide_chorus_lyric_hint_" + getLastUserId(), true).apply();
        });
    }

    /**
     * Rebuilds the whole screen for one record. It can run more than once (lazy load and event
     * SONG_CHANGE_UPDATA), so each call replaces the adapter and the touch listener.
     */
    private void onCreateData(SingRecordData singRecordData) {
        if (singRecordData == null)
            return;
        mSongTitle.setText(singRecordData.musicName);
        // The title is hidden when the record has no name, judged by the length of the text just
        // set.
        mSongTitle.setVisibility(mSongTitle.length() > 0 ? View.VISIBLE : View.GONE);
        if (mRecyclerView != null && mItemTouchListener != null) {
            mRecyclerView.removeOnItemTouchListener(mItemTouchListener);
        }

        // Only a record marked isCut gets the edge-touch listener for reassigning sentences; for
        // other records the adapter is built in its non-cut mode and touches just scroll.
        if (singRecordData.isCut) {
            mAdapter = new SongChorusLyricAdapter(true);
            mItemTouchListener = new OnItemTouchListenerImpl(mAdapter);
            mRecyclerView.addOnItemTouchListener(mItemTouchListener);
        } else {
            mAdapter = new SongChorusLyricAdapter(false);
        }
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(mRecyclerView);

        File lyricFile = null;
        LyricReader lrcLyricReader = LyricReader.createInstance();
        List<LyricSentence> sentences = null;
        // sentences stays null when there is no reader or no lyric path, and then the adapter gets
        // null data and the multiple-mode hint stays hidden.
        if (lrcLyricReader != null && TextUtil.isNotEmpty(singRecordData.musicLyricPath)) {
            lyricFile = new File(singRecordData.musicLyricPath);
            lrcLyricReader.formatLyric(lyricFile, false);
            sentences = lrcLyricReader.getSentences();
        }

        if (mMultipleChorus) {
            // In multiple mode the target sex comes from the user who owns the song's stored info,
            // and it is 0 when the database has no entry for this musicID.
            SongInfo songInfo = DbHelper.get().querySongInfo(singRecordData.musicID);
            int sex;
            if (songInfo != null) {
                sex = MiniUserMgr.get().getNonNullUser(songInfo.uid).getSex();
            } else {
                sex = 0;
            }
            mAdapter.setTargetSex(sex);
            // A target sex of 0 shows the "she" label, and any other value shows "he".
            mChorusTargetTab.setText(sex != 0 ? R.string.he : R.string.she);
            boolean exist = false;
            if (sentences != null) {
                // A record that is not cut but carries lyricCutInfo uses that split; otherwise
                // existing split data is looked up by musicID. The returned flag only controls the
                // chorus hint.
                if (!singRecordData.isCut && singRecordData.lyricCutInfo != null) {
                    exist = LyricUtils.initLyricCutInfo(sentences, singRecordData.lyricCutInfo, true);
                } else {
                    exist = LyricUtils.initExistData(sentences, singRecordData.musicID);
                }
            }
            mAdapter.setData(sentences);
            mTvChorusHint.setVisibility(exist ? View.VISIBLE : View.GONE);
        } else {
            // The target is the opposite of the current user: a user sex of 1 gives target 0, and
            // any other value gives target 1.
            int sex = MiniUserMgr.get().getNonNullUser(getLastUserId()).getSex() == 1 ? 0 : 1;
            mAdapter.setTargetSex(sex);
            mChorusTargetTab.setText(sex != 0 ? R.string.he : R.string.she);
            mTvChorusHint.setVisibility(View.GONE);
            mAdapter.setData(sentences);
            // The sentences are shown at once without a split, and the rule that arrives from this
            // request is applied over them afterwards in observable.
            SongDataMgr3.with(this).getRecommendLyricRule(singRecordData.musicID)
                    .subscribe(new SongDataMgr3.Observable<String>() {
                        @Override
                        public String subscribeIO(HttpRes httpRes) {
                            // The server's chorus_info is preferred; the fallback file has the
                            // same path that onFinish writes, so it holds the split saved when
                            // this screen last closed for the same song.
                            if (httpRes.isSuccessful()) {
                                String rule = httpRes.getJSONParser().getString("chorus_info");
                                if (TextUtil.isNotEmpty(rule)) {
                                    return rule;
                                }
                            }
                            // Fall back to the split saved locally the last time
                            File cutLyricFile = new File(AppApplication.get().getCacheDir(), "music_lyric_cut_local" + '/' + singRecordData.musicName + '_' + singRecordData.musicID);
                            return FileUtil.readString(cutLyricFile);
                        }

                        @Override
                        public void observable(HttpRes httpRes, String s) {
                            // With no rule, the tag is cleared so the change listener does
                            // nothing, and the group's visibility is left as it was.
                            if (TextUtil.isEmpty(s)) {
                                mRgSingFirst.setTag(null);
                                return;
                            }
                            boolean singLast = mRgSingFirst.getCheckedRadioButtonId() == R.id.rbtn_sing_last;
                            boolean exist = mAdapter.setLyricCut(s, singLast);
                            // The tag keeps the rule string so the change listener below can
                            // reapply it for the other side. It is set before the group goes back
                            // to sing first, so that switch reapplies this rule for sing first and
                            // not an earlier record's.
                            mRgSingFirst.setTag(s);
                            mRgSingFirst.check(R.id.rbtn_sing_first);
                            // The sing-first choice is offered only when the adapter reports that
                            // the rule matched something.
                            mRgSingFirst.setVisibility(exist ? View.VISIBLE : View.GONE);
                        }
                    });
        }

        mLlMultipleButton.setVisibility(mMultipleChorus ? View.VISIBLE : View.GONE);
        mBtnStartRecord.setVisibility(mMultipleChorus ? View.GONE : View.VISIBLE);
        if (mMultipleChorus) {
            mLyricHint.setVisibility(View.GONE);
        } else {
            mLyricHint.setVisibility(!NormalPrefs.getBoolean("hide_chorus_lyric_hint_" + getLastUserId(), false) ? View.VISIBLE : View.GONE);
        }

        // The listeners are set again on each rebuild; each call replaces the previous one, so
        // they act on the current adapter.
        mBtnJoinChorus.setOnClickListener(this::onJoinChorusClick);
        mBtnLaunchChorus.setOnClickListener(this::onLaunchMultipleChorusClick);
        mBtnStartRecord.setOnClickListener(this::onLaunchChorusClick);
        // The listener reapplies the rule held in the tag for the side just checked:
        // rbtn_sing_last passes true, and any other button passes false.
        mRgSingFirst.setOnCheckedChangeListener((radioGroup, i) -> {
            Object tag = radioGroup.getTag();
            if (tag instanceof String) {
                String s = (String) tag;
                boolean b = i == R.id.rbtn_sing_last;
                mAdapter.setLyricCut(s, b);
            }
        });
    }

    /**
     * The three click handlers differ only in chorusType (4 here, 1 and 3 below) and in the action
     * label they log. Each one saves the current split and hands its path to the chorus singing
     * screen.
     */
    private void onJoinChorusClick(View v) {
        if (singRecordData == null || mAdapter == null)
            return;
        singRecordData.isCreateChorus = true;
        singRecordData.chorusType = 4;
        // If no path comes back the handler stops, but isCreateChorus and chorusType have already
        // been set on the shared record.
        String path = LyricUtils.getLyricCutFilePath(singRecordData.musicID);
        if (TextUtil.isEmpty(path))
            return;
        // The adapter's sentences, including any edits the user made by touch, are written to the
        // path that is passed on, so the singing screen reads the split the user sees.
        JSONObject lyricSentenceJson = LyricSentence.getJsonString(mAdapter.getData());
        if (lyricSentenceJson != null) {
            FileUtils.write(new File(path), lyricSentenceJson.toString());
        }
        new UserAction("click_sing_chorus")
                .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName,
                        "action", "JoinChorus").post();
        ActivityUtil.startSingSongActivityByChorus(singRecordData, 2, true, path);
        activityFinish();
    }

    private void onLaunchChorusClick(View v) {
        if (singRecordData == null || mAdapter == null)
            return;
        singRecordData.isCreateChorus = true;
        // chorusType 1 is the single-mode launch, wired to mBtnStartRecord in onCreateData.
        singRecordData.chorusType = 1;
        String path = LyricUtils.getLyricCutFilePath(singRecordData.musicID);
        if (TextUtil.isEmpty(path))
            return;
        JSONObject lyricSentenceJson = LyricSentence.getJsonString(mAdapter.getData());
        if (lyricSentenceJson != null) {
            FileUtils.write(new File(path), lyricSentenceJson.toString());
        }
        new UserAction("click_sing_chorus")
                .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName,
                        "action", "LaunchChorus").post();
        ActivityUtil.startSingSongActivityByChorus(singRecordData, 2, true, path);
        activityFinish();
    }

    private void onLaunchMultipleChorusClick(View v) {
        if (singRecordData == null || mAdapter == null)
            return;
        singRecordData.isCreateChorus = true;
        // chorusType 3 is the multiple-mode launch button.
        singRecordData.chorusType = 3;
        String path = LyricUtils.getLyricCutFilePath(singRecordData.musicID);
        if (TextUtil.isEmpty(path))
            return;
        JSONObject lyricSentenceJson = LyricSentence.getJsonString(mAdapter.getData());
        if (lyricSentenceJson != null) {
            FileUtils.write(new File(path), lyricSentenceJson.toString());
        }
        new UserAction("click_sing_chorus")
                .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName,
                        "action", "LaunchMultipleChorus").post();
        ActivityUtil.startSingSongActivityByChorus(singRecordData, 2, true, path);
        activityFinish();
    }

    @Override
    protected void lazyLoad(boolean forceRefresh) {
        super.lazyLoad(forceRefresh);
        // The record was set in onCreate or by an event, so a forced refresh only rebuilds the
        // screen from the field.
        if (forceRefresh) {
            onCreateData(singRecordData);
            loaded(true);
        }
    }


    public void onEventMainThread(EventData data) {
        switch (data.type) {
            // The event payload replaces the record, and the whole screen is rebuilt from it.
            case ShowEvent.SONG_CHANGE_UPDATA:
                singRecordData = (SingRecordData) data.data;
                onCreateData(singRecordData);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The touch listener is removed here, as well as on each rebuild, so it holds no reference
        // after the screen closes.
        if (mRecyclerView != null && mItemTouchListener != null) {
            mRecyclerView.removeOnItemTouchListener(mItemTouchListener);
        }
        // Nothing is saved without an adapter or a positive musicID, because the cache file name
        // is built from the musicID.
        if (mAdapter != null && singRecordData != null && singRecordData.musicID > 0) {
            List<LyricSentence> data = mAdapter.getData();
            // Save the current split as "{start,stop}" ranges per singer
            Executors.newCachedThreadPool().execute(() -> {
                int sentencesMin = 0;
                int sentencesMax = 0;
                JsonArray creator = new JsonArray();
                JsonArray chorus = new JsonArray();
                // Starting at 2 means a leading run of type 2 produces no entry, and only type 1
                // (creator) and type 0 (chorus) runs are ever written.
                int currentType = 2;
                for (LyricSentence lyricSentence : data) {
                    int type = lyricSentence.type;
                    if (currentType != type) {
                        if (currentType == 1) {
                            creator.add("{" + sentencesMin + "," + sentencesMax + "}");
                        } else if (currentType == 0) {
                            chorus.add("{" + sentencesMin + "," + sentencesMax + "}");
                        }
                        currentType = type;
                        sentencesMin = lyricSentence.start;
                    }
                    sentencesMax = lyricSentence.stop;
                }
                // The loop writes a run only when the type changes, so the last run is flushed
                // here.
                if (currentType == 1) {
                    creator.add("{" + sentencesMin + "," + sentencesMax + "}");
                } else if (currentType == 0) {
                    chorus.add("{" + sentencesMin + "," + sentencesMax + "}");
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.add("creator", creator);
                jsonObject.add("chorus", chorus);
                // The path matches the fallback read in onCreateData, and the file is overwritten
                // each time (append is false).
                File cutLyricFile = new File(AppApplication.get().getCacheDir(), "music_lyric_cut_local" + '/' + singRecordData.musicName + '_' + singRecordData.musicID);
                FileUtil.writeString(cutLyricFile, false, jsonObject.toString());
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reassigns a sentence's singer by touch on a cut record. A tap sets the type, and a drag
     * copies it to every sentence under the finger.
     */
    private static class OnItemTouchListenerImpl implements RecyclerView.OnItemTouchListener {
        private final SongChorusLyricAdapter mAdapter;
        private final int mWidthPixels;
        private final int mScrollX;
        private int mCurrentType;

        public OnItemTouchListenerImpl(SongChorusLyricAdapter adapter) {
            this.mWidthPixels = AppApplication.get().getResources().getDisplayMetrics().widthPixels;
            // Each edge zone is 20% of the screen width; a 1080 px wide screen gives zones of
            // about 216 px on the left and on the right.
            this.mScrollX = CastUtil.parseInt(mWidthPixels * 0.2F);
            this.mAdapter = adapter;
        }

        // Touches in the left or right edge zone toggle the sentence type instead of scrolling
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Returning true takes over the gesture from the RecyclerView, so the following events
            // of that touch come to onTouchEvent instead of scrolling the list.
            if (e.getX() < mScrollX || (mWidthPixels - e.getX()) < mScrollX) {
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                // The layout position of the row under the finger selects the adapter item, and
                // setItem writes the changed item back at the same position.
                int position = rv.getChildViewHolder(child).getLayoutPosition();
                LyricSentence item = mAdapter.getItem(position);
                if (item != null) {
                    // On ACTION_DOWN, in the left zone type 1 becomes 0 and any other
                    // type becomes 1. In the right zone type 2 becomes 0 and any other type
                    // becomes 2.
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        if (e.getX() < mScrollX) {
                            if (item.type == 1) {
                                item.type = 0;
                            } else {
                                item.type = 1;
                            }
                        } else {
                            if (item.type == 2) {
                                item.type = 0;
                            } else {
                                item.type = 2;
                            }
                        }
                        // The type chosen on down is remembered so that a drag (ACTION_MOVE)
                        // applies it to every sentence passed over.
                        mCurrentType = item.type;
                        mAdapter.setItem(position, item);
                    } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                        item.type = mCurrentType;
                        mAdapter.setItem(position, item);
                    }
                }
                // ACTION_UP ends the drag. It is handled only while a sentence is
                // under the finger.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    // -1 matches none of the types 0, 1 or 2 that this listener sets, and the next
                    // ACTION_DOWN overwrites it before any move uses it.
                    mCurrentType = -1;
                }
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
