/*
 * Shows discount gift pack reminders for the last user: a mini image on the main screen, a dialog
 * for the first pack, and a repeat dialog for the last pack three minutes later. Pack state lives
 * in per-user preferences, and the static main-thread handler holds the one pending repeat across
 * instances. When the first-pack prompt is due, the first pack is displayed for its own span and
 * then the last pack for its span. Otherwise only the last pack is shown, and the fragment
 * finishes without a dialog.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.dialog.DiscountGiftPackDialog;
import com.ixvavex.model.DiscountGiftPack;
import com.ixvavex.shared_prefs.DiscountGiftPackPrefs;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;

/**
 * 礼包时间点提示
 */
public class DiscountGiftPackDialogMgrFrag extends BaseManagerFragment {

    /**
     * 延时再次提示礼包
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 折扣礼物包状态
     */
    private DiscountGiftPackPrefs mDiscountGiftPackPrefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is static, so clearing it here drops a repeat prompt queued by an earlier
        // instance before a new one is scheduled.
        sHandler.removeCallbacksAndMessages(null);

        mDiscountGiftPackPrefs = new DiscountGiftPackPrefs(Configure.ins().getLastUid());
        // 完成,一天请求一次就好
        DiscountGiftPack.request(this, mDiscountGiftPackPrefs.isComplete() ? 86400000 : 0, (res, list, total) -> {
            if (res.isSuccessful()) {
                DiscountGiftPack firstPack = CollectionUtil.getFirst(list);
                DiscountGiftPack lastPack = CollectionUtil.getLast(list);

                // The flag is handled before the empty-response check, so an empty list still
                // calls setShowedFirst().
                boolean firstShowing = mDiscountGiftPackPrefs.isShowedFirst();
                if (firstShowing) {
                    // 记录完成首条礼包提示显示
                    mDiscountGiftPackPrefs.setShowedFirst();
                }

                // 服务器返回数据为空的情况，也可以认为当天礼包完成。
                if (firstPack == null || lastPack == null) {
                    mDiscountGiftPackPrefs.setComplete();
                    finish();
                    return;
                }

                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = ((MainActivity) activity);
                    // 最后间隔时间
                    long lastPackDuration = Math.max(lastPack.getEndTime() - lastPack.getStartTime(), 0) * 1000L;

                    // 当最后与第一不是同一个时，需要多一个第一条的时间
                    long firstPackDuration = ObjUtil.unequals(firstPack.getProductId(), lastPack.getProductId()) ? Math.max(firstPack.getEndTime() - firstPack.getStartTime(), 0) * 1000L : 0;

                    if (firstShowing) {
                        // 需要显示第一条礼包，并开始最后的倒计时
                        mainActivity.showDiscountMiniImage(firstPack, firstPackDuration + lastPackDuration);

                        // 第一条结束后切换显示最后一条
                        if (ObjUtil.unequals(firstPack.getProductId(), lastPack.getProductId())) {
                            mainActivity.postDelayed(() -> {
                                if (!mDiscountGiftPackPrefs.isComplete()) {
                                    mainActivity.showDiscountMiniImage(lastPack, lastPackDuration);
                                }
                            }, firstPackDuration);
                        }
                    } else {
                        // 不是第一条首次显示的话，就展示最后一条
                        mainActivity.showDiscountMiniImage(lastPack, lastPackDuration);
                    }
                }

                if (firstShowing) {
                    // 显示第一条礼包信息
                    createBindLifecycleDialog(DiscountGiftPackDialog.newInstance(firstPack)).show(this);
                } else {
                    finish();
                }

                // 3分钟后再次提示最后一条礼包
                sHandler.removeCallbacksAndMessages(null);
                sHandler.postDelayed(() -> {
                    if (mDiscountGiftPackPrefs.isTodayShowing() && !mDiscountGiftPackPrefs.isComplete()) {
                        // The fragment may already have finished by the time this runs, so the
                        // activity is looked up again instead of reusing the one found above.
                        MainActivity mainActivity = AppApplication.get().findActivityByClass(MainActivity.class);
                        if (mainActivity != null) {
                            mainActivity.showDiscountGiftPackDialog(lastPack);
                        }
                    }
                }, 3 * 60 * 1000L);
            } else {
                finish();
            }
        });
    }

}
