/*
 * Fetches server-driven update popup info for the running version code and, when there is some,
 * shows an update dialog. An empty or bracket-wrapped info string, or one that does not map to the
 * popup model, ends the fragment. A non-repeating popup is shown once per version name and code,
 * tracked by a preference flag; a repeating one is shown every time. A forced update makes the
 * dialog non-cancelable and hides its close button, and the upgrade button routes to the store, a
 * browser or the in-app web view.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.model.VersionUpdatePopup;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

public class VersionUpdateDialogMgrFrag extends BaseManagerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SongDataMgr3.with(this).getUpdatePopupInfo(AppApplication.get().getVersionCode()).onlyOk(res -> {
            // A missing key defaults to "[]", which the bracket check below treats as nothing to
            // show.
            String strInfo = res.getJSONParser().getString("info", "[]");
            if (TextUtil.isEmpty(strInfo)) {
                finish();
                return;
            } else if (strInfo.startsWith("[") && strInfo.endsWith("]")) {
                finish();
                return;
            }
            JSONObjectParser json = JSON.parse(strInfo);
            VersionUpdatePopup updatePopup = json.fromJsonByGson(VersionUpdatePopup.class);
            // A null result from fromJsonByGson ends the fragment without a dialog.
            if (updatePopup == null) {
                finish();
                return;
            }
            boolean needShowRepeat = updatePopup.isRepeatPopup();
            if (needShowRepeat) {
                showTipDialog(updatePopup);
            } else {
                // The key embeds both name and code; for example, name "2.1" with code 21 gives
                // "is_show_update_dialog_2.1(21)", so each release is shown once.
                final String key = "is_show_update_dialog_" + updatePopup.getVersionName() + "(" + updatePopup.getVersionCode() + ")";
                boolean isFirst = NormalPrefs.getBoolean(key, true);
                if (isFirst) {
                    showTipDialog(updatePopup);
                    // The flag is cleared right after showing, so the popup does not return even
                    // if the user closes it without upgrading.
                    NormalPrefs.edit().putBoolean(key, false).apply();
                } else {
                    finish();
                }
            }
        });
    }

    private void showTipDialog(VersionUpdatePopup updatePopup) {
        final String url = updatePopup.getUrl().trim();
        boolean forceUpdate = updatePopup.isForceUpdate();
        BaseDialog dialog = createBindLifecycleDialog(new BaseDialog(mContext, true));
        dialog.setContentView(R.layout.dialog_version_update);
        // A forced update cannot be cancelled by the back key, and its close button below is
        // INVISIBLE, so its layout space is kept.
        dialog.setCancelable(!forceUpdate);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText(updatePopup.getContent());
        tvContent.append("\n");
        // Lets the content TextView scroll on its own for long release notes.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ImageButton ibClose = dialog.findViewById(R.id.ib_close);
        ibClose.setVisibility(forceUpdate ? View.INVISIBLE : View.VISIBLE);
        ibClose.setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.btn_upgrade).setOnClickListener(v -> {
            onDialogUpgradeClick(dialog, url, forceUpdate);
        });
        dialog.show();
    }

    /**
     * Routing: an empty url goes to the store; http plus ".apk" goes to the browser; http,
     * "ixvavex" or any "/" goes to the in-app web view; anything else goes to the store. The
     * ".apk" test must come before the plain http test. A forced dialog stays open after leaving,
     * except when the store cannot be opened.
     */
    private void onDialogUpgradeClick(BaseDialog dialog, String url, boolean forceUpdate) {
        if (TextUtil.isEmpty(url)) {
            boolean look = startGooglePlay();
            if (look) {
                if (!forceUpdate) {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        } else if (url.startsWith("http") && url.contains(".apk")) {
            startBrowser(url);
            if (!forceUpdate) {
                dialog.dismiss();
            }
        } else if (url.startsWith("http")
                || url.startsWith("ixvavex") || url.contains("/")) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("ACTION_WEBVIEW_URL", url);
            startActivity(intent);
            if (!forceUpdate) {
                dialog.dismiss();
            }
        } else {
            boolean look = startGooglePlay();
            if (look) {
                if (!forceUpdate) {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * Opens the store listing with the store app's package set. If startActivity throws, for
     * example because no store app is installed, a toast is shown and the method returns false.
     */
    private boolean startGooglePlay() {
        boolean look = true;
        try {
            Uri uri = Uri.parse("market://details?id=app.happyvoice.store");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                    .setPackage("com.android.vending")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            TipHelper.showShort("商店跳轉失敗，請進入谷歌商店更新");
            look = false;
        }
        return look;
    }

}
