/*
 * Declares a view and presenter contract. The view takes a FamilyInfo, adapters for a dynamic list
 * and a devote list, status codes, menu types and dialog toggles. The presenter exposes the user
 * actions, paging and join request that feed them.
 */
package com.ixvavex.family.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface FamilyContact {
    /**
     * BaseView<Presenter> ties each view to the Presenter declared below.
     */
    interface View extends BaseView<Presenter> {
        void refreshFamilyInfo(FamilyInfo info);

        boolean isActive();

        void refreshManageMenu(int type);

        void changedDynamicListMoreView(int status);

        void setDynamicListAdapter(RecyclerView.Adapter adapter);

        void showMultiMenuWithType(int joinType, int type);

        void setDevoteListAdapter(RecyclerView.Adapter adapter);

        void onDevoteListStatusChanged(int status);

        void contributionDialogShow(boolean show);

        void showJoinConfirmDialog(String title, String message);

        void dismissJoinConfirmDialog();
    }


    interface Presenter extends BasePresenter {
        void onManageMenuCall();

         void onPositionChanged(int position);

         void refreshFamilyDynamicList(boolean isFirstPageReq);

        void loadMoreFamilyDynamicList();

        void handleContributionEvent();

        void contributeList(int page, int count);

        void applyJoinFamily();
    }
}
