/*
 * Pairs a view told when a user is followed with a presenter that leaves the queue and follows.
 */
package com.ixvavex.ktv.presenters;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface KtvSingContact {
    interface View extends BaseView<Presenter>{
        void focused(int uid);
    }
    interface Presenter extends BasePresenter{
        void leaveQueue();
        void addFocus(int uid);
    }
}
