/*
 * Runs a two-step newcomer overlay that walks the user through giving a gift on a song. The first
 * tap opens the gift dialog fragment and swaps to the second guide; the second tap presses the
 * dialog's send button and starts a request chain that completes the guide task and then claims
 * its reward. The back key is ignored, so the screen closes only when that chain finishes,
 * successfully or not. The singer's uid needed by the gift dialog is fetched asynchronously when
 * the screen opens.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.GiftGivingDialog;
import com.ixvavex.dialog.NewcomerTaskCompleteDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.NewcomerTask;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;

import de.greenrobot.event.EventBus;

public class WorkNewcomerGuideActivity extends BaseActivity {

    /**
     * Task read from the "newcomer_task" extra; its id keys both the completion and the reward
     * requests.
     */
    private NewcomerTask.Task mTask;
    private long mSongId;
    /**
     * Singer's uid from the song info response; it stays 0 until that response arrives, and the
     * gift dialog gets whatever value is set at the first tap.
     */
    private int mSingerUerId;

    private View mViewGuide1;
    private View mViewGuide2;

    /**
     * Guide step index: 0 shows the first guide, 1 the second; it never goes past 1.
     */
    private int mCurrent;

    private GiftGivingDialog mGiftGivingDialog;

    public static void start(Context context, NewcomerTask.Task task, long songId) {
        Intent intent = new Intent(context, WorkNewcomerGuideActivity.class);
        intent.putExtra("newcomer_task", task);
        intent.putExtra("song_id", songId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setWindowTranslucent(true);
        theme.setBackgroundColor(Color.TRANSPARENT);
        theme.setSlideBackFinish(false);
        theme.setLightStatusBar(false);
        theme.setNavigationBarColor(Color.parseColor("#80000000"));
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_work_newcomer_guide);
        mTask = (NewcomerTask.Task) CastUtil.cast(getIntent().getSerializableExtra("newcomer_task"));
        mSongId = getIntent().getLongExtra("song_id", 0);

        // Only a successful response sets the uid, read from its "uid" field.
        SongDataMgr3.with(this).getSongInfo(mSongId).waitRepeat().setDelayed(1000).onlyOk(res -> {
            mSingerUerId = res.getJSONParser().getInt("uid");
        });

        mViewGuide1 = findViewById(R.id.view_guide_1);
        mViewGuide2 = findViewById(R.id.view_guide_2);

        mViewGuide1.setOnClickListener(this::onNextClick);
        mViewGuide2.setOnClickListener(this::onNextClick);

        mCurrent = 0;
        mViewGuide1.setVisibility(View.VISIBLE);
    }

    private void onNextClick(View v) {
        if (mCurrent == 0) {
            new UserAction("newuser_work_gift").post();
            // Kept in a field so the second step can press its send button; it is added to
            // fragment_container and to the back stack under the same tag, and
            // commitAllowingStateLoss lets the commit go ahead even after the activity state has
            // been saved.
            mGiftGivingDialog = GiftGivingDialog.newInstance(CastUtil.parseInt(mSongId), "song_mode", mSingerUerId);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out, R.anim.push_bottom_in, R.anim.push_bottom_out)
                    .add(R.id.fragment_container, mGiftGivingDialog, "xxx-fm-tag-gift-dialog")
                    .addToBackStack("xxx-fm-tag-gift-dialog")
                    .commitAllowingStateLoss();

            mViewGuide1.setVisibility(View.GONE);
            mViewGuide2.setVisibility(View.VISIBLE);
            mCurrent++;
        } else if (mCurrent == 1) {
            new UserAction("newuser_work_gift_send").post();
            // The second guide is hidden before the requests start, so it cannot be tapped again
            // while they run.
            mViewGuide2.setVisibility(View.GONE);
            if (mGiftGivingDialog != null) {
                mGiftGivingDialog.giftSendButtonPerformClick();
            }
            completeGuideTaskRequest();
        }
    }

    private void completeGuideTaskRequest() {
        // Chained requests. The reward is only requested after the task is completed successfully.
        // A failure at either step shows the server toast and closes this screen.
        SongDataMgr3.with(this).completeGuideTask(mTask.getId()).showLoading().call(res -> {
            if (res.isSuccessful()) {
                EventBus.getDefault().post(new ShowEvent(ShowEvent.NEWCOMER_COMPETE_GUIDE, mTask.getId()));
                receiveTaskRewardRequest();
            } else {
                TipHelper.showShort(res.getToast());
                this.finish();
            }
        });
    }

    private void receiveTaskRewardRequest() {
        SongDataMgr3.with(this).receiveTaskReward(mTask.getId()).call(res -> {
            if (res.isSuccessful()) {
                // The completion dialog is posted 1800 ms later to whatever activity is on top
                // then, because this screen finishes right away.
                AppApplication.get().getDefaultHandler().postDelayed(() -> {
                    Activity topActivity = AppApplication.get().getCurrentActivity();
                    NewcomerTaskCompleteDialog.newInstance(mTask).activityShow(topActivity);
                }, 1800);
                this.finish();
            } else {
                TipHelper.showShort(res.getToast());
                this.finish();
            }
        });
    }

    /**
     * Removes the close animation, matching the zero transition set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
    }
}
