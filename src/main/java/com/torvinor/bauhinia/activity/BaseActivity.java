package com.torvinor.bauhinia.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ixvavex.activity.AppHappyActivity;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

/**
 * Base of the chat kit's screens: the app's themed activity plus toasts and soft-keyboard and
 * text-change helpers.
 */
public class BaseActivity extends AppHappyActivity {

    /**
     * Told after every change of a watched text view's text.
     */
    public interface OnTextChangedListener {
        void onTextChanged(TextView view, Editable text);
    }

    /**
     * Whether onCreate gives the screen a white status bar with dark icons. Screens that draw
     * under the status bar turn it off before calling super.onCreate.
     */
    protected boolean bStatusBarTransparency = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bStatusBarTransparency) {
            setStatusBarColor(Color.WHITE);
            setLightStatusBar(true);
        }
    }

    public void showToast(String text) {
        TipHelper.showShort(text);
    }

    public void showToast(@StringRes int resId) {
        TipHelper.showShort(TextUtil.getString(resId));
    }

    /**
     * Clears focus from view and hides the keyboard that belongs to its window.
     */
    protected void hideSoftInputFromWindow(View view) {
        if (view == null) {
            return;
        }
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void addTextChangedListener(TextView view, OnTextChangedListener listener) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onTextChanged(view, s);
            }
        });
    }
}
