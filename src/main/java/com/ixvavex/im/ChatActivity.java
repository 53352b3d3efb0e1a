/*
 * Opens a one-to-one chat screen chosen by the uid and name extras. The uid picks the layout,
 * title and record-loading size, and the resolved name is passed to a ChatController that owns the
 * chat UI. onPause stops voice playback and saves the draft. onFinish undoes what onCreate set up.
 */
package com.ixvavex.im;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.Permissions;
import com.ixvavex.im.controller.ChatController;
import com.ixvavex.im.task.LoadRecordTask;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.MediaPlayerUtils;
import com.ixvavex.im.utils.RecorderUtils;
import com.ixvavex.im.widget.RecordView;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.EventNotify;
import com.ixvavex.widget.ActionBarView;
import com.task.TaskManager;

public class ChatActivity extends BaseActivity {
	private ChatController mChatController;
	private int mUid;
	private String mName;
	private LoadRecordTask mTask;

	@Override
	protected void onCreate(AppApplication pApp, Bundle savedInstanceState) {
		super.onCreate(pApp, savedInstanceState);

		requestPermissions(Permissions.obtain(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE));

		Intent start = getIntent();
		// A missing extra gives uid 0, which gets the normal layout, a cache lookup for the title
		// and the unbounded record load.
		mUid = start.getIntExtra("uid", 0);
		mName = start.getStringExtra("name");

		// Negative uids are system conversations; -4 (secretary) behaves like a normal chat
		if (mUid < 0 && mUid != -4) {
			setContentView(R.layout.im_chat_prompt_layout);
		} else {
			setContentView(R.layout.im_chat_layout);
		}

		start.getBooleanExtra("ispush", false);

		// Hides the bar for exactly the uids that got the prompt layout; -4 keeps it.
		if (mUid < 0 && mUid != -4) {
			View barView = findViewById(R.id.chat_bar_layout);
			barView.setVisibility(View.GONE);
		}

		// Paired with unregisterReading in onFinish.
		ChatMsgHelper.getInstance().registerReading(mUid);

		ActionBarView actionBar = (ActionBarView) findViewById(R.id.actionbar_view);

		if (mName != null) {
			// Negative uids show the name as it is, while others are wrapped in the chating_with
			// string.
			if (mUid < 0) {
				actionBar.setTitle(mName);
			} else {
				actionBar.setTitle(getString(R.string.chating_with, mName));
			}
		} else {
			// Only -2 to -5 have fixed names, so -1 keeps a null name and a null title.
			if (mUid < 0) {
				if (mUid == -2) {
					mName = getString(R.string.prompt);
				} else if (mUid == -3) {
					mName = getString(R.string.comment);
				} else if (mUid == -4) {
					mName = getString(R.string.secretary);
				} else if (mUid == -5) {
					mName = getString(R.string.gift_giving_notification);
				}
				actionBar.setTitle(mName);
			} else {
				// A cache miss leaves both the title and mName unset, so the controller receives
				// null.
				UserInfo info = UserInfoManager.getInstance().getCacheUserInfo(
						mUid);
				if (info != null) {
					mName = info.getNick();
					actionBar.setTitle(getString(R.string.chating_with, mName));
				}
			}

		}

		mChatController = new ChatController(this, getWindow(),
				findViewById(R.id.im_chat_holdview),
				(RecordView) findViewById(R.id.recoard), mUid, mName);

		int myUid = Configure.ins().getLastUid();
		// Runs once per uid. -4 and positive uids fetch listCount * 2 records from offset 0, while
		// 0 and other negative uids fetch up to Integer.MAX_VALUE.
		if (!ChatMsgHelper.getInstance().isLoadedRecord(mUid)) {
			if (mUid == -4 || mUid > 0) {
				mTask = new LoadRecordTask(myUid, mUid, 0,
						LoadRecordTask.listCount * 2);
				TaskManager.getInstance().addTask(mTask);
			} else {
				mTask = new LoadRecordTask(myUid, mUid, 0, Integer.MAX_VALUE);
				TaskManager.getInstance().addTask(mTask);
			}

		}

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any notification posted with this uid as its id.
		nm.cancel(mUid);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (mChatController != null) {
			mChatController.scrollToBottom(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mChatController != null) {
			mChatController.stopPlayingVoice();
			mChatController.saveText();
		}
		EventNotify.enabledCurrentPlayer(false, true);
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		EventNotify.updateCanResumeState(false);

		// uid 0 skips this call.
		if(mUid != 0){
			ChatMsgHelper.getInstance().unregisterReading(mUid);
		}
		if (mChatController != null) {
			mChatController.gc();
		}
		// mTask is still null when the records were already loaded, so there is nothing to remove.
		if (mTask != null) {
			TaskManager.getInstance().delTask(mTask.getTaskName());
		}

		RecorderUtils.release();
		
		if(MediaPlayerUtils.isPlaying()){
			MediaPlayerUtils.stop();
		}
	}
}
