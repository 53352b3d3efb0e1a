/*
 * A debug screen that shows the device identifier and the app signature, opens a typed URL in
 * WebViewActivity, and toggles an embedded audio-settings fragment. It also has three checkbox
 * rows whose state is stored through Configure. Each checkbox starts from the stored value, and
 * tapping its row flips the box and writes the new state back, so the two stay in step.
 */
package com.ixvavex.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.fragments.AudioSettingFragment;

public class DebugActivity extends BaseActivity {
    private AudioSettingFragment mAudioSettingFragment = null;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(getLayoutRes());
        initViews();
    }

    protected void initViews() {
        findTextViewById(R.id.action_title).setText(R.string.debug_mode);
        findTextViewById(R.id.tv_uuid).setText(AppApplication.getContext().getDeviceUUID2());

        TextView tv = findTextViewById(R.id.sign_info);
        // A long press copies whatever text the view shows at that moment, which is the trimmed
        // signature set below.
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) AppApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("sign", ((TextView)v).getText());
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });
        // Only one trailing newline is removed, so the shown and copied signature ends without a
        // line break.
        String sign = AppApplication.getContext().checkSignature();
        StringBuffer s = new StringBuffer(sign);
        if (sign.endsWith("\n")) {
            s.deleteCharAt(sign.length()-1);
        }
        tv.setText(s.toString());

        findButtonById(R.id.btn_open_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView et = findEditTextById(R.id.et_url);
                String url = et.getText().toString();
                // The URL is passed as typed, with no check; an empty field is still sent.
                startWebViewActivity("WebView", url);
            }
        });
        // The fragment comes from the layout and starts hidden. The cast fails if that container
        // holds a different fragment type.
        mAudioSettingFragment = (AudioSettingFragment)getSupportFragmentManager().findFragmentById(R.id.fg_sing_setting);
        mAudioSettingFragment.setViewVisibility(View.GONE);
        findViewById(R.id.ll_setting_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle relies on the fragment's own visibility state, so it depends on
                // setViewVisibility changing what isVisible reports.
                if (mAudioSettingFragment.isVisible()) {
                    mAudioSettingFragment.setViewVisibility(View.GONE);
                } else {
                    mAudioSettingFragment.setViewVisibility(View.VISIBLE);
                }
            }
        });

        findCheckBoxById(R.id.cb_use_original).setChecked(Configure.ins().isSingUseOriginal());
        findViewById(R.id.ll_use_original_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row, not just the box, takes the tap. The new checked state is read back
                // after flipping and then saved.
                CheckBox cb = findCheckBoxById(R.id.cb_use_original);
                cb.setChecked(!cb.isChecked());

                Configure.ins().setSingUseOriginal(cb.isChecked());
            }
        });

        findCheckBoxById(R.id.cb_use_aac).setChecked(Configure.ins().isUseAacFormat());
        findViewById(R.id.layout_use_aac).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = findCheckBoxById(R.id.cb_use_aac);
                cb.setChecked(!cb.isChecked());

                Configure.ins().setUseAacFormat(cb.isChecked());
            }
        });

        findCheckBoxById(R.id.cb_show_rtt_statistics).setChecked(Configure.ins().isShowKtvStatistics());
        findViewById(R.id.ll_show_rtt_statistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = findCheckBoxById(R.id.cb_show_rtt_statistics);
                cb.setChecked(!cb.isChecked());

                Configure.ins().setShowKtvStatistics(cb.isChecked());
            }
        });
    }




    /**
     * The URL, title and back-type extras are read by WebViewActivity under these exact keys.
     */
    public void startWebViewActivity(String title, String url) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("ACTION_WEBVIEW_URL", url);
        intent.putExtra("ACTION_WEBVIEW_TITLE", title);
        intent.putExtra("ACTION_WEBVIEW_BACK_TYPE", 1);
        startActivity(intent);
    }

    /**
     * Public and not final, so a subclass can supply another layout, as long as it has the ids
     * that initViews looks up.
     */
    public int getLayoutRes() {
        return R.layout.activity_debug;
    }
}
