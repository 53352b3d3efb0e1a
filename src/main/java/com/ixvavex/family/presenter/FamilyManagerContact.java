/*
 * Declares the contract for a family member management screen. The presenter hands the view a list
 * adapter, loading states and confirm dialogs, and the view offers its Context and whether it is
 * active.
 */
package com.ixvavex.family.presenter;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface FamilyManagerContact {
    interface View extends BaseView<Presenter> {
        /**
         * Loading states passed to onLoadingStautsChanged; FamilyManagerPresenter sends SUCCESS,
         * EMPTY and ERROR.
         */
        int TYPE_SUCCESS = 0;
        int TYPE_LOADING = 1;
        int TYPE_EMPTY = 2;
        int TYPE_ERROR = 3;


        void setAdapter(RecyclerView.Adapter adapter);

        void onLoadingStautsChanged(int status);

        Context getMyContext();

        void loadingDialogShow(boolean show);

        void confirmDialogShow(String title, String content, OnConfirmDialogClickCallback callback);

        void confirmDialogDismiss();

        boolean isActive();
    }

    /**
     * Both callbacks receive the dialog itself so the handler can dismiss it, as
     * FamilyManagerPresenter does.
     */
    interface OnConfirmDialogClickCallback {
        void onConfirm(DialogFragment self, android.view.View parent);

        void onCancel(DialogFragment self, android.view.View parent);
    }

    interface Presenter extends BasePresenter {
        void retry();
    }
}
