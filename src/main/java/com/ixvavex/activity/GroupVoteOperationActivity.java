/*
 * Shows a transparent bottom action menu for one group vote and carries out the chosen close or
 * remove action on the server, with no enter or exit animation. On create it starts loading the
 * vote detail (a cached copy may be used first) into mGroupVoteDetail and GroupVoteCachePrefs, and
 * builds the menu from the is_manager extra: managers get remove and close, the initiator gets
 * close only. Picking an item clears the menu's finish-on-dismiss listener and opens a confirm
 * dialog whose own dismiss finishes the activity. Confirming clears that listener too, sends the
 * request, and finishes when the response arrives.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.torvinor.bauhinia.db.message.GroupVoteSendMessage;
import com.torvinor.bauhinia.tools.GroupVoteCachePrefs;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.event.GroupVoteEvent;
import com.ixvavex.model.GroupVoteDetail;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.json.JSONObjectParser;

/**
 * 投票操作
 */
public class GroupVoteOperationActivity extends BaseActivity {

    /**
     * Read from the intent extras in onCreate, defaulting to 0 when absent, and passed unchanged
     * to every request.
     */
    private int mGroupId;
    private int mVoteId;

    /**
     * Stays null until the info request's ok callback runs, so the closed-state checks and the
     * event posts are skipped if the user acts before it loads.
     */
    private GroupVoteDetail mGroupVoteDetail;
    private BottomMenuDialog mMenuDialog;
    /**
     * Kept so the confirm handlers can clear its dismiss listener before their request starts.
     */
    private AlertDialog3 mAlertDialog;

    /**
     * @param isManager false: 发起人  true: 管理员
     */
    public static void start(Context context, int groupId, int voteId, boolean isManager) {
        // The extra keys must match the ones read in onCreate exactly, including the mixed case.
        Intent intent = new Intent(context, GroupVoteOperationActivity.class);
        intent.putExtra("group_Id", groupId);
        intent.putExtra("vote_Id", voteId);
        intent.putExtra("is_manager", isManager);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);

        theme.setSlideBackFinish(false);
        theme.setBackgroundColor(Color.TRANSPARENT);
        theme.setLightStatusBar(true);
    }


    @Override
    protected void onCreate(AppApplication app, Bundle instanceState) {
        super.onCreate(app, instanceState);
        // Turns off the entry animation; finish does the same for the exit.
        overridePendingTransition(0, 0);

        mGroupId = getIntent().getIntExtra("group_Id", 0);
        mVoteId = getIntent().getIntExtra("vote_Id", 0);
        boolean isManager = getIntent().getBooleanExtra("is_manager", false);

        //获取信息
        SongDataMgr3.with(this)
                .getGroupVoteInfo(mGroupId, mVoteId)
                .setObtainCacheBeforeRequest(true)
                .setCacheDuration(10000)
                .onlyOk(res -> {
                    JSONObjectParser parser = res.getJSONParser();
                    // The same "info" object is parsed twice, once as the detail used here and
                    // once as the message type stored in the cache prefs under the group and vote
                    // ids.
                    mGroupVoteDetail = parser.getNonNull("info", GroupVoteDetail.class);
                    GroupVoteSendMessage groupVoteSendMessage = parser.getNonNull("info", GroupVoteSendMessage.class);
                    GroupVoteCachePrefs.instance.put(mGroupId, mVoteId, groupVoteSendMessage);
                });


        //操作
        if (isManager) {//管理员

            // The order of the string ids sets the order of the menu rows.
            mMenuDialog = BottomMenuDialog.newInstance(new int[]{R.string.remove_vote, R.string.close_vote})
                    .setLightStatus(true)
                    .setOnMenuCreatedCall((position, menu) -> {
                        if (menu.getTextId() == R.string.remove_vote) {
                            // Only the remove row is recoloured, marking it as the destructive
                            // action.
                            menu.getView().setTextColor(Color.parseColor("#FF5555"));
                        }
                    })
                    .setPerformDismiss((position, menu) -> {
                        // Without this, closing the menu would finish the activity 50 ms later and
                        // take the confirm dialog with it; from here on the dialog's listener does
                        // the finishing.
                        mMenuDialog.setOnDismissListener(null);

                        //删除投票
                        if (menu.getTextId() == R.string.remove_vote) {
                            (mAlertDialog = new AlertDialog3.Builder(true)
                                    .setTitle(R.string.confirm_remove_vote)
                                    .setMessage(R.string.confirm_remove_alert)
                                    .setMessageGravity(Gravity.CENTER)
                                    .setPositiveButtonTextColor(Color.parseColor("#FF5555"))
                                    .setPositiveButton(R.string.remove, this::onAdminRemoveClick)
                                    .setNegativeButton(R.string.think_again)
                                    .show(this))
                                    .setOnDismissListener(di -> postDelayed(this::finish, 30L));
                        }

                        //关闭投票
                        if (menu.getTextId() == R.string.close_vote) {

                            // For a vote that is already closed, no dialog is shown, so the
                            // activity must finish itself here because the menu listener was
                            // already cleared.
                            if (mGroupVoteDetail != null && mGroupVoteDetail.getCloseTime() > 0) {
                                TipHelper.showShort(R.string.vote_closed_state);
                                postDelayed(this::finish, 50L);
                                return;
                            }

                            (mAlertDialog = new AlertDialog3.Builder(true)
                                    .setTitle(R.string.confirm_close_vote)
                                    .setMessage(R.string.confirm_close_alert)
                                    .setMessageGravity(Gravity.CENTER)
                                    .setPositiveButton(R.string.close, this::onAdminCloseClick)
                                    .setNegativeButton(R.string.think_again)
                                    .show(this))
                                    .setOnDismissListener(di -> postDelayed(this::finish, 30L));
                        }
                    });

        } else {//发起人

            mMenuDialog = BottomMenuDialog.newInstance(new int[]{R.string.close_vote})
                    .setLightStatus(true)
                    .setPerformDismiss((position, menu) -> {

                        // This check runs before the menu listener is cleared, so returning leaves
                        // that listener attached and the menu's dismissal still finishes the
                        // activity.
                        if (mGroupVoteDetail != null && mGroupVoteDetail.getCloseTime() > 0) {
                            TipHelper.showShort(R.string.vote_closed_state);
                            return;
                        }

                        mMenuDialog.setOnDismissListener(null);


                        (mAlertDialog = new AlertDialog3.Builder(true)
                                .setTitle(R.string.confirm_close_vote)
                                .setMessage(R.string.confirm_close_alert)
                                .setMessageGravity(Gravity.CENTER)
                                .setPositiveButton(R.string.close, this::onCloseClick)
                                .setNegativeButton(R.string.think_again)
                                .show(this))
                                .setOnDismissListener(di -> postDelayed(this::finish, 30L));
                    });
        }

        // Covers dismissing the menu without picking a row; the branches above replace this
        // listener when a row leads to a dialog.
        mMenuDialog.setOnDismissListener(di -> postDelayed(this::finish, 50L));
        mMenuDialog.show(this);
    }

    //移除投票
    private void onAdminRemoveClick(View view) {
        // Clearing the listener keeps the dialog's dismissal from finishing the activity while the
        // request is still pending; the response callback calls finish instead.
        if (mAlertDialog != null) {
            mAlertDialog.setOnDismissListener(null);
        }

        SongDataMgr3.with(this)
                .adminRemoveVote(mGroupId, mVoteId)
                .showLoading()
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.remove_success);

                        if (mGroupVoteDetail != null) {
                            // The local copy is stamped with the current time in seconds before it
                            // is posted, so listeners see it as deleted without reloading.
                            mGroupVoteDetail.setDeleteTime(currentTimeSecond());

                            //发起投票被删除的提示
                            GroupVoteEvent.post(2, mGroupVoteDetail);
                        }

                        // A detail screen that is still open for this vote is closed one second
                        // later, after the toast has had time to show.
                        GroupVoteDetailActivity detailActivity = getAppApplication().findActivityByClass(GroupVoteDetailActivity.class);
                        if (detailActivity != null) {

                            detailActivity.postDelayed(detailActivity::finish, 1000L);
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                    // Runs on success and on failure alike, so the activity never outlives the
                    // response.
                    finish();
                });
    }

    //管理员 结束投票
    private void onAdminCloseClick(View view) {
        if (mAlertDialog != null) {
            mAlertDialog.setOnDismissListener(null);
        }
        // Same flow as onCloseClick but calls the manager endpoint; the local close time is set
        // only when the request succeeds.
        SongDataMgr3.with(this)
                .adminCloseVote(mGroupId, mVoteId)
                .showLoading()
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.close_success);
                        if (mGroupVoteDetail != null) {
                            mGroupVoteDetail.setCloseTime(currentTimeSecond());

                            //发起投票被关闭/结束的提示
                            GroupVoteEvent.post(0, mGroupVoteDetail);
                        }

                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                    finish();
                });

    }

    //发起人
    private void onCloseClick(View view) {
        if (mAlertDialog != null) {
            mAlertDialog.setOnDismissListener(null);
        }
        // The initiator's close uses closeVote rather than the manager endpoint; the rest of the
        // flow matches onAdminCloseClick.
        SongDataMgr3.with(this)
                .closeVote(mGroupId, mVoteId)
                .showLoading()
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.close_success);
                        if (mGroupVoteDetail != null) {
                            mGroupVoteDetail.setCloseTime(currentTimeSecond());

                            //发起投票被关闭/结束的提示
                            GroupVoteEvent.post(0, mGroupVoteDetail);
                        }

                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                    finish();
                });
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation is also suppressed, matching the
        // overridePendingTransition call in onCreate.
        overridePendingTransition(0, 0);
    }
}
