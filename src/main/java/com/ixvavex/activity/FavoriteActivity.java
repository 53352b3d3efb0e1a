/*
 * Shows the user's favorite works by reusing WorksListActivity's paged list, with the right
 * title-bar view hidden and the adapter in favorite mode. Pages come from SongDataMgr's favorite
 * load and reach onLoadDataFinish through the "collect.list" filter registered here.
 */
package com.ixvavex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.model.FavoriteList;
import com.http.volley.DataFilter;

public class FavoriteActivity extends WorksListActivity{
    private FavoriteList mList;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        mRightView.setVisibility(View.GONE);
        mAdapter.setIsFavorite(true);
    }

    @Override
    public String getTileName() {
        return getResources().getString(R.string.my_favorite);
    }

    @Override
    public void loadData(int mode) {
        // Mode 0 loads from offset 0. Any other mode continues from the start offset of the last
        // list received, 15 items per request.
        int start = 0;
        if(mList != null && mode != 0) {
            start = mList.start;
        }
        mSongDataMgr.loadFaborite(start, 15, mode);
    }

    @Override
    protected void emptyHandle(TextView hintView, TextView tv) {
        hintView.setText(R.string.tips_no_favorites);
        Drawable drawable = getResources().getDrawable(R.drawable.tip_no_msg_pic);
        hintView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tv.setVisibility(View.GONE);
        
    }

    @Override
    protected void registerListener() {
        mSongDataMgr.addOnLoadDataListener(this, new DataFilter("collect.list"));
    }

    @Override
    protected void unregisterListener() {
        mSongDataMgr.removeOnLoadDataListener(this);
    }

    @Override
    public void onLoadDataFinish(Object data, int loadType, String uri) {
        super.onLoadDataFinish(data, loadType, uri);
        // Keeping the last page lets loadData continue from its start offset.
        mList = (FavoriteList) data;
    }

    @Override
    protected int getFromType() {
        return 9;
    }
}
