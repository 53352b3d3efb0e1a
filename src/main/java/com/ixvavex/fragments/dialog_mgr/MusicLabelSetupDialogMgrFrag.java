/*
 * Decides whether to show the music label setup dialog. It stops at once when the per-user prefs
 * say not to show it; otherwise it fetches the user's category tags after a 450 ms delay. An empty
 * tag list shows the dialog and records it as shown, while existing tags mark the prefs as set and
 * finish without a dialog.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixvavex.dialog.MusicLabelSetupDialog;
import com.ixvavex.model.MyMusicUserCategoryTag;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.UserCategoryTagPrefs;

import java.util.List;

public class MusicLabelSetupDialogMgrFrag extends BaseManagerFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prefs are keyed by the last user id, so both the show and the set state are tracked
        // per user.
        UserCategoryTagPrefs prefs = new UserCategoryTagPrefs(getLastUserId());
        if (!prefs.isShow()) {
            finish();
            return;
        }
        SongDataMgr3.with(this)
                .getUserCategoryTagList()
                .setDelayed(450)
                .call((res) -> {
                    // A failed request shows nothing, so the queue moves on to its next dialog.
                    if (!res.isSuccessful()) {
                        finish();
                        return;
                    }
                    List<MyMusicUserCategoryTag> musicUserCategoryTags = MyMusicUserCategoryTag.parse(res.getData());
                    if (musicUserCategoryTags.isEmpty()) {
                        createBindLifecycleDialog(new MusicLabelSetupDialog()).show(this);
                        prefs.setShowed();
                    } else {
                        prefs.setSet();
                        finish();
                    }
                });
    }
}
