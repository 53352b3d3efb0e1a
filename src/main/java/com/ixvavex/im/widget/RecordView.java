/*
 * A status panel shown over the chat while a voice clip is recorded. The type chooses the hint
 * text, content background and main icon; the voice level chooses a level drawable; the countdown
 * type formats the remaining seconds. show and dismiss only toggle visibility and mShowing, and
 * show also drops any pending delayed dismiss. While visible it consumes every touch.
 */
package com.ixvavex.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.R;

public class RecordView extends LinearLayout {

    private String finger_up_cancel;
    private String speak_to_short;
    private TextView tv_content;
    private ImageView img_voice;
    private ImageView img_recoard;
    /**
     * Display types read by invalideState and delayedDimiss.
     */
    public static final int TYPE_UP_CANCEL = 1;
    public static final int TYPE_RECOARD = 2;
    public static final int TYPE_SO_TIME = 3;

    public static final int TYPE_TO_MAX_TIME = 4;
    private boolean mShowing;
    private int type = TYPE_RECOARD;
    private String release_finger_cancel;
    private Handler mHandler = new Handler();
    private String last_speak_time;
    private int lastTime;
    private int voice;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.dialog_recoard, this);
        tv_content = findViewWithId(R.id.tv_content);
        img_recoard = findViewWithId(R.id.img_recoard);
        img_voice = findViewWithId(R.id.img_voice);
        finger_up_cancel = getResources().getString(R.string.im_finger_up_cancel_send);
        speak_to_short = getResources().getString(R.string.im_speak_to_short);
        release_finger_cancel = getResources().getString(R.string.im_release_finger_cancel_send);
        last_speak_time = getResources().getString(R.string.im_last_speak_time);
    }

    /**
     * Looks up a drawable named v plus the level by reflection, so level 3 selects R.drawable.v3;
     * a missing name is logged and the image stays as it was.
     */
    private void invalideVoice() {
        String name = "v" + voice;
        try {
            // getInt's argument is ignored because the field is static.
            int voiceResId = R.drawable.class.getDeclaredField(name).getInt(name);
            img_voice.setImageResource(voiceResId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void invalideState() {
        String text = null;
        int imageResId = 0;
        // An unmatched type leaves the text null and the image id 0.
        switch (type) {
            case TYPE_UP_CANCEL:
                text = release_finger_cancel;
                img_voice.setVisibility(GONE);
                tv_content.setBackgroundResource(R.drawable.record_content_bg);
                imageResId = R.drawable.cancel;
                break;
            case TYPE_RECOARD:
                text = finger_up_cancel;
                img_voice.setVisibility(VISIBLE);
                tv_content.setBackgroundColor(Color.TRANSPARENT);
                imageResId = R.drawable.recorder;
                break;
            case TYPE_SO_TIME:
                text = speak_to_short;
                img_voice.setVisibility(GONE);
                tv_content.setBackgroundColor(Color.TRANSPARENT);
                imageResId = R.drawable.voice_to_short;
                break;
            case TYPE_TO_MAX_TIME:
                // last_speak_time is a format string that takes the remaining seconds.
                text = String.format(last_speak_time, lastTime);
                img_voice.setVisibility(VISIBLE);
                tv_content.setBackgroundColor(Color.TRANSPARENT);
                imageResId = R.drawable.recorder;
                break;
        }
        tv_content.setText(text);
        img_recoard.setImageResource(imageResId);
    }

    public void showDialogChangeType(int type) {
        this.type = type;
        show();
        invalideState();
    }

    /**
     * Shows the panel if hidden, then swaps only the level image; the text and icon stay as they
     * were.
     */
    public void showDialogChangeVoice(int voice) {
        this.voice = voice;
        if (!mShowing) {
            show();
        }
        invalideVoice();
    }

    public void showLastTimeChange(int lastTime) {
        show();
        this.lastTime = lastTime;
        // Switches to the countdown type so invalideState formats lastTime.
        this.type = TYPE_TO_MAX_TIME;
        invalideState();
    }

    /**
     * In recording state the panel hides at once; any other state stays visible for time ms, and a
     * show in the meantime cancels the hide.
     */
    public void delayedDimiss(long time) {
        if (type != TYPE_RECOARD) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mShowing) {
                        dismiss();
                    }
                }
            }, time);
        } else {
            dismiss();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming touches stops them reaching views under the panel.
        return true;
    }

    /**
     * Unchecked cast; a mismatched target type fails when the result is assigned.
     */
    public <T extends View> T findViewWithId(int resId) {
        return (T) findViewById(resId);
    }

    public void dismiss() {
        mShowing = false;
        setVisibility(GONE);
    }

    public void show() {
        // Cancels any pending delayed dismiss before showing.
        mHandler.removeCallbacksAndMessages(null);
        if (!mShowing) {
            mShowing = true;
            setVisibility(VISIBLE);
        }
    }
}
