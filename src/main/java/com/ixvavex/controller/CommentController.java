/*
 * Handles comment input on top of InputController, either as a new comment or, after
 * setCommentInfo, as a reply whose hint names the replied-to nick. Sending fills in the content
 * and drops any send within 50 ms of the last one. It then posts a B_SEND_COMMENT ClientEvent on
 * the default EventBus, hides the panel and finishes the activity. Typing past 40 characters is
 * cut back with a toast.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.im.controller.InputController;
import com.ixvavex.model.CommentInfo;
import com.ixvavex.util.TipHelper;

import de.greenrobot.event.EventBus;

/**
 * 评论功能
 *
 */
public class CommentController extends InputController {

    private View mRootView;

    private long mSongId;

    /**
     * Stays null until setCommentInfo runs. doSendMessage then creates a blank one and reuses that
     * object on later sends.
     */
    private CommentInfo mCommentInfo;

    private Activity mActivity;

    private long mLastCommentMllis;

    private int mUid;

    private final int MAX_FONT_NUM = 40;

    private final static int DEFINED_INFO_TARGET_ID = -Integer.MAX_VALUE + 1;

    public CommentController(View view, long songId, Activity activity) {
        super(view);
        this.mRootView = view;
        this.mSongId = songId;
        this.mActivity = activity;
    }

    public void setCommentInfo(final CommentInfo info) {
        mCommentInfo = info;
        setInputHint(mActivity.getResources().getString(R.string.answer_somebody,
                info.nick));
    }

    public void show() {
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void doSendMessage(CharSequence msg) {
        // Locking the instance keeps the content write and the time check-and-set together.
        synchronized (this) {
            if (mCommentInfo == null) {
                mCommentInfo = new CommentInfo();
            }
            mCommentInfo.content = msg.toString();

            long currentTimeMillis = System.currentTimeMillis();
            // For example, a second send 30 ms after the first returns here, before posting,
            // hiding the panel or finishing.
            if (currentTimeMillis - mLastCommentMllis < 50L) {
                return;
            }
            mLastCommentMllis = currentTimeMillis;
            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_SEND_COMMENT, mCommentInfo));
        }

        hideInputPanel();

        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void afterTextChanged(Editable s, EditText et) {
        int length = s.length();
        if (length > MAX_FONT_NUM) {
            TipHelper.showShort(AppApplication.getContext().getResources().getString(R.string.word_less_than, MAX_FONT_NUM), Gravity.CENTER);
            // The literal 40 matches MAX_FONT_NUM, so pasting 45 characters keeps only the first
            // 40.
            s.replace(40, length, "");
        }
    }

}
