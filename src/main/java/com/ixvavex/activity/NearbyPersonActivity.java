/*
 * Lists nearby users with pull-to-refresh and paging through MVCUltraHelper, which pulls from
 * NearBySource and fills NearByAdapter. A sex filter chosen from a bottom menu is shown in the
 * title, saved in Configure and passed to the source before each reload. Tapping a row opens that
 * user's profile.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.NearByAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.NearByPersonInfo;
import com.ixvavex.model.datasource.NearBySource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.widget.ActionBarView;

import java.util.List;

public class NearbyPersonActivity extends BaseActivity {
    /**
     * Filter indices into the sex arrays; ALL also caps any larger index passed to setSex.
     */
    private static final int FEMALE = 0;
    private static final int MALE = 1;
    private static final int ALL = 2;

    private static final int DEFAULT_ONE_PAGE = 20;

    private String[] filterSexes;
    private String[] allSexes;

    /**
     * Binds the pull frame, data source and adapter and drives loading; destroyed in onFinish.
     */
    private MVCHelper<List<NearByPersonInfo>> listViewHelper;

    private NearBySource mSource;

    private NearByAdapter mAdapter;

    private PtrClassicFrameLayout mPtrFrameLayout;

    private ActionBarView mActionBarView;

    private int mPage;

    /**
     * Filter in effect; -1 means none yet, so the first setSex always loads.
     */
    private int mSex = -1;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_nearby);
        filterSexes = getResources().getStringArray(R.array.filter_sexes);
        allSexes = getResources().getStringArray(R.array.all_sexes);
        initViews();
    }

    private void initViews() {
        mActionBarView = findViewById(R.id.actionbar_view);
        Button btnSelect = findViewById(R.id.btn_select);

        mPtrFrameLayout = ViewUtil.initPtrFrameLayout(this, false);
        RecyclerView list1 = findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list1.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line_drawable));
        list1.setLayoutManager(layoutManager);
        // The empty state shows a no-nearby-users text and hides its settings button.
        listViewHelper = new MVCUltraHelper<>(mPtrFrameLayout, new LoadingViewWrapper() {
            @Override
            public boolean showEmpty(TextView emptyText, Button settingBtn) {
                emptyText.setText(R.string.nearby_no_person);
                settingBtn.setVisibility(View.GONE);
                return true;
            }
        }, new LoadMoreViewWrapper());
        // The source is built from the base URL and the name of the remote method it calls.
        mSource = new NearBySource(HURL.$.BASE, "user.nearbyPeople");
        listViewHelper.setDataSource(mSource);
        mAdapter = new NearByAdapter(this, null);

        listViewHelper.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, int position) {
                NearByPersonInfo info = (NearByPersonInfo) mAdapter.getItem(position);
                ActivityUtil.startUserInfoActivity(info.uid, info.nick);
            }
        });
        mActionBarView.setTitle(R.string.near_users);
        btnSelect.setOnClickListener(v -> showFilterDialog());

        // mSex is still -1 here, so setSex applies the stored value and starts the first load.
        setSex(Configure.ins().getLocationSex());
    }

    private void showFilterDialog() {
        BottomMenuDialog.newInstance(filterSexes).setPerformDismiss((position, data) -> setSex(position)).show(this);
    }

    /**
     * Always updates the title, but reloads only when the filter changes. For example, 5 is capped
     * to 2 (ALL); if ALL is already in effect, only the title is refreshed.
     */
    private void setSex(int sex) {
        StringBuilder sb = new StringBuilder(LanguageUtil.getText(R.string.near_users));
        int tmp = Math.min(sex, ALL);
        sb.append(" (").append(LanguageUtil.getText(allSexes[tmp])).append(")");
        mActionBarView.setTitle(sb.toString());

        // Choosing the same filter again keeps the list and sends no request.
        if (tmp == mSex) { return; }
        if (mAdapter != null) {
            mAdapter.clear();
        }

        mSex = tmp;
        Configure.ins().setLocationSex(tmp);
        mPage = 0;
        loadNearByPerson();
    }

    /**
     * Hands the current filter to the source; autoRefresh on the pull frame then makes the helper
     * fetch with it.
     */
    private void loadNearByPerson() {
        mSource.setData(0.0, 0.0, mSex);
        mPtrFrameLayout.autoRefresh();
    }

    @Override
    protected void onFinish() {
        super.onFinish();

        // Guarded because the helper is created only in initViews.
        if (listViewHelper != null) {
            listViewHelper.destory();
        }
    }
}
