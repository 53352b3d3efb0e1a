/*
 * A hold-to-talk button that records a voice clip while pressed and reports each stage to an
 * OnStateChangeListener. Until the record-audio permission is granted, a press only asks for it.
 * If the grant arrives while that press is still down, onTouchDownEvent starts RecorderUtils on a
 * new timestamped .aac path, takes audio focus and arms a handler countdown. Moves choose between
 * keeping and cancelling by vertical distance from the button, and release either discards the
 * take or finishes it in onTimeToShort. The recorder's onTimeOut ends a take that reaches the
 * limit, and the handler reports the remaining seconds near the end.
 */
package com.ixvavex.im.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.core.view.MotionEventCompat;

import com.ixvavex.R;
import com.ixvavex.im.utils.MediaPlayerUtils;
import com.ixvavex.im.utils.RecorderUtils;
import com.ixvavex.im.utils.VoicePathUtils;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.PermissionUtils;

public class RecordButton extends Button implements View.OnTouchListener,
        RecorderUtils.OnRecordTimeOutListener,
        RecorderUtils.OnDecibelCallBack,
        PermissionUtils.OnPermissionHandlerListener {

    /**
     * Pixels a move may go above the top or below the bottom of the button before it counts as
     * cancel.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    /**
     * Set when a take starts and cleared on release, cancel or timeout; a move seen while it is
     * false starts a take first.
     */
    private boolean mDown;
    private String filePath;
    private String DEFAULT_LOCATION;
    /**
     * True means release finishes the take normally; false means release stops and discards it.
     */
    private boolean mCanHandlerUp;
    /**
     * Press time, used for the clip length and the too-short check.
     */
    private long startTime = 0;
    /**
     * Time of the last countdown report, so onLastTime fires at most about once per second.
     */
    private long tempStartTime = 0;
    public static final int MAX_RECORD_TIME = 60;//60秒
    private boolean mTimerIsStart;
    private boolean mStopTimer;
    /**
     * Presses shorter than this many milliseconds are rejected as too short.
     */
    private long min_touch_time = 1000;// default 1 seconds
    /**
     * With MAX_RECORD_TIME 60 the countdown window opens at 50 seconds.
     */
    private final int LAST_TIME = 10;// 剩余10秒就开始弹出提示
    /**
     * False after the finger is dragged out of the band; onTimeToShort then only dismisses.
     */
    private boolean mCanToaskShortTime;
    private OnStateChangeListener mListener;
    /**
     * Marks a press that has asked for permission and is still down, so a late grant can start
     * recording.
     */
    private boolean mFirstTouch;
    /**
     * Set only by a grant for request code 2 and cleared by either rejection; every touch is gated
     * on it.
     */
    private boolean mPermissionRequested;
    /**
     * Cleared by onTimeOut so moves after the limit don't start a new take within the same
     * gesture.
     */
    private boolean mCanMove;

    private static final String TAG = "com.ixvavex.im.widget.RecordButton";

    public RecordButton(Context context) {
        this(context, null);
    }

    private String touchHint;
    private String upHint;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnTouchListener(this);
        // Generated names are appended directly to this prefix, so it must end with a separator
        // for files to land inside the directory.
        DEFAULT_LOCATION = VoicePathUtils.getInstance().getBasePath();
        touchHint = getResources().getString(R.string.im_touch_speak);
        upHint = getResources().getString(R.string.im_up_end);
        // Initial text follows the recorder's shared recording flag, not this button's own fields.
        changeState();
    }


    public void setOnStateChangeListener(OnStateChangeListener l) {
        mListener = l;
    }

    /**
     * Affects only paths generated on later presses; a take already started keeps its path.
     */
    public void setFilePath(String path) {
        DEFAULT_LOCATION = path;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        // Before permission, a down asks once per press and release clears mFirstTouch so the next
        // press asks again.
        if (!mPermissionRequested) {

            if (action == MotionEvent.ACTION_DOWN) {
                if (!mFirstTouch) {
                    mFirstTouch = true;
                    Context context = v.getContext();
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        PermissionUtils.requestRecoardAudioPermission(activity
                                , PermissionUtils.getRejectMessage(activity, R.string.permission_record_audio)
                                , PermissionUtils.getRejectNeverMessage(activity, R.string.permission_record_audio)
                                , this);
                    }
                }
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                if(!mPermissionRequested){
                    mFirstTouch = false;
                }

            }
            return false;
        }

        if (mPermissionRequested) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDownEvent();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // mCanMove is false after a timeout, so moves then change nothing until a new
                    // down.
                    if (mCanMove) {
                        if (!mDown) {
                            onTouchDownEvent();
                        }
                        // Outside the band the listener is told the release will cancel, and both
                        // flags are cleared so the release discards the take.
                        if (wantToCancel(event.getY())) {
                            if (listenerIsNotNull()) {
                                mListener.onUpCancel();
                            }
                            mCanHandlerUp = false;
                            mCanToaskShortTime = false;
                        } else {
                            // mCanToaskShortTime is false only after a drag-out, so onStateReset
                            // fires once when the finger comes back.
                            if (listenerIsNotNull() && !mCanToaskShortTime) {
                                mListener.onStateReset();
                            }
                            mCanToaskShortTime = true;
                            mCanHandlerUp = true;
                        }

                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Removing message 0 and clearing the timer flags stops the countdown before
                    // the take is ended.
                    mUiHandler.removeMessages(0);
                    mStopTimer = true;
                    mTimerIsStart = false;
                    mDown = false;
                    // A system cancel always discards, even inside the band.
                    if (action == MotionEvent.ACTION_CANCEL) {
                        mCanHandlerUp = false;
                    }
                    logMsg("CanHandlerUp : " + mCanHandlerUp);
                    // mCanHandlerUp is false after dragging out, after onTimeOut or when the
                    // gesture is cancelled. In that case the recording ends without
                    // onRecordCompelete.
                    if (!mCanHandlerUp) {
                        stopRecord();
                        changeState();
                        if (listenerIsNotNull()) {
                            resumeOtherMusic();
                            mListener.onUpDimiss();
                        }
                    } else {
                        // Inside the band the take goes through the length check.
                        onTimeToShort();
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * With a clock reading of 1234 ms the path is DEFAULT_LOCATION followed by 1234.aac.
     */
    private String generateCompeleteFilePath() {
        final String str = generateFileName();
        return DEFAULT_LOCATION + str;
    }

    private String generateFileName() {
        return System.currentTimeMillis() + ".aac";
    }

    /**
     * Shows the release hint while the recorder reports recording and the press hint otherwise.
     */
    private void changeState() {
        logMsg("changeState : " + RecorderUtils.isRecording());
        if (RecorderUtils.isRecording()) {
            setText(upHint);
        } else {
            setText(touchHint);
        }
    }

    private void onTimeToShort() {
        logMsg("onTimeToShort");
        // Drag-out case: only the recorder's recording flag is cleared, the text is reset and the
        // popup dismissed.
        if (!mCanToaskShortTime) {
            RecorderUtils.setRecording(false);
            changeState();
            if (listenerIsNotNull()) {
                resumeOtherMusic();
                mListener.onUpDimiss();

            }
        } else {
            long cur = System.currentTimeMillis();
            // With startTime 1000 and cur 1800, 800 ms is under 1000, so the listener hears too
            // short, the button is disabled and DelayStopRecord stops the take one second later.
            if ((cur - startTime) < min_touch_time) {
                if (listenerIsNotNull()) {
                    mListener.onTimeToShort();
                }
                //临时禁用
                setEnabled(false);
                mUiHandler.postDelayed(new DelayStopRecord(true), 1000);
            } else {
                // A recorder that failed to prepare or start is not recording, so no clip is
                // reported for it.
                boolean recorded = RecorderUtils.isRecording();
                stopRecord();
                if (recorded && listenerIsNotNull()) {
                    // Length is rounded down, so 2500 ms reports 2 seconds; zero is raised to 1.
                    int seconds = (int) ((cur - startTime) / 1000);
                    if (seconds == 0) {
                        seconds = 1;
                    }
                    mListener.onRecordCompelete(seconds, filePath);
                }
                changeState();
                if (listenerIsNotNull()) {
                    resumeOtherMusic();
                    mListener.onUpDimiss();
                }
            }
        }
    }

    /**
     * With a height of 120, y below -50 or above 170 means cancel; anything in between keeps
     * recording.
     */
    private boolean wantToCancel(float currentY) {
        if (currentY < -DISTANCE_Y_CANCEL || currentY > (getHeight() + DISTANCE_Y_CANCEL)) {

            return true;
        } else {
            return false;
        }
    }

    private boolean listenerIsNotNull() {
        return mListener != null;
    }

    private void stopRecord() {
        logMsg("stopRecord");
        RecorderUtils.stop();
    }

    /**
     * Reports the full MAX_RECORD_TIME whatever the elapsed time; focus and dismissal wait for the
     * release, which takes the discard path because mCanHandlerUp is now false.
     */
    @Override
    public void onTimeOut() {
        logMsg("onTimeOut");
        mCanHandlerUp = false;
        mDown = false;
        /**
         * Set mCanMove false to wait another touch down event in after 60 secs.
         */
        mCanMove = false;

        stopRecord();
        changeState();
        if (listenerIsNotNull()) {
            mListener.onRecordCompelete(MAX_RECORD_TIME, filePath);
        }
    }

    /**
     * Forwards each level from the recorder to the listener unchanged.
     */
    @Override
    public void onCallBack(int voice) {
        if (listenerIsNotNull()) {
            mListener.onDecibelCallBack(voice);
        }
    }

    @Override
    public void onPermissionRequested(int requestCode) {
        // Only request code 2 is acted on, and recording starts only if the asking press is still
        // down.
        if (requestCode == 2) {
            if (mFirstTouch) {
                mPermissionRequested = true;
                onTouchDownEvent();
                mCanMove = true;
                logMsg("onPermissionRequested");
            }
        }

    }

    @Override
    public void onPermissionReject(int requestCode, String[] permission) {
        if (requestCode == 2) {
            // Clearing the flag keeps touches in the asking branch, so the next press asks again.
            mPermissionRequested = false;
        }
    }

    @Override
    public void onPermissionRejectNever(int requestCode) {
        if (requestCode == 2) {
            mPermissionRequested = false;
        }

    }


    public interface OnStateChangeListener {
        void onUpCancel();

        void onTimeToShort();

        void onDecibelCallBack(int voiceDecibel);

        void onStateReset();

        void onUpDimiss();

        void onRecordCompelete(int time, String filePath);

        void onLastTime(int lastTime, String file);
    }

    private String getString(int resId) {
        return getContext().getResources().getString(resId);
    }


    /**
     * Runs one second after a too-short release: re-enables the button, stops the recorder and
     * dismisses.
     */
    private class DelayStopRecord implements Runnable {
        private boolean mShow;

        public DelayStopRecord(boolean show) {
            mShow = show;
        }

        @Override
        public void run() {
            setEnabled(true);
            stopRecord();
            changeState();
            if (listenerIsNotNull()) {
                resumeOtherMusic();
                mListener.onUpDimiss();
            }
        }
    }

    /**
     * Order matters: voice playback is stopped and focus taken before the recorder starts on a
     * fresh path, and the text is updated after start so it reads the new recording state.
     */
    private void onTouchDownEvent() {
        stopPlayVoice();
        peuseOtherMusic();
        mDown = true;
        mCanMove = true;
        startTime = System.currentTimeMillis();
        tempStartTime = System.currentTimeMillis();
        mCanToaskShortTime = true;
        if (listenerIsNotNull()) {
            mListener.onStateReset();
        }
        mCanHandlerUp = true;
        filePath = this.generateCompeleteFilePath();
        RecorderUtils.start(filePath, this, this);
        changeState();

        // Arming only when the timer is idle keeps repeated calls from stacking countdown
        // messages.
        if (!mTimerIsStart) {
            mStopTimer = false;
            mTimerIsStart = true;
            // First message after (60 - 10) * 1000 = 50000 ms.
            mUiHandler.sendMessageDelayed(mUiHandler.obtainMessage(0), ((MAX_RECORD_TIME - LAST_TIME) * 1000));
        }
    }

    /**
     * Once armed it reposts itself with no delay until mStopTimer is set. In the 50 to 60 second
     * window, at least a second after the last report, it reports 60 minus elapsed; at 53.4 s that
     * is 7, and a report of 0 stops the timer.
     */
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mTimerIsStart) {
                long cur = System.currentTimeMillis();
                int total_time = (int) ((cur - startTime) / 1000);
                int temp_time = (int) ((cur - tempStartTime) / 1000);
                if ((total_time >= (MAX_RECORD_TIME - LAST_TIME)) && total_time <= MAX_RECORD_TIME && temp_time > 0) {
                    if (listenerIsNotNull()) {
                        {
                            tempStartTime = cur;
                            int lastTime = MAX_RECORD_TIME - total_time;
                            mListener.onLastTime(lastTime, filePath);
                            if (lastTime == 0) {
                                mStopTimer = true;
                            }
                        }
                    }
                }
                if (!mStopTimer) {
                    sendEmptyMessage(0);
                } else {
                    mTimerIsStart = false;
                }
            }
        }
    };


    /**
     * Requests transient focus with a null listener, ignoring any exception, then sets the
     * EventNotify player flag; resumeOtherMusic undoes both.
     */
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
     * Stops shared voice-message playback so it does not overlap the new take.
     */
    private void stopPlayVoice() {
        if (MediaPlayerUtils.isPlaying()) {
            MediaPlayerUtils.stop();
        }
    }

    private void logMsg(String msg) {
        LogUtils.d(TAG, msg);
    }
}
