/*
 * Fetches the user's current theme and keeps a local record of it only while it expires within 24
 * hours. Event 10435 is posted when no record exists or the recorded id differs, and also when the
 * server has no theme but a record exists. A theme with a negative id takes neither branch. The
 * fragment shows no dialog and finishes after handling a successful response.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixvavex.event.EventData;
import com.ixvavex.model.ThemeMy;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.ThemeExpirePrefs;

import de.greenrobot.event.EventBus;

public class CheckAppThemeMgrFrag extends BaseManagerFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SongDataMgr3.with(this)
                .getMyThemeInfo()
                .setCacheDuration(3000)
                .onlyOk((res) -> {
                    ThemeMy info = res.getJSONParser().get("info", ThemeMy.class);
                    if (info != null && info.getId() > 0) {
                        // The expiration time is treated as seconds and scaled to milliseconds
                        // before now is subtracted. For example, a theme expiring two hours from
                        // now gives 7,200,000, which is under the 86,400,000 limit. An already
                        // expired theme gives a negative value, which is also under it.
                        long duration = info.getExpirationTime() * 1000L - System.currentTimeMillis();
                        if (duration < 86400000L) {
                            ThemeExpirePrefs.SimpleThemeInfo theme = ThemeExpirePrefs.get().getTheme();
                            // 本地没有保存或者保存不是同一主题，重新设置。
                            if (theme == null || theme.getThemeId() != info.getId()) {
                                ThemeExpirePrefs.get().setTheme(info.getId(), info.getName());
                                EventBus.getDefault().post(new EventData(10435, info));
                            }
                        } else {
                            // 高于24小时，清空数据
                            ThemeExpirePrefs.get().clear();
                        }
                    } else if (info == null || info.getId() == 0) {
                        // 当前没有主题，通知并清除本地记录
                        if (ThemeExpirePrefs.get().getTheme() != null) {
                            EventBus.getDefault().post(new EventData(10435, info));
                            ThemeExpirePrefs.get().clear();
                        }
                    }
                    finish();

                });
    }

}
