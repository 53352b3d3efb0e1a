/*
 * Turns a user's song pick in a room into calls on the room mode, analytics actions and event-bus
 * messages, and starts recording screens. The queue and switch entry points first route the
 * oratorio id to the oratorio helpers, then check free storage, build a MicMusicData from the song
 * through MicMusicDataWarp, hand it to Agora.inst._mode and post a ShowEvent whose type depends on
 * the room mode. The oratorio helpers instead use a bundled audio asset copied into app storage
 * and a fixed MicMusicData with id 0.
 */
package com.ixvavex.util;

import android.content.Context;
import android.content.Intent;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.SingSongActivity;
import com.ixvavex.adapter.SongMelodyAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongMelody;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.MediaMetadataRetrieverWrapper;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Static entry points for queueing, switching, chorus and recording. A song id of
 * SongMelodyAdapter.ORATORIO_ID always takes the oratorio path instead of the normal one.
 */
public final class SongActionUtil {

    /**
     * Queues the oratorio entry on the mic for the current user. Returns without doing anything
     * when this user is already the current singer or already has a join entry in KtvDataManager,
     * so repeated taps don't queue twice.
     */
    public static void ktvOratorioQueueMic() {
        KtvDataManager ktvDataManager = KtvDataManager.getInstance();
        int currentUid = Configure.ins().getLastUid();
        if (ktvDataManager.getCurrentUid() == currentUid) {
            return;
        }
        if (ktvDataManager.queryJoinWTSingIfExistsWithUid(currentUid)) {
            return;
        }

        SongInfo songInfo = new SongInfo();
        File filesDir = AppApplication.getContext().getFilesDir();
        File file = new File(filesDir, "qc.mp3");
        // The asset is copied into the files dir only the first time; if the copy leaves no file,
        // the whole action is abandoned before KtvDataManager or Agora is touched.
        if(!file.exists()) {
            FileUtils.copyAssetFileToFile("qc.mp3", file.getAbsolutePath());
            if(!file.exists()){
                return;
            }
        }

        songInfo.music = file.getAbsolutePath();
        // The join song carries only the local file path; the display fields go to the room mode
        // through musicData below.
        ktvDataManager.setJoinSong(songInfo);

        MicMusicData musicData = new MicMusicData();
        musicData.duration = 300;
        musicData.id = 0;
        musicData.name = TextUtil.getString(R.string.sing_opera_arias);
        musicData.path = "";
        musicData.lyric = "";
        musicData.artist = "";

        // Agora.inst._mode may be null outside an active room; the analytics action and event
        // below are still sent in that case.
        if(Agora.inst._mode!=null) {
            Agora.inst._mode.onChooseMusic(musicData);
        }
        new UserAction("click_accompaniment_sing_v2", "room")
                .setExtra("melody_id" , musicData.id, "name", musicData.name).post();

        // Unlike roomQueueMic, this posts ROOM_MUSIC_CHOOSED with a null payload whatever the room
        // mode.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, null));
    }


    /**
     * Same guards and asset setup as ktvOratorioQueueMic, but asks the mode to switch the current
     * music instead of choosing it, and posts no click analytics.
     */
    public static void ktvOratorioSwitch() {
        KtvDataManager ktvDataManager = KtvDataManager.getInstance();
        int currentUid = Configure.ins().getLastUid();
        if (ktvDataManager.getCurrentUid() == currentUid) {
            return;
        }
        if (ktvDataManager.queryJoinWTSingIfExistsWithUid(currentUid)) {
            return;
        }


        SongInfo songInfo = new SongInfo();
        File filesDir = AppApplication.getContext().getFilesDir();
        File file = new File(filesDir, "qc.mp3");
        if(!file.exists()) {
            FileUtils.copyAssetFileToFile("qc.mp3", file.getAbsolutePath());
            if(!file.exists()){
                return;
            }
        }

        songInfo.music = file.getAbsolutePath();
        ktvDataManager.setJoinSong(songInfo);

        MicMusicData musicData = new MicMusicData();
        musicData.duration = 300;
        musicData.id = 0;
        musicData.name = TextUtil.getString(R.string.sing_opera_arias);
        musicData.path = "";
        musicData.lyric = "";
        musicData.artist = "";

        if(Agora.inst._mode!=null) {
            Agora.inst._mode.onSwitchMusic(musicData);
        }

        EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, null));
    }

    /**
     * Queue entry for a normal song. The oratorio check runs before the storage check, so the
     * oratorio never shows the no-space dialog.
     */
    public static void roomQueueMic(Context context, SongInfo songInfo) {
        if(songInfo.id == SongMelodyAdapter.ORATORIO_ID) {
            ktvOratorioQueueMic();
            return;
        }

        double innerSDCardAvailableSizeMB = FileUtils.getInnerSDCardAvailableSizeMB();
        double externalSDCardAvailableSizeMB = FileUtils.getExternalSDCardAvailableSizeMB();

        // Blocks only when both stores are short: inner 80 MB with external 150 MB still proceeds,
        // while 80 and 50 shows the no-space dialog and stops.
        if (innerSDCardAvailableSizeMB < 100 && externalSDCardAvailableSizeMB < 100) {
            new AlertDialog3.Builder(true).setMessage(R.string.sdcard_no_space).setHideNegativeButton().show(context);
            return;
        }
        // The duration is read from the downloaded file that DownloadMgr resolves for this song's
        // music.
        MicMusicData musicData = MicMusicDataWarp.obtain(songInfo);


        if(Agora.inst._mode!=null) {
            Agora.inst._mode.onChooseMusic(musicData);
        }
        new UserAction("click_accompaniment_sing_v2", "room")
                .setExtra("melody_id" , musicData.id, "name", musicData.name).post();


        // Any failure reading the room info, such as no room info yet, leaves mode null, which
        // takes the non-chat branch.
        String mode = null;
        try {
            mode = Agora.inst._roomInfo.mode;
        } catch (Exception e) {

        }

        // "chat" rooms get event My_MUSIC_CHOOSED. All other modes also record
        // click_accompaniment_sing and get ROOM_MUSIC_CHOOSED.
        if("chat".equals(mode)) {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.My_MUSIC_CHOOSED, songInfo));
        } else {
            AppApplication.get().addUserAction("click_accompaniment_sing");
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, songInfo));
        }

    }

    public static void roomQueueMic(Context context, SongMelody songMelody) {
        roomQueueMic(context, songMelody.toSongInfo());
    }

    /**
     * Switch counterpart of roomQueueMic: same order of checks and the same mode-dependent event,
     * but it calls onSwitchMusic and skips the click_accompaniment_sing_v2 action.
     */
    public static void roomSwitchSong(Context context, SongInfo songInfo) {

        if(songInfo.id == SongMelodyAdapter.ORATORIO_ID) {
            ktvOratorioSwitch();
            return;
        }

        double innerSDCardAvailableSizeMB = FileUtils.getInnerSDCardAvailableSizeMB();
        double externalSDCardAvailableSizeMB = FileUtils.getExternalSDCardAvailableSizeMB();

        if (innerSDCardAvailableSizeMB < 100 && externalSDCardAvailableSizeMB < 100) {
            new AlertDialog3.Builder(true).setMessage(R.string.sdcard_no_space).setHideNegativeButton().show(context);
            return;
        }
        MicMusicData musicData = MicMusicDataWarp.obtain(songInfo);

        if(Agora.inst._mode!=null) {
            Agora.inst._mode.onSwitchMusic(musicData);
        }

        String mode = null;
        try {
            mode = Agora.inst._roomInfo.mode;
        } catch (Exception e) {

        }

        if("chat".equals(mode)) {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.My_MUSIC_CHOOSED, songInfo));
        } else {
            AppApplication.get().addUserAction("click_accompaniment_sing");
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, songInfo));
        }
    }

    public static void roomSwitchSong(Context context, SongMelody songMelody) {
        roomSwitchSong(context, songMelody.toSongInfo());
    }



    /**
     * The partner's uid travels with the song in the posted event for its subscribers to act on.
     */
    public static void roomJoinChorus(Context context, SongInfo songInfo, int uid) {

        // Oratorio entries return silently here; a chorus join never touches Agora, it only checks
        // space and posts ROOM_JOIN_CHORUS.
        if(songInfo.id == SongMelodyAdapter.ORATORIO_ID) {
            return;
        }

        double innerSDCardAvailableSizeMB = FileUtils.getInnerSDCardAvailableSizeMB();
        double externalSDCardAvailableSizeMB = FileUtils.getExternalSDCardAvailableSizeMB();

        if (innerSDCardAvailableSizeMB < 100 && externalSDCardAvailableSizeMB < 100) {
            new AlertDialog3.Builder(true).setMessage(R.string.sdcard_no_space).setHideNegativeButton().show(context);
            return;
        }
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_JOIN_CHORUS, songInfo, uid));
    }


    /**
     * Opens SingSongActivity with a SingRecordData whose id is 0 and whose music, original and
     * lyric paths are empty; musicName is not set here, so the analytics name is whatever
     * SingRecordData holds by default.
     */
    public static void startRecordOratorio(Context context) {

        Intent intent = new Intent(context, SingSongActivity.class);
        SingRecordData singRecordData = new SingRecordData();
        singRecordData.musicID = 0;
        singRecordData.musicFilePath = "";
        singRecordData.originaPath="";
        singRecordData.musicLyricPath = "";
        intent.putExtra("SingRecordData", singRecordData);
        ActivityUtil.startActivity(intent);
        new UserAction("click_accompaniment_sing_v2", "recording")
                .setExtra("melody_id" , singRecordData.musicID, "name", singRecordData.musicName).post();

    }

    /**
     * chorusUid is passed through to the record activity for normal songs; the oratorio path
     * ignores it.
     */
    public static void startRecord(Context context, SongInfo songInfo, int chorusUid) {

        if(songInfo.id == SongMelodyAdapter.ORATORIO_ID) {
            startRecordOratorio(context);
            return;
        }
        ActivityUtil.startSongRecordActivity(songInfo, chorusUid);
        new UserAction("click_accompaniment_sing_v2", "recording")
                .setExtra("melody_id" , songInfo.id, "melody_name", songInfo.name).post();
    }

    /**
     * Builds the MicMusicData handed to the room mode from either song model; both overloads fill
     * the same fields the same way.
     */
    static class MicMusicDataWarp {

        public static MicMusicData obtain(SongMelody songMelody) {
            MicMusicData musicData = new MicMusicData();
            MediaMetadataRetrieverWrapper mmr = new MediaMetadataRetrieverWrapper(DownloadMgr.getInstance().getChosenSongPathExist(songMelody.getMusic()));
            // 9 = duration metadata key
            String durationS = mmr.extractMetadata(9, "0");
            // Released right after the single metadata read so the retriever isn't kept open.
            mmr.release();

            // Metadata duration is in milliseconds and is stored in whole seconds: "215480"
            // becomes 215; an empty string and the "0" default both give 0.
            musicData.duration = TextUtil.isEmpty(durationS) ? 0 : CastUtil.parseInt(durationS) / 1000;
            musicData.id = songMelody.getId();
            musicData.name = songMelody.getName();
            musicData.path = songMelody.getMusic();
            musicData.lyric = songMelody.getLyric();
            musicData.artist = songMelody.getArtist();
            musicData.icon = songMelody.getIcon();
            return musicData;
        }

        public static MicMusicData obtain(SongInfo songMelody) {
            MicMusicData musicData = new MicMusicData();
            // Same steps as the SongMelody overload, reading public fields instead of getters.
            MediaMetadataRetrieverWrapper mmr = new MediaMetadataRetrieverWrapper(DownloadMgr.getInstance().getChosenSongPathExist(songMelody.music));
            String durationS = mmr.extractMetadata(9, "0");
            mmr.release();

            musicData.duration = TextUtil.isEmpty(durationS) ? 0 : CastUtil.parseInt(durationS) / 1000;
            musicData.id = songMelody.id;
            musicData.name = songMelody.name;
            musicData.path = songMelody.music;
            musicData.lyric = songMelody.lyric;
            musicData.artist = songMelody.artist;
            musicData.icon = songMelody.icon;
            return musicData;
        }

    }


}
