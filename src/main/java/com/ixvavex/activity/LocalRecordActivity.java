/*
 * Lists the recordings saved in the new-record cache directory and plays a tapped one through a
 * bound MediaPlayService. onCreate builds the views, fills the adapter from disk, then binds the
 * service. The binder received on connection is what row taps and the play widget's pause and
 * restart buttons drive, so each use checks it for null. The nested adapter sends row taps and
 * confirmed deletes back to the activity through its host field, and onFinish releases the binder
 * and unbinds.
 */
package com.ixvavex.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.adapter.RecordAudioAdapter;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.model.SongInfo;
import com.ixvavex.service.MediaPlayService;
import com.ixvavex.util.FileUtils;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.PlayWidget;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;

public class LocalRecordActivity extends BaseActivity {

    private SwipeMenuRecyclerView mListView;
    private RecordAudioAdapter2 mAdapter;
    private PlayWidget playWidget;
    private ServiceConnection connection;
    /**
     * Null until onServiceConnected runs and again after onFinish; every use checks it first.
     */
    private MediaPlayService.MusicBinder binder;


   @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_my_record);

        initViews();
        loadRecordAudioList();
        // Binding starts after the list is loaded, so rows can be shown while binder is still
        // null; a tap in that window does nothing.
        Intent intent = new Intent(this, MediaPlayService.class);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (MediaPlayService.MusicBinder) service;
                // The listener mirrors player events onto the widget: start and completion both
                // set state 4 and pause sets state 3, while progress and currentPlayer are
                // ignored.
                binder.setPlayerListener(new MediaPlayService.OnPlayerListener() {
                    @Override
                    public void progress(long playTime, long duration, int percent) {

                    }

                    @Override
                    public void startPlay() {
                        playWidget.setPlayState(4);
                    }

                    @Override
                    public void completion() {
                        playWidget.setPlayState(4);
                    }

                    @Override
                    public void pause() {
                        playWidget.setPlayState(3);
                    }

                    @Override
                    public void currentPlayer(Object object) {

                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

        };
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, connection, BIND_AUTO_CREATE);

    }

    private void initViews()
    {
        playWidget = findViewById(R.id.playWidget);
        playWidget.setShowModeView(false);
        mListView = findViewById(R.id.list);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new RecordAudioAdapter2(mListView);
        // host must be set before any row is bound, because the row click lambdas call methods on
        // it.
        mAdapter.host = this;

        mAdapter.setEmptyView(R.layout.empty_record_audio, mListView);
        playWidget.setPlayCallBack(new PlayWidget.PlayCallBack() {
            @Override
            public void startPlay() {

            }
            @Override
            public void singlePlay() {
            }
            @Override
            public void randomPlay() {

            }
            @Override
            public void listPlay() {
            }

            @Override
            public void pausePlay() {
                // Guards against presses before the service connects or after onFinish has cleared
                // the binder.
                if (binder != null)
                    binder.pauseMusic();
            }
            @Override
            public void restart() {
                if (binder != null)
                    binder.restartMusic();
            }
        });
    }

    /**
     * Holds the paths from the last load; the adapter receives a copy, so later changes to this
     * list do not reach it.
     */
    ArrayList<String> list;
    public void loadRecordAudioList() {
        File[] recordList = FileUtils.getDirChildFilesDESC(AppCacheDir.getNewRecordCacheDir());
        // A null listing leaves the adapter untouched and list unset.
        if (recordList == null)
            return;
        list = new ArrayList<String>();
        for (File file : recordList) {

            String fileName = file.getName();
            int nIndex = fileName.indexOf('-');
            // Keeps names with a '-' after the first character and ".m4a" or ".aac" after position
            // zero; for example "song-1.m4a" passes, while "-take.aac" fails because its dash is
            // at index 0.
            if(nIndex > 0 && (fileName.indexOf(".m4a") > 0 || fileName.indexOf(".aac") > 0) ){
                list.add(file.getAbsolutePath());
            }
        }

        mAdapter.addDataList(new ArrayList<>(list));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The binder is cleaned up with gc() before unbinding, and both fields are nulled so a
        // repeated onFinish skips them.
        if (binder != null) {
            binder.gc();
            binder = null;
        }

        if(connection != null){
            unbindService(connection);
            connection = null;
        }
    }

    public void onItemClicked(int position) {
        if (mAdapter == null || binder == null)
            return;
        // The adapter stores absolute file paths, so the item is cast back to String.
        String recordPath = (String) mAdapter.getItemData(position);
        SongInfo songInfo = builSongInfo(recordPath);
        playWidget.setDatas(songInfo);
        MediaPlayService.PlayEntity entity = new MediaPlayService.PlayEntity(recordPath, songInfo);
        binder.setData(entity);
        // The entity pairs the file path with its SongInfo, and model 0 is set before startMusic
        // so it applies to this play.
        binder.setPlayModel(0);
        binder.startMusic();


    }


    private SongInfo builSongInfo(String recordPath)
    {
        // Removes the record cache directory prefix and then every slash, leaving a name with no
        // separators as the lookup key.
        String strPath = recordPath.replace(AppCacheDir.getRecordCacheDir(), "");
        strPath = strPath.replace("/", "");
        String strSongInfo = "";
        try {
            //check the txt file first
            if( AgoraKTV.inst != null){
                // recordFile is tried first; when it returns null, newRecordFile is read instead,
                // and either path converts non-empty JSON with getRecordDatas.
                File txtfile = AgoraKTV.inst.recordFile(strPath);
                if(txtfile != null){
                    String strJson = FileUtils.read(txtfile);
                    if( TextUtil.isNotEmpty(strJson)) {
                        strSongInfo = AgoraKTV.inst.getRecordDatas(strJson);
                    }
                }else{
                    File file = AgoraKTV.inst.newRecordFile(strPath);
                    String strJson = FileUtils.read(file);
                    if( TextUtil.isNotEmpty(strJson)) {
                        strSongInfo = AgoraKTV.inst.getRecordDatas(strJson);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            // If the first lookup throws, the newRecordFile path is tried once more; a failure
            // there is only logged, so a SongInfo is still returned.
            try {
                File file = AgoraKTV.inst.newRecordFile(strPath);
                String strJson = FileUtils.read(file);
                if( TextUtil.isNotEmpty(strJson)) {
                    strSongInfo = AgoraKTV.inst.getRecordDatas(strJson);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return new SongInfo(strSongInfo);
    }


    private void removeAudio(int position) {
        if (mAdapter == null)
            return;
        String recordPath = (String) mAdapter.getItemData(position);
        FileUtils.deleteFile(recordPath);
        // The sidecar text file has the recording's name with ".m4a" or ".aac" swapped for ".txt",
        // e.g. "a-1.m4a" becomes "a-1.txt"; deleteFile is called for it either way.
        String txtFilename = recordPath.replace(".m4a", ".txt");
        txtFilename = txtFilename.replace(".aac", ".txt");
        FileUtils.deleteFile(txtFilename);
        // The row is removed only after both delete calls, keeping the list in step with the files
        // on disk.
        mAdapter.removeAtIndex(position);
    }


    /**
     * Reuses RecordAudioAdapter rows as delete rows: the play button is hidden, the delete button
     * shown, and a tap on the row itself plays the recording.
     */
    public static class RecordAudioAdapter2 extends RecordAudioAdapter {
        public LocalRecordActivity host = null;
        public RecordAudioAdapter2(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public void doBindViewHolder(RecordAudioAdapter.ViewHolder holder, final int position) {
            super.doBindViewHolder(holder, position);

            holder.btnPlay.setBackgroundResource(R.mipmap.icon_record_delete);
            // The position captured at bind time is what the host receives on tap.
            holder.itemView.setOnClickListener((v) -> {
               host.onItemClicked(position);
            });
            holder.btnPlay.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.btnDelete.setOnClickListener((vv)-> {

                // Deletion runs only after the dialog's positive button confirms it.
                new AlertDialog3.Builder(true)
                        .setTitle(R.string.delete_record)
                        .setMessage(R.string.are_you_sure_to_delete_record)
                        .setPositiveButton(R.string.ok, (v) -> {
                            host.removeAudio(position);
                        })
                        .show(vv.getContext());
            });
        }
    }



}
