/*
 * A chat bubble that plays a voice message on click. bindFilePath styles the bubble for the
 * sending side and stores the ChatInfo as the view tag. onClick reads the tag, checks the file at
 * content exists, then toggles between start and stop. start animates the icon, takes audio focus,
 * marks the message read and persists it, and plays through the shared MediaPlayerUtils. A
 * completion posted 100 ms later restores the icon only if the view is still bound to the same
 * message; otherwise it just releases focus.
 */
package com.ixvavex.im.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvavex.R;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.ChatType;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.MediaPlayerUtils;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UriUtil;

import java.io.File;

public class VoiceButton extends LinearLayout implements View.OnClickListener {
    private boolean isPlaying;
    private ImageView img_voice;
    /**
     * Given in dp and converted to pixels in init, so a density of 2 gives 36 px.
     */
    private int defaultVoicePadding = 18;
    private OnVoiceButtonClickListener mClickListener;
    private OnMessageReadCallBack mCallBack;

    public VoiceButton(Context context) {
        this(context, null);
    }

    public VoiceButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(this);
        setOrientation(LinearLayout.VERTICAL);
        defaultVoicePadding = (int) (defaultVoicePadding * getResources().getDisplayMetrics().density);
        img_voice = new ImageView(getContext());
        img_voice.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(img_voice);
    }

    public void bindFilePath(ChatInfo chatInfo) {
        if (chatInfo == null) {
            return;
        }
        // Reference comparison: binding another ChatInfo clears isPlaying, while rebinding the
        // same object keeps it.
        if (getTag() != chatInfo) {
            isPlaying = false;
        }
        // TYPE_ME_VOICE is a voice message sent by the current user
        boolean me = chatInfo.type == ChatType.TYPE_ME_VOICE;
        if (me) {
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            setBackgroundResource(R.drawable.chatto_bg);
            setPadding(0, 0, defaultVoicePadding, 0);
            img_voice.setBackgroundResource(R.drawable.im_chat_me_voice);
        } else {
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setBackgroundResource(R.drawable.chatfrom_bg);
            setPadding(defaultVoicePadding, 0, 0, 0);
            img_voice.setBackgroundResource(R.drawable.im_chat_other_voice);
        }
        setTag(chatInfo);
    }

    @Override
    public void onClick(View view) {
        // The tag is the ChatInfo stored by bindFilePath, since the listener is this view.
        ChatInfo chatInfo = (ChatInfo) view.getTag();
        // content holds the voice file's path, checked before any listener call or playback.
        if (chatInfo == null || chatInfo.content == null) {
            TipHelper.showShort(R.string.file_not_exist);
            return;
        }
        File file = new File(chatInfo.content);
        if (!file.exists()) {
            TipHelper.showShort(R.string.file_not_exist);
            return;
        }
        // The listener hears every click on an existing file, both start and stop.
        if (mClickListener != null) {
            mClickListener.onVoiceButtonClick(view, chatInfo);
        }
        if (isPlaying) {
            stop(chatInfo, true);
        } else {
            start(chatInfo);
        }
    }

    public void setOnMessageReadCallBack(OnMessageReadCallBack callBack) {
        mCallBack = callBack;
    }

    private void peuseOtherMusic() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        try {
            // request audio focus for playback
            audioManager.requestAudioFocus(null,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Exception ignore) {
        }
        EventNotify.enabledCurrentPlayer(true, true);
    }

    private void resumeOtherMusic() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
        EventNotify.enabledCurrentPlayer(false, true);
    }

    /**
     * Stops the animation, restores the static icon when chatInfo is given and stops the shared
     * player if it is playing; focus is released only when resumeOther is true.
     */
    public void stop(final ChatInfo chatInfo, boolean resumeOther) {
        isPlaying = false;
        Drawable drawable = img_voice.getBackground();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) img_voice.getBackground()).stop();
        }
        if (chatInfo != null) {
            boolean me = chatInfo.type == ChatType.TYPE_ME_VOICE;
            int resId = me ? R.drawable.im_chat_me_voice : R.drawable.im_chat_other_voice;
            img_voice.setBackgroundResource(resId);
        }
        if (MediaPlayerUtils.isPlaying()) {
            MediaPlayerUtils.stop();
        }
        if (resumeOther) {
            resumeOtherMusic();
        }
    }

    /**
     * Expects a non-null chatInfo whose content is the file path.
     */
    public void start(final ChatInfo chatInfo) {
        isPlaying = true;
        img_voice.clearAnimation();
        boolean me = chatInfo.type == ChatType.TYPE_ME_VOICE;
        int resId = me ? R.drawable.anim_im_voice_me : R.drawable.anim_im_voice_other;
        img_voice.setBackgroundResource(resId);
        ((AnimationDrawable) img_voice.getBackground()).start();
        peuseOtherMusic();
        if (mCallBack != null) {
            mCallBack.onReaded(this, chatInfo);
        }
        // Each play sets the read state and saves the message through ChatMsgHelper.
        chatInfo.read_state = ChatInfo.READED;
        ChatMsgHelper.getInstance().updateChatInfo(chatInfo);
        MediaPlayerUtils.play(getContext(), UriUtil.fromFile(getContext(), new File(chatInfo.content)), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                VoiceButton.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the view now shows another message, its icon is left alone and only
                        // focus is released.
                        if (getTag() == chatInfo) {
                            stop(chatInfo, true);
                        } else {
                            resumeOtherMusic();
                        }
                    }
                }, 100);
            }
        });
    }

    public void setOnVoiceButtonClickListener(
            OnVoiceButtonClickListener onVoiceButtonClickListener) {
        mClickListener = onVoiceButtonClickListener;
    }

    public interface OnMessageReadCallBack {
        void onReaded(View view, ChatInfo chatInfo);
    }

    public interface OnVoiceButtonClickListener {
        void onVoiceButtonClick(View view, ChatInfo chatInfo);
    }

    /**
     * Reflects this view's last start or stop, not the shared player's state.
     */
    public boolean isPlaying() {
        return isPlaying;
    }
}
