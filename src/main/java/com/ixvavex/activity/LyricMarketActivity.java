/*
 * Lets the user split lyric lines between two singers by dragging a finger along the left or right
 * strip beside the lyric list, then saves the split and opens the singing screen. initData finds
 * the cached lyric file, and initViews parses it into LyricSentence rows for
 * SimpleTextViewAdapter. During a gesture, onTouch calls getPosition to find the line under the
 * finger and move two marker lines, and handleEvent and onHandleEvent turn the dragged range into
 * adapter flags. A gesture that stays on one line toggles that line instead. onClick writes the
 * marks as JSON and asks for permissions before starting the recording.
 */
package com.ixvavex.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.SimpleTextViewAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.dialog.SongHelpDialog;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.SystemBarTintManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.songlyric.LyricReader;
import com.ixvavex.songlyric.LyricSentence;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.LyricUtils;
import com.ixvavex.util.TipHelper;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;

public class LyricMarketActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    public static final String TAG= LyricMarketActivity.class.getSimpleName();

    /**
     * mLineView1 marks the line where the drag started and mLineView2 follows the finger; both
     * fade out after each gesture.
     */
    private View mLineView1,mLineView2, mTitleLayout;

    /**
     * mFirstY and mLastY hold the start marker's offset and the latest touch y; mLastMotionY is
     * the raw y at ACTION_DOWN, used to measure drift against the touch slop.
     */
    private float mLastY, mFirstY, mLastMotionY;
    /**
     * mFirstNum is the adapter position under ACTION_DOWN; mLastNum is the position seen on the
     * previous move, and -1 before the first move.
     */
    private int mFirstNum,mLastNum;
    /**
     * Type of the start line when the gesture began, compared later to tell whether the drag has
     * already changed it.
     */
    private int mLastType = 0;

    private RecyclerView mRecyclerView;
    private SongInfo mSongInfo;
    private SimpleTextViewAdapter mAdapter;
    private String mLyricPath;
    private ArrayList<LyricSentence> mData;

    private AnimatorSet mAnimatorSet;

    private int mTouchSlop;

    /**
     * Stays true while the gesture can still count as a tap; it is set on ACTION_DOWN and cleared
     * by moving to a later line, by a change to the start line's type, or by drifting past the
     * touch slop.
     */
    private boolean mCanClickable;


    /**
     * Translucent white (alpha 100 of 255) applied to the status bar while the help dialog is
     * open.
     */
    private int mShowDialogColor = Color.argb(100, 255,255,255);

    private SystemBarTintManager tintManager;
    @Override
    protected int getNotificationBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // When initData finishes the activity, no layout is set and no views are built.
        if (initData()) {
            setContentView(R.layout.activity_lyric_market);
            initViews();
            ViewConfiguration configuration = ViewConfiguration.get(this);
            mTouchSlop = configuration.getScaledTouchSlop();
            if (mTitleLayout != null) {
                // Moves the title content below the status bar, which is drawn transparent.
                mTitleLayout.setPadding(0, mStatusBarHeight, 0, 0 );
            }
        }
    }

    /**
     * Returns false and finishes when the intent has no "info" song or no local file is found for
     * its lyric; on success it stores the path in mLyricPath.
     */
    private boolean initData() {
        mSongInfo = getIntent().getParcelableExtra("info");
        if (mSongInfo == null) {
            finish();
            return false;
        }
        String cacheFileName = DownloadMgr.getInstance().getChosenSongPathExist(mSongInfo.lyric);
        if(cacheFileName == null) {
            TipHelper.showShort(R.string.not_find_lyric_file);
            finish();
            return false;
        }
        mLyricPath =  cacheFileName;
        return true;
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.recyclerview);
        Intent intent = getIntent();
        TextView desc = findTextViewById(R.id.tv_desc);
        // isCut defaults to true, which lets the user edit the split; false hides both drag strips
        // and prompts and shows the fixed chorus covers and text instead.
        boolean isCut = intent.getBooleanExtra("isCut", true);
        if (isCut) {
            findViewById(R.id.left_flow_view).setOnTouchListener(this);
            findViewById(R.id.left_flow_view).setOnClickListener(this);
            findViewById(R.id.right_flow_view).setOnTouchListener(this);
        } else {
            findViewById(R.id.left_flow_view).setVisibility(View.GONE);
            findViewById(R.id.right_flow_view).setVisibility(View.GONE);
            desc.setText(R.string.sing_blue_chorus_part);
            findImageViewById(R.id.me_cover).setImageResource(R.drawable.avatar_cover_blue);
            findImageViewById(R.id.other_cover).setImageResource(R.drawable.avatar_cover_red);
            findImageViewById(R.id.other_avatar).setImageResource(R.drawable.default_red_avatar);
            findViewById(R.id.left_prompt).setVisibility(View.GONE);
            findViewById(R.id.right_prompt).setVisibility(View.GONE);
        }
        findViewById(R.id.action_bar).setBackgroundColor(Color.TRANSPARENT);
        findTextViewById(R.id.action_title).setText(R.string.lyric_cut);
        TextView action_right = findTextViewById(R.id.action_right);
        action_right.setBackgroundResource(R.drawable.btn_mv_mode_drawable);
        action_right.setText(R.string.help);
        mTitleLayout = findViewById(R.id.title_layout);
        mLineView1 = findViewById(R.id.cut_line1);
        mLineView2 = findViewById(R.id.cut_line2);
        action_right.setOnClickListener(this);
        findViewById(R.id.start_record).setOnClickListener(this);

        AvatarView me_coverView = (AvatarView) findViewById(R.id.me_avatar);
        UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
        if (userInfo != null) {
            me_coverView.loadAvatar(userInfo.getAvatarUrl());
        }

        LyricReader lyricReader = LyricReader.createInstance();
        // If the lyric file cannot be parsed the activity closes; if it parses but yields no
        // sentences, no adapter is attached and mAdapter stays null.
        boolean b = lyricReader.formatLyric(new File(mLyricPath),false);
        if (!b) {
            finish();
            return;
        }
        mData = (ArrayList<LyricSentence>) lyricReader.getSentences();
        if(mData == null) {
            return;
        }
        // In non-cut mode with saved cut info, that info is applied to the sentences; otherwise
        // they are set up from data keyed by the song id.
        if(!isCut && mSongInfo.lyricCutInfo != null) {
            LyricUtils.initLyricCutInfo(mData, mSongInfo.lyricCutInfo, false);
        } else {
            LyricUtils.initExistData(mData, mSongInfo.id);
        }
        SimpleTextViewAdapter adapter = new SimpleTextViewAdapter(this,mData, isCut);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mAdapter = adapter;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_right:
                plusFunction();
                break;
            case R.id.start_record:
                boolean isCut = getIntent().getBooleanExtra("isCut", true);
                String filePath = null;
                // Only cut mode writes the marked sentences as JSON to a path derived from the
                // song id; in non-cut mode filePath stays null.
                if(isCut){
                    filePath = LyricUtils.getLyricCutFilePath(mSongInfo.id);
                    LogUtils.d(TAG,"lyric market:"+LyricSentence.getJsonString(mData).toString()+",,"+mSongInfo.lyric);
                    FileUtils.write(new File(filePath), LyricSentence.getJsonString(mData).toString());
                }
                boolean isMv =getIntent().getBooleanExtra("isMv", false);
                // The isMv extra or music ending in "mp4" selects mode 3 for the singing screen;
                // otherwise mode 2 is used.
                boolean isPublishVideo = isMv ? true : mSongInfo.music.endsWith("mp4");
                final String filePathTemp= filePath;
                final boolean isCutTemp = isCut;
                RxPermissions rxPermissions = new RxPermissions(LyricMarketActivity.this);

                // Storage, microphone and camera are requested together and RxPermissions emits
                // one combined result; on denial the activity stays open and shows a dialog
                // pointing to the system settings.
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                IntentHelper.startSingSongActivity(mSongInfo, isPublishVideo?3:2, isCutTemp,filePathTemp);
                                finish();
                            } else {
                                showNerverDialog("到設置權限裏開啓權限？");
                            }
                        });
                break;
            case R.id.left_flow_view:
                LogUtils.d(TAG, "left_flow_view click");
                break;
        }
    }

    /**
     * Tints the status bar while the help dialog is shown and sets the tint back to 0, fully
     * transparent, when it is dismissed.
     */
    private void plusFunction() {
        changeSystemStatusBarColor(mShowDialogColor);
        SongHelpDialog.newInstance().setOnDismissListener(new SongHelpDialog.DismissListener() {
            @Override
            public void onDismiss() {
                changeSystemStatusBarColor(0);
            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * The tint manager is created on first use and reused afterwards.
     */
    private void changeSystemStatusBarColor(int color) {
        if (tintManager == null) {
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
        }
        tintManager.setTintColor(color);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int id = view.getId();
        boolean isLeft = id == R.id.left_flow_view ? true : false;
        int num;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCanClickable = true;
                // A new touch cancels any pending or running fade and restores full opacity so the
                // markers are visible again.
                mHandler.removeCallbacks(mRunnable);
                if(mAnimatorSet != null) {
                    mAnimatorSet.cancel();
                }

                ViewHelper.setAlpha(mLineView1,1.0f);
                ViewHelper.setAlpha(mLineView2,1.0f);
                // The left strip paints the markers red and the right strip blue; the flags
                // applied later are 1 for the left strip and 2 for the right.
                if (id == R.id.left_flow_view) {
                    mLineView1.setBackgroundResource(R.drawable.cut_line_red);
                    mLineView2.setBackgroundResource(R.drawable.cut_line_red);
                } else {
                    mLineView1.setBackgroundResource(R.drawable.cut_line_blue);
                    mLineView2.setBackgroundResource(R.drawable.cut_line_blue);
                }
                mFirstNum = getPosition(mRecyclerView, motionEvent.getY(), true);
                mLastType = mData.get(mFirstNum).type;
                mLastNum = -1;
                mLastMotionY = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                num = getPosition(mRecyclerView, motionEvent.getY(), false);
                // Moves within the same line are ignored, except at position 0, which is processed
                // every time.
                if (num == mLastNum && num != 0) {
                    return true;
                }
                handleEvent(isLeft, num);
                if (mCanClickable) {
                    // The gesture stays a tap only if the finger has not reached a later line: num
                    // <= mLastNum, or this is the first move (mLastNum < 0). For example, mLastNum
                    // 3 and num 4 make it false.
                    mCanClickable = num <= mLastNum ? true : mLastNum<0?true: false;
                    // If the range update already changed the start line's type, the gesture
                    // counts as a drag, so no toggle is applied on release.
                    if (mFirstNum == num && mCanClickable && mLastType != mData.get(mFirstNum).type) {
                        mCanClickable = false;
                    }
                    if (mCanClickable) {
                        if (Math.abs(motionEvent.getRawY() - mLastMotionY) >= mTouchSlop) {
                            mCanClickable = false;
                        }
                    }
                }
                mLastNum = num;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                num = getPosition(mRecyclerView, motionEvent.getY(), false);
                // The markers start fading 800 ms after the finger lifts.
                mHandler.postDelayed(mRunnable, 800);
                if (num != mLastNum || num == 0) {
                    if (mCanClickable) {
                        LyricSentence info = mAdapter.getItem(num);
                        if (info != null) {
                            int flag = 0;
                            if (isLeft) {
                                // Tapped line: left strip with type 1 gets 0 and types 0 or 2 get
                                // 1; right strip with type 2 gets 0 and types 0 or 1 get 2.
                                flag = info.type != 1 ? 1 : 0;
                            } else {
                                flag = info.type != 2 ? 2 : 0;
                            }
                            flag = info.type == 0 ? (isLeft ? 1 : 2) : flag;
                            mAdapter.setFlags(num, num, flag);
                        }
                    }
                }
                break;

        }
        return true;
    }

    /**
     * Chooses the bounds and direction for onHandleEvent. On the first move the range runs from
     * mFirstNum to the current line and is marked. While the finger is below the start marker,
     * moving back up (mLastNum > start) clears instead. While it is above, the range from mLastNum
     * is always cleared.
     */
    private void handleEvent(boolean isLeft, int start) {
        if (mLastNum >= 0) {
            if (mLastY > mFirstY) {
                boolean isReverse = false;
                if (mLastNum > start) {
                    isReverse = true;
                }
                // a downward drag that went above the start line restarts from the first line
                if (!isReverse && mLastNum < mFirstNum) {
                    mLastNum = mFirstNum;
                    if (start < mLastNum) {
                        isReverse = true;
                    }
                }
                onHandleEvent(isLeft, mLastNum, start, isReverse, true);
            } else {
                onHandleEvent(isLeft, mLastNum, start, true, false);
            }
        } else {
            onHandleEvent(isLeft, mFirstNum, start, false, true);
        }
    }

    private void onHandleEvent(boolean isLeft, int lastNum, int start, boolean isReverse, boolean isDown) {
        int flag = 0;
        if (lastNum > start) {
            if (isDown) {
                start ++;
            }
            isReverse = true;
            int num = lastNum;
            lastNum = start;
            start = num;
        }
        if (!isReverse) {
            flag = isLeft ? 1 : 2;
        }
        mAdapter.setFlags(lastNum, start, flag);
    }

    /**
     * Finds the child under y at x 0, falls back to the first visible child, and returns 0 if the
     * list shows none. It returns the child's layout position. On a start touch it places
     * mLineView1 at the child's top minus the marker height and resets mFirstY and mLastY.
     * Otherwise it moves mLineView2 to the child's top edge when y is above the start marker, or
     * its bottom edge when below, and records y.
     */
    private int getPosition(RecyclerView mRecyclerView, float y, boolean isStart) {
        View view = mRecyclerView.findChildViewUnder(0, y);
        if(view == null) {
            view = mRecyclerView.getChildAt(0);
        }
        if (view == null) {
            return 0;
        }
        if (isStart) {
            int top = view.getTop() - mLineView2.getMeasuredHeight();
            ViewHelper.setTranslationY(mLineView1,top);
            mFirstY = top;
            mLastY = top;
            mLineView1.setVisibility(View.VISIBLE);
        } else {
            if (mLineView2.getVisibility() != View.VISIBLE) {
                mLineView2.setVisibility(View.VISIBLE);
            }
            int top = y < mFirstY ? view.getTop() - mLineView2.getMeasuredHeight() : view.getBottom() - mLineView2.getMeasuredHeight();
            ViewHelper.setTranslationY(mLineView2,top);


            mLastY = y;
        }
        return mRecyclerView.getChildLayoutPosition(view);
    }

    private Handler mHandler = new Handler();
    /**
     * Fades both markers to transparent together over 500 ms; the set is kept so the next
     * ACTION_DOWN can cancel it.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            AnimatorSet animator = new AnimatorSet();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLineView1, "alpha", 1, 0);
            animator2.setDuration(500);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(mLineView2, "alpha", 1, 0);
            animator3.setDuration(500);
            animator.playTogether(animator2, animator3);
            animator.start();

            mAnimatorSet = animator;
        }
    };
}
