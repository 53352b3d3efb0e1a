/*
 * Lists the pending role applications for one family and lets a manager accept or refuse each one,
 * with pull-to-refresh to reload. Requests go through the shared SongDataMgr2, and replies for the
 * three filtered actions come back to onLoadDataFinish or onError. These look up the request's
 * "cmd" parameter to tell the list load apart from an accept or a refuse. A finished accept or
 * refuse, whether or not it succeeded, starts an automatic refresh that reloads the list through
 * loadData. The listener is registered in onCreate and removed in onFinish.
 */
package com.ixvavex.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.PtrDefaultHandler;
import com.ixvavex.component.ultraptr.PtrFrameLayout;
import com.ixvavex.family.adapter.FamilyApplyMembersAdapter;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.gson.ApplyMemberInfo;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.List;
import java.util.Map;

public class FamilyManagerApplyMembersActivity extends BaseActivity implements View.OnClickListener, SongDataMgr2.OnLoadDataListener {
    private final static String FAMILY_ID ="familyId";
    private final static String FAMILY_NAME ="familyName";
    @ViewInject(id = R.id.pfl_ptrLayout)
    private PtrClassicFrameLayout ptrLayout;
    @ViewInject(id = R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(id = R.id.simple_loading)
    private View simpleLoading;
    @ViewInject(id = R.id.tv_empty)
    private TextView tvEmpty;

    /**
     * Filled either from the startActivity extras or by ARouter injection under the same key.
     */
    @Autowired(name = FAMILY_ID)
    public String familyId;

    @Autowired(name=FAMILY_NAME)
    public String familyName;

    private FamilyApplyMembersAdapter adapter;

    private static SongDataMgr2 dataMgr;

    /**
     * Pull-to-refresh is allowed only while the first row is fully visible. It starts false and is
     * updated by onScrolled.
     */
    private boolean canRefresh = false;

    public static void startActivity(Context context,String familyId, String familyName){
        Intent intent = new Intent(context, FamilyManagerApplyMembersActivity.class);
        intent.putExtra(FAMILY_ID,familyId);
        intent.putExtra(FAMILY_NAME, familyName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        // Reading the extras directly covers launches through startActivity. ARouter.inject then
        // fills the same fields for routed launches, and both run before super.onCreate.
        familyId = getIntent().getStringExtra(FAMILY_ID);
        familyName = getIntent().getStringExtra(FAMILY_NAME);
        ARouter.getInstance().inject(this);

        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.act_apply_member_list);
        ViewUtil.bindViewIds(this, null, this);
        initView();
        // The filter limits callbacks to the list load, accept and refuse actions.
        dataMgr = SongDataMgr2.getInstance();
        DataFilter filter = new DataFilter();
        filter.addAction("family.getRoleApplyList");
        filter.addAction("family.passRole");
        filter.addAction("family.refuseRole");
        dataMgr.addOnLoadDataListener(this, filter);
    }

    private void initView() {
        RecyclerViewHelper.wrapToVerticalList(recycler);
        adapter = new FamilyApplyMembersAdapter(this);
        recycler.setAdapter(adapter);
        ViewUtil.initPtrFrameLayout(ptrLayout, getContext(), true);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Needs both the top-of-list flag and the frame's own check that the content can
                // be pulled down.
                return canRefresh && checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts 200 ms after the refresh begins.
                frame.postDelayed(
                        () -> loadData(), 200);
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // Returns 0 only when the first row is wholly on screen. A partly hidden first
                    // row or an empty list gives another value and blocks refresh.
                    int visible = linearManager.findFirstCompletelyVisibleItemPosition();
                    if (visible == 0) {
                        canRefresh = true;
                    } else
                        canRefresh = false;
                }
            }
        });
    }

    private void loadData() {
        // With no family id no request is made.
        if (!TextUtil.isEmpty(familyId))
            dataMgr.getFamilyRoleApplyList(familyId);
    }

    /**
     * Shows the small loading view until any reply or error for the accept arrives.
     */
    public void acceptApply(String id) {
        showSimpleLoading(true);
        dataMgr.familyPassUserRole(id);
    }

    public void refusedApply(String id) {
        showSimpleLoading(true);
        dataMgr.familyRefuseUserRole(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        dataMgr.removeOnLoadDataListener(this);
    }


    /**
     * Hidden again at the start of every reply and error callback.
     */
    private void showSimpleLoading(boolean showLoading) {
        simpleLoading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    public void showEmptyView(boolean showEmpty) {
        tvEmpty.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadDataFinish(String action, Object tag) {
        showSimpleLoading(false);
        // Returns the parameters of the request behind this action. Without them, or without a
        // reply body, nothing more is done.
        Map<String, String> params = dataMgr.getKeyAndValues(action);
        if (params == null || tag == null) return;
        String cmd = params.get("cmd");
        if (TextUtil.isEmpty(cmd)) return;
        // The reply body in tag is turned into a string with "" + tag before parsing.
        HttpJsonResponse response = new HttpJsonResponse("" + tag);
        if (cmd.equals("family.getRoleApplyList")) {
            if (response.isSuccess()) {
                List<ApplyMemberInfo> applyLists = JSON.arrayParse(response.message, ApplyMemberInfo.class);
                // An empty result also empties the adapter, then shows the empty view.
                if (applyLists.isEmpty()) {
                    adapter.setDatas(applyLists);
                    showEmptyView(true);
                } else {
                    adapter.setDatas(applyLists);
                    showEmptyView(false);
                }
                ptrLayout.refreshComplete();
            } else {
                // A failed list load shows the empty view, but leaves the adapter's previous rows
                // in place.
                showEmptyView(true);
                ptrLayout.refreshComplete();
            }
        } else if (cmd.equals("family.passRole")) {
            if (response.isSuccess()) {
                TipHelper.showShort(getResources().getString(R.string.member_accept_succese));
            } else {
                // A failure reply without a "code" gives -1, which maps to the default tip.
                int code = response.optInt("code", -1);
                TipHelper.showShort(getAgreeOrRefusedTip(code));
            }
            // Reloads the list so handled applications disappear. This runs onRefreshBegin and
            // then loadData.
            ptrLayout.autoRefresh();
        } else if (cmd.equals("family.refuseRole")) {
            if (response.isSuccess()) {
                TipHelper.showShort(getResources().getString(R.string.member_refused_succese));
            } else {
                int code = response.optInt("code", -1);
                TipHelper.showShort(getAgreeOrRefusedTip(code));
            }
            ptrLayout.autoRefresh();
        }
    }

    @Override
    public void onError(String action, ResponseError error) {
        showSimpleLoading(false);
        Map<String, String> params = dataMgr.getKeyAndValues(action);
        if (params == null) return;
        String cmd = params.get("cmd");
        if (TextUtil.isEmpty(cmd)) return;
        if (cmd.equals("family.getRoleApplyList")) {
            // Only a list error ends the refresh and shows the empty view. Accept and refuse
            // errors only show a tip and do not reload.
            TipHelper.showShort(error.getMessage());
            showEmptyView(true);
            ptrLayout.refreshComplete();
        } else if (cmd.equals("family.passRole")) {
            int code = error.getCode();
            TipHelper.showShort(getAgreeOrRefusedTip(code));
        } else if (cmd.equals("family.refuseRole")) {
            int code = error.getCode();
            TipHelper.showShort(getAgreeOrRefusedTip(code));
        }
    }

    /**
     * Maps a reply or error code to a string resource. Any code not listed, including -1, gives
     * member_refused_fail, which is also shown for a failed accept.
     */
    private int  getAgreeOrRefusedTip(int code) {
        int resId = 0;
        switch (code) {
            case 208033:
                resId = R.string.archives_apply_agree_or_refused;
                break;
            case 208010:
                resId = R.string.archives_applyed_orther_1;
                break;
            case 208017:
                resId = R.string.archives_not_permit;
                break;
            case 208020:
                resId = R.string.archives_members_full_1;
                break;
            default:
                resId = R.string.member_refused_fail;
                break;
        }
        return resId;
    }
}
