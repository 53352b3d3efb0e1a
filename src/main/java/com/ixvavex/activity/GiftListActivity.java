/*
 * Shows one user's gifts in a RecyclerView grid of GRID_COLUMN_COUNT (5) columns, using user data
 * from UserInfoManager. The user id travels in the intent extra KEY_USER_ID. onViewInitCompeleted
 * registers this activity as an update listener, then requests the user info and fills the adapter
 * right away if a copy comes back. Later updates for the same uid that arrive off the UI thread
 * create or refresh the adapter and switch the screen to success, empty or error. retry asks for
 * the data again, and the listener is removed when the activity is destroyed.
 */
package com.ixvavex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.MyGiftListAdapter;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.Util;

public class GiftListActivity extends LoadingListActivity implements UserInfoManager.OnUserInfoUpdateListener {


    /**
     * Intent extra written by startActivity; every read defaults to -1, so a missing id fails each
     * userid > 0 check.
     */
    private static final String KEY_USER_ID = "user_id";

    public static int SPACING = 8;
    private final int GRID_COLUMN_COUNT = 5;
    /**
     * Created by whichever of onViewInitCompeleted or onUpdated first has data; later data is
     * pushed in with updateDataSet instead of a new adapter.
     */
    private MyGiftListAdapter mAdapter;


    private RecyclerView list;

    @Override
    @SuppressLint({"NewApi", "ResourceType"})
    protected View getTargetView() {
        list = new RecyclerView(getContext());
        list.setBackgroundResource(R.color.white);
        // Pads only the right and bottom edges, 20dp each, converted to pixels for the screen
        // density.
        list.setPadding(0, 0, Util.dip2px(getContext(), 20.0F), Util.dip2px(getContext(), 20.0F));
        return list;
    }

    @Override
    protected void onViewInitCompeleted() {
        RecyclerViewHelper.wrapToVerticalGrid(list, GRID_COLUMN_COUNT);
        // Registering before the request means any update callback it triggers can reach
        // onUpdated.
        UserInfoManager.getInstance().addOnUserInfoUpdateListener(this);
        int userid = getIntent().getIntExtra(KEY_USER_ID, -1);
        if (userid > 0) {
            // A null result leaves mAdapter unset and the screen in its current state; the data
            // can still arrive later through onUpdated.
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(userid, true, true, 3600);
            if (userInfo != null){
                mAdapter = new MyGiftListAdapter(userInfo.mGiftInfos);
                list.setAdapter(mAdapter);
                if (mAdapter.getItemCount() > 0){
                    success();
                }else{
                    empty();
                }
            }

        }

    }

    protected String getActionTitle(){
        return getString(R.string.my_gift_history);
    }

    public static void startActivity(Activity activity, int userid){
        Intent intent = new Intent(activity, GiftListActivity.class);
        intent.putExtra(KEY_USER_ID, userid);
        activity.startActivity(intent);
    }

    @Override
    public void onUpdated(int status, UserInfo info, boolean isUiThread) {
        LogUtils.e("Chat", "Uid : " + status + "  " + isUiThread);
        // Calls made on the UI thread are ignored entirely; only background-thread updates change
        // the list or state.
        if (!isUiThread) {
            // status is the uid of the update; updates for other users are ignored.
            if (status != getIntent().getIntExtra(KEY_USER_ID, -1)) {
                return;
            }
            // Prefers the delivered info when it has a positive uid. Otherwise it falls back to
            // the cached copy for the uid in status. For example, status 42 with info null reads
            // getCacheUserInfo(42), and error() follows if that is null or has uid 0.
            if (info != null && info.getUid() > 0) {
                if(mAdapter == null){
                    mAdapter = new MyGiftListAdapter(info.mGiftInfos);
                    list.setAdapter(mAdapter);
                }else{
                    mAdapter.updateDataSet(info.mGiftInfos);
                }
                if (mAdapter.getItemCount() > 0){
                    success();
                }else{
                    empty();
                }
            } else if (status > 0) {
                UserInfo data = UserInfoManager.getInstance().getCacheUserInfo(status);
                if (data != null && data.getUid() > 0) {
                    if(mAdapter == null){
                        mAdapter = new MyGiftListAdapter(data.mGiftInfos);
                        list.setAdapter(mAdapter);
                    }else{
                        mAdapter.updateDataSet(data.mGiftInfos);
                    }
                    if (mAdapter.getItemCount() > 0){
                        success();
                    }else{
                        empty();
                    }
                } else {
                    error();
                }

            } else {
                // Reached when info is unusable and status is not positive, so there is no uid to
                // look up in the cache.
                error();
            }
        }
    }

    @Override
    protected void retry(View v) {
        int userid = getIntent().getIntExtra(KEY_USER_ID, -1);
        if (userid > 0) {
            // Shows the loading state first; the request's return value is ignored here, and the
            // result arrives through onUpdated, which replaces the loading state.
            loading();
            UserInfoManager.getInstance().getUserInfo(userid, true, true, 3600);
        }
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        // Unregisters so the manager stops calling onUpdated on a destroyed activity.
        UserInfoManager.getInstance().removeOnUserInfoUpdateListener(this);
    }
}
