/*
 * Shows a user's works in a three-column grid. On start it looks up a cached response under
 * CACHE_KEY plus the user id. A cache hit fills the list directly. A miss fires the retry button's
 * handler, which hides the button, shows progress and requests the works from the server.
 * onHttpCallback fills the list on success or shows the retry button again on failure. Both the
 * cached and the network paths show the empty hint when no works come back.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.WorksAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.UserWork;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;

import java.util.List;

public class UserInfoWorksActivity extends BaseActivity {
    /**
     * This is a prefix: the user id is appended to it, so each user's works are cached under a
     * separate key.
     */
    public static final String CACHE_KEY = "5315224f-a2f0-40c9-a897-cbbc59979043";
    /**
     * This value is passed to loadUserWorks in the network request.
     */
    protected static final int DEFAULT_PAGE = 15;

    /**
     * @param userId 查询数据的用户Id
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, UserInfoWorksActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    protected WorksAdapter mAdapter;
    private TextView mTvWorksNullHint;
    private ProgressBar mProgressBar;
    private Button mBtnRetry;
    private int mUserId;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_user_info_works);
        mTvWorksNullHint = findViewById(R.id.tv_works_null_hint);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mProgressBar = findViewById(R.id.progress_bar);
        mBtnRetry = findViewById(R.id.btn_retry);

        // A missing "user_id" extra falls back to 0, which is then used for both the cache key and
        // the request.
        mUserId = getIntent().getIntExtra("user_id", 0);

        mAdapter = new WorksAdapter();
        mAdapter.setGridLayoutManager(3);
        mAdapter.attachToRecyclerView(recyclerView);

        // The callback checks isFinishing so it never touches views after the activity is closing.
        HttpResCacheUtil.get(CACHE_KEY + mUserId, (success, httpResCache) -> {
            if (isFinishing()) {
                return;
            }
            if (success) {
                UserWork userWork = new UserWork(httpResCache.getHttpRes().getData());
                List<WorkInfo> data = userWork.getData();
                mAdapter.setData(data);
                mTvWorksNullHint.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
            } else {
                // On a cache miss, performClick runs the retry handler set below, which fetches
                // the works from the network.
                mBtnRetry.performClick();
            }
        });

        mBtnRetry.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);

            SongDataMgr3.with(this)
                    .loadUserWorks(mUserId, 0, DEFAULT_PAGE, 0, 1)
                    .call(this::onHttpCallback);
        });
    }

    /**
     * The progress bar is hidden on both outcomes. Only a failure brings the retry button back.
     */
    private void onHttpCallback(HttpRes httpRes) {
        mProgressBar.setVisibility(View.GONE);
        if (httpRes.isSuccessful()) {
            UserWork userWork = new UserWork(httpRes.getData());
            List<WorkInfo> data = userWork.getData();
            mAdapter.setData(data);
            mTvWorksNullHint.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            mBtnRetry.setVisibility(View.VISIBLE);
        }
    }
}
