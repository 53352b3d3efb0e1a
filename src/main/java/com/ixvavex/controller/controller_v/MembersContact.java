/*
 * Declares the contract for loading member roles by id: the view receives a parsed MemberInfoBean,
 * an error message on failure, or an empty-view toggle.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.model.mode_v.MemberInfoBean;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface MembersContact {

    interface View extends BaseView<MembersPresenter> {

        void userRoleListSuccess(MemberInfoBean memberInfo);

        void showEmptyView(boolean isVisible);

        void userRoleListFail(String err);
    }

    interface MembersPresenter extends BasePresenter{

        void getUserRoleList(String id);
    }

}
