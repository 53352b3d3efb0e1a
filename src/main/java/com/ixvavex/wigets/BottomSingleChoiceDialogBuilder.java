/*
 * Collects the menu labels, the cancel-button flag and the click listener for a bottom
 * single-choice dialog, then hands itself to the app-wide HappyDialogBuilder to show it. Every
 * setMenus overload replaces the whole list rather than appending to it. Resource ids are turned
 * into strings through TextUtil at the moment they are set.
 */
package com.ixvavex.wigets;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ixvavex.BaseApp;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomSingleChoiceDialogBuilder {

    /**
     * The list object itself never changes, and getMenus returns it directly, so a caller that
     * edits the returned list changes what the dialog will show.
     */
    private final List<String> mMenus = new ArrayList<>();
    private boolean mHideCancelButton;
    private DialogInterface.OnClickListener mOnSingleClickListener;

    public List<String> getMenus() {
        return mMenus;
    }

    public boolean isHideCancelButton() {
        return mHideCancelButton;
    }

    public DialogInterface.OnClickListener getOnSingleClickListener() {
        return mOnSingleClickListener;
    }

    /**
     * Ids are resolved immediately; calling this with no arguments leaves an empty menu list.
     */
    public BottomSingleChoiceDialogBuilder setMenus(@StringRes int... menus) {
        mMenus.clear();
        for (int menuRes : menus) {
            mMenus.add(TextUtil.getString(menuRes));
        }
        return this;
    }

    /**
     * A null list just clears the menus.
     */
    public BottomSingleChoiceDialogBuilder setMenus(List<String> menus) {
        mMenus.clear();
        if (menus != null) {
            mMenus.addAll(menus);
        }
        return this;
    }

    /**
     * Same as the varargs id form, but a null list leaves the menus empty.
     */
    public BottomSingleChoiceDialogBuilder setMenus(ArrayList<Integer> menus) {
        mMenus.clear();
        if (menus != null) {
            for (Integer menu : menus) {
                mMenus.add(TextUtil.getString(menu));
            }
        }
        return this;
    }

    public BottomSingleChoiceDialogBuilder setMenus(String... menus) {
        mMenus.clear();
        mMenus.addAll(Arrays.asList(menus));
        return this;
    }

    public BottomSingleChoiceDialogBuilder hideCancelButton(boolean hide) {
        mHideCancelButton = hide;
        return this;
    }

    public BottomSingleChoiceDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
        mOnSingleClickListener = listener;
        return this;
    }

    /**
     * The Activity and Fragment forms differ only in the host passed on; the returned handle comes
     * from the HappyDialogBuilder implementation.
     */
    public DialogInterface show(Activity activity) {
        return BaseApp.get().getHappyDialogBuilder().showBottomSingleChoiceDialog(activity, this);
    }

    public DialogInterface show(Fragment fragment) {
        return BaseApp.get().getHappyDialogBuilder().showBottomSingleChoiceDialog(fragment, this);
    }
}
