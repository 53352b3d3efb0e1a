/*
 * Runs the daily sign-in dialogs from a fragment that is added without a container. Created
 * directly, onCreate fetches bonus info, and checkDialog then shows the newcomer preview or the
 * sign-in dialog only while today's sign-in is still open, and finishes otherwise. Added through
 * the static sign method, it shows a delayed loading dialog, and sign then always shows a dialog:
 * the newcomer preview, the rewards if the user has already signed, or the sign-in dialog. In both
 * paths a successful sign-in request marks the entity as signed and swaps the sign-in dialog for
 * the rewards dialog after a 350 ms pause.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ixvavex.R;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.NewcomerSignRewardPreviewDialog;
import com.ixvavex.dialog.SignInDialog;
import com.ixvavex.dialog.SignInRewardsDialog;
import com.ixvavex.model.mode_v.SignInEntity;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;

public class SignInDialogMgrFrag extends BaseManagerFragment {

    /**
     * Created lazily by showLoading and reused by later calls.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * The pending delayed show of the loading dialog, kept so that both showLoading and
     * hideLoading can cancel it.
     */
    private Runnable mLoadingRun;

    /**
     * Adds the fragment under the tag sign_in_only with only_sign set, which makes onCreate take
     * the explicit sign path; commitAllowingStateLoss lets the commit go through even after the
     * host has saved its state.
     */
    public static void sign(FragmentManager fm, boolean isNewcomerBenefit) {
        Bundle args = new Bundle();
        args.putBoolean("only_sign", true);
        args.putBoolean("is_newcomer", isNewcomerBenefit);
        SignInDialogMgrFrag frag = new SignInDialogMgrFrag();
        frag.setArguments(args);
        fm.beginTransaction().add(frag, "sign_in_only").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleGet args = new BundleGet(getArguments());
        if (args.getBoolean("only_sign")) {
            showLoading();
            sign(args.getBoolean("is_newcomer"));
        } else {
            // Automatic path: the is_newcomer field picks the flow, the request carries a cache
            // duration of 20000, and any failure finishes the fragment without showing a dialog.
            SongDataMgr3.with(this).getBonusInfo()
                    .setCacheDuration(20000)
                    .call(res -> {
                        if (res.isSuccessful()) {
                            boolean isNewcomerBenefit = res.getJSONParser().getBoolean("is_newcomer");
                            checkDialog(isNewcomerBenefit);
                        } else {
                            finish();
                        }
                    });
        }
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(true).create();
        }
        // Cancels an earlier pending show, so repeated calls leave only one runnable posted.
        if (mLoadingRun != null) {
            removeCallbacks(mLoadingRun);
        }
        mLoadingRun = () -> mLoadingDialog.show(this);
        // The dialog appears only if hideLoading has not run within 350 ms, so a fast response
        // shows no spinner at all.
        postDelayed(mLoadingRun, 350);
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Removing the runnable matters when the response arrives within 350 ms, because
        // dismissing alone would not stop the later show.
        if (mLoadingRun != null) {
            removeCallbacks(mLoadingRun);
        }
    }

    /**
     * Serves the automatic path, so when today's sign-in is already done it shows nothing and
     * finishes.
     */
    private void checkDialog(boolean isNewcomerBenefit) {
        if (isNewcomerBenefit) {
            SongDataMgr3.with(this).getNewcomerDailyBonusInfo().call(res -> {
                if (res.isSuccessful()) {
                    boolean isSignToday = res.getJSONParser().getBoolean("is_sign_today");
                    if (isSignToday) {
                        finish();
                    } else {
                        NewcomerSignRewardPreviewDialog newcomerDialog = NewcomerSignRewardPreviewDialog
                                .newInstance(true);
                        NewcomerSignRewardPreviewDialog dialog = createBindLifecycleDialog(newcomerDialog);
                        dialog.show(this);
                    }
                } else {
                    finish();
                }
            });
        } else {
            SongDataMgr3.with(this).getSignInfo().into(SignInEntity.class, (res, info) -> {
                if (res.isUnsuccessful() || info.isSignTody()) {
                    finish();
                    return;
                }
                SignInDialog signInDialog = createBindLifecycleDialog(SignInDialog.newInstance(info));
                signInDialog.setCanceledOnTouchOutside(false);
                signInDialog.setOnSignClickListener(v -> {
                    // The sign-in dialog stays open while the request runs; on failure it remains
                    // open so the user can tap again, and the toast shows the response code.
                    SongDataMgr3.with(this).signByApp().call(res2 -> {
                        if (res2.isSuccessful()) {
                            info.setSignTody(true);
                            SignInRewardsDialog signRewardsDialog = createBindLifecycleDialog(SignInRewardsDialog.newInstance(info));
                            signRewardsDialog.setCanceledOnTouchOutside(false);
                            // Hides the sign-in dialog first, then after 350 ms dismisses it and
                            // shows the rewards dialog, built from the entity that was just marked
                            // as signed.
                            signInDialog.hide();
                            postDelayed(() -> {
                                signInDialog.dismiss();
                                signRewardsDialog.show(this);
                            }, 350);
                        } else {
                            TipHelper.showShort(TextUtil.getString(R.string.sign_in_fail_tip_txt, res2.getCode()));
                        }
                    });
                });
                signInDialog.show(this);
            });
        }
    }

    /**
     * Explicit path started by the static sign method: it hides the loading dialog on every
     * outcome and, unlike checkDialog, shows a dialog even when today's sign-in is already done.
     */
    private void sign(boolean isNewcomerBenefit) {
        if (isNewcomerBenefit) {
            SongDataMgr3.with(this).getNewcomerDailyBonusInfo().call(res -> {
                if (res.isSuccessful()) {
                    hideLoading();
                    // Unlike checkDialog, this path never reads is_sign_today and builds the
                    // preview with false.
                    NewcomerSignRewardPreviewDialog newcomerDialog = NewcomerSignRewardPreviewDialog
                            .newInstance(false);
                    NewcomerSignRewardPreviewDialog dialog = createBindLifecycleDialog(newcomerDialog);
                    dialog.show(this);
                } else {
                    hideLoading();
                    finish();
                }
            });
        } else {
            SongDataMgr3.with(this).getSignInfo().into(SignInEntity.class, (res, info) -> {
                //隐藏加载框
                if (res.isUnsuccessful()) {
                    // Shows the server's message before finishing, where checkDialog finishes
                    // without a tip.
                    TipHelper.showShort(res.getToast());
                    hideLoading();
                    finish();
                    return;
                }
                // Already signed today: the rewards dialog opens directly and the sign-in step is
                // skipped.
                if (info.isSignTody()) {
                    hideLoading();
                    SignInRewardsDialog signRewardsDialog = createBindLifecycleDialog(SignInRewardsDialog.newInstance(info));
                    signRewardsDialog.setCanceledOnTouchOutside(false);
                    signRewardsDialog.show(this);
                } else {
                    hideLoading();
                    SignInDialog signInDialog = createBindLifecycleDialog(SignInDialog.newInstance(info));
                    signInDialog.setCanceledOnTouchOutside(false);
                    // Same sign flow as in checkDialog: on success it swaps to the rewards dialog
                    // after 350 ms, and on failure it shows the code and keeps this dialog open.
                    signInDialog.setOnSignClickListener(v -> {
                        SongDataMgr3.with(this).signByApp().call(res2 -> {
                            if (res2.isSuccessful()) {
                                info.setSignTody(true);
                                SignInRewardsDialog signRewardsDialog = createBindLifecycleDialog(SignInRewardsDialog.newInstance(info));
                                signRewardsDialog.setCanceledOnTouchOutside(false);
                                signInDialog.hide();
                                postDelayed(() -> {
                                    signInDialog.dismiss();
                                    signRewardsDialog.show(this);
                                }, 350);
                            } else {
                                TipHelper.showShort(TextUtil.getString(R.string.sign_in_fail_tip_txt, res2.getCode()));
                            }
                        });
                    });
                    signInDialog.show(this);
                }
            });
        }
    }
}
