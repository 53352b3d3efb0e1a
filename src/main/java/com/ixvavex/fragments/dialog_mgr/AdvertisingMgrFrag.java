/*
 * Fetches the advertising list, saves any ad not yet stored locally, and shows every new or unread
 * ad in one dialog that cannot be cancelled. The dialog is bound through the base class, so
 * dismissing it finishes this fragment. A failed request or a total of zero finishes the fragment
 * at once without a dialog.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.database.table.AdvertisingTable;
import com.ixvavex.dialog.AdvertisingDialog;
import com.ixvavex.model.mode_v.AdvertisingBean;
import com.ixvavex.okhttp.SongDataMgr3;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的广告逻辑管理
 */
public class AdvertisingMgrFrag extends BaseManagerFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SongDataMgr3.with(this)
                .getAdvertising()
                .into(AdvertisingBean.class, (res, list, total) -> {
                    if (!res.isSuccessful() || total <= 0) {
                        finish();
                        return;
                    }
                    // 去除掉已经读过的广告
                    List<AdvertisingBean> needClose = new ArrayList<>();
                    for (AdvertisingBean advertisingBean : list) {
                        // Each ad is looked up by its id, and only the read flag of the first
                        // stored row counts. For example, ads A (new), B (stored, unread) and C
                        // (stored, read) produce a list of A and B.
                        List<AdvertisingBean> dbRes = AdvertisingTable.queryAdvertising(advertisingBean.getAdvId());
                        //目前未记录，保存
                        if (dbRes == null || dbRes.isEmpty()) {
                            AdvertisingTable.saveAdvertising(advertisingBean);
                            needClose.add(advertisingBean);
                        } else if (!dbRes.get(0).isRead()) {
                            //数据库中记录未读，需要显示
                            needClose.add(advertisingBean);
                        }
                    }
                    // 显示未读的广告
                    AdvertisingDialog dialog = AdvertisingDialog.newInstance(needClose);
                    // Binding the dialog makes its dismissal finish the fragment.
                    AdvertisingDialog bindDialog = createBindLifecycleDialog(dialog);
                    bindDialog.setCancelable(false);
                    bindDialog.show(this);
                });
    }
}
