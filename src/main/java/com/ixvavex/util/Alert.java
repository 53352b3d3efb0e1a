/*
 * Static helpers for the app's short and long tips, alert dialogs, loading dialogs and a bottom
 * sheet. Overloads without a Context look up the current activity through ActivityManager and pass
 * it to the Context overloads. Each dialog is shown through the activity's support
 * FragmentManager, so the Context must be a FragmentActivity. Three static fields keep the most
 * recent alert, cancelable loading dialog and bottom dialog, so the matching dismiss methods can
 * close them later from anywhere.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.dialog.AlertLoadingDialog;
import com.ixvavex.manager.ActivityManager;

import me.shaohui.bottomdialog.BottomDialog;

public class Alert {
    /**
     * 显示时间较短的信息
     *
     * @param msg
     */
    public static void shortTips(int msg) {
        TipHelper.showShort(msg);
    }

    public static void shortTips(String msg) {
        TipHelper.showShort(msg);
    }

    /**
     * 显示时间较长的信息
     *
     * @param msg
     */
    public static void longTips(int msg) {
        TipHelper.showLong(msg);
    }

    public static void longTips(String msg) {
        TipHelper.showLong(msg);
    }

    //用来记录dialig的全局变量, 这样以后就可以随时关闭这个Dialog
    public static AlertDialog g_alertDialog;
    /**
     * Only this overload stores its dialog in g_alertDialog, so dismissAlertDialog closes only
     * dialogs opened here. The other overloads return theirs untracked. The cast throws
     * ClassCastException if context is not a FragmentActivity.
     */
    public static AlertDialog show(Context context, String title, String message, String ok, String cancle, View.OnClickListener oklistener, View.OnClickListener cancelListener) {
        g_alertDialog = AlertDialog.newInstance(title, message, ok, cancle);
        g_alertDialog.setLisenter(oklistener, cancelListener);
        // Every alert overload shows under the same "update" tag.
        g_alertDialog.show((((FragmentActivity) context).getSupportFragmentManager()), "update");
        return g_alertDialog;
    }
    /**
     * Closes the last dialog stored by the seven-argument show, if there is one. The reference is
     * left in place.
     */
    public static void dismissAlertDialog() {
        if (g_alertDialog != null) {
            g_alertDialog.dismiss();
        }
    }


    /**
     * Resolves all four resource ids against the current activity. Unlike the four-argument int
     * overload, it does not guard against an id of 0.
     */
    public static AlertDialog show(int title, int message, int ok, int cancel, View.OnClickListener okListener, View.OnClickListener cancelListener) {

        Context context = ActivityManager.getInstance().currentActivity();
        return show(context, context.getString(title), context.getString(message), context.getString(ok), context.getString(cancel), okListener, cancelListener);
    }


    /**
     * Single-button variant: the cancel text is null and no cancel listener is set.
     */
    public static AlertDialog show(Context context, String title, String message, String ok, View.OnClickListener ll) {
        AlertDialog alertDialog = AlertDialog.newInstance(title, message, ok, null);
        alertDialog.setLisenter(ll, null);
        alertDialog.show((((FragmentActivity) context).getSupportFragmentManager()), "update");
        return alertDialog;
    }


    public static AlertDialog show(Context context, String title, String message, String ok, String cancle) {
        AlertDialog aldErrorDialog = AlertDialog.newInstance(title, message, ok, cancle);
        aldErrorDialog.show((((FragmentActivity) context).getSupportFragmentManager()), "update");
        return aldErrorDialog;
    }

    public static AlertDialog show(String title, String message, String ok, View.OnClickListener ll) {

        Activity activity = ActivityManager.getInstance().currentActivity();
        AlertDialog alertDialog = AlertDialog.newInstance(title, message, ok, null);
        alertDialog.setLisenter(ll, null);
        alertDialog.show((((FragmentActivity) activity).getSupportFragmentManager()), "update");
        return alertDialog;

    }

    /**
     * Ids of 0 or below count as absent. Title and message become empty and the button falls back
     * to "OK". For example, show(0, msgId, 0, l) gives title "", the message text and button "OK".
     */
    public static AlertDialog show(int title, int message, int ok, View.OnClickListener ll) {

        Activity activity = ActivityManager.getInstance().currentActivity();

        String strTitle = "";
        if (title > 0) {
            strTitle = activity.getString(title);
        }

        String strMsg = "";
        if (message > 0) {
            strMsg = activity.getString(message);
        }

        String strBt = "OK";
        if (ok > 0) {
            strBt = activity.getString(ok);
        }
        // Delegates to the String overload, which fetches the current activity again.
        return show(strTitle, strMsg, strBt, ll);
    }


    /**
     * No listeners are attached, so the buttons have only AlertDialog's own behaviour.
     */
    public static AlertDialog show(String title, String message, String ok, String cancle) {

        Activity activity = ActivityManager.getInstance().currentActivity();
        AlertDialog aldErrorDialog = AlertDialog.newInstance(title, message, ok, cancle);
        aldErrorDialog.show((((FragmentActivity) activity).getSupportFragmentManager()), "update");
        return aldErrorDialog;
    }


    //-------------------------------------------------加载框
    public static AlertLoadingDialog g_alertLoading;

    /**
     * 将加载框取消
     */
    public static void dismissLoadingDialog() {
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can throw
        // after the activity has saved its state. Clearing the field makes repeated calls no-ops.
        if (g_alertLoading != null) {
            g_alertLoading.dismissAllowingStateLoss();
        }
        g_alertLoading = null;

    }

    /**
     * 显示加载框
     *
     * @param context
     * @param msg
     * @param ll      取消监听
     * @return 加载框event
     */
    public static AlertLoadingDialog showLoading(Context context, String msg, View.OnClickListener ll) {
        if ((context instanceof FragmentActivity)) {

            try {
                // Passes true here, while showNoCancelableLoading passes false for the same
                // argument.
                AlertLoadingDialog alertLoadingDialog = AlertLoadingDialog.newInstance(msg, true);
                alertLoadingDialog.setLisenter(ll);

                // The dialog is added through a transaction committed with
                // commitAllowingStateLoss, so showing it after onSaveInstanceState does not throw.
                // The added state may be lost, though.
                FragmentTransaction ft = (((FragmentActivity) context).getSupportFragmentManager()).beginTransaction();
                ft.add(alertLoadingDialog, "loading");
                ft.commitAllowingStateLoss();

                // The order matters: the new dialog is committed first, then the previous tracked
                // one is dismissed, then the new one is stored. Storing before dismissing would
                // close the dialog just shown.
                dismissLoadingDialog();
                g_alertLoading = alertLoadingDialog;
                return alertLoadingDialog;
            } catch (Exception e) {
                // Any failure while building or committing is printed, and the method falls
                // through to return null.
                e.printStackTrace();
            }

        } else {
            // Also reached when context is null, since instanceof is false for null.
            ExceptionLogUtil.log("showNoticeDialog: 当前Updatemanager中的mContext不是FragmentActivity的子类， 无法获取getSupportFragmentManager");
        }

        return null;
    }

    public static AlertLoadingDialog showLoading(String mesasge, View.OnClickListener ll) {

        Activity activity = ActivityManager.getInstance().currentActivity();
        return showLoading(activity, mesasge, ll);

    }

    public static AlertLoadingDialog showLoading(int message, View.OnClickListener ll) {

        Activity activity = ActivityManager.getInstance().currentActivity();

        // The message id is resolved without a zero check.
        return showLoading(activity, activity.getString(message), ll);
    }

    /**
     * 显示不可取消的加载框
     *
     * @param context
     * @param msg
     * @param ll      取消监听
     * @return 加载框event
     */
    public static AlertLoadingDialog showNoCancelableLoading(Context context, String msg, View.OnClickListener ll) {
        // The dialog is not stored in g_alertLoading, so dismissLoadingDialog never closes it. The
        // caller must keep the returned dialog. There is also no try/catch here, unlike
        // showLoading.
        if ((context instanceof FragmentActivity)) {
            AlertLoadingDialog alertLoadingDialog = AlertLoadingDialog.newInstance(msg, false);
            alertLoadingDialog.setLisenter(ll);
            FragmentTransaction ft = (((FragmentActivity) context).getSupportFragmentManager()).beginTransaction();
            ft.add(alertLoadingDialog, "loading_icon");
            ft.commitAllowingStateLoss();
            return alertLoadingDialog;
        }
        ExceptionLogUtil.log("showNoticeDialog: 当前Updatemanager中的mContext不是FragmentActivity的子类， 无法获取getSupportFragmentManager");
        return null;
    }

    public static AlertLoadingDialog showNoCancelableLoading(String mesasge, View.OnClickListener ll) {

        Activity activity = ActivityManager.getInstance().currentActivity();
        return showNoCancelableLoading(activity, mesasge, ll);

    }

    public static AlertLoadingDialog showNoCancelableLoading(int message, View.OnClickListener ll) {

        Activity activity = ActivityManager.getInstance().currentActivity();

        return showNoCancelableLoading(activity, activity.getString(message), ll);
    }

    /**
     * Holds the most recent bottom dialog so dismissBottomDialog can close it.
     */
    private static BottomDialog bottomDialog;

    /**
     * Returns null without showing anything when fragmentManager is null or layoutRes is 0.
     * Otherwise the field is overwritten without dismissing any earlier bottom dialog.
     */
    public static BottomDialog showBottomDialog(FragmentManager fragmentManager, int layoutRes, boolean isCancelOutside, BottomDialog.ViewListener viewListener) {
        if (fragmentManager == null || layoutRes == 0)
            return null;
        bottomDialog = BottomDialog.create(fragmentManager);
        bottomDialog.setLayoutRes(layoutRes);
        bottomDialog.setCancelOutside(isCancelOutside);
        bottomDialog.setViewListener(viewListener);
        fragmentManager.beginTransaction().add(bottomDialog, "bottomDialog").commitAllowingStateLoss();
        return bottomDialog;
    }

    public static void dismissBottomDialog() {
        // The field is cleared before dismissing, so a call reached again during dismissal finds
        // null and does nothing.
        BottomDialog tempDialog = bottomDialog;
        bottomDialog = null;
        if (tempDialog != null) {
            tempDialog.dismissAllowingStateLoss();
        }
    }
}
