/*
 * Shows a song's lyrics as a list inside a dialog, with a button that opens a lyric report dialog.
 * If a downloaded lyric file exists, it is parsed at once; otherwise an HTTP request is made, and
 * its callback parses the result on a background thread and posts it back. Both paths end in
 * onLyricCallback, which hands the sentences to one adapter. For chorus songs, each line is
 * labelled and colored by singer role using the song's cut info. A request still pending is
 * cancelled in onFinish.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SongInfo;
import com.ixvavex.songlyric.LyricReader;
import com.ixvavex.songlyric.LyricSentence;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.LyricUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SongInfoLyricDialog extends BaseDialogFragment {
    /**
     * The pending or finished lyric request; while it is non-null no second request starts, and it
     * is cleared only after a failure.
     */
    private Call mCall;
    private LyricAdapter mAdapter;
    /**
     * Chorus cut info applied to the parsed sentences; null for non-chorus songs, so their
     * sentences stay as parsed.
     */
    private String mLyricCutInfo;

    /**
     * The song is passed as a Parcelable under the "song_info" key, which onViewCreated reads
     * back.
     */
    public static SongInfoLyricDialog newInstance(SongInfo info) {
        Bundle args = new Bundle();
        args.putParcelable("song_info", info);
        SongInfoLyricDialog dialog = new SongInfoLyricDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(context, true)
                .setContentViewBackground(Color.WHITE, 5);
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_song_info_lyric, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundle = new BundleGet(getArguments());
        SongInfo song = bundle.getParcelable("song_info");
        // Without a song nothing is bound: no title, no listeners and no lyric load.
        if (song == null) {
            return;
        }
        String title = song.name;
        String lyric = song.lyric;
        mLyricCutInfo = song.isChorus ? song.lyricCutInfo : null;
        findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        TextView title_v = view.findViewById(R.id.tv_title);
        RecyclerView lyric_v = view.findViewById(R.id.rv_lyric);
        title_v.setText(title);


        // Built in advance so the click only has to show it; this dialog closes once the report
        // dialog is shown.
        SongInfoLyricReportDialog reportDialog = SongInfoLyricReportDialog.newInstance(song);

        view.findViewById(R.id.btn_lyric_report).setOnClickListener(v->{ //歌词纠错

            reportDialog.show(this);
            dismiss();
        });

        lyric_v.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter lives in a field, so a recreated view reuses it along with the lyrics it
        // already holds; the other singer's sex is looked up once, here.
        if (mAdapter == null) {
            mAdapter = new LyricAdapter(song.isChorus);
            int targetSex = MiniUserMgr.get().getNonNullUser(song.uid).getSex();
            mAdapter.setTargetSex(targetSex);
        }
        lyric_v.setAdapter(mAdapter);
        // More than ten items is taken to mean the lyrics are already present, so no reload
        // starts.
        if (mAdapter.getItemCount() > 10) { // lyrics already loaded
            return;
        }


        // A lyric file already on disk is preferred, and it is parsed on the calling thread.
        String path = DownloadMgr.getInstance().getChosenSongPathExist(song.lyric);

        File fileExists = FileUtil.obtainExistsFile(path);
        if (fileExists != null) {
            LyricReader reader = LyricReader.createInstance();
            reader.formatLyric(fileExists,false);
            final List<LyricSentence> data = reader.getSentences();
            if (mLyricCutInfo != null) {
                LyricUtils.initLyricCutInfo(data, mLyricCutInfo, true);
            }
            onLyricCallback(data);
        } else {
            // Otherwise only an http URL is fetched; any other value gives an empty list.
            if (TextUtil.startsWith(lyric, "http")) {
                if (mCall == null) {
                    mCall = new OkHttpClient().newCall(new Request.Builder().url(lyric).build());
                    // Enqueued through the Firebase Performance wrapper, which records the request
                    // while OkHttp runs it asynchronously.
                    FirebasePerfOkHttpClient.enqueue(mCall,new LyricRequestCallback(this));
                }
            } else {
                mAdapter.setData(null);
            }
        }
    }

    private void onLyricCallback(List<LyricSentence> data) {
        mAdapter.setData(data);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stops a lyric download that is still outstanding once the dialog finishes; in OkHttp,
        // cancelling a call that has already completed has no effect.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    /**
     * A static class that holds the dialog explicitly; its methods run on an OkHttp worker thread,
     * so UI work goes through post().
     */
    private static class LyricRequestCallback implements Callback {
        private final SongInfoLyricDialog mSongInfoLyricDialog;

        public LyricRequestCallback(SongInfoLyricDialog songInfoLyricDialog) {
            mSongInfoLyricDialog = songInfoLyricDialog;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Parsing happens here, off the main thread; only the adapter update is posted.
            String data = response.body() != null ? response.body().string() : null;
            if (TextUtil.isNotEmpty(data)) {
                LyricReader reader = LyricReader.createInstance();

                reader.formatLyric(data,false);
                final List<LyricSentence> sentences = reader.getSentences();

                if (mSongInfoLyricDialog.mLyricCutInfo != null) {
                    LyricUtils.initLyricCutInfo(sentences, mSongInfoLyricDialog.mLyricCutInfo, true);
                }
                mSongInfoLyricDialog.post(() -> mSongInfoLyricDialog.onLyricCallback(sentences));

            }else {
                // An empty or missing body replaces the adapter data with an empty list.
                mSongInfoLyricDialog.post(() ->
                        mSongInfoLyricDialog.onLyricCallback(new ArrayList<>()));
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            mSongInfoLyricDialog.post(() -> {
                // Clears the field only if it still refers to this call, so a later onViewCreated
                // can start a new request.
                if (mSongInfoLyricDialog.mCall == call) {
                    mSongInfoLyricDialog.mCall = null;
                }
                TipHelper.showShort(R.string.ktv_load_lyric_failed);
                mSongInfoLyricDialog.onLyricCallback(new ArrayList<>());
            });
        }
    }

    /**
     * Binds one row per lyric sentence; for chorus songs, each row also shows a role tab and a
     * background chosen by the sentence type.
     */
    private static class LyricAdapter extends BaseArrayAdapter<LyricSentence> {
        private static final int COLOR_LYRIC_CHORUS_ME = Color.parseColor("#09A4FF");
        private static final int COLOR_LYRIC_CHORUS_TARGET = Color.parseColor("#FF5084");
        private static final int COLOR_LYRIC_CHORUS_ALL = Color.parseColor("#3CAD18");
        private final boolean mIsChorus;
        /**
         * Null until setTargetSex is called.
         */
        private Integer mTargetSex;

        public LyricAdapter(boolean chorus) {
            mIsChorus = chorus;
        }

        public void setTargetSex(int sex) {
            mTargetSex = sex;
            // Rebinds every row so the role labels already shown pick up the new value.
            notifyDataSetChanged();
        }

        @Override
        protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.item_song_info_lyric, parent, false);
        }

        @Override
        protected void onBindView(Context context, BaseHolder2 holder, int position, LyricSentence item) {
            // Whitespace-only lines are made INVISIBLE rather than GONE, so they keep their height
            // as gaps between lines.
            boolean isVisible = TextUtil.isNotEmpty(item.fulltxt.trim());
            holder.itemView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            TextView lyric_v = holder.findViewById(R.id.tv_lyric);
            lyric_v.setText(item.fulltxt);
            if (mIsChorus) {
                boolean visible = true;
                // Type 0 is sung together, 1 by the user and 2 by the other singer; any other type
                // hides the role tab and uses dark grey text.
                switch (item.type) {
                    case 0:
                        holder.setText(R.id.tv_role_tab, R.string.simple_chorus);
                        holder.setImageResource(R.id.iv_role_bg, R.mipmap.bg_chorus_role_2);
                        lyric_v.setTextColor(COLOR_LYRIC_CHORUS_ALL);
                        break;
                    case 1:
                        holder.setText(R.id.tv_role_tab, R.string.my);
                        holder.setImageResource(R.id.iv_role_bg, R.mipmap.bg_chorus_role_0);
                        lyric_v.setTextColor(COLOR_LYRIC_CHORUS_ME);
                        break;
                    case 2:
                        // 0 selects she; any other value, or a sex that was never set, selects he.
                        holder.setText(R.id.tv_role_tab, mTargetSex != null && mTargetSex == 0 ? R.string.she : R.string.he);
                        holder.setImageResource(R.id.iv_role_bg, R.mipmap.bg_chorus_role_1);
                        lyric_v.setTextColor(COLOR_LYRIC_CHORUS_TARGET);
                        break;
                    default:
                        visible = false;
                        holder.setText(R.id.tv_role_tab, null);
                        holder.setImageResource(R.id.iv_role_bg, R.color.transparent);
                        lyric_v.setTextColor(Color.parseColor("#333333"));
                        break;
                }
                holder.setVisibility(R.id.layout_role, visible);
            } else {
                // Rows of non-chorus songs never show the role tab.
                holder.setVisibility(R.id.layout_role, false);
            }
        }
    }
}
