/*
 * Hosts a comment input for one song, with the input panel handed to CommentController. The intent
 * supplies the song id, an optional draft comment placed in the EditText, and an optional
 * CommentInfo for the controller. The panel opens 500 ms after creation. Tapping the empty area or
 * pressing back hides the panel, returns the typed text through saveComment, and finishes.
 * onDestroy releases the controller.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixvavex.R;
import com.ixvavex.controller.CommentController;
import com.ixvavex.model.CommentInfo;

public class InputActivity extends FragmentActivity implements View.OnClickListener {

	private long mSongId;
	private CommentController mCommentController;
	private EditText mInput;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_layout);
		mSongId = getIntent().getLongExtra("songid", -1);
		// Without a positive songid the activity finishes at once and mCommentController stays
		// null, so onBackPressed then does nothing and onDestroy skips gc.
		if (mSongId <= 0) {
			finish();
			return;
		}
		Intent intent = getIntent();
		String comment = intent.getStringExtra("comment");
		findViewById(R.id.empty_view).setOnClickListener(this);
		mInput = (EditText) findViewById(R.id.inputField);
		if(comment != null && comment.length() > 0){
			mInput.setText(comment);
			// Puts the cursor after the restored draft text.
			mInput.setSelection(comment.length());
		}

		mCommentController = new CommentController(findViewById(R.id.im_chat_holdview), mSongId, InputActivity.this);
		CommentInfo commentInfo = intent.getParcelableExtra("commentInfo");
		if(commentInfo != null){
			mCommentController.setCommentInfo(commentInfo);
		}
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mCommentController.showInputPanel();
			}
		}, 500);

		// Below KitKat the translucent status bar flag is not applied.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}

		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	private void saveComment(){
		Intent data = new Intent();
		data.putExtra("comment", mInput.getText().toString());
		// Uses result code 1, not RESULT_OK (-1), so the caller must check for 1. The text is
		// returned even when it is empty.
		setResult(1, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.empty_view) {
			if (mCommentController != null) {
				mCommentController.hideInputPanel();
			}
			saveComment();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back only closes the screen through this path
		// once the controller exists.
		if (mCommentController != null){
			mCommentController.hideInputPanel();
			saveComment();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCommentController != null) {
			mCommentController.gc();
		}
	}
}
