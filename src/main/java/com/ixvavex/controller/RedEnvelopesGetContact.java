/*
 * Contract for a red-envelope list screen: the view builds a header and takes an adapter.
 */
package com.ixvavex.controller;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface RedEnvelopesGetContact {
    interface View extends BaseView<Presenter>{
        android.view.View createHeaderView();
        void setAdapter(RecyclerView.Adapter adapter);
    }

    interface Presenter extends BasePresenter {

    }
}
