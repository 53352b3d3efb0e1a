/*
 * Lets the user pick a song's visibility (public, friends or private) and either applies it on the
 * server or hands it back to the caller. When a positive songId extra is given, a tap sends the
 * change through the shared SongDataMgr2 and shows a loading dialog; the onLoadDataFinish or
 * onError callback then shows a tip and dismisses that dialog, and only success closes the page.
 * Without a song id, the chosen value is returned as the "result" extra. The listener is
 * registered in initViews and must be removed in onActivityDestroy.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.R;
import com.ixvavex.dialog.AlertLoadingDialog;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.util.TipHelper;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

/**
 * 歌曲权限修改
 */
public class SongLimitActivity extends BaseActivity implements View.OnClickListener, SongDataMgr2.OnLoadDataListener {

    /**
     * Stays 0 when the extra is missing, which switches onClick to the return-a-result mode.
     */
    private int mSongId;
    /**
     * Holds the same codes onClick assigns (0 public, 2 friends, 1 private), so an unchanged
     * choice can be caught before any request is sent.
     */
    private int mPosition;       // 当前权限索引
    private SongDataMgr2 mDataMgr;
    /**
     * Non-null only while a change request is pending.
     */
    private AlertLoadingDialog mDialog;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_song_limit);
        initViews();
    }

    private void initViews() {
        mDataMgr = SongDataMgr2.getInstance();
        // The manager is a shared instance, so this registration outlives the page unless
        // onActivityDestroy removes it.
        mDataMgr.addOnLoadDataListener(this, new DataFilter("song.changSongShow"));

        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position", 0);
        mSongId = intent.getIntExtra("songId", 0);

        findViewWithId(R.id.public_layout).setOnClickListener(this);
        findViewWithId(R.id.friend_layout).setOnClickListener(this);
        findViewWithId(R.id.private_layout).setOnClickListener(this);
    }

    @Override
    public void onLoadDataFinish(String action, Object obj) {
        TipHelper.showLong(R.string.change_authority_success);
        // The dialog is created in onClick right after the request is sent; an earlier reply may
        // already have dismissed it.
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
            mDialog = null;
        }
        finish();
    }

    @Override
    public void onError(String action, ResponseError error) {
        // The page stays open on failure so the user can pick again.
        TipHelper.showLong(R.string.change_authority_failed);
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
            mDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // A click from any other view falls through with 0, the public code.
        int position = 0;
        switch (v.getId()) {
            case R.id.public_layout:
                position = 0;
                break;
            case R.id.friend_layout:
                // The codes do not follow the layout order: friends is 2 and private is 1. For
                // example, tapping the friends row when mPosition is 2 only shows the "not
                // changed" tip.
                position = 2;
                break;
            case R.id.private_layout:
                position = 1;
                break;
        }
        // 如果为更改歌曲权限，则调用接口
        if (mSongId > 0) {
            // 没改变
            if (position == mPosition) {
                TipHelper.showLong(R.string.authority_not_change);
                return;
            }
            mDataMgr.changSongShow(mSongId, position);
            AlertLoadingDialog dialog = AlertLoadingDialog.newInstance(getString(R.string.change_authority_ing), true);
            FragmentManager fragmentManger = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManger.beginTransaction();
            transaction.add(dialog, "changSongShow");
            // Allowing state loss keeps the commit from throwing if the activity state was already
            // saved.
            transaction.commitAllowingStateLoss();
            mDialog = dialog;
        }
        // 否则返回上一页
        else {
            // The caller reads the choice from the "result" extra.
            intent.putExtra("result", position);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        mDataMgr.removeOnLoadDataListener(this);
    }
}
