/*
 * Shows a translucent screen with no transition animation that holds a single comment field,
 * pre-filled from the starter intent and optionally set up as a reply to an existing comment. The
 * nested controller, built over the input panel view, limits the text to 140 characters and, on
 * send, posts the comment on the EventBus as a ClientEvent before closing. Every exit goes through
 * finish(String), which hides the panel and returns the remaining text to the caller under
 * "comment" with RESULT_FIRST_USER.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.im.controller.InputController;
import com.ixvavex.model.CommentInfo;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

public class WorkCommentInputActivity extends BaseActivity {

    private EditText mEtInput;
    private CommentController mCommentController;

    /**
     * Builds the launch intent; the three extra keys must match what onCreate reads, and a null
     * commentInfo means a new top-level comment rather than a reply.
     */
    public static Intent obtainStarter(Context context, long songId, CommentInfo commentInfo, String input) {
        Intent intent = new Intent(context, WorkCommentInputActivity.class);
        intent.putExtra("song_id", songId);
        intent.putExtra("comment_info", commentInfo);
        intent.putExtra("input", input);
        return intent;
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setTranslucentStatus(false);
        theme.setStatusBarColor(Color.TRANSPARENT);
        Activity currentActivity = AppApplication.get().getCurrentActivity();
        // The light status bar setting is copied from whichever activity AppApplication reports as
        // current, and falls back to false when that activity is not a BaseActivity.
        theme.setLightStatusBar(currentActivity instanceof BaseActivity && ((BaseActivity) currentActivity).isLightStatusBar());
        theme.setWindowTranslucent(true);
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        overridePendingTransition(0, 0);

        setContentView(R.layout.activity_work_comment_input);

        // A missing song id reads as 0.
        long songId = getIntent().getLongExtra("song_id", 0);
        CommentInfo commentInfo = getIntent().getParcelableExtra("comment_info");
        String input = getIntent().getStringExtra("input");

        findViewById(R.id.empty_view).setOnClickListener(this::onEmptyViewClick);

        mEtInput = findViewById(R.id.inputField);
        mEtInput.setText(input);
        // Places the cursor after the pre-filled draft.
        mEtInput.setSelection(mEtInput.length());
        View holdView = findViewById(R.id.im_chat_holdview);
        mCommentController = new CommentController(this, holdView, songId);
        // Only a reply gets a comment info, which also switches the hint to name the replied-to
        // nick.
        if (commentInfo != null) {
            mCommentController.setCommentInfo(commentInfo);
        }

        showSoftInput(mEtInput);
    }

    /**
     * Tapping outside the panel closes the screen but still returns the unsent text.
     */
    private void onEmptyViewClick(View v){ finish(mEtInput.getText().toString()); }

    @Override
    public void onBackPressed() {
        finish(mEtInput.getText().toString());
    }

    /**
     * Back presses, outside taps and a successful send all end here; a send passes an empty string
     * so the caller's draft is cleared.
     */
    void finish(String input) {
        if (mCommentController != null) {
            mCommentController.hideInputPanel();
        }

        Intent data = new Intent();
        data.putExtra("comment", input);
        setResult(RESULT_FIRST_USER, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (mCommentController != null) {
            mCommentController.gc();
        }
    }

    private static class CommentController extends InputController {
        private final WorkCommentInputActivity mActivity;
        private final long mSongId;
        private CommentInfo mCommentInfo;

        /**
         * Time of the last accepted send; starting at 0 lets the first send through.
         */
        private long mLastCommentMillis;
        private final View mInputView;

        private static final int MAX_FONT_NUM = 140;

        public CommentController(WorkCommentInputActivity activity, final View inputView, long songId) {
            super(inputView);
            mActivity = activity;
            mInputView = inputView;
            mSongId = songId;
        }

        public void setCommentInfo(CommentInfo commentInfo) {
            mCommentInfo = commentInfo;
            String hint = TextUtil.getString(R.string.answer_somebody, commentInfo.nick);
            setInputHint(hint);
        }

        public void show() {
            mInputView.setVisibility(View.VISIBLE);
        }
        @Override
        public void doSendMessage(final CharSequence chars) {
            synchronized (this) {
                // A reply reuses the passed-in CommentInfo, so only its content and song id are
                // replaced here and its other fields go out unchanged.
                if (mCommentInfo == null) {
                    mCommentInfo = new CommentInfo();
                }
                mCommentInfo.content = chars.toString();
                mCommentInfo.songId = mSongId;

                long millis = System.currentTimeMillis();
                // A send within 50 ms of the previous one returns here without posting, hiding or
                // closing, although content and song id were already overwritten above.
                if (millis - mLastCommentMillis < 50) return;
                mLastCommentMillis = millis;

                EventBus.getDefault().post(new ClientEvent(ClientEvent.B_SEND_COMMENT, mCommentInfo));
            }
            hideInputPanel();
            if (mActivity != null) {
                mActivity.finish("");
            }
        }

        @Override
        public void afterTextChanged(Editable editable, final EditText edittext) {
            final int length = editable.length();
            // Overflow is trimmed rather than blocked: pasting to 150 characters shows the tip and
            // deletes positions 140 to 150, leaving 140.
            if (length > MAX_FONT_NUM) {
                final int len = MAX_FONT_NUM;
                final String tip = AppApplication.getContext().getResources().getString(R.string.word_less_than, len);
                TipHelper.showShort(tip, Gravity.CENTER);
                editable.replace(len, length, "");
            }
        }
    }

}
