/*
 * A sliding panel for karaoke audio settings: pitch steps, ear monitoring, original or
 * accompaniment channel, music and voice volume, and single-choice reverb and voice changer
 * presets. initView binds the widgets once the activity exists and then calls loadDatas, which
 * fills them from Configure, Agora and Zego. The handlers push each change to the audio engines
 * and, for presets and ear monitoring, to Configure. Each preset group hides all of its check
 * marks and then shows one. show reloads the data before sliding the panel in, and dismiss hides
 * it when the slide-out ends.
 */
package com.ixvavex.agora;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.BaseFragment;

import de.greenrobot.event.EventBus;
import im.zego.zegoexpress.constants.ZegoMediaPlayerAudioChannel;

public class KTVAudioSettingFragment extends BaseFragment {
    public static final String TAG = "AudioSettingFragment";
    private ImageView iv_pitch_l;
    private TextView tv_pitch;
    private ImageView iv_pitch_r;

    private CheckBox cb_earback;

    private CheckBox cb_original;

    private SeekBar sb_music_volume;

    private SeekBar sb_voice_volume;

    /**
     * Static, so the pitch survives across fragment instances; resetPitch keeps it within -8..8.
     */
    public static int g_pitch;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_setting_ktv, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only the sign of add counts: a negative value lowers the pitch by one, a positive value
     * raises it by one, and zero resets it. For example, at 8 an add of 1 gives 9, which is
     * clamped back to 8, and 8 is still sent to the engine.
     */
    public void resetPitch(int add) {
        if (add < 0) {
            g_pitch--;
        } else if(add > 0){
            g_pitch++;
        } else {
            g_pitch = 0;
        }
        if (g_pitch < -8) {
            g_pitch = -8;
        }if(g_pitch > 8){
            g_pitch = 8;
        }
        tv_pitch.setText(String.valueOf(g_pitch));
        Zego.inst.setPlayAudioChannelPitch(g_pitch);
    }

    /**
     * The listeners are attached before loadDatas, so its setChecked and setProgress calls fire
     * them when a value differs and re-send that value to the engines.
     */
    public  void initView() {

        iv_pitch_l = findImageViewById(R.id.iv_pitch_l);
        tv_pitch = findTextViewById(R.id.tv_pitch);
        iv_pitch_r = findImageViewById(R.id.iv_pitch_r);
        iv_pitch_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPitch(-1);
            }
        });

        iv_pitch_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPitch(1);
            }
        });

        cb_earback = findCheckBoxById(R.id.cb_earback);
        // The state is stored in Configure so that loadDatas can restore the checkbox later.
        cb_earback.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same value as isChecked; it is read from the box itself.
            boolean status = cb_earback.isChecked();
            Configure.ins().setEnableEarBack(status);
            Agora.inst.theAgoraKit().setEnableEarBack(status);
        });


        cb_original = findCheckBoxById(R.id.cb_original);
        cb_original.setOnCheckedChangeListener((buttonView, isChecked) -> {
                boolean status = cb_original.isChecked();
                // Checked selects the right (original) channel, unchecked the left; loadDatas checks
                // the box when the right channel is active.
                Zego.inst.switchMusicChannel(status ? ZegoMediaPlayerAudioChannel.RIGHT : ZegoMediaPlayerAudioChannel.LEFT);
        });

        sb_music_volume = findSeekBarById(R.id.sb_music_volume);
        // The progress range is 0..120, and the progress goes straight to the engine as the
        // volume.
        sb_music_volume.setMax(120);
        sb_music_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    Zego.inst.setMusicVolume(progress);
                    // A sticky post lets subscribers that register later still receive the last
                    // music volume.
                    EventBus.getDefault().postSticky(new ShowEvent(ShowEvent.PLAYER_ACTION_SOUND_SET, progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


        sb_voice_volume = findSeekBarById(R.id.sb_voice_volume);
        sb_voice_volume.setMax(120);
        sb_voice_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Voice volume is sent only to the engine, with no event posted.
                    Zego.inst.setVoiceVolume(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        // All five reverb rows share one listener, which tells them apart by view id.
        findViewById(R.id.ll_record_none).setOnClickListener(reverbClickListener);
        findViewById(R.id.ll_record_studio).setOnClickListener(reverbClickListener);
        findViewById(R.id.ll_record_hall).setOnClickListener(reverbClickListener);
        findViewById(R.id.ll_record_club).setOnClickListener(reverbClickListener);
        findViewById(R.id.ll_record_auditorium).setOnClickListener(reverbClickListener);

        // All five voice changer rows share one listener in the same way.
        findViewById(R.id.rl_change_normal).setOnClickListener(changerClickListener);
        findViewById(R.id.rl_change_women).setOnClickListener(changerClickListener);
        findViewById(R.id.rl_change_uncle).setOnClickListener(changerClickListener);
        findViewById(R.id.rl_change_lolita).setOnClickListener(changerClickListener);
        findViewById(R.id.rl_change_shota).setOnClickListener(changerClickListener);

        loadDatas();
    }

    /**
     * Also serves as the refresh step inside show, so every widget matches the current engine and
     * stored state each time the panel opens.
     */
    public void loadDatas() {
        tv_pitch.setText(String.valueOf(g_pitch));
        cb_earback.setChecked(Agora.inst.getEnableEarBack());
        cb_original.setChecked(Zego.inst.getMusicChannel() == ZegoMediaPlayerAudioChannel.RIGHT);
        // The original toggle appears only when the last chosen song has type 1; otherwise a text
        // view replaces it.
        int isOri = 0;
        if(TabSongListAdapter.getKroomLastChooseSongInfo() != null && TabSongListAdapter.getKroomLastChooseSongInfo().type == 1)
            isOri = 1;
        cb_original.setVisibility(isOri == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_original_none).setVisibility((isOri == 1) ? View.GONE : View.VISIBLE);

        // Stored volumes are floats truncated to int for the seek bars, for example 85.7 becomes
        // 85.
        float voice = Configure.ins().getVoiceVolume();
        sb_voice_volume.setProgress((int) voice);
        float music = Configure.ins().getMusicVolume();
        sb_music_volume.setProgress((int) music);

        loadReverbAndUpdateUI();
        loadChangerAndUpdateUI();
    }

    /**
     * 混响回调
     */
    private View.OnClickListener reverbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The stored preset is read first so that a click on the already-selected row does
            // nothing. Presets map as none -1, studio 0, club 1, hall 2, auditorium 3; hall and
            // club do not follow row order.
            int id = v.getId();
            int rp = Configure.ins().getReverbPreset();
            if (id == R.id.ll_record_none && rp != -1) {
                resetReverbBtnUI();
                findViewById(R.id.iv_checked_record_none).setVisibility(View.VISIBLE);
                onReverbChanged(-1);
            } else if (id == R.id.ll_record_studio && rp != 0) {
                resetReverbBtnUI();
                findViewById(R.id.iv_checked_record_studio).setVisibility(View.VISIBLE);
                onReverbChanged(0);
            } else if (id == R.id.ll_record_hall && rp != 2) {
                resetReverbBtnUI();
                findViewById(R.id.iv_checked_record_hall).setVisibility(View.VISIBLE);
                onReverbChanged(2);
            } else if (id == R.id.ll_record_club && rp != 1) {
                resetReverbBtnUI();
                findViewById(R.id.iv_checked_record_club).setVisibility(View.VISIBLE);
                onReverbChanged(1);
            } else if (id == R.id.ll_record_auditorium && rp != 3) {
                resetReverbBtnUI();
                findViewById(R.id.iv_checked_record_auditorium).setVisibility(View.VISIBLE);
                onReverbChanged(3);
            }
        }
    };


    /**
     * 魔声事件回调
     */
    private View.OnClickListener changerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Values are normal 0, women 4, uncle -3, lolita 6, shota 8. They are stored as
            // floats, and comparing them with the int literals is exact for these whole numbers.
            float vc = Configure.ins().getVoiceChanger();
            if (id == R.id.rl_change_normal && vc != 0) {
                resetChangeBtnUI();
                findViewById(R.id.iv_checked_change_normal).setVisibility(View.VISIBLE);
                onChnangerChanged(0.0F);
            } else if (id == R.id.rl_change_women && vc != 4) {
                resetChangeBtnUI();
                findViewById(R.id.iv_checked_change_women).setVisibility(View.VISIBLE);
                onChnangerChanged(4.0F);
            } else if (id == R.id.rl_change_lolita && vc != 6) {
                resetChangeBtnUI();
                findViewById(R.id.iv_checked_change_lolita).setVisibility(View.VISIBLE);
                onChnangerChanged(6.0F);
            } else if (id == R.id.rl_change_uncle && vc != -3) {
                resetChangeBtnUI();
                findViewById(R.id.iv_checked_change_uncle).setVisibility(View.VISIBLE);
                onChnangerChanged(-3.0F);
            } else if (id == R.id.rl_change_shota && vc != 8) {
                resetChangeBtnUI();
                findViewById(R.id.iv_checked_change_shota).setVisibility(View.VISIBLE);
                onChnangerChanged(8.0F);
            }
        }
    };


    /**
     * Hides every mark, then turns on the one that matches the stored preset, so a value outside
     * the five shows no mark.
     */
    public  void loadReverbAndUpdateUI() {
        resetReverbBtnUI();
        int rp = Configure.ins().getReverbPreset();
        if (rp == -1) {
            findViewById(R.id.iv_checked_record_none).setVisibility(View.VISIBLE);
        } else if (rp == 0) {
            findViewById(R.id.iv_checked_record_studio).setVisibility(View.VISIBLE);
        } else if (rp == 2) {
            findViewById(R.id.iv_checked_record_hall).setVisibility(View.VISIBLE);
        } else if (rp == 1) {
            findViewById(R.id.iv_checked_record_club).setVisibility(View.VISIBLE);
        } else if (rp == 3) {
            findViewById(R.id.iv_checked_record_auditorium).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the row whose value equals the stored changer; any other value leaves every mark
     * hidden.
     */
    public  void loadChangerAndUpdateUI() {
        resetChangeBtnUI();
        float vc = Configure.ins().getVoiceChanger();
        if (vc == 0.0F) {
            findViewById(R.id.iv_checked_change_normal).setVisibility(View.VISIBLE);
        } else if (vc == -3.0F) {
            findViewById(R.id.iv_checked_change_uncle).setVisibility(View.VISIBLE);
        } else if (vc == 6.0F) {
            findViewById(R.id.iv_checked_change_lolita).setVisibility(View.VISIBLE);
        } else if (vc == -3.0F) {
            findViewById(R.id.iv_checked_change_uncle).setVisibility(View.VISIBLE);
        } else if (vc == 8.0F) {
            findViewById(R.id.iv_checked_change_shota).setVisibility(View.VISIBLE);
        } else if (vc == 4.0F) {
            findViewById(R.id.iv_checked_change_women).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cantata mode hides the ll_music layout, and turning it off shows the layout again.
     */
    public  void setCantataMode(boolean cantata) {
        findLinearLayoutById(R.id.ll_music).setVisibility(cantata ? View.GONE : View.VISIBLE);
    }

    public  void resetReverbBtnUI() {
        findViewById(R.id.iv_checked_record_none).setVisibility(View.GONE);
        findViewById(R.id.iv_checked_record_studio).setVisibility(View.GONE);
        findViewById(R.id.iv_checked_record_hall).setVisibility(View.GONE);
        findViewById(R.id.iv_checked_record_club).setVisibility(View.GONE);
        findViewById(R.id.iv_checked_record_auditorium).setVisibility(View.GONE);
    }
    /**
     * Stored before it is applied, because both the click listener and loadReverbAndUpdateUI read
     * the current preset from Configure.
     */
    public  void onReverbChanged(int type) {
        Configure.ins().setReverbPreset(type);
        Agora.inst._agoraRtc.setVoiceReverb(type);
    }

    public  void resetChangeBtnUI() {
        findViewById(R.id.iv_checked_change_normal).setVisibility(View.GONE);
        findViewById(R.id.iv_checked_change_women).setVisibility(View.GONE);
        findViewById(R.id.iv_checked_change_uncle).setVisibility(View.GONE);
        findViewById(R.id.iv_checked_change_lolita).setVisibility(View.GONE);
        findViewById(R.id.iv_checked_change_shota).setVisibility(View.GONE);
    }

    /**
     * The float is cast to int for the engine, for example 4.0F becomes 4.
     */
    public void onChnangerChanged(float type) {
        Configure.ins().setVoiceChanger(type);
        Agora.inst._agoraRtc.setVoiceChanger((int) type);
    }

    public int getVisibility() {
        // getView is null before the view is created or after it is destroyed, and this line would
        // then throw NullPointerException.
        return getView().getVisibility();
    }
    public void show() {
        // Refreshes the widgets before the panel becomes visible, so it never slides in with stale
        // values.
        loadDatas();
        setVisible(View.VISIBLE);
        // 设置动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);
        getView().startAnimation(animation);
    }

    public void dismiss() {

        // 设置动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
        // 动画结束时隐藏面板
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel stays visible for the whole slide-out and is hidden only once the
                // animation ends.
                setVisible(View.GONE);
            }
        });

        getView().startAnimation(animation);
    }
}
