/*
 * Fragment holding the audio mix controls for a recording: voice and music volume bars, a pitch
 * stepper limited to -12..+12, reverb preset buttons (one of which opens custom reverb options
 * edited by seven seek bars), an equalizer preset radio group and a voice-offset ruler. Each
 * setting goes through a getter/setter pair. The getter reads the SingRecordData of a
 * SongEditActivity host, then of a GuideSongReleaseFragment parent, then falls back to Configure;
 * the setter writes to each of these that applies and always to Configure. initView runs from
 * onActivityCreated, and setMvMode, setVoiceMove and show need the views it looks up.
 * setCantataMode and showVoiceMoveView store their flag for initView to apply when called before
 * the view exists.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.SongEditActivity;
import com.ixvavex.audio.Reverber;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.SeekBarHint;
import com.ixvavex.component.seekbar.DiscreteSeekBar;
import com.ixvavex.component.seekbar.RuleSeekBar;
import com.ixvavex.component.seekbar.VoiceTransformer;
import com.ixvavex.dialog.AudioSeniorSettingFragment;
import com.ixvavex.dialog.CustomEqualizerDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.template.OnChangedListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.SimpleOnSeekBarChangeListener;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyButton;

import de.greenrobot.event.EventBus;

public class AudioSettingFragment  extends BaseFragment{
    /**
     * Equalizer button last given the selected state. Selected is a visual state separate from
     * RadioButton checking, so the check listener clears it on this button by hand before
     * highlighting the new one.
     */
    private RadioButton radioLastChoose=null;
    public static final String TAG = "AudioSettingFragment";
    private Action0 mOnDetachListener;
    private View.OnClickListener mOnExtendButtonClickListener;
    private TextView tv_tone_value;
    private SeekBarHint sb_voice_volume, sb_music_volume;
    public ImageView iv_move_setting;
    /**
     * Voice-move progress when the last drag ended, starting at 0. It is passed as the old value
     * to mOnMoveVoiceChangedListener, and only a drag end updates it.
     */
    private int mLastMoveVoiceProgress = 0;
    private boolean mIsMvMode = false;
    /**
     * Receives (previous, current) voice-move progress each time the user lets go of the ruler.
     */
    private OnChangedListener<Integer, Integer> mOnMoveVoiceChangedListener = null;

    private RuleSeekBar sb_voice_move;
    private View ll_voice_move;
    /**
     * Null means the caller never asked. A value set before the view existed is applied by
     * initView.
     */
    private Boolean bCantata, mShowVoiceMoveView;

    /**
     * The text and show flag go into the arguments bundle, while the click listener is kept only
     * in a field. The extend button appears in initView only when both are present.
     */
    public static AudioSettingFragment newInstance(String buttonText,View.OnClickListener clickListener) {
        Bundle args = new Bundle();
        args.putString("extend_button", buttonText);
        args.putBoolean("show_extend_button", true);
        AudioSettingFragment fragment = new AudioSettingFragment();
        fragment.mOnExtendButtonClickListener = clickListener;
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnMoveVoiceChangedListener(OnChangedListener<Integer, Integer> listener) {
        this.mOnMoveVoiceChangedListener = listener;
    }

    public AudioSettingFragment() {

    }

    /**
     * Custom equalizer dialog, created each time the second equalizer button is checked. The click
     * handler on that button reuses it to reopen it.
     */
    private CustomEqualizerDialog dialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_setting, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has inflated the layout, so every view
        // field is null until this point.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public void initView() {
        iv_move_setting = (ImageView) findViewById(R.id.iv_move_setting);
        iv_move_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveSettingFragment();
            }
        });

        //voice volume
        sb_voice_volume = (SeekBarHint) findSeekBarById(R.id.sb_voice_volume);
        // Progress is restored before the listener is attached, so loading the stored volume does
        // not write it straight back through setVoiceVolume. The float volume is truncated, e.g.
        // 72.9 becomes 72.
        sb_voice_volume.setProgress((int) getVoiceVolume());
        sb_voice_volume.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setVoiceVolume(progress);
            }
        });
        //music volume
        sb_music_volume = (SeekBarHint) findSeekBarById(R.id.sb_music_volume);
        sb_music_volume.onTouchRound(findViewById(R.id.ll_seekBar_parent));
        float musicVolume = getMusicVolume();
        // Same restore-then-listen order as the voice bar, here feeding setMusicVolume.
        sb_music_volume.setProgress((int) musicVolume);
        sb_music_volume.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setMusicVolume(progress);
            }
        });
        //music tone
        tv_tone_value = (TextView) findViewById(R.id.tv_tone_value);
        // The tone label doubles as the current value: the two stepper buttons parse it back with
        // getToneTextInt rather than reading the stores.
        int tone = getRecordMusicTone();
        setToneText(tone);

        findViewById(R.id.iv_tone_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by one and ignores the click outside -12..12. For example, the label
                // "- 12" parses to -12, becomes -13 and is rejected, so neither the store nor the
                // label changes.
                int iValue = getToneTextInt();
                iValue -= 1;
                if (iValue < -12 || iValue > 12)
                    return;
                setRecordMusicTone(iValue);
                setToneText(iValue);
            }
        });
        findViewById(R.id.iv_tone_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the down step. For example, "+ 12" becomes 13 and is rejected.
                int iValue = getToneTextInt();
                iValue += 1;
                if (iValue < -12 || iValue > 12)
                    return;
                setRecordMusicTone(iValue);
                setToneText(iValue);
            }
        });

        ViewGroup ll = (ViewGroup) findViewById(R.id.layout_record);
        // Maps each reverb type to its button id. The key is what onReverbClick stores as the
        // reverb type, and key -1 (theater) is also the fallback highlight below.
        SparseIntArray value = new SparseIntArray();
        value.put(-1, R.id.btn_record_theater);
        value.put(2, R.id.btn_record_concert);
        value.put(0, R.id.btn_record_room);
        value.put(4, R.id.btn_record_professional);
        value.put(5, R.id.btn_record_top);
        value.put(6, R.id.btn_record_god);
        value.put(1, R.id.btn_record_ktv);

        value.put(11, R.id.btn_record_juchang);
        value.put(12, R.id.btn_record_changjiang);
        value.put(13, R.id.btn_record_cd);
        value.put(14, R.id.btn_record_geshen);
        value.put(15, R.id.btn_record_youyuan);
        value.put(16, R.id.btn_record_jiaotang);
        value.put(17, R.id.btn_record_qinfang);
        value.put(18, R.id.btn_record_cixing);
        value.put(19, R.id.btn_record_yinyueting);
        // 这个只是用来控制显示 设置区
        value.put(7, R.id.btn_record_custom1);
        // Keys are visited by index over the sorted array. Each lambda captures its own key, so
        // every button reports its own type.
        for (int k = 0; k < value.size(); k++) {
            int key = value.keyAt(k);
            findViewById(value.get(key)).setOnClickListener(v -> onReverbClick(ll, v, key));
        }
        // A stored type with no entry (for example 3 or 8) highlights the theater button without
        // changing the stored type.
        ll.findViewById(value.get(getRecordReverType(), R.id.btn_record_theater)).setSelected(true);

        // All seven custom-reverb bars share one listener, which saves only on user drags.
        findSeekBarById(R.id.SB_OPTION_WIDTH).setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        findSeekBarById(R.id.SB_OPTION_DRY).setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        findSeekBarById(R.id.SB_OPTION_WET).setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        findSeekBarById(R.id.SB_OPTION_PREDELAY).setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        findSeekBarById(R.id.SB_OPTION_RT60).setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        findSeekBarById(R.id.SB_OPTION_DIFFUSION1).setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        findSeekBarById(R.id.SB_OPTION_DAMP).setOnSeekBarChangeListener(seniorSeekBarChangeListener);


        // Runs after the listeners are attached. Its setProgress calls are not from the user, so
        // loading does not trigger a save or an event.
        resetRecordCustomData();

        ll_voice_move = findViewById(R.id.ll_voice_move);
        // Applies a visibility request from showVoiceMoveView made before this view existed.
        if (mShowVoiceMoveView != null) {
            ll_voice_move.setVisibility(mShowVoiceMoveView ? View.VISIBLE : View.GONE);
        }
        sb_voice_move = (RuleSeekBar) findViewById(R.id.sb_voice_move);
        // The ruler shows values through VoiceTransformer and draws 5 rule marks. Only the drag
        // end is acted on, since the other two callbacks are empty.
        sb_voice_move.setNumericTransformer(new VoiceTransformer());
        sb_voice_move.setRuleCount(5);
        sb_voice_move.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(@NonNull DiscreteSeekBar seekBar, int value, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(@NonNull DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(@NonNull DiscreteSeekBar seekBar) {
                // Reports the old and new progress, then keeps the new value as the old one for
                // the next drag. For example, with a stored 0 and a drag to 3, the listener gets
                // onChanged(0, 3) and 3 is stored.
                synchronized (this) {
                    int nowVoiceProgress = seekBar.getProgress();
                    if (mOnMoveVoiceChangedListener != null)
                        mOnMoveVoiceChangedListener.onChanged(mLastMoveVoiceProgress, nowVoiceProgress);
                    mLastMoveVoiceProgress = nowVoiceProgress;
                    LogUtils.e(TAG, "onStopTrackingTouch:" + nowVoiceProgress);
                }
            }
        });

        // The stored equalizer index is the child position in group_eq. It is restored only when
        // it is inside the child range, and only as the selected highlight, so no button is
        // checked and the check listener does not fire here.
        int gains=getEqualizerBandGainIndex();
        RadioGroup group = (RadioGroup) findViewById(R.id.group_eq);
        if((gains>=0)&&(gains<group.getChildCount()))
        {
            radioLastChoose = (RadioButton) group.getChildAt(gains);
            if(radioLastChoose!=null)
            radioLastChoose.setSelected(true);
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The highlight is tracked by hand because setSelected, unlike checking, is not
                // cleared by the RadioGroup.
                if(radioLastChoose!=null) {
                    radioLastChoose.setSelected(false);
                }
                RadioButton button = group.findViewById(checkedId);
                button.setSelected(true);

                int index = group.indexOfChild(button);
                // Position 1 is the custom equalizer. Tag 1 marks it, and its click handler
                // reopens the dialog only when a dialog exists and is not currently added. Each
                // new check of this button creates and shows a fresh dialog.
                if(index==1) {
                    button.setTag(1);//custom
                    button.setOnClickListener(v -> {
                        int index1=((int)button.getTag());
                        if((index1==1)&&(dialog!=null)&&!dialog.isAdded())
                            dialog.show(getChildFragmentManager(), "CustomEqualizerDialog");
                    });
                    dialog = CustomEqualizerDialog.newInstance();
                    dialog.show(getChildFragmentManager(), "CustomEqualizerDialog");
                    // Adds it now, so the click that follows sees it added and does not add it again.
                    getChildFragmentManager().executePendingTransactions();
                }
                // The saved value is the child position, so reordering the children of group_eq
                // changes what stored indexes mean.
                setEqualizerBandGainIndex(index);
                radioLastChoose=button;
            }
        });

        // Applies a cantata request made before the fragment was added.
        if (bCantata != null)
            setCantataMode(bCantata.booleanValue());

        // The extend button is shown only when the show flag is true and the text is not empty.
        // Its click forwards to the listener from newInstance, if one was given.
        BundleGet args = new BundleGet(getArguments());
        boolean isShowExtendButton = args.getBoolean("show_extend_button");
        String extend_button_text = args.getString("extend_button");
        if (isShowExtendButton && TextUtil.isNotEmpty(extend_button_text)) {
            findViewById(R.id.container_button).setVisibility(View.VISIBLE);
            Button btn_extend = (Button) findViewById(R.id.btn_extend);
            btn_extend.setText(extend_button_text);
            btn_extend.setOnClickListener(v -> {
                if (mOnExtendButtonClickListener != null)
                    mOnExtendButtonClickListener.onClick(v);
            });
        }

    }

    /**
     * Value recorded at the last drag end, not the ruler's live progress.
     */
    public int getLastMoveVoiceProgress() {
        return mLastMoveVoiceProgress;
    }

    private void checkToneValue() {
        int tone = getRecordMusicTone();
        LogUtils.e(TAG, "");
        setToneText(tone);
    }

    /**
     * Writes one slot of the shared Reverber custom option array and then saves the whole array,
     * so each call persists immediately.
     */
    public void setReverOption(int index, float value) {
        Reverber.mCustom1PresetOption[index] = value;
        Reverber.saveCustomPresetOptionArray();
    }

    /**
     * Reads a slot of the shared Reverber custom array. The slot meanings follow the mapping in
     * resetRecordCustomData.
     */
    public float getReverOption(int index) {
        return Reverber.mCustom1PresetOption[index];
    }

    /**
     * Loads custom reverb slots 1, 2, 3, 4, 5, 8 and 11 into the bars, shifting or scaling each
     * into a non-negative progress. Width uses value*100+100 (0.5 gives 150), dry and wet use +60
     * (-10 gives 50), pre-delay uses +200, RT60 and diffusion use *100 (1.2 gives 120), and damp
     * uses +10. Labels show the unshifted values, and saveReverOption applies the inverse.
     */
    public void resetRecordCustomData() {
        float fValueWidth = getReverOption(1);
        setText(R.id.OPTION_WIDTH, "" + fValueWidth);
        findSeekBarById(R.id.SB_OPTION_WIDTH).setProgress((int) (fValueWidth * 100) + 100);

        // Dry, wet, pre-delay and damp are truncated to whole numbers on load.
        int fValueDry = (int) getReverOption(2);
        setText(R.id.OPTION_DRY, String.valueOf(fValueDry));
        findSeekBarById(R.id.SB_OPTION_DRY).setProgress(fValueDry + 60);

        int fValueWet = (int) getReverOption(3);
        setText(R.id.OPTION_WET, String.valueOf(fValueWet));
        findSeekBarById(R.id.SB_OPTION_WET).setProgress(fValueWet + 60);

        int fValuePreDelay = (int) getReverOption(4);
        setText(R.id.OPTION_PREDELAY, String.valueOf(fValuePreDelay));
        findSeekBarById(R.id.SB_OPTION_PREDELAY).setProgress(fValuePreDelay + 200);

        float fvalueRT60 = getReverOption(5);
        setText(R.id.OPTION_RT60, String.valueOf(fvalueRT60));
        findSeekBarById(R.id.SB_OPTION_RT60).setProgress((int) (fvalueRT60 * 100));

        float fvalueDIFFUSION = getReverOption(8);
        setText(R.id.OPTION_DIFFUSION1, String.valueOf(fvalueDIFFUSION));
        findSeekBarById(R.id.SB_OPTION_DIFFUSION1).setProgress((int) (fvalueDIFFUSION * 100));

        int fvalueDAMP = (int) getReverOption(11);
        setText(R.id.OPTION_DAMP, String.valueOf(fvalueDAMP));
        findSeekBarById(R.id.SB_OPTION_DAMP).setProgress(fvalueDAMP + 10);
    }

    /**
     * Inverse of resetRecordCustomData: it reads all seven bars and writes all seven slots, even
     * when only one bar moved, with one save per slot. For example, width progress 150 gives 0.5
     * and pre-delay progress 180 gives -20.
     */
    public void saveReverOption() {
        float fValueWidth = ((float) (findSeekBarById(R.id.SB_OPTION_WIDTH).getProgress() - 100)) / 100.0f;
        setText(R.id.OPTION_WIDTH, "" + fValueWidth);
        setReverOption(1, fValueWidth);

        float fValueDry = findSeekBarById(R.id.SB_OPTION_DRY).getProgress() - 60;
        setText(R.id.OPTION_DRY, String.valueOf((int) fValueDry));
        setReverOption(2, fValueDry);

        float fValueWet = findSeekBarById(R.id.SB_OPTION_WET).getProgress() - 60;
        setText(R.id.OPTION_WET, String.valueOf((int) fValueWet));
        setReverOption(3, fValueWet);

        float fValuePreDelay = findSeekBarById(R.id.SB_OPTION_PREDELAY).getProgress() - 200;
        setText(R.id.OPTION_PREDELAY, String.valueOf((int) fValuePreDelay));
        setReverOption(4, fValuePreDelay);

        float fvalueRT60 = findSeekBarById(R.id.SB_OPTION_RT60).getProgress() / 100.0f;
        setText(R.id.OPTION_RT60, String.valueOf(fvalueRT60));
        setReverOption(5, fvalueRT60);

        float fvalueDIFFUSION = findSeekBarById(R.id.SB_OPTION_DIFFUSION1).getProgress() / 100.0f;
        setText(R.id.OPTION_DIFFUSION1, String.valueOf(fvalueDIFFUSION));
        setReverOption(8, fvalueDIFFUSION);

        // Damp takes off the offset of 10 added on load.
        float fvalueDAMP = findSeekBarById(R.id.SB_OPTION_DAMP).getProgress() - 10;
        setText(R.id.OPTION_DAMP, String.valueOf((int) fvalueDAMP));
        setReverOption(11, fvalueDAMP);
    }


    /**
     * Only user drags save and post event ON_REVER_CHANGED with the current reverb type. Progress
     * set from code is ignored.
     */
    final SeekBar.OnSeekBarChangeListener seniorSeekBarChangeListener = new SimpleOnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Saves every custom slot. The event carries the reverb type read at the moment of
                // the drag.
                saveReverOption();// 供参数配置使用。
                int reverbType = getRecordReverType();
                EventBus.getDefault().post(new EventData(ShowEvent.ON_REVER_CHANGED, reverbType));
            }
        }
    };


    /**
     * When added, cantata mode hides the music and pitch rows. Otherwise the flag is only stored
     * for initView, and when the fragment is added bCantata is left unchanged.
     */
    public void setCantataMode(boolean is_cantata) {
        if (isAdded()) {
            findViewById(R.id.ll_music).setVisibility(is_cantata ? View.GONE : View.VISIBLE);
            findViewById(R.id.ll_pitch).setVisibility(is_cantata ? View.GONE : View.VISIBLE);
        } else {
            bCantata = is_cantata;
        }
    }

    /**
     * Requires initView to have run, since iv_move_setting is assigned there.
     */
    public void setMvMode(boolean isMvMode) {
        mIsMvMode = isMvMode;
        iv_move_setting.setVisibility(isMvMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the setting accessors, this casts the host without a check, so it needs a
     * SongEditActivity. The arrow icon is swapped to match the new expanded or collapsed state.
     */
    public void moveSettingFragment() {
        SongEditActivity activity = (SongEditActivity) getActivity();
        if(activity.isExpandSettingLayout()){
            activity.CollectSettingLayout();
            iv_move_setting.setImageResource(R.drawable.arrow_move_up);
        }else{
            activity.ExpandSettingLayout();
            iv_move_setting.setImageResource(R.drawable.arrow_move_down);
        }
    }

    /**
     * The flag is always kept for initView and is applied at once only when the row has already
     * been looked up.
     */
    public void showVoiceMoveView(boolean visibility) {
        if (ll_voice_move != null)
            ll_voice_move.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mShowVoiceMoveView = visibility;
    }

    /**
     * Moves the ruler without updating mLastMoveVoiceProgress, so the next drag end still reports
     * the value kept from the previous drag as the old one.
     */
    public void setVoiceMove(int voiceMove) {
        sb_voice_move.setProgress(voiceMove);
    }

    /**
     * Formats with a spaced sign: -3 becomes "- 3", 5 becomes "+ 5" and 0 stays "0".
     * getToneTextInt depends on this format.
     */
    public void setToneText(int tone) {
        String st = String.valueOf(tone);
        if (tone < 0)
            st = st.replace("-", "- ");
        else if (tone > 0)
            st = "+ " + st;
        tv_tone_value.setText(st);
    }

    /**
     * Strips "+" and spaces and parses the rest. For example, "- 3" becomes "-3", which gives -3,
     * and "+ 5" gives 5.
     */
    public int getToneTextInt() {
        String st = tv_tone_value.getText().toString();
        st = st.replace("+", "").replace(" ", "");
        return Integer.valueOf(st);
    }

    /**
     * Writes the value as text into the view with that id, then posts ON_REVER_OPTION with no
     * payload.
     */
    public void updateUI(int step, int id, int value) {
        setText(id, "" + value);
        EventBus.getDefault().post(new EventData(ShowEvent.ON_REVER_OPTION));
    }

    /**
     * Hides the inline advanced reverb area.
     */
    public void onShowNormal(View v) {
        findViewById(R.id.ll_senior).setVisibility(View.GONE);
    }

    /**
     * Adds a new advanced-settings child with no container on every call. commitAllowingStateLoss
     * lets it commit even after state is saved.
     */
    public void onShowSenior(View v) {
        AudioSeniorSettingFragment f = AudioSeniorSettingFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(f, "AudioSeniorSettingFragment").commitAllowingStateLoss();
    }

    /**
     * isHall is the reverb-type key from the map in initView. Only HappyButton children of ll are
     * updated, and the one whose id matches the clicked view becomes selected. The type is stored
     * only when it changes, and custom (7) also opens the advanced settings.
     */
    private void onReverbClick(ViewGroup ll, View v, int isHall) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            View view = ll.getChildAt(i);
            if (view instanceof HappyButton) {
                HappyButton ib = (HappyButton) view;
                ib.setSelected(ib.getId() == v.getId());
            }
        }
        if (isHall != getRecordReverType()) {
            setRecordReverType(isHall);
        }
        if (isHall == 7) {
            // 设置自定义 Reverb Type
            setRecordReverType(7);
            onShowSenior(null);
        }
    }

    /**
     * Hides the pitch row without storing the choice, unlike setCantataMode.
     */
    public void hidePitchSetting() {
        findViewById(R.id.ll_pitch).setVisibility(View.GONE);
    }

    /**
     * Refreshes the tone label from the stores before showing, then slides the root view in from
     * the bottom.
     */
    public void show() {
        checkToneValue();
        setViewVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);
        requireView().startAnimation(animation);
    }

    /**
     * Hiding waits for the slide-out to end, so the animation plays while the view is still
     * visible.
     */
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setViewVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getView().startAnimation(animation);
    }

    // 以下数据保存参照各个Activity类进行具体分类
    public void setRecordReverType(int roomType) {
        if (getActivity() instanceof SongEditActivity) {
            SingRecordData data = ((SongEditActivity) getActivity()).getSingRecordData();
            if (data != null)
                data.reverbType = roomType;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GuideSongReleaseFragment) {
            ((GuideSongReleaseFragment) parent).getSingRecordData().reverbType = roomType;
        }
        Configure.ins().setRecordReverType(roomType);
    }

    /**
     * Returns the first store found: the host activity's record data, then the parent's, then
     * Configure.
     */
    public int getRecordReverType() {
        if (getActivity() instanceof SongEditActivity) {
            SingRecordData data = ((SongEditActivity) getActivity()).getSingRecordData();
            if (data != null)
                return data.reverbType;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GuideSongReleaseFragment) {
            return ((GuideSongReleaseFragment) parent).getSingRecordData().reverbType;
        }
        return Configure.ins().getRecordReverType();
    }

    /**
     * Record data keeps the float volume, while Configure receives it truncated to an int, e.g.
     * 55.7 becomes 55.
     */
    public void setVoiceVolume(float voiceVolume) {
        if (getActivity() instanceof SongEditActivity) {
            SingRecordData data = ((SongEditActivity) getActivity()).getSingRecordData();
            if (data != null)
                data.recordVolume = voiceVolume;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GuideSongReleaseFragment) {
            ((GuideSongReleaseFragment) parent).getSingRecordData().recordVolume = voiceVolume;
        }
        Configure.ins().setVoiceVolume((int) voiceVolume);
    }

    /**
     * Same lookup order as getRecordReverType. The volume bars cast the result to int.
     */
    public float getVoiceVolume() {
        if (getActivity() instanceof SongEditActivity) {
            SingRecordData data = ((SongEditActivity) getActivity()).getSingRecordData();
            if (data != null)
                return data.recordVolume;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GuideSongReleaseFragment) {
            return ((GuideSongReleaseFragment) parent).getSingRecordData().recordVolume;
        }
        return Configure.ins().getVoiceVolume();
    }

    /**
     * The tone buttons keep musicTone within -12..12 before calling this.
     */
    public void setRecordMusicTone(int musicTone) {
        if (getActivity() instanceof SongEditActivity) {
            SingRecordData data = ((SongEditActivity) getActivity()).getSingRecordData();
            if (data != null)
                data.musicPitch = musicTone;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GuideSongReleaseFragment) {
            ((GuideSongReleaseFragment) parent).getSingRecordData().musicPitch = musicTone;
        }
        Configure.ins().setRecordMusicTone(musicTone);
    }

    /**
     * Same lookup order as getRecordReverType. The value seeds the tone label.
     */
    public int getRecordMusicTone() {
        if (getActivity() instanceof SongEditActivity) {
            SingRecordData data = ((SongEditActivity) getActivity()).getSingRecordData();
            if (data != null)
                return data.musicPitch;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GuideSongReleaseFragment) {
            return ((GuideSongReleaseFragment) parent).getSingRecordData().musicPitch;
        }
        return Configure.ins().getRecordMusicTone();
    }

    /**
     * Like setVoiceVolume, Configure gets the truncated int.
     */
    public void setMusicVolume(float musicVolume) {
        if (getActivity() instanceof SongEditActivity) {
            SingRecordData data = ((SongEditActivity) getActivity()).getSingRecordData();
            if (data != null)
                data.musicVolume = musicVolume;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GuideSongReleaseFragment) {
            ((GuideSongReleaseFragment) parent).getSingRecordData().musicVolume = musicVolume;
        }
        Configure.ins().setMusicVolume((int) musicVolume);
    }

    /**
     * Same lookup order as getRecordReverType.
     */
    public float getMusicVolume() {
        if (getActivity() instanceof SongEditActivity) {
            SingRecordData data = ((SongEditActivity) getActivity()).getSingRecordData();
            if (data != null)
                return data.musicVolume;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GuideSongReleaseFragment) {
            return ((GuideSongReleaseFragment) parent).getSingRecordData().musicVolume;
        }
        return Configure.ins().getMusicVolume();
    }

    /**
     * The index is a child position in group_eq. initView ignores values outside the child range.
     */
    public int getEqualizerBandGainIndex() {
        if (getActivity() instanceof SongEditActivity) {
            SingRecordData data = ((SongEditActivity) getActivity()).getSingRecordData();
            if (data != null)
                return data.equalizerBandGainIndex;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GuideSongReleaseFragment) {
            return ((GuideSongReleaseFragment) parent).getSingRecordData().equalizerBandGainIndex;
        }
        return Configure.ins().getEqualizerBandGainIndex();
    }

    /**
     * Called on every check change, including each re-check of the custom position.
     */
    public void setEqualizerBandGainIndex(int index) {
        if (getActivity() instanceof SongEditActivity) {
            SingRecordData data = ((SongEditActivity) getActivity()).getSingRecordData();
            if (data != null)
                data.equalizerBandGainIndex = index;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof GuideSongReleaseFragment) {
            ((GuideSongReleaseFragment) parent).getSingRecordData().equalizerBandGainIndex = index;
        }
        Configure.ins().setEqualizerBandGainIndex(index);
    }

    /**
     * Used for both the volume bars and the custom-reverb bars.
     */
    public SeekBar findSeekBarById(int id) {
        return (SeekBar) findViewById(id);
    }


     /**
      * The listener runs each time the fragment detaches.
      */
     public void setOnDetachListener(Action0 listener) {
        mOnDetachListener = listener;
     }

    @Override
    public void onDetach() {
         // Runs before super.onDetach.
         if (mOnDetachListener != null)
             mOnDetachListener.onAction();
        super.onDetach();
    }
}
