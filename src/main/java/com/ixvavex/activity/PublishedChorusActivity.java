/*
 * Shows the chorus entries of one user in a pull-to-refresh list, with a header line giving two
 * counts. The user comes from the launching intent's "uid" extra, or is the current user when that
 * extra is missing or not positive. A ChorusInfoSource feeds the list helper and also reports the
 * raw response, from which the header counts are read. Setup runs in a fixed order: helper, source
 * and listener, adapter, then the first refresh. Destroy detaches the listener and releases the
 * helper and adapter.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.MyChorusAdapter;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.ChorusInfo;
import com.ixvavex.model.datasource.BaseVolleySource;
import com.ixvavex.model.datasource.ChorusInfoSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.util.ViewUtil;

import java.util.List;

import org.json.JSONObject;

public class PublishedChorusActivity extends BaseActivity {
    private PtrClassicFrameLayout mPtrFrameLayout;
    private RecyclerView mRecyclerView;
    private MyChorusAdapter mAdapter;
    private MVCHelper<List<ChorusInfo>> listViewHelper;
    private ChorusInfoSource mSource;

    private TextView mNunSingTv;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chorus);
        initViews();
    }

    private void initViews() {
        mNunSingTv = findTextViewById(R.id.chorus_num_sing_tv);
        // Both counts read zero until the source's result listener receives a response.
        mNunSingTv.setText(getString(R.string.chorus_num_sing, 0, 0));

        mPtrFrameLayout = ViewUtil.initPtrFrameLayout(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.list);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line_drawable));

        listViewHelper = new MVCUltraHelper<List<ChorusInfo>>(mPtrFrameLayout, new LoadingViewWrapper() {
            @Override
            public boolean showEmpty(TextView textView, Button btn) {
                textView.setText(R.string.tips_no_chorus);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tip_no_msg_pic), null, null);
                btn.setVisibility(View.GONE);
                return true;
            }
        }, new LoadMoreViewWrapper());
        Intent intent = getIntent();
        // The default of -1 sends a missing extra to the else branch, so any uid of zero or below
        // means the current user.
        int uid = intent.getIntExtra("uid", -1);
        TextView tvTitle = findTextViewById(R.id.action_title);
        if (uid > 0) {

            // A missing "sex" extra defaults to 1 and picks the "his" title; any other value picks
            // "her".
            int sex = intent.getIntExtra("sex", 1);
            if (sex == 1)
                tvTitle.setText(R.string.his_chorus);
            else
                tvTitle.setText(R.string.her_chorus);

        } else {
            uid = UserInfoManager.getInstance().getMyUid();
            tvTitle.setText(R.string.my_chorus);
        }
        // The last argument is true whenever the listed uid is the current user's, even when that
        // uid came from the intent.
        mSource = new ChorusInfoSource(uid, "http://api.example", "song._getChorusMelodyList", uid == UserInfoManager.getInstance().getMyUid());
        mSource.setOnResultListener(new BaseVolleySource.OnResultListener() {
            @Override
            public void result(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                // Without a "data" object the header keeps its previous counts; a missing key
                // inside it reads as 0 through optInt.
                if (data == null) {
                    return;
                }
                mNunSingTv.setText(getString(R.string.chorus_num_sing, data.optInt("songCount"), data.optInt("partnerCount")));
            }
        });
        listViewHelper.setDataSource(mSource);

        mAdapter = new MyChorusAdapter(this, listViewHelper, uid);
        listViewHelper.setAdapter(mAdapter);
        // Refresh comes last so that the source and adapter are already attached when loading
        // starts.
        listViewHelper.refresh();
        mRecyclerView = rv;
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();

        // The count listener is cleared first, then the helper and adapter are released; the null
        // checks cover an activity whose initViews never finished.
        if (mSource != null) mSource.setOnResultListener(null);

        if (listViewHelper != null)
            listViewHelper.destory();
        if (mAdapter != null)
            mAdapter.onDestroy();
    }
}
