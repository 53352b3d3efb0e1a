/*
 * Shows the equalizer help page in a lightly dimmed bottom sheet holding an ExtWebView.
 * onViewCreated sets the view up for pinch zoom, fit-to-width layout and no caching, then loads
 * the fixed help address.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.widget.ExtWebView;

public class CustomEqualizerHelperDialog extends BaseDialogFragment {
    /**
     * Help page address; since caching is turned off below, it is fetched from the network each
     * time the sheet opens.
     */
    private static final String URL = "http://eq-help.example/app/eq";
    public static CustomEqualizerHelperDialog newInstance() {
        return new CustomEqualizerHelperDialog();
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, false);
        dialog.setDimAmount(0.2f, false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_equ_helper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ExtWebView webView = view.findViewById(R.id.webView);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 禁用到頂、底後滾動溢出的波浪效果
        WebSettings webSettings = webView.getWebSettings();
        // Guarded so the page still loads, with default settings, if ExtWebView yields no settings
        // object.
        if (webSettings != null) {
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            // Wide viewport plus overview mode lay the page out at its own width and scale it down
            // to fit the sheet.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // Keeps pinch zoom while hiding the on-screen zoom buttons.
            webSettings.setDisplayZoomControls(false);
            webSettings.setTextZoom(100); // 防止WebView受系統字體影響被放大（預設100%）
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 完全禁用快取
        }
        // With a WebViewClient set, links tapped in the page open inside this view rather than in
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadWeUrl(URL);
    }
}
