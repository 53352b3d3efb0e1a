/*
 * Shows the newcomer follow list dialog when the user's newcomer task preferences say it is due,
 * and otherwise finishes at once; dismissing the dialog finishes the fragment.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixvavex.dialog.NewcomerFollowListDialog;
import com.ixvavex.shared_prefs.NewcomerTaskPrefs;

/**
 * 新人关注列表弹窗管理
 */
public class NewcomerFollowListDialogMgrFrag extends BaseManagerFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewcomerTaskPrefs newcomerTaskPrefs = new NewcomerTaskPrefs(getLastUserId());
        if (newcomerTaskPrefs.isFollowListShowing()) {
            NewcomerFollowListDialog dialog = createBindLifecycleDialog(new NewcomerFollowListDialog());
            // 显示后记录已展示，不再显示
            dialog.setOnShowListener(dialogInterface -> newcomerTaskPrefs.setFollowListShowed(false));
            dialog.show(this);
        } else {
            finish();
        }
    }
}
