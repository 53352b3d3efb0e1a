/*
 * Shows the newcomer task dialog while the user's preferences allow it and the fetched guide task
 * list still has an unfinished task. When every task is complete, setNewcomerTaskShowed(false) is
 * stored and the fragment finishes. A failed request finishes without touching the preferences, so
 * the check repeats next time.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixvavex.dialog.NewcomerTaskDialog;
import com.ixvavex.model.NewcomerTask;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NewcomerTaskPrefs;

/**
 * 新人任务引导
 */
public class NewcomerTaskDialogMgrFrag extends BaseManagerFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewcomerTaskPrefs newcomerTaskPrefs = new NewcomerTaskPrefs(getLastUserId());
        if (newcomerTaskPrefs.isNewcomerTaskShowing()) {
            SongDataMgr3.with(this)
                    .getGuideTaskList()
                    .into(NewcomerTask.class, (res, task) -> {
                        if (res.isSuccessful()) {
                            boolean needShow = false;
                            // One incomplete task is enough, so the loop stops at the first one
                            // found. An empty task list leaves needShow false and takes the
                            // completed path.
                            for (NewcomerTask.Task item : task.getTasks()) {
                                if (!item.isComplete()) {
                                    needShow = true;
                                    break;
                                }
                            }
                            if (needShow) {
                                // Binding the dialog makes its dismissal finish the fragment.
                                NewcomerTaskDialog dialog = createBindLifecycleDialog(new NewcomerTaskDialog());
                                // 显示的时候记录当前日期
                                dialog.setOnShowListener(dialogInterface -> newcomerTaskPrefs.setCurrentDayShow());
                                dialog.show(this);
                            } else {
                                newcomerTaskPrefs.setNewcomerTaskShowed(false);
                                finish();
                            }
                        } else {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }
}
