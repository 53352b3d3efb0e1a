/*
 * Static sharing helpers that each work on their own. One shows a Facebook link-share dialog for a
 * ShareInfo URL. One opens ShareActivity for a song. Two write and read plain text on the system
 * clipboard. One opens another app by URL, falling back to a web URL when the app is missing. One
 * reports a share to the server and answers with a reward dialog or a tip. The static share fields
 * are not read by these methods, and gc() clears them back to their defaults.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ShareActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.model.ShareInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.task.TaskConst;
import com.ixvavex.url.URLParam;
import com.ixvavex.utils.TextUtil;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import org.json.JSONObject;

public class ShareUtils {
    public static String share_platform;
    public static int share_id;
    public static String shareType;

    public static boolean isShareNotCallBack;

    /**
     * AUTOMATIC lets the Facebook SDK pick how the dialog is shown. The result reaches
     * shareCallback only if the activity forwards its activity result to callbackManager with the
     * same requestCode.
     */
    public static void shareToFacebook(Activity activity, ShareInfo info, int requestCode, CallbackManager callbackManager, FacebookCallback shareCallback) {
        String url = info.url;
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager,shareCallback,requestCode);
        dialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }
    
    /**
     * Opens the share-to-feed screen for the song; time goes along as the "time" extra.
     */
    public static void shareToFeed(Activity activity, SongSummary song, String time) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("info", song);
        intent.putExtra("time", time);
        activity.startActivity(intent);
    }

    /**
     * Puts text on the clipboard; with showTip a "link copied" tip follows.
     */
    public static void copyToPasteBoard(String text, boolean showTip) {
        // Uses the application context, so this works without an Activity. A missing clipboard
        // service makes the call do nothing.
        ClipboardManager cmb = (ClipboardManager) AppApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return;
        }
        cmb.setPrimaryClip(ClipData.newPlainText("copyShare", text));
        if (showTip) {
            TipHelper.showShort(R.string.copy_share_over, Gravity.CENTER);
        }
    }

    public static String getTextFromPasteBoard(){
        ClipboardManager cmb = (ClipboardManager)AppApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if(cmb != null && cmb.hasPrimaryClip()){
            ClipData cd = cmb.getPrimaryClip();
            if(cd != null && cd.getItemCount() > 0){
                try{
                    // If the first item holds no text, such as a URI-only clip, getText() returns
                    // null and toString() throws. That is caught and "" is returned.
                    return cd.getItemAt(0).getText().toString();
                }catch (Exception e){
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Opens the scheme URL in the installed app, or the fallback URL if the app is missing.
     *
     * @param appPkgName package of the target app
     * @param appScheme  URL opened when the app is installed
     * @param appAgent   fallback URL, may be empty
     */
    public static void jumpToApp(String appPkgName, String appScheme, String appAgent){
        // All launches use the application context, which is why FLAG_ACTIVITY_NEW_TASK is set on
        // each intent.
        Context context = AppApplication.getContext();
        Intent intent;
        try {
            // Throws when appPkgName is not installed, so control jumps to the fallback. A failed
            // scheme launch also falls back.
            context.getPackageManager().getPackageInfo(appPkgName, 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appScheme));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // With an empty appAgent, a missing app leads to nothing being opened.
            if (TextUtil.isNotEmpty(appAgent)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appAgent));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * The parameters shareType and share_platform shadow the static fields of the same names, so
     * the request sends the arguments, not the stored values.
     */
    public static void shareLink(Activity activity, String shareType, String share_platform, int bottomDataId){
        URLParam urlParam = new URLParam();
        urlParam.addParam("cmd", "user.shareLink");
        urlParam.addParam("share_type", shareType);
        urlParam.addParam("share_platform", share_platform);
        urlParam.addParam("share_id", bottomDataId);

        String param = urlParam.outputBase64Encode(true, true);
        // The request runs asynchronously once added to TaskManager, and the handler below
        // receives its result.
        HttpJsonTask task = new HttpJsonTask(TaskConst.SHARE_LINK,param);
        task.setHandler((HttpJsonTask.HttpResponseHandler) (taskId,result,status)->{
            if (taskId == TaskConst.SHARE_LINK){
                HttpJsonResponse response = new HttpJsonResponse(status);
                if (response.isSuccess()){
                    JSONObject data = status.optJSONObject("data");
                    if (data!=null){
                        String msg = data.optString("msg");
                        // A non-empty "msg" only switches the reply to the reward dialog. The
                        // dialog shows fixed string resources, not msg, on the captured activity.
                        if (TextUtil.isNotEmpty(msg)){
                            new AlertDialog3.Builder().setMessage(R.string.share_get_reward_title).setPositiveButton(R.string.share_get_reward).setHideNegativeButton().show(activity);
                        }else{
                            TipHelper.showShort(R.string.share_success);
                        }
                    }
                } else TipHelper.showShort(R.string.share_success);
            }
        });
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Restores each static share field to its default: false, null or 0.
     */
    public static void gc() {
        isShareNotCallBack = false;
        shareType = null;
        share_platform = null;
        share_id = 0;
    }
}
