/*
 * Shows the intent's video in a VideoView that is centred on a black root, and closes the screen
 * when the video completes or fails. The playback position moves through four steps: onPause reads
 * it from the view, onSaveInstanceState writes it to the bundle, onCreate reads it back, and
 * onResume seeks to it before playback starts. Because of these steps, playback resumes where it
 * stopped after the app goes to the background or the screen is recreated. onDestroy stops
 * playback.
 */
package com.ixvavex.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Full-screen player for a locally recorded video; the video's URI is the intent data. Playback
 * starts at once, the system media controller gives pause and seek, and the screen closes when
 * the video ends.
 */
public class PlayerVideoActivity extends AppHappyActivity {

    private VideoView mVideoView;
    private int mPosition;

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setBackgroundColor(Color.BLACK);
        theme.setLightStatusBar(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // Without a URI the screen closes at once and mVideoView stays null, which is why each
        // lifecycle method below checks it.
        if (uri == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnCompletionListener(mp -> finish());
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog over the closing screen.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            finish();
            return true;
        });
        // The position is in milliseconds. For example, a rotation at 12000 ms stores 12000, and
        // onResume seeks there.
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("position");
        }
        mVideoView.setVideoURI(uri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            // On the first resume mPosition is still 0, so the video starts from the beginning.
            mVideoView.seekTo(mPosition);
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // The position is read before pausing so that the next onResume or onSaveInstanceState
            // has the current value.
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", mPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }
}
