/*
 * Shows a scrollable lyric preview for a solo recording and lets the user start singing it alone.
 * The SingRecordData comes from the fragment arguments on the first forced lazy load, and a
 * SONG_CHANGE_UPDATA event on the EventBus can replace it later. Both paths go through
 * initLyricViewDatas, which resets the lyric view and loads the lyric file either whole or between
 * the record's start and end times. The start button logs a click_sing_solo action, opens the solo
 * singing screen and finishes the host activity.
 */
package com.ixvavex.fragments.fragments_v;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvavex.R;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.LazyFragment;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.songlyric.ChorusLyricView3;
import com.ixvavex.util.ActivityUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SongAloneFragment extends LazyFragment {

    /**
     * The record is stored under the key "SingRecordData", and lazyLoad reads it back under the
     * same key, so nothing is shown until that first forced load runs.
     */
    public static SongAloneFragment newInstance(SingRecordData singRecordData) {
        SongAloneFragment f = new SongAloneFragment();
        Bundle args = new Bundle();
        args.putParcelable("SingRecordData", singRecordData);
        f.setArguments(args);
        return f;
    }

    private ChorusLyricView3 mLyricView;
    private AppCompatTextView mTvNoSongLyric;
    private AppCompatButton mBtnAloneStart;
    private SingRecordData singRecordData;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_song_alone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy, so event SONG_CHANGE_UPDATA can replace
        // the record after the first load.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View mRootView) {
        mLyricView = (ChorusLyricView3) mRootView.findViewById(R.id.mLyricView);
        mLyricView.setScrollEnabled(true);
        mTvNoSongLyric = (AppCompatTextView) mRootView.findViewById(R.id.tv_no_song_lyric);
        mBtnAloneStart = (AppCompatButton) mRootView.findViewById(R.id.btn_alone_start);
        // The handler reads singRecordData when the button is clicked, not when it is set up, so
        // it uses whichever record was loaded last, either by lazyLoad or by the change event.
        mBtnAloneStart.setOnClickListener(v -> {
            new UserAction("click_sing_solo").setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName).post();
            ActivityUtil.startSingSongActivityByAlone(singRecordData, 0);
            if (getActivity() != null){
                getActivity().finish();
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initLyricViewDatas(SingRecordData singRecordData) {
        if (singRecordData == null)
            return;
        // This also runs on event SONG_CHANGE_UPDATA, so the view may still hold the previous
        // song's lyric. It is cleared and reset before the new one is loaded.
        mLyricView.clear();
        mLyricView.resetLineCount(-1, -1);

        mLyricView.reset();
        // Only a null path decides whether the no-lyric hint shows; any non-null path goes on to
        // the lyric view.
        mTvNoSongLyric.setVisibility(singRecordData.musicLyricPath == null ? View.VISIBLE : View.GONE);
        if (singRecordData.musicLyricPath != null) {
            File lrcFile = new File(singRecordData.musicLyricPath);
            // The test uses the bit with value 4 in recordModel: recordModel 5 gives 5 & 4 = 4 and
            // loads only startTime to endTime, while recordModel 3 gives 0 and loads the whole
            // lyric file.
            if ((singRecordData.recordModel & 4) > 0) {
                mLyricView.init(lrcFile, singRecordData.startTime, singRecordData.endTime);
            } else {
                mLyricView.init(lrcFile, false, false);
            }

        }
    }

    @Override
    protected void lazyLoad(boolean forceRefresh) {
        super.lazyLoad(forceRefresh);
        // A non-forced call only runs the base class; a forced one reads the arguments, loads the
        // lyric and then reports the load through loaded(true).
        if (forceRefresh) {
            singRecordData = getArguments().getParcelable("SingRecordData");
            initLyricViewDatas(singRecordData);
            loaded(true);

        }
    }


    /**
     * EventBus calls this method on the main thread for each EventData posted while the fragment
     * is registered. Every type except SONG_CHANGE_UPDATA is ignored.
     */
    public void onEventMainThread(EventData data) {
        switch (data.type) {
            case ShowEvent.SONG_CHANGE_UPDATA:
                singRecordData = (SingRecordData) data.data;
                initLyricViewDatas(singRecordData);
                break;
            default:
                break;
        }
    }
}
