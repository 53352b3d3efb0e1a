/*
 * Shows one notification switch per message kind, each with a row, a checkbox and a progress bar.
 * The checkboxes start from the values stored in Configure. Tapping a row or its checkbox passes
 * the checkbox, its progress bar, a numeric kind code and the inverse of the stored value to
 * NoticeDataMgr, and calls its notice() to carry out the change. Nothing in this class writes
 * Configure directly.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.manager.NoticeDataMgr;

public class MessageSetting extends BaseActivity implements View.OnClickListener {

	private CheckBox mNewSongCb;
	private CheckBox mFansCb;

	private CheckBox mFriendCb;

	private CheckBox mLikeCb;
	private CheckBox mCommentCb;

	private CheckBox mReplyCb;


	private CheckBox mJoinChorus;

    private ProgressBar pbSong;
    private ProgressBar pbFans;

    private ProgressBar pbFriend;

    private ProgressBar pbLike;
    private ProgressBar pbComment;

    private ProgressBar pbReply;
    private ProgressBar pbJoinChorus;

	/**
	 * Shared settings store, read for the starting states and again on every click for the current
	 * value.
	 */
	private Configure configure;


	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_setting);
		configure = Configure.ins();
		initViews();

	}


	private void initViews() {
		((TextView)findViewById(R.id.action_title)).setText(R.string.msg_notification);
		findViewById(R.id.setting_new_song_push).setOnClickListener(this);
		findViewById(R.id.setting_fans_setting).setOnClickListener(this);
		findViewById(R.id.setting_friends_setting).setOnClickListener(this);
		findViewById(R.id.setting_like_setting).setOnClickListener(this);
		findViewById(R.id.setting_comment_setting).setOnClickListener(this);
		findViewById(R.id.setting_reply_setting).setOnClickListener(this);
		findViewById(R.id.setting_join_chorus_push).setOnClickListener(this);

		mNewSongCb = findCheckBoxById(R.id.setting_new_song_cb);
		mFansCb = findCheckBoxById(R.id.setting_fans_cb);
		mFriendCb = findCheckBoxById(R.id.setting_friends_cb);
		mLikeCb = findCheckBoxById(R.id.setting_like_cb);
		mCommentCb = findCheckBoxById(R.id.setting_comment_cb);
		mReplyCb = findCheckBoxById(R.id.setting_reply_cb);
		mJoinChorus = findCheckBoxById(R.id.setting_join_chorus_cb);


        pbSong = findViewById(R.id.pb_song);
        pbFans = findViewById(R.id.pb_fans);
        pbFriend = findViewById(R.id.pb_friends);
        pbLike = findViewById(R.id.pb_like);
        pbComment = findViewById(R.id.pb_comment);
        pbReply = findViewById(R.id.pb_reply);
        pbJoinChorus = findViewById(R.id.pb_join_chorus);


		// The checkboxes get listeners too, so a tap on either the row or the box goes through
		// onClick.
		mNewSongCb.setOnClickListener(this);
		mFansCb.setOnClickListener(this);
		mFriendCb.setOnClickListener(this);
		mLikeCb.setOnClickListener(this);
		mCommentCb.setOnClickListener(this);
		mReplyCb.setOnClickListener(this);
		mJoinChorus.setOnClickListener(this);

		// Each box shows the stored value, not the value being requested.
		mNewSongCb.setChecked(configure.isNewSongPush());
		mFansCb.setChecked(configure.isFansRemind());
		mFriendCb.setChecked(configure.isFriendRemind());
		mLikeCb.setChecked(configure.isLikeRemind());
		mCommentCb.setChecked(configure.isCommentRemind());
		mReplyCb.setChecked(configure.isReplyRemind());
		mJoinChorus.setChecked(configure.isJoinChorusRemind());
	}

	@Override
	public void onClick(View view) {
		// The row and its checkbox share a case. The requested value is the inverse of the value
		// stored in Configure, not the checkbox state, which a tap on the box itself has already
		// flipped by the time onClick runs.
		switch (view.getId()) {
		case R.id.setting_new_song_push:
		case R.id.setting_new_song_cb:
		    // Each kind passes its own fixed code to NoticeDataMgr; the codes used in this switch
		    // are 1 through 7, each once.
		    NoticeDataMgr.ins(mNewSongCb,pbSong,5,!configure.isNewSongPush()).notice();
			break;
		case R.id.setting_fans_cb:
		case R.id.setting_fans_setting:
            NoticeDataMgr.ins(mFansCb,pbFans,1,!configure.isFansRemind()).notice();
			break;
		case R.id.setting_friends_cb:
		case R.id.setting_friends_setting:
            NoticeDataMgr.ins(mFriendCb,pbFriend,2,!configure.isFriendRemind()).notice();
			break;
		case R.id.setting_like_cb:
		case R.id.setting_like_setting:
            NoticeDataMgr.ins(mLikeCb,pbLike,4,!configure.isLikeRemind()).notice();
			break;
		case R.id.setting_comment_cb:
		case R.id.setting_comment_setting:
            NoticeDataMgr.ins(mCommentCb,pbComment,3,!configure.isCommentRemind()).notice();
			break;
		case R.id.setting_reply_cb:
		case R.id.setting_reply_setting:
            NoticeDataMgr.ins(mReplyCb,pbReply,6,!configure.isReplyRemind()).notice();
			break;
		case R.id.setting_join_chorus_cb:
		case R.id.setting_join_chorus_push:
            NoticeDataMgr.ins(mJoinChorus,pbJoinChorus,7,!configure.isJoinChorusRemind()).notice();
			break;
		}
	}

}
