/*
 * Shows a dialog asking the user to update the app, with a version title, a changelog and confirm
 * and cancel buttons. The caller stores the version, changelog and listeners through the setters
 * before showing it. onStart then builds the text and binds both buttons. A click on either button
 * runs the caller's listener, logs, sends an analytics event carrying the app version code, and
 * dismisses the dialog.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

public class AlertUpdateDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = AlertUpdateDialog.class.getSimpleName();

    private View.OnClickListener positiveClickListener, negativeClickListener;
    private Button btn_confirm;
    private View btn_cancel;
    private String version = "";
    private String changeLog = "";
    /**
     * Kept separately so the flag can be set before the cancel button exists and applied in
     * onStart.
     */
    private boolean bCancelButtonEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置view的内容, 及不能取消 dialog
        View view = inflater.inflate(R.layout.dialog_update_alert, container, false);
        // The back key and outside touches do not close the dialog, so only the two buttons can
        // dismiss it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        TextView version_info = getView().findViewById(R.id.tv_version);
        String changeLogTitle = String.format(getString(R.string.app_update_changelog), version);
        String versionText;
        // With no changelog, the text falls back to the title plus two fixed numbered lines.
        if (TextUtil.isEmpty(changeLog)) {
            versionText = changeLogTitle + "\n1." + String.format(getString(R.string.fix_some_bugs));
            versionText += "\n2." + String.format(getString(R.string.improve_performance));
        } else {
            // Turns escaped backslash-n sequences into real line breaks, then shrinks blank lines
            // in one pass: "a\\n\\nb" becomes "a\n\nb" and then "a\nb".
            String shownLog = changeLog.replace("\\n", "\n");
            shownLog = shownLog.replace("\n\n", "\n");
            versionText = changeLogTitle + "\n" + shownLog;
        }
        version_info.setText(versionText);

        btn_confirm = getView().findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        btn_cancel = getView().findViewById(R.id.btn_cancel);
        // Reapplies the stored flag, covering calls to setCancelButtonEnabled made before the view
        // was bound.
        btn_cancel.setEnabled(bCancelButtonEnabled);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * 设置确认按钮的listener
     */
    public void setPositiveClickListener(View.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    /**
     * 设置取消按钮的listener
     */
    public void setNegativeClickListener(View.OnClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
    }

    public void setVersion(String version, String changeLog){
        this.version = version;
        this.changeLog = changeLog;
    }

    public void setCancelButtonEnabled(boolean bCancelButtonEnabled){
        this.bCancelButtonEnabled = bCancelButtonEnabled;
        // Before onStart the button is null, so only the field is updated.
        if(btn_cancel != null) {
            btn_cancel.setEnabled(bCancelButtonEnabled);
        }
    }

    public void setConfirmButtonEnabled(boolean bEnabled){
        // Uses the button found in onStart, so call this only after the dialog has started.
        btn_confirm.setEnabled(bEnabled);
    }

    public void setConfirmButtonText(int resId) {
        String text = getString(resId);
        btn_confirm.setText(text);
    }

    @Override
    public void onClick(View view) {
        String app_version_string = AppApplication.get().getVersionCode().toString();
        // Tells the buttons apart by comparing the clicked view's id with each bound button's id.
        if (view.getId() ==  btn_cancel .getId()){
            LogUtils.d(TAG, "cancel update app");
            if(negativeClickListener != null) {
                // The caller's listener runs before the dismiss, while the dialog is still
                // attached.
                negativeClickListener.onClick(view);
            }
            //UA 追踪 取消升级 cancel
            GoogleAnalyticsManager.getInstance().gaSendEvent("版本更新","忽略更新", app_version_string,1L);
            // dismissAllowingStateLoss still dismisses after the host's state has been saved,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss();
        }else if (view.getId() ==  btn_confirm.getId()){
            LogUtils.d(TAG, "confirm update app");
            if(positiveClickListener != null) {
                positiveClickListener.onClick(view);
            }
            //UA 追踪 确认升级 confirm
            GoogleAnalyticsManager.getInstance().gaSendEvent("版本更新","下載更新", app_version_string,1L);
            dismissAllowingStateLoss();
        }
    }
}
