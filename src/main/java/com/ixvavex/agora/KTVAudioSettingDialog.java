/*
 * A bottom-sheet panel for the KTV room that adjusts music, voice and ear-return volume, pitch,
 * speed, reverb preset, voice changer, equalizer, and switching between the accompaniment and the
 * original vocal. onViewCreated reads the current values from Zego.inst and Configure, fills the
 * views, and wires listeners that push each user change back into Zego.inst. For reverb and voice
 * changer, the listeners also store the change in Configure so the next dialog can restore it. For
 * a server song whose original vocal is not yet on disk, it starts a download whose
 * DownloadCallBack is kept in static maps keyed by URL, so progress and the callback outlive this
 * dialog and are re-attached to the next one that opens. onStart and onStop report the panel's
 * visibility to the live presenter.
 */
package com.ixvavex.agora;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.core.DownloadException;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.dialog.CustomEqualizerDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.ktv.presenters.KtvLivePresenter;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.model.SongInfo;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.SimpleOnSeekBarChangeListener;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.KTVAudioSettingButton;

import de.greenrobot.event.EventBus;

import im.zego.zegoexpress.constants.ZegoMediaPlayerAudioChannel;

import java.io.File;
import java.text.DecimalFormat;

public class KTVAudioSettingDialog extends BaseDialogFragment {

    private SwitchCompat mScOriginal;
    private Button mBtnDownload;
    private ProgressBar mPbDownload;
    private ViewGroup mLayoutDownload;

    /**
     * Local file of the original vocal for a server song. It is set during view setup only when
     * DownloadMgr returns an existing path, and otherwise by DownloadCallBack.onComplete. The
     * original switch only turns on when this is non-null and the file exists.
     */
    private File mOriginalFile;

    /**
     * Free-space threshold in megabytes, compared against internal and external storage when
     * choosing where to download the original.
     */
    private static final int MAX_SPACE_NUM = 20;
    /**
     * URL to last known download percent. A key being present is what marks a download as running:
     * the key is put at 0 on start and removed on complete or failure. onProgress writes here only
     * while a dialog is attached, so a reopened dialog shows the last percent recorded while one
     * was open.
     */
    private static final ArrayMap<String, Integer> sDownloadProgressMap = new ArrayMap<>();
    /**
     * Static, so a dialog opened while a download is running can find that download's callback and
     * re-attach itself to it. Entries are removed in onComplete and onFailure.
     */
    private static final ArrayMap<String, DownloadCallBack> sDownloadCallBacks = new ArrayMap<>();

    /**
     * The equalizer button drawn as selected. Selection uses setSelected, which is separate from
     * the RadioGroup's checked state, so the previous button has to be unselected by hand.
     */
    private RadioButton _radioLastChoose;
    /**
     * Created on the first tap of the custom equalizer button and reused for later taps within
     * this dialog instance.
     */
    private CustomEqualizerDialog _customDialog;

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, Bundle savedInstanceState) {
        // A dim amount of 0 leaves the room behind the sheet undimmed.
        return BaseBottomSheetDialog.obtainAdpGestureNav(context).setDimAmount(0F);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_setting_ktv, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SeekBar musicVolume = view.findViewById(R.id.sb_music_volume);
        SeekBar voiceVolume = view.findViewById(R.id.sb_voice_volume);
        SeekBar earVolume = view.findViewById(R.id.sb_ear_back_volume);
        SwitchCompat earBackSwitch = view.findViewById(R.id.sc_ear_back);
        TextView originalNoneTV = view.findViewById(R.id.tv_original_none);
        mScOriginal = view.findViewById(R.id.sc_original);
        mLayoutDownload = view.findViewById(R.id.layout_download);
        mBtnDownload = view.findViewById(R.id.btn_download);
        mPbDownload = view.findViewById(R.id.pb_download);

        TextView tvPitch = view.findViewById(R.id.tv_pitch);
        // The label shows the pitch value the player currently holds, so reopening the dialog does
        // not reset it.
        tvPitch.setText(String.valueOf(Zego.inst.getPlayPitch()));
        view.findViewById(R.id.iv_pitch_l).setOnClickListener(v -> resetPitch(-1, tvPitch));
        view.findViewById(R.id.iv_pitch_r).setOnClickListener(v -> resetPitch(1, tvPitch));

        TextView tvSpeed = view.findViewById(R.id.tv_speed);
        // Speed is shown with one decimal place, e.g. a speed of 1.0 displays as "1.0".
        tvSpeed.setText(new DecimalFormat("0.0").format(Zego.inst.getPlaySpeed()));
        view.findViewById(R.id.iv_speed_l).setOnClickListener(v -> resetSpeed(-1, tvSpeed));
        view.findViewById(R.id.iv_speed_r).setOnClickListener(v -> resetSpeed(1, tvSpeed));

        // 耳返开关
        earBackSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked further down also fires this listener. The isPressed check lets only a
            // real touch change the ear-return state, not the initial restore.
            if (!buttonView.isPressed()) {
                return;
            }
            Zego.inst.setEnableEarBack(earBackSwitch.isChecked());
        });

        musicVolume.setMax(100);
        musicVolume.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set in code (the restore from Configure, or mirroring from another
                // slider) does not pass this check, so only dragging by the user reaches Zego.
                if (!seekBar.isPressed()) {
                    return;
                }
                Zego.inst.setMusicVolume(progress);
                // Posted as sticky, so a subscriber that registers after the change still receives
                // the latest music volume.
                EventBus.getDefault().postSticky(new ShowEvent(ShowEvent.PLAYER_ACTION_SOUND_SET, progress));
            }
        });

        voiceVolume.setMax(100);
        voiceVolume.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekBar.isPressed()) {
                    return;
                }
                // Moving the voice slider also sets the ear-return volume and moves the ear slider
                // to match. The ear slider's own listener ignores that move because it is not
                // pressed, so Zego is not told twice.
                Zego.inst.setVoiceVolume(progress);
                Zego.inst.setEarBackVolume(progress);
                earVolume.setProgress(progress);
            }
        });
        // Unlike voice and music, which are restored from Configure below, the ear slider starts
        // from the player's current value.
        earVolume.setProgress(Zego.inst.getEarBackVolume());
        earVolume.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!seekBar.isPressed()) {
                    return;
                }
                Zego.inst.setEarBackVolume(progress);
            }
        });

        // 混响
        LinearLayout recordGroup = view.findViewById(R.id.group_record);
        // Only KTVAudioSettingButton children get a click handler; any other child in the row is
        // left alone.
        for (int i = 0; i < recordGroup.getChildCount(); i++) {
            View child = recordGroup.getChildAt(i);
            if (child instanceof KTVAudioSettingButton) {
                KTVAudioSettingButton button = (KTVAudioSettingButton) child;
                button.setOnClickListener(v -> onReverbClick(recordGroup, button));
            }
        }

        // 变声
        view.findViewById(R.id.rl_change_normal).setOnClickListener(changerClickListener);
        // All eight voice-changer rows share one listener, which tells them apart by view id.
        view.findViewById(R.id.rl_change_women).setOnClickListener(changerClickListener);
        view.findViewById(R.id.rl_change_uncle).setOnClickListener(changerClickListener);
        view.findViewById(R.id.rl_change_lolita).setOnClickListener(changerClickListener);
        view.findViewById(R.id.rl_change_shota).setOnClickListener(changerClickListener);
        view.findViewById(R.id.rl_change_foreigner).setOnClickListener(changerClickListener);
        view.findViewById(R.id.rl_change_optimusPrime).setOnClickListener(changerClickListener);
        view.findViewById(R.id.rl_change_robot).setOnClickListener(changerClickListener);

        earBackSwitch.setChecked(Zego.inst.getEnableEarBack());
        // The switch starts on when the player is on the RIGHT channel (how type 1 songs play the
        // original, see the switch listener) or when Zego reports the separate original track is
        // active.
        mScOriginal.setChecked(Zego.inst.getMusicChannel().equals(ZegoMediaPlayerAudioChannel.RIGHT) || Zego.inst.isSwitchMusicOriginal());

        // 当前歌曲
        SongInfo chosenSong = TabSongListAdapter.getKroomLastChooseSongInfo();
        // 是否有原唱
        boolean hasOriginal = false;
        // These stay at their defaults when no song is chosen, which leads to the "no original"
        // state below.
        boolean isLocalMusic = true;
        String originalPath = null;
        if (chosenSong != null) {
            // Type 1 songs always count as having an original. It is selected by changing the
            // player channel, so no download is involved.
            if (chosenSong.type == 1) {
                hasOriginal = true;
            } else {
                isLocalMusic = false;
                if (TextUtil.isNotEmpty(chosenSong.original)) {
                    hasOriginal = true;
                    // Only a non-null path becomes mOriginalFile; whether the file really exists
                    // is checked again each time it is used.
                    originalPath = DownloadMgr.getInstance().getChosenSongPathExist(chosenSong.original);
                }
            }
        }
        if (originalPath != null) {
            mOriginalFile = new File(originalPath);
        }
        if (hasOriginal) {
            originalNoneTV.setVisibility(View.GONE);
            // chosenSong cannot be null here, because hasOriginal is only set to true inside the
            // non-null branch above.
            if (chosenSong.type == 1) {
                mBtnDownload.setVisibility(View.GONE);
                mLayoutDownload.setVisibility(View.GONE);
                mScOriginal.setVisibility(View.VISIBLE);
            } else {
                if (isLocalMusic) {
                    originalNoneTV.setVisibility(View.VISIBLE);
                    mScOriginal.setVisibility(View.GONE);
                    mBtnDownload.setVisibility(View.GONE);
                    mLayoutDownload.setVisibility(View.GONE);
                } else {
                    // 服务器歌曲
                    if (mOriginalFile != null && mOriginalFile.exists()) {
                        // 下载完成
                        mScOriginal.setVisibility(View.VISIBLE);
                        mBtnDownload.setVisibility(View.GONE);
                        mLayoutDownload.setVisibility(View.GONE);
                    } else if (sDownloadProgressMap.containsKey(chosenSong.original)) {
                        // 正在下载中
                        int progress = sDownloadProgressMap.getOrDefault(chosenSong.original, 0);
                        mScOriginal.setVisibility(View.GONE);
                        mBtnDownload.setVisibility(View.GONE);
                        mLayoutDownload.setVisibility(View.VISIBLE);
                        mPbDownload.setProgress(progress);
                        // Re-attaching makes the running download update this dialog's views
                        // instead of those of the dialog that started it.
                        DownloadCallBack callBack = sDownloadCallBacks.get(chosenSong.original);
                        if (callBack != null) {
                            callBack.setKTVAudioSettingDialog(this);
                        }
                    } else {
                        // 等待下载
                        mScOriginal.setVisibility(View.GONE);
                        mLayoutDownload.setVisibility(View.GONE);
                        mBtnDownload.setVisibility(View.VISIBLE);
                        // The button stays hidden once the download starts; the callback switches
                        // the views from then on.
                        mBtnDownload.setOnClickListener(v -> onDownloadOriginalClick(chosenSong.original, chosenSong.name));
                    }
                }
            }
        } else {
            originalNoneTV.setVisibility(View.VISIBLE);
            mScOriginal.setVisibility(View.GONE);
            mBtnDownload.setVisibility(View.GONE);
            mLayoutDownload.setVisibility(View.GONE);
        }

        mScOriginal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The same touch guard as the other switches. It also skips the programmatic
            // setChecked used to restore the initial state.
            if (!buttonView.isPressed()) {
                return;
            }
            if (chosenSong == null) {
                return;
            }
            boolean checked = mScOriginal.isChecked();
            if (chosenSong.type == 1) {
                // For type 1 songs, RIGHT plays the original and LEFT the accompaniment.
                Zego.inst.switchMusicChannel(checked ? ZegoMediaPlayerAudioChannel.RIGHT : ZegoMediaPlayerAudioChannel.LEFT);
            } else {
                if (mOriginalFile != null && mOriginalFile.exists()) {
                    Zego.inst.switchMusicOriginal(checked, mOriginalFile);
                } else {
                    // Turning on without a downloaded file shows a tip and flips the switch back.
                    // Turning off without a file falls through and still sends the chorus notice.
                    if (checked) {
                        TipHelper.showShort(R.string.record_no_original);
                        mScOriginal.setChecked(false);
                        return;
                    }
                }
            }
            // 合唱的声道切换实时通知
            AgoraKTV agoraKTV = AgoraKTV.inst;
            if (agoraKTV == null) {
                return;
            }
            // The notice is sent only during a chorus turn, when the current user is singing on
            // the mic, and when the current singer id equals getLastUserId().
            if (!agoraKTV.isTurnChorus() || !agoraKTV.isCurrentUserMicSinging() || agoraKTV._currentSingerUID != getLastUserId()) {
                return;
            }
            int singerId = agoraKTV._currentSingerUID;
            int qChorusId = agoraKTV.getCurrentChorusUserId();
            // The room id, singer id, chorus partner id and the new switch state are sent, so the
            // partner's side can follow the change.
            KtvDataManager.getInstance().sendJoinChorusOriginal(Agora.inst.roomID(), singerId, qChorusId, checked);
        });

        // 读取配置
        voiceVolume.setProgress(Configure.ins().getKtvVoiceVolume());
        musicVolume.setProgress(Configure.ins().getKtvMusicVolume());

        // 均衡
        int index = Configure.ins().getEqualizerBandGainIndex();
        // The stored index is a child position in the group; for example, 3 selects the fourth
        // child. An index outside the child range leaves no button selected.
        RadioGroup group = (RadioGroup) findViewById(R.id.group_eq);
        if (index >= 0 && index < group.getChildCount()) {
            RadioButton button = (RadioButton) group.getChildAt(index);
            _radioLastChoose = button;
            if (_radioLastChoose != null)
                _radioLastChoose.setSelected(true);
        }
        RadioButton customEqualizerButton = (RadioButton) findViewById(R.id.radio_eq_12);
        customEqualizerButton.setOnClickListener(v -> {
            if (_customDialog == null) {
                _customDialog = CustomEqualizerDialog.newInstance();
                // The custom dialog reports its gains straight to Zego through this method
                // reference.
                _customDialog.mListener = Zego.inst::setEqualizerEqualizerGainsCustom;
            }
            _customDialog.show(getChildFragmentManager(), "CustomEqualizerDialog");
        });
        // The index passed on is the button's child position, the same position the restore step
        // above reads.
        group.setOnCheckedChangeListener((radioGroup, index1) -> {
            if (_radioLastChoose != null)
                _radioLastChoose.setSelected(false);
            RadioButton button = radioGroup.findViewById(index1);
            button.setSelected(true);
            _radioLastChoose = button;
            setEqualizerBandGainIndex(radioGroup.indexOfChild(_radioLastChoose));
        });

        loadReverbAndUpdateUI(view);
        loadChangerAndUpdateUI();
    }

    /**
     * Forwards the child index of the tapped equalizer button to Zego.
     */
    public void setEqualizerBandGainIndex(int index) {
        Zego.inst.setEqualizerEqualizerGainsByIndex(index);
    }

    /**
     * Picks the download location. If internal free space is above 20 MB, the file goes to the
     * internal song path. Otherwise, if external free space is also below 20 MB, a tip is shown
     * and nothing starts. Otherwise the file goes to the external path. For example, 15 MB
     * internal and 500 MB external selects external; 15 and 10 aborts.
     */
    private void onDownloadOriginalClick(String originalUrl, String name) {
        String filePath;
        // > 20M 则放到内存中
        if (FileUtils.getInnerSDCardAvailableSizeMB() > MAX_SPACE_NUM) {
            // The ".tmp" suffix keeps the partial download apart from the final name; onComplete
            // copies the finished file over and deletes the temp file.
            filePath = DownloadMgr.getInstance().getChosenSongPath(originalUrl, false) + ".tmp";
            // 内存不足，提示
        } else if (FileUtils.getExternalSDCardAvailableSizeMB() < MAX_SPACE_NUM) {
            TipHelper.showShort(R.string.insufficient_disk_space, Gravity.CENTER);
            return;
            // < 20M 放到外存
        } else {
            filePath = DownloadMgr.getInstance().getChosenSongPathExternal(originalUrl, false) + ".tmp";
        }

        File file = new File(filePath);
        DownloadCallBack downloadCallBack = new DownloadCallBack(originalUrl, name, file);
        downloadCallBack.setKTVAudioSettingDialog(this);
        // The callback is registered before the download starts, so a dialog reopened at any point
        // afterward can find it and re-attach.
        sDownloadCallBacks.put(originalUrl, downloadCallBack);
        DownloadManager.getInstance().download(file.getName(), originalUrl, file.getParentFile(), downloadCallBack, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only -1 and 1 do anything. The label shows the value returned by setPlayAudioChannelPitch,
     * so if that call adjusts the requested pitch, the label shows the adjusted value.
     */
    public void resetPitch(int operate, TextView tvPitch) {
        if (operate == -1)
            tvPitch.setText(String.valueOf(Zego.inst.setPlayAudioChannelPitch(Zego.inst.getPlayPitch() - 1)));
        if (operate == 1)
            tvPitch.setText(String.valueOf(Zego.inst.setPlayAudioChannelPitch(Zego.inst.getPlayPitch() + 1)));
    }

    /**
     * Steps by 0.1. For example, 1.0 becomes 1.1 and shows "1.1"; the "0.0" format hides float
     * rounding such as 1.0999999.
     */
    private void resetSpeed(int operate, TextView tvSpeed) {
        if (operate == -1)
            tvSpeed.setText(new DecimalFormat("0.0").format(Zego.inst.setPlaySpeed(Zego.inst.getPlaySpeed() - 0.1f)));
        if (operate == 1)
            tvSpeed.setText(new DecimalFormat("0.0").format(Zego.inst.setPlaySpeed(Zego.inst.getPlaySpeed() + 0.1f)));
    }

    /**
     * Checks the reverb button that matches the preset stored in Configure. Some presets are
     * compared with Zego constants and others with bare numbers, and each must equal the value
     * onReverbClick writes for the same button. -1 stands for the custom reverb. A stored value
     * with no match leaves every button unchecked. The parameter is the dialog's root view, not
     * the button row.
     */
    public void loadReverbAndUpdateUI(View recordGroup) {
        int reverb = Configure.ins().getReverbPreset();
        if (reverb == Zego.REVERB_NONE) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_none);
            btn.setChecked(true);
        } else if (reverb == Zego.RECORDING_STUDIO) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_studio);
            btn.setChecked(true);
        } else if (reverb == 1952) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_hall);
            btn.setChecked(true);
        } else if (reverb == Zego.REVERB_WARM_CLUB) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_club);
            btn.setChecked(true);
        } else if (reverb == 1948) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_auditorium);
            btn.setChecked(true);
        } else if (reverb == -1) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_custom_1);
            btn.setChecked(true);
        } else if (reverb == Zego.REVERB_SOFT_ROOM) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_room);
            btn.setChecked(true);
        } else if (reverb == Zego.REVERB_BASEMENT) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_basement);
            btn.setChecked(true);
        } else if (reverb == 1944) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_ktv);
            btn.setChecked(true);
        } else if (reverb == Zego.REVERB_POPULAR) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_popular);
            btn.setChecked(true);
        } else if (reverb == Zego.REVERB_ROCK) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_rock);
            btn.setChecked(true);
        } else if (reverb == Zego.REVERB_VOCAL_CONCERT) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_vocal_concert);
            btn.setChecked(true);
        } else if (reverb == 1942) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_changjiang);
            btn.setChecked(true);
        } else if (reverb == 1943) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_juchang);
            btn.setChecked(true);
        } else if (reverb == 1945) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_cd);
            btn.setChecked(true);
        } else if (reverb == 1946) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_geshen);
            btn.setChecked(true);
        } else if (reverb == 1947) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_youyuan);
            btn.setChecked(true);
        } else if (reverb == 1950) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_qinfang);
            btn.setChecked(true);
        } else if (reverb == 1951) {
            KTVAudioSettingButton btn = recordGroup.findViewById(R.id.btn_record_cixing);
            btn.setChecked(true);
        }
    }

    /**
     * The stored changer is a float compared against Zego's changer constants. Only the matching
     * check icon is made visible, and an unknown value shows none.
     */
    public void loadChangerAndUpdateUI() {
        float changerId = Configure.ins().getVoiceChanger();
        if (changerId == Zego.CHANGER_NONE) {
            requireView().findViewById(R.id.iv_checked_change_normal).setVisibility(View.VISIBLE);
        } else if (changerId == Zego.CHANGER_W2M) {
            requireView().findViewById(R.id.iv_checked_change_uncle).setVisibility(View.VISIBLE);
        } else if (changerId == Zego.CHANGER_M2W) {
            requireView().findViewById(R.id.iv_checked_change_women).setVisibility(View.VISIBLE);
        } else if (changerId == Zego.CHANGER_M2C) {
            requireView().findViewById(R.id.iv_checked_change_shota).setVisibility(View.VISIBLE);
        } else if (changerId == Zego.CHANGER_W2C) {
            requireView().findViewById(R.id.iv_checked_change_lolita).setVisibility(View.VISIBLE);
        } else if (changerId == Zego.FOREIGNER) {
            requireView().findViewById(R.id.iv_checked_change_foreigner).setVisibility(View.VISIBLE);
        } else if (changerId == Zego.OPTIMUSPRIME) {
            requireView().findViewById(R.id.iv_checked_change_optimusPrime).setVisibility(View.VISIBLE);
        } else if (changerId == Zego.ROBOT) {
            requireView().findViewById(R.id.iv_checked_change_robot).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The visible checked state is updated first, so the tapped button is the only one checked.
     * The preset is then applied only if it differs from the stored one, so tapping the current
     * preset does nothing further.
     */
    private void onReverbClick(LinearLayout group, KTVAudioSettingButton onClickBtn) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof KTVAudioSettingButton) {
                KTVAudioSettingButton btnView = (KTVAudioSettingButton) child;
                btnView.setChecked(onClickBtn.getId() == btnView.getId());
            }
        }

        int id = onClickBtn.getId();
        int lastReverb = Configure.ins().getReverbPreset();

        if (id == R.id.btn_record_none && lastReverb != Zego.REVERB_NONE) {
            onReverbChanged(Zego.REVERB_NONE);
        } else if (id == R.id.btn_custom_1) {
            // Custom reverb is re-applied on every tap, and its editor opens through the
            // activity's fragment manager rather than this dialog's child manager.
            onReverbChanged(-1);
            KtvCustomReverbeDialog dl = KtvCustomReverbeDialog.newInstance();
            dl.show(requireActivity().getSupportFragmentManager(), "KtvCustomReverbeDialog");
        } else if (id == R.id.btn_record_studio && lastReverb != Zego.RECORDING_STUDIO) {
            onReverbChanged(Zego.RECORDING_STUDIO);
        } else if (id == R.id.btn_record_hall && lastReverb != 1952) {
            onReverbChanged(1952);
        } else if (id == R.id.btn_record_club && lastReverb != Zego.REVERB_WARM_CLUB) {
            onReverbChanged(Zego.REVERB_WARM_CLUB);
        } else if (id == R.id.btn_record_auditorium && lastReverb != 1948) {
            onReverbChanged(1948);
        } else if (id == R.id.btn_record_room && lastReverb != Zego.REVERB_SOFT_ROOM) {
            onReverbChanged(Zego.REVERB_SOFT_ROOM);
        } else if (id == R.id.btn_record_basement && lastReverb != Zego.REVERB_BASEMENT) {
            onReverbChanged(Zego.REVERB_BASEMENT);
        } else if (id == R.id.btn_record_ktv && lastReverb != 1944) {
            onReverbChanged(1944);
        } else if (id == R.id.btn_record_popular && lastReverb != Zego.REVERB_POPULAR) {
            onReverbChanged(Zego.REVERB_POPULAR);
        } else if (id == R.id.btn_record_rock && lastReverb != Zego.REVERB_ROCK) {
            onReverbChanged(Zego.REVERB_ROCK);
        } else if (id == R.id.btn_record_vocal_concert && lastReverb != Zego.REVERB_VOCAL_CONCERT) {
            onReverbChanged(Zego.REVERB_VOCAL_CONCERT);
        } else if (id == R.id.btn_record_changjiang && lastReverb != 1942) {
            onReverbChanged(1942);
        } else if (id == R.id.btn_record_juchang && lastReverb != 1943) {
            onReverbChanged(1943);
        } else if (id == R.id.btn_record_cd && lastReverb != 1945) {
            onReverbChanged(1945);
        } else if (id == R.id.btn_record_geshen && lastReverb != 1946) {
            onReverbChanged(1946);
        } else if (id == R.id.btn_record_youyuan && lastReverb != 1947) {
            onReverbChanged(1947);
        } else if (id == R.id.btn_record_qinfang && lastReverb != 1950) {
            onReverbChanged(1950);
        } else if (id == R.id.btn_record_cixing && lastReverb != 1951) {
            onReverbChanged(1951);
        }
    }

    /**
     * Stores the preset before applying it, so the next dialog's loadReverbAndUpdateUI checks the
     * same button.
     */
    public void onReverbChanged(int reverb) {
        Configure.ins().setReverbPreset(reverb);
        Zego.inst.setVoiceReverb(reverb);
    }

    /**
     * Hides all eight check icons, so the click listener can then show exactly one.
     */
    public void resetChangeBtnUI() {
        requireView().findViewById(R.id.iv_checked_change_normal).setVisibility(View.GONE);
        requireView().findViewById(R.id.iv_checked_change_women).setVisibility(View.GONE);
        requireView().findViewById(R.id.iv_checked_change_uncle).setVisibility(View.GONE);
        requireView().findViewById(R.id.iv_checked_change_lolita).setVisibility(View.GONE);
        requireView().findViewById(R.id.iv_checked_change_shota).setVisibility(View.GONE);
        requireView().findViewById(R.id.iv_checked_change_foreigner).setVisibility(View.GONE);
        requireView().findViewById(R.id.iv_checked_change_optimusPrime).setVisibility(View.GONE);
        requireView().findViewById(R.id.iv_checked_change_robot).setVisibility(View.GONE);
    }

    /**
     * The value is stored as a float but handed to Zego as an int, so the cast drops any fraction;
     * for example, 2.0f becomes 2.
     */
    public void onChnangerChanged(float changer) {
        Configure.ins().setVoiceChanger(changer);
        Zego.inst.setVoiceChanger((int) changer);
    }

    /**
     * Tapping the changer already in use does nothing. Otherwise all icons are cleared, the tapped
     * one is shown, and the new changer is stored and applied.
     */
    private final View.OnClickListener changerClickListener = v -> {
        int id = v.getId();
        float changerId = Configure.ins().getVoiceChanger();
        if (id == R.id.rl_change_normal && changerId != Zego.CHANGER_NONE) {
            resetChangeBtnUI();
            requireView().findViewById(R.id.iv_checked_change_normal).setVisibility(View.VISIBLE);
            onChnangerChanged(Zego.CHANGER_NONE);
        } else if (id == R.id.rl_change_women && changerId != Zego.CHANGER_M2W) {
            resetChangeBtnUI();
            requireView().findViewById(R.id.iv_checked_change_women).setVisibility(View.VISIBLE);
            onChnangerChanged(Zego.CHANGER_M2W);
        } else if (id == R.id.rl_change_lolita && changerId != Zego.CHANGER_W2C) {
            resetChangeBtnUI();
            requireView().findViewById(R.id.iv_checked_change_lolita).setVisibility(View.VISIBLE);
            onChnangerChanged(Zego.CHANGER_W2C);
        } else if (id == R.id.rl_change_uncle && changerId != Zego.CHANGER_W2M) {
            resetChangeBtnUI();
            requireView().findViewById(R.id.iv_checked_change_uncle).setVisibility(View.VISIBLE);
            onChnangerChanged(Zego.CHANGER_W2M);
        } else if (id == R.id.rl_change_shota && changerId != Zego.CHANGER_M2C) {
            resetChangeBtnUI();
            requireView().findViewById(R.id.iv_checked_change_shota).setVisibility(View.VISIBLE);
            onChnangerChanged(Zego.CHANGER_M2C);
        } else if (id == R.id.rl_change_foreigner && changerId != Zego.FOREIGNER) {
            resetChangeBtnUI();
            requireView().findViewById(R.id.iv_checked_change_foreigner).setVisibility(View.VISIBLE);
            onChnangerChanged(Zego.FOREIGNER);
        } else if (id == R.id.rl_change_optimusPrime && changerId != Zego.OPTIMUSPRIME) {
            resetChangeBtnUI();
            requireView().findViewById(R.id.iv_checked_change_optimusPrime).setVisibility(View.VISIBLE);
            onChnangerChanged(Zego.OPTIMUSPRIME);
        } else if (id == R.id.rl_change_robot && changerId != Zego.ROBOT) {
            resetChangeBtnUI();
            requireView().findViewById(R.id.iv_checked_change_robot).setVisibility(View.VISIBLE);
            onChnangerChanged(Zego.ROBOT);
        }
    };

    /**
     * Only inside KtvLiveActivity with an active live fragment and a presenter is the presenter
     * told the panel is visible; onStop sends the matching false.
     */
    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (!(activity instanceof KtvLiveActivity))
            return;
        KtvLiveActivity liveActivity = (KtvLiveActivity) activity;
        KtvLiveFragment liveFragment = liveActivity.getKtvLiveFragment();
        if (liveFragment == null || !liveFragment.isActive())
            return;
        KtvLivePresenter presenter = liveFragment.getKtvLivePresenter();
        if (presenter != null) {
            presenter.settingVisibleChanged(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentActivity activity = getActivity();
        if (!(activity instanceof KtvLiveActivity))
            return;
        KtvLiveActivity liveActivity = (KtvLiveActivity) activity;
        KtvLiveFragment liveFragment = liveActivity.getKtvLiveFragment();
        if (liveFragment == null || !liveFragment.isActive())
            return;
        KtvLivePresenter presenter = liveFragment.getKtvLivePresenter();
        if (presenter != null) {
            presenter.settingVisibleChanged(false);
        }
    }

    /**
     * Receives download events for one original vocal. It is static so it holds no hidden link to
     * a dialog; instead it keeps an explicit dialog reference that setKTVAudioSettingDialog
     * re-points whenever a new dialog attaches. It stays in sDownloadCallBacks until the download
     * completes or fails.
     */
    static class DownloadCallBack implements CallBack {

        private final String mUrl;
        private final String mSongName;
        private final File mDownFile;

        private KTVAudioSettingDialog mKTVAudioSettingDialog;
        /**
         * Captured when a dialog attaches. On completion with no active dialog, it is used to show
         * the "downloaded" tip in the live fragment instead.
         */
        private KtvLiveActivity mParentActivity;

        public DownloadCallBack(String url, String songName, File file) {
            mUrl = url;
            mSongName = songName;
            mDownFile = file;
        }

        /**
         * The dialog passed in must be non-null, since its activity is read at once. The activity
         * reference is updated only when that activity is a KtvLiveActivity.
         */
        public void setKTVAudioSettingDialog(KTVAudioSettingDialog dialog) {
            mKTVAudioSettingDialog = dialog;
            if (mKTVAudioSettingDialog.getActivity() instanceof KtvLiveActivity) {
                mParentActivity = (KtvLiveActivity) mKTVAudioSettingDialog.getActivity();
            }
        }

        /**
         * A dialog counts as active only if one is attached, it is added to its host, and it is
         * not finishing.
         */
        private boolean checkFragmentActive() {
            return mKTVAudioSettingDialog != null
                    && mKTVAudioSettingDialog.isAdded()
                    && !mKTVAudioSettingDialog.isFinishing();
        }

        @Override
        public void onDownloadStart() {
            // The map entry is written before the active check, so even with no dialog showing,
            // the next dialog sees the download as running.
            sDownloadProgressMap.put(mUrl, 0);
            if (!checkFragmentActive()) return;

            mKTVAudioSettingDialog.mBtnDownload.setVisibility(View.GONE);
            mKTVAudioSettingDialog.mLayoutDownload.setVisibility(View.VISIBLE);
            mKTVAudioSettingDialog.mPbDownload.setProgress(0);
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {

        }

        @Override
        public void onProgress(long finished, long total, int progress) {
            // Returning first means the progress map is not updated while no dialog is attached.
            if (!checkFragmentActive()) return;
            mKTVAudioSettingDialog.mPbDownload.setProgress(progress);
            sDownloadProgressMap.put(mUrl, progress);
        }

        @Override
        public void onDownloadPause() {

        }

        @Override
        public void onDownloadCancel() {

        }

        @Override
        public void onComplete() {
            // If the dialog had no target file, the final path comes from the internal song path
            // for this URL.
            if (mKTVAudioSettingDialog.mOriginalFile == null) {
                mKTVAudioSettingDialog.mOriginalFile = new File(DownloadMgr.getInstance().getChosenSongPath(mUrl, false));
            }
            FileUtils.copy(mDownFile, mKTVAudioSettingDialog.mOriginalFile);
            FileUtils.deleteFile(mDownFile);

            // Both map entries are cleared before any UI work, so a dialog opened afterward takes
            // the "already downloaded" branch instead of showing progress.
            sDownloadProgressMap.remove(mUrl);
            sDownloadCallBacks.remove(mUrl);

            // With no active dialog, the finish is reported as a tip in the live fragment, but
            // only if the captured activity exists and is not finishing.
            if (!checkFragmentActive()) {
                if (mParentActivity != null && !mParentActivity.isFinishing()) {
                    KtvLiveFragment ktvLiveFragment = mParentActivity.getKtvLiveFragment();
                    if (ktvLiveFragment != null) {
                        ktvLiveFragment.showDownloadedOriginalTip(mSongName);
                    }
                }
                return;
            }

            // The final view state hides the download button and progress row and reveals the
            // original switch. Progress is set to 100 before its row is hidden.
            mKTVAudioSettingDialog.post(() -> {
                mKTVAudioSettingDialog.mBtnDownload.setVisibility(View.GONE);
                mKTVAudioSettingDialog.mPbDownload.setProgress(100);
                mKTVAudioSettingDialog.mLayoutDownload.setVisibility(View.GONE);
                mKTVAudioSettingDialog.mScOriginal.setVisibility(View.VISIBLE);
            });
        }

        @Override
        public void onFailure(DownloadException e) {
            // A tip is shown and both static maps are cleared, so the next dialog offers the
            // download button again. No view is touched here.
            sDownloadProgressMap.remove(mUrl);
            sDownloadCallBacks.remove(mUrl);
            TipHelper.showShort(R.string.download_failed);
        }

    }
}
