/*
 * Wraps the record list given at construction in a RedEnvelopesGetAdapter when start runs, puts
 * the view's header view on top and hands the adapter to the view; destroy does nothing.
 */
package com.ixvavex.controller;

import com.ixvavex.adapter.RedEnvelopesGetAdapter;
import com.ixvavex.model.gson.RedEnvelopesRecordInfo;

import java.util.List;

public class RedEnvelopesGetPresenter implements RedEnvelopesGetContact.Presenter {

    private List<RedEnvelopesRecordInfo> mRecordInfos;
    private RedEnvelopesGetContact.View view;
    private RedEnvelopesGetAdapter mAdapter;

    public RedEnvelopesGetPresenter(RedEnvelopesGetContact.View view,List<RedEnvelopesRecordInfo> recordInfo) {
        this.view = view;
        this.mRecordInfos = recordInfo;
    }

    @Override
    public void start() {
        mAdapter = new RedEnvelopesGetAdapter(mRecordInfos);
        // With a null view the adapter is built but never attached.
        if (view != null) {
            mAdapter.setHeaderView(view.createHeaderView());
            view.setAdapter(mAdapter);
        }

    }

    @Override
    public void destroy() {

    }
}
