/*
 * Provides a base dialog fragment with no title that, when its view is created, sets the dialog
 * window's gravity, width and enter/exit animation from overridable hooks. The defaults give a
 * full-width dialog at the bottom of the screen with a vertical slide animation. Subclasses change
 * the placement or look by overriding needFullWidth, getGravity, getIOAnimation and getStyle.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixvavex.R;

public class NormalDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStyle is read during onCreate, so an override must not depend on views.
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyle());
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window win = getDialog().getWindow();
        win.setGravity(getGravity());
        setFullWidth(win);
        win.setWindowAnimations(getIOAnimation());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setFullWidth(Window win){
        if(!needFullWidth()) return;
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The width becomes the full display width, for example 1080 on a screen 1080 pixels wide,
        // which replaces the theme's default dialog width.
        lp.width = dm.widthPixels;
        win.setAttributes(lp);
    }

    protected boolean needFullWidth(){
        return true;
    }

    protected int getGravity(){
        return Gravity.BOTTOM;
    }

    protected int getIOAnimation(){
        return R.style.VerSlideAnimation;
    }

    public int getStyle() {
        return R.style.DialogStyle;
    }

}
