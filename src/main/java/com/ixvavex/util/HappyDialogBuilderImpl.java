/*
 * Shows the app's dialogs from builder objects. Each show method turns a builder into a new dialog
 * or fragment and displays it against the given Activity, Fragment or FragmentManager. Most of
 * them return it as a DialogInterface so the caller can dismiss it later. get() creates one shared
 * instance lazily, and the methods keep no state between calls apart from the stored context.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.IMChatGamesFragment;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.BottomSingleChoiceDialogBuilder;
import com.ixvavex.wigets.HappyDialogBuilder;
import com.ixvavex.wigets.LoadingDialogBuilder;

public class HappyDialogBuilderImpl implements HappyDialogBuilder {

    /**
     * Holds the context from the first get() call; later calls with a different context do not
     * replace it.
     */
    private final Context mAppContext;

    /**
     * volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile HappyDialogBuilderImpl sInstance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static HappyDialogBuilderImpl get(Context context) {
        if (sInstance == null) {
            synchronized (HappyDialogBuilderImpl.class) {
                if (sInstance == null) {
                    sInstance = new HappyDialogBuilderImpl(context);
                }
            }
        }

        return sInstance;
    }

    private HappyDialogBuilderImpl(Context context) {
        mAppContext = context;
    }

    Context getAppContext() {
        return mAppContext;
    }


    /**
     * The seat flag and peer uid go to the fragment's factory, and the fragment is shown into
     * gameContainer. Nothing is returned, so callers cannot dismiss it through this interface.
     */
    @Override
    public void showIMChatGamesDialog(FragmentManager fragmentManager, ViewGroup gameContainer, boolean isTakedSeat, int peerUid) {
        IMChatGamesFragment.newInstance(isTakedSeat,peerUid).show(fragmentManager,gameContainer);
    }

    /**
     * This is the pattern shared by the show methods: build a new dialog from the builder on each
     * call, show it, then return it.
     */
    @Override
    public DialogInterface showLoading(Activity activity, LoadingDialogBuilder builder) {
        LoadingDialog loadingDialog = LoadingDialog.newInstance(builder);
        loadingDialog.show(activity);

        return loadingDialog;
    }

    /**
     * Differs from the Activity overload only in what the dialog is shown against.
     */
    @Override
    public DialogInterface showLoading(Fragment fragment, LoadingDialogBuilder builder) {
        LoadingDialog loadingDialog = LoadingDialog.newInstance(builder);
        loadingDialog.show(fragment);

        return loadingDialog;
    }

    @Override
    public DialogInterface showAlertDialog(Activity activity, AlertDialogBuilder builder) {
        AlertDialog3 alertDailog = AlertDialog3.newInstance(builder);
        alertDailog.show(activity);

        return alertDailog;
    }

    @Override
    public DialogInterface showAlertDialog(Fragment fragment, AlertDialogBuilder builder) {
        AlertDialog3 alertDailog = AlertDialog3.newInstance(builder);
        alertDailog.show(fragment);

        return alertDailog;
    }

    /**
     * The menu dialog reports the tapped position and item on dismiss. This adapter forwards only
     * the position, with the dialog itself, to the builder's single-click listener.
     */
    @Override
    public DialogInterface showBottomSingleChoiceDialog(Activity activity, BottomSingleChoiceDialogBuilder builder) {
        BottomMenuDialog dialog =
                BottomMenuDialog
                        .newInstance(builder.getMenus())
                        .hideCancelButton(builder.isHideCancelButton());

        // The listener is null-checked when the dismiss callback runs, so a builder without one
        // gives a menu whose taps call nothing here.
        dialog.setPerformDismiss((pos, item) -> {
            if (builder.getOnSingleClickListener() != null) {
                builder.getOnSingleClickListener().onClick(dialog, pos);
            }
        });

        dialog.show(activity);

        return dialog;
    }

    /**
     * Same wiring as the Activity overload, apart from showing against a Fragment.
     */
    @Override
    public DialogInterface showBottomSingleChoiceDialog(Fragment fragment, BottomSingleChoiceDialogBuilder builder) {
        BottomMenuDialog dialog =
                BottomMenuDialog
                        .newInstance(builder.getMenus())
                        .hideCancelButton(builder.isHideCancelButton());

        dialog.setPerformDismiss((pos, item) -> {
            if (builder.getOnSingleClickListener() != null) {
                builder.getOnSingleClickListener().onClick(dialog, pos);
            }
        });

        dialog.show(fragment);

        return dialog;
    }
}
