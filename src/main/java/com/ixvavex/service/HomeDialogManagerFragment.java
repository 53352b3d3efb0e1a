/*
 * Shows the home-screen dialog fragments one at a time, in a server-given order. On create it
 * fetches a comma-separated list of dialog keys, or uses an empty list when the developer pref
 * hides auto dialogs. It builds a queue of matching manager fragments and always ends it with the
 * theme check. A child-fragment lifecycle callback drops each queued fragment when it is destroyed
 * and adds the next one. When the queue empties, finish() is called.
 */
package com.ixvavex.service;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatetia.DeveloperPrefs;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.fragments.dialog_mgr.AdvertisingMgrFrag;
import com.ixvavex.fragments.dialog_mgr.CheckAppThemeMgrFrag;
import com.ixvavex.fragments.dialog_mgr.DiscountGiftPackDialogMgrFrag;
import com.ixvavex.fragments.dialog_mgr.GuideEventDialogMgrFrag;
import com.ixvavex.fragments.dialog_mgr.GuideSongActivityMgrFrag;
import com.ixvavex.fragments.dialog_mgr.MusicLabelSetupDialogMgrFrag;
import com.ixvavex.fragments.dialog_mgr.NewcomerFollowListDialogMgrFrag;
import com.ixvavex.fragments.dialog_mgr.NewcomerTaskDialogMgrFrag;
import com.ixvavex.fragments.dialog_mgr.NotificationOpenHintDialogMgrFrag;
import com.ixvavex.fragments.dialog_mgr.SignInDialogMgrFrag;
import com.ixvavex.fragments.dialog_mgr.VersionUpdateDialogMgrFrag;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.TextUtil;

import java.util.LinkedList;

/**
 * Comment: 首页对话框管理
 */
public class HomeDialogManagerFragment extends BaseFragment {

    /**
     * Kept so onDestroy can unregister the same callback instance.
     */
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeveloperPrefs.instance.isHideAutoDialog()) {
            // With auto dialogs hidden, the queue holds only the theme check. The config request
            // is still sent but its result is ignored.
            createFragmentQueue();
            SongDataMgr3.with(this).getPopUpSequenceConfig().call();
        } else {
            SongDataMgr3.with(this).getPopUpSequenceConfig().call(res -> {
                if (res.isSuccessful()) {
                    // For example, "signIn,advertis" queues SignInDialogMgrFrag, then
                    // AdvertisingMgrFrag, then CheckAppThemeMgrFrag. A failed request falls back
                    // to the theme check alone.
                    String[] split = TextUtil.split(res.getJSONParser().getString("pop_up_sequence_config"), ",");
                    createFragmentQueue(split);
                } else {
                    createFragmentQueue();
                }
            });
        }
    }

    /**
     * With no arguments the loop is skipped and the queue holds just CheckAppThemeMgrFrag.
     */
    private void createFragmentQueue(String... strings) {
        LinkedList<BaseFragment> dialogMgrFragments = new LinkedList<>();

        for (String str : strings){
            // Unknown keys add nothing, and a repeated key adds a second, separate instance.
            switch (str) {
                case "advertis":
                    dialogMgrFragments.add(new AdvertisingMgrFrag());
                    break;
                case "rechargeDiscount":
                    dialogMgrFragments.add(new DiscountGiftPackDialogMgrFrag());
                    break;
                case "followComer":
                    dialogMgrFragments.add(new NewcomerFollowListDialogMgrFrag());
                    break;
                case "newcomerTask":
                    dialogMgrFragments.add(new NewcomerTaskDialogMgrFrag());
                    break;
                case "versionUpdate":
                    dialogMgrFragments.add(new VersionUpdateDialogMgrFrag());
                    break;
                case "melodyCategoryTag":
                    dialogMgrFragments.add(new MusicLabelSetupDialogMgrFrag());
                    break;
                case "openNot":
                    dialogMgrFragments.add(new NotificationOpenHintDialogMgrFrag());
                    break;
                case "guidePage":
                    dialogMgrFragments.add(new GuideEventDialogMgrFrag());
                    break;
                case "audition":
                    dialogMgrFragments.add(new GuideSongActivityMgrFrag());
                    break;
                case "signIn":
                    dialogMgrFragments.add(new SignInDialogMgrFrag());
                    break;
            }
        }


        // Appended after the configured keys, so the theme check always runs last.
        dialogMgrFragments.add(new CheckAppThemeMgrFrag());

        mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                if (!(f instanceof BaseFragment)) return;

                // Only fragments still in the queue move it forward. Because the shown fragment is
                // the head, removing it leaves the next one at peekFirst.
                if (dialogMgrFragments.remove(f)) {
                    BaseFragment peekFirst = dialogMgrFragments.peekFirst();
                    if (peekFirst != null) {
                        // commitAllowingStateLoss lets the next dialog be added even if the
                        // parent's state was already saved.
                        getChildFragmentManager()
                                .beginTransaction()
                                .add(peekFirst, "mgr_fragment_" + peekFirst.getClass().getSimpleName())
                                .commitAllowingStateLoss();
                    } else {
                        finish();
                    }
                }
            }
        };

        // Registered before the first child is added, so its destruction is seen. The false flag
        // watches only direct children of this fragment.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, false);

        // The head stays in the queue while it is shown and is removed only when it is destroyed.
        BaseFragment peekFirst = dialogMgrFragments.peekFirst();
        if (peekFirst != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(peekFirst, "mgr_fragment_" + peekFirst.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is null if the fragment is destroyed before createFragmentQueue ran, for
        // example while the config request is still pending.
        if (mFragmentLifecycleCallbacks != null) {
            getChildFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
        }
    }


}
