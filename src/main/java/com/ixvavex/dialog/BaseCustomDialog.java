/*
 * Base dialog fragment that applies a chosen style, size, gravity, bottom offset and window
 * animation to its window. Subclasses set these through the protected setters before the base
 * methods read them: the theme before super.onCreate, and size, gravity and animation before
 * onResume. onResume writes them into the window's layout params each time the dialog resumes.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixvavex.R;

/**
 * 限制dialog的宽高
 */
public class BaseCustomDialog extends DialogFragment {
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

    public static final int DLG_STYLE_DEFAULT = 1;
    /**
     * 全透明
     */
    public static final int DLG_STYLE_TRANSPARENT = 2;

    /**
     * Controls whether onResume installs windowAnim; dontAnim turns it off for later resumes.
     */
    private boolean mStartAnim = true;

    /**
     * Width and height stay 0 unless setDialogSize is called before onResume, and they are written
     * to the window as they are.
     */
    private int width;
    private int height;
    private int gravity = Gravity.CENTER;
    /**
     * Written to the window's y offset, which Android measures from the edge chosen by gravity.
     */
    public int marginBottom;
    private int windowAnim = R.style.VerSlideAnimation;
    private DisplayMetrics metrics;
    private int theme = DLG_STYLE_DEFAULT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for dp2px; getMetrics returns null until this runs.
        metrics = getResources().getDisplayMetrics();
        int themeRes = 0;

        switch (theme) {
            case DLG_STYLE_DEFAULT:
                themeRes = R.style.DialogStyle;
                break;
            case DLG_STYLE_TRANSPARENT:
                themeRes = R.style.DialogStyle_Transparent;
                break;
        }
        // A theme value other than the two constants leaves themeRes at 0, so the default
        // DialogFragment style is kept.
        if (themeRes > 0) setStyle(getDialogStyle(), themeRes);
    }

    protected DisplayMetrics getMetrics() {
        return metrics;
    }

    protected int getDialogStyle() {
        return DialogFragment.STYLE_NO_TITLE;
    }

    protected int getDialogTheme() {
        return DLG_STYLE_DEFAULT;
    }

    /**
     * Has an effect only when called before super.onCreate, since the theme is read only there.
     */
    protected void setDialogTheme(int dialogTheme) {
        theme = dialogTheme;
    }

    protected void setDialogSize(int w, int h) {
        width = w;
        height = h;
    }

    protected void setWindowAnimations(int windowAnimations) {
        windowAnim = windowAnimations;
    }

    protected void setGravity(int gravity) {
        this.gravity = gravity;
    }

    protected void startAnim() {
        mStartAnim = true;
    }

    protected void dontAnim() {
        mStartAnim = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is non-null here only if the fragment is shown as a dialog, so embedding it
        // as a plain fragment would throw.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        params.y = marginBottom;
        if (mStartAnim) window.setWindowAnimations(windowAnim);
        window.setAttributes(params);
    }

    protected <T extends View> T findViewWithId(int id) {
        // Valid only after onCreateView has returned a view; earlier, getView() is null.
        return getView().findViewById(id);
    }

    protected int dp2px(int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, for example density 2.75 and
        // dp 10 give 27.5 + 0.5 = 28.
        return (int) (getMetrics().density * dp + 0.5f);
    }
}
