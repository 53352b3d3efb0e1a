/*
 * Shows a user's medals in a five-column grid, filled from UserInfoManager's cache and kept
 * current through its update listener. The user id comes from the "user_id" extra, and a missing
 * or non-positive id leaves the list unfilled. onViewInitCompeleted registers the listener, asks
 * for the user and shows the medals at once if info comes back. Later onUpdated callbacks build or
 * refresh the adapter and switch between the success, empty and error states, retry asks again,
 * and the listener is removed in onActivityDestroy.
 */
package com.ixvavex.activity.activity_v;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.LoadingListActivity;
import com.ixvavex.adapter.SimpleMedalAdapter;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;

public class MedalActivity extends LoadingListActivity implements UserInfoManager.OnUserInfoUpdateListener {
    public static int SPACING = 32;// 32px

    private final int GRID_COLUMN_COUNT = 5;

    private RecyclerView list;

    private static final String KEY_USER_ID = "user_id";

    private SimpleMedalAdapter mAdapter;

    @Override
    protected View getTargetView() {
        list = new RecyclerView(getContext());
        // The cast assumes the root view sits in a FrameLayout; the 15-pixel side margins are
        // written into the root's own params object, which the list then shares.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getRootView().getLayoutParams();
        lp.leftMargin = lp.rightMargin = 15;
        list.setLayoutParams(lp);
        return list;
    }

    @Override
    protected void onViewInitCompeleted() {

        RecyclerViewHelper.wrapToVerticalGrid(list, GRID_COLUMN_COUNT);

        UserInfoManager.getInstance().addOnUserInfoUpdateListener(this);

        // Defaults to -1, so a missing extra fails the uid > 0 check and nothing is requested.
        int uid = getIntent().getIntExtra(KEY_USER_ID, -1);
        if (uid > 0) {
            // A null result leaves mAdapter unset, and the grid then waits for onUpdated.
            UserInfo user = UserInfoManager.getInstance().getUserInfo(uid, true, true, 3600);
            if (user != null) {
                //已有缓存, 直接展示
                mAdapter = new SimpleMedalAdapter(this, true);
                mAdapter.setData(user.medalInfos);
                list.setAdapter(mAdapter);
                // The item count alone decides between the success and empty states.
                if (mAdapter.getItemCount() > 0) {
                    success();
                } else {
                    empty();
                }
            }
        }
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        // Unregistering stops callbacks from reaching a destroyed screen.
        UserInfoManager.getInstance().removeOnUserInfoUpdateListener(this);
    }

    @Override
    protected View getActionView() {
        View actionBar = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
        ((TextView) actionBar.findViewById(R.id.action_title)).setText(R.string.honor_wall);
        return actionBar;
    }

    public static void startActivity(Activity activity, int uid) {
        Intent i = new Intent(activity, MedalActivity.class);
        i.putExtra(KEY_USER_ID, uid);
        activity.startActivity(i);
    }

    @Override
    public void onUpdated(int userId, UserInfo userInfo, boolean fromNetwork) {
        LogUtils.e("Chat", "Uid : " + userId + "  " + fromNetwork + "  "+ (userInfo == null));
        // Updates flagged as coming from the network return here, so only the other updates are
        // handled.
        if (fromNetwork) {
            return;
        }
        // Updates for a user other than the requested one are ignored.
        if (userId > 0 && userId != getIntent().getIntExtra(KEY_USER_ID, -1)) {
            return;
        }
        // There are three paths: a payload with a positive uid is shown directly, a positive
        // userId with no usable payload is looked up in the cache, and anything else is an error.
        // Example: userId 7 with a null payload and a cached user 7 shows that user's medals.
        if (userInfo != null && userInfo.getUid() > 0) {
            if (mAdapter == null) {
                mAdapter = new SimpleMedalAdapter(this, true);
                mAdapter.setData(userInfo.medalInfos);
                list.setAdapter(mAdapter);
            } else {
                mAdapter.setData(userInfo.medalInfos);
            }
            if (mAdapter.getItemCount() > 0) {
                success();
            } else {
                empty();
            }
        } else if (userId > 0){
            UserInfo user = UserInfoManager.getInstance().getUserInfo(userId);
            if (user != null) {
                if (mAdapter == null) {
                    mAdapter = new SimpleMedalAdapter(this, true);
                    mAdapter.setData(user.medalInfos);
                    list.setAdapter(mAdapter);
                } else {
                    mAdapter.setData(user.medalInfos);
                }
                if (mAdapter.getItemCount() > 0) {
                    success();
                } else {
                    empty();
                }
            } else {
                // No cached user for that id also ends in the error state.
                error();
            }
        } else {
            error();
        }
    }

    @Override
    protected void retry(View v) {
        int uid = getIntent().getIntExtra(KEY_USER_ID, -1);
        if (uid > 0) {
            // The return value is ignored, so the grid changes only when onUpdated fires.
            loading();
            UserInfoManager.getInstance().getUserInfo(uid, true, true, 3600);
        }
    }
}
