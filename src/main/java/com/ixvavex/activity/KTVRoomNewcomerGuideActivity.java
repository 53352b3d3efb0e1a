/*
 * Shows a transparent overlay in a KTV room that guides a newcomer through a greeting task.
 * Tapping the button logs a user action and sends a greeting through the running KtvLiveActivity,
 * if there is one. It then asks the server to complete the task and, on success, to pay the
 * reward. Once the reward succeeds, the overlay closes and a completion dialog appears, which
 * leads on to the live-room guide. Server failures show the response's toast text.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.NewcomerTaskCompleteDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.KtvLiveGuideActivity;
import com.ixvavex.model.NewcomerTask;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;

import de.greenrobot.event.EventBus;

public class KTVRoomNewcomerGuideActivity extends BaseActivity {

    /**
     * The task and room id travel as extras under the same keys that onCreate reads back.
     */
    public static void start(Context context, NewcomerTask.Task task, int roomId) {
        Intent intent = new Intent(context, KTVRoomNewcomerGuideActivity.class);
        intent.putExtra("newcomer_task", task);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    private NewcomerTask.Task mTask;
    private int mRoomId;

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
        setContentView(R.layout.activity_ktv_room_newcomer_guide);
        mTask = CastUtil.cast(getIntent().getSerializableExtra("newcomer_task"));
        // A missing room id becomes 0.
        mRoomId = getIntent().getIntExtra("room_id", 0);
        findViewById(R.id.view_button).setOnClickListener(v -> {
            new UserAction("newuser_room_hi").post();
            // With no live room open, the greeting is skipped but the task is still completed.
            KtvLiveActivity liveActivity = app.findActivityByClass(KtvLiveActivity.class);
            if (liveActivity != null) {
                liveActivity.sendRoomMsg("大家好! 我是剛到的新朋友, 很期待認識大家! ");
            }
            completeGuideTaskRequest();
        });
    }

    private void completeGuideTaskRequest() {
        SongDataMgr3.with(this).completeGuideTask(mTask.getId()).call(res -> {
            if (res.isSuccessful()) {
                // The ShowEvent is posted right after the reward request starts, without waiting
                // for its result.
                receiveTaskRewardRequest();
                EventBus.getDefault().post(new ShowEvent(ShowEvent.NEWCOMER_COMPETE_GUIDE, mTask.getId()));
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    private void receiveTaskRewardRequest() {
        SongDataMgr3.with(this).receiveTaskReward(mTask.getId()).call(res -> {
            if (res.isSuccessful()) {
                finish();
                // Because finish runs first, after 2000 ms the dialog attaches to whichever
                // activity is current then, not to this closing one.
                AppApplication.get().getDefaultHandler().postDelayed(() -> {
                    NewcomerTaskCompleteDialog dialog = NewcomerTaskCompleteDialog.newInstance(mTask);
                    dialog.setOnDismissListener(d -> {
                        // The live room is looked up again at dismissal in case it closed while
                        // the dialog was open; the guide check follows 1000 ms later.
                        KtvLiveActivity liveActivity = AppApplication.get().findActivityByClass(KtvLiveActivity.class);
                        if (liveActivity != null) {
                            liveActivity.postDelayed(() -> {
                                KtvLiveGuideActivity.checkStart(liveActivity);
                            }, 1_000);

                        }
                    });
                    dialog .activityShow(AppApplication.get().getCurrentActivity());
                }, 2_000);
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit has no animation, matching onCreate.
        overridePendingTransition(0, 0);
    }

    /**
     * Not calling super makes back presses do nothing.
     */
    @Override
    public void onBackPressed() {
        // back press is ignored on this guide
    }
}
