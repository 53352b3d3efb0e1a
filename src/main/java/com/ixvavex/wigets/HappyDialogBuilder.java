/*
 * Declares how the app shows single-choice bottom dialogs, alert dialogs and loading indicators.
 * Each has an Activity-hosted and a Fragment-hosted variant, and returns a DialogInterface the
 * caller can keep to close it later.
 */
package com.ixvavex.wigets;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.BaseApp;

public interface HappyDialogBuilder {

    DialogInterface showBottomSingleChoiceDialog(Activity activity, BottomSingleChoiceDialogBuilder builder);

    DialogInterface showBottomSingleChoiceDialog(Fragment fragment, BottomSingleChoiceDialogBuilder builder);

    DialogInterface showAlertDialog(Activity activity, AlertDialogBuilder builder);

    DialogInterface showAlertDialog(Fragment fragment, AlertDialogBuilder builder);

    DialogInterface showLoading(Activity activity, LoadingDialogBuilder builder);

    DialogInterface showLoading(Fragment fragment, LoadingDialogBuilder builder);

    /**
     * Unlike the other methods, this returns nothing, so the caller gets no handle to the dialog.
     */
    void showIMChatGamesDialog(FragmentManager fragmentManager, ViewGroup rootView, boolean landscape, int size);

    /**
     * Each call asks BaseApp for its builder; nothing is cached here.
     */
    static HappyDialogBuilder get() {
        return BaseApp.get().getHappyDialogBuilder();
    }
}
