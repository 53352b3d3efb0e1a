/*
 * Launches the song guide screen for the last user while a per-user flag is set and the server
 * reports that auditioning is allowed. The fragment finishes when that screen returns. The flag
 * defaults to true. A response where is_can_audition is not 1 turns it off for good, while a
 * failed request leaves it on, so the check runs again next time.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.Configure;
import com.ixvavex.activity.GuideSongActivity;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NormalPrefs;

/**
 * 歌曲引导显示管理器
 */
public class GuideSongActivityMgrFrag extends BaseManagerFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launcher is registered while the fragment is still being created, as the Activity
        // Result API requires. Its callback finishes the fragment whatever the result, and
        // parseResult always yields null.
        ActivityResultLauncher<Void> launcher = registerForActivityResult(new ActivityResultContract<Void, Void>() {
            @Override
            public Intent createIntent(@NonNull Context context, Void unused) {
                return new Intent(getContext(), GuideSongActivity.class);
            }

            @Override
            public Void parseResult(int i, @Nullable Intent intent) {
                return null;
            }
        }, unused -> finish());

        // The key starts with the last user id, so each user has a separate flag.
        String showKey = Configure.ins().getLastUid() + "_show_guide_song_page";

        if (NormalPrefs.getBoolean(showKey, true)) {
            SongDataMgr3.with(this)
                    .getAuditionInfo()
                    .call((res) -> {
                        if (res.isSuccessful()) {
                            // 是否可以试听
                            boolean canAudition = res.getJSONParser().getInt("is_can_audition") == 1;
                            if (canAudition) {
                                launcher.launch(null);
                            } else {
                                //不可试听，不再显示
                                NormalPrefs.edit().putBoolean(showKey, false).apply();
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
