/*
 * Lists the pending role applications for one room in a pull-to-refresh list and lets the user
 * accept or refuse each one. onCreate reads the room id and name, builds the views, then registers
 * with the shared SongDataMgr2 singleton for three commands; onFinish removes that registration. A
 * pull-down calls loadData, which requests the list. Accept and refuse show a loading view and
 * send their command. Their replies show a tip and call autoRefresh, so the list is fetched again.
 * Replies and errors are routed by the "cmd" value that the data manager stores for each dataKey,
 * and pull-down is allowed only while the first row is fully visible.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ApplyMembersAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.PtrDefaultHandler;
import com.ixvavex.component.ultraptr.PtrFrameLayout;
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

public class ApplyMembersActivity extends BaseActivity implements View.OnClickListener, SongDataMgr2.OnLoadDataListener {

    @ViewInject(id = R.id.recycler)
    private RecyclerView recycler;

    @ViewInject(id = R.id.tv_title)
    private TextView tvTitle;//标题
    @ViewInject(id = R.id.tv_title_second)
    private TextView tvTitleSecond;

    @ViewInject(id = R.id.ll_second_title_layout)
    private View llSecondTitleLayout;// 显示二级标题的view

    @ViewInject(id = R.id.pfl_ptrLayout)
    private PtrClassicFrameLayout ptrLayout;

    @ViewInject(id = R.id.simple_loading)
    private View simpleLoading;

    @ViewInject(id = R.id.tv_empty)
    private TextView tvEmpty;

    /**
     * These extra keys must match the strings the ARouter injector reads, because both fill roomId
     * and roomName.
     */
    private static final String ROOMID = "roomId";
    private static final String ROOMNAME = "roomName";


    private ApplyMembersAdapter adapter;
    /**
     * Static, so every instance shares it. It is assigned in onCreate before the listener is
     * registered, and loadData, acceptApply and refusedApply all rely on it being set by then.
     */
    private static SongDataMgr2 dataMgr;

    public String roomId;
    public String roomName;


    /**
     * Puts the extras under the same keys that onCreate and the ARouter injector read back.
     */
    public static void startActivity(Context context, String roomId, String roomName) {
        Intent intent = new Intent(context, ApplyMembersActivity.class);
        intent.putExtra(ROOMID, roomId);
        intent.putExtra(ROOMNAME, roomName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedinstance) {
        // The fields are filled from the Intent before ARouter injection, which reads the same two
        // extras again. Either path alone leaves them null if the extras are absent.
        roomId = getIntent().getStringExtra(ROOMID);
        roomName = getIntent().getStringExtra(ROOMNAME);
        ARouter.getInstance().inject(this);
        super.onCreate(application, savedinstance);

        setContentView(R.layout.act_apply_member_old);
        // Fills the @ViewInject fields. It must follow setContentView and precede initView, which
        // dereferences tvTitle, recycler and ptrLayout.
        ViewUtil.bindViewIds(this, null, this);


        initView();

        // Registration happens only after initView, because the callbacks touch adapter, ptrLayout
        // and the loading and empty views.
        dataMgr = SongDataMgr2.getInstance();
        // The filter limits callbacks to these three actions. onLoadDataFinish and onError branch
        // on exactly the same strings.
        DataFilter filter = new DataFilter();
        filter.addAction("room.getRoleApplyList");
        filter.addAction("room.passUserRole");
        filter.addAction("room.refuseUserRole");
        dataMgr.addOnLoadDataListener(this, filter);
    }


    private void initView() {
        updataTitle();
        RecyclerViewHelper.wrapToVerticalList(recycler);
        adapter = new ApplyMembersAdapter(this);
        recycler.setAdapter(adapter);

        ViewUtil.initPtrFrameLayout(ptrLayout, getContext(), true);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The gate is canRefresh, which the scroll listener below keeps up to date. While
                // it is false, a pull-down never starts a refresh.
                return canRefresh ? checkContentCanBePulledDown(frame, content, header) : false;
            }

            // 下拉刷新，在这个方法里面加载网络数据
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The load is posted 200 ms later on the frame. If roomId is empty, loadData sends
                // nothing, so no reply arrives to call refreshComplete.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 200);
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Only position 0 being fully visible enables pull-down. Any other position,
                    // or NO_POSITION (-1) for an empty list, disables it.
                    int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();

                    if (firstCompletelyVisibleItemPosition == 0) {
                        canRefresh = true;
                    } else {
                        canRefresh = false;
                    }
                }
            }
        });


    }

    // 是否可以刷新列表
    private boolean canRefresh = false;

    /**
     * Requests the list only for a non-empty roomId. The answer comes back through
     * onLoadDataFinish with cmd "room.getRoleApplyList".
     */
    private void loadData() {
        if (!TextUtil.isEmpty(roomId)) {
            dataMgr.getRoleApplyList(roomId);
        }

    }

    /**
     * 同意申请
     *
     * @param memberId
     */
    public void acceptApply(String memberId) {
        // The loading view shown here is hidden at the start of whichever callback answers,
        // onLoadDataFinish or onError.
        showSimpleLoading(true);
        dataMgr.passUserRole(memberId);
    }

    /**
     * 拒绝申请
     *
     * @param memberId
     */
    public void refusedApply(String memberId) {
        showSimpleLoading(true);
        dataMgr.refuseUserRole(memberId);
    }


    /**
     * When roomName is null or empty, the whole second-title row is hidden rather than left blank.
     */
    private void updataTitle() {
        String title = getResources().getString(R.string.member_apply_title);
        tvTitle.setText(title);
        if (!TextUtil.isEmpty(roomName)) {
            tvTitleSecond.setText(roomName);
        } else {
            llSecondTitleLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Unregistering matters because dataMgr is a process-wide singleton that would otherwise keep
     * calling this finished screen.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        dataMgr.removeOnLoadDataListener(this);
    }


    private void showSimpleLoading(boolean show) {
        simpleLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showEmptyView(boolean show) {
        tvEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onLoadDataFinish(String dataKey, Object obj) {
        // Hidden on every reply, including list loads that never showed it.
        showSimpleLoading(false);
        // The stored parameters for this dataKey tell which request answered. A null map or null
        // payload returns here with nothing else updated.
        Map<String, String> keyAndValues = dataMgr.getKeyAndValues(dataKey);
        if (keyAndValues != null && obj != null) {
            String cmd = keyAndValues.get("cmd");
            if (TextUtil.isEmpty(cmd)) {
                return;
            }
            HttpJsonResponse jsonRes = new HttpJsonResponse(obj.toString());
            if (cmd.equals("room.getRoleApplyList")) {
                if (jsonRes.isSuccess()) {
                    // The "message" part of the response is parsed as a JSON array of
                    // ApplyMemberInfo.
                    List<ApplyMemberInfo> list = (List<ApplyMemberInfo>) JSON.parse(jsonRes.message, new TypeToken<List<ApplyMemberInfo>>() {
                    }.getType());
                    if (list == null) {// null表示解析失败
                        showEmptyView(true);
                    } else {
                        // The adapter is only replaced when the list has items. An empty list just
                        // shows the empty view.
                        if (!list.isEmpty()) {
                            adapter.setDatas(list);
                            showEmptyView(false);
                        } else {
                            showEmptyView(true);
                        }

                    }
                    // refreshComplete is called on both the success and the failure branch, so the
                    // pull-down header is ended either way.
                    ptrLayout.refreshComplete();
                } else {
                    showEmptyView(true);
                    ptrLayout.refreshComplete();
                }

            } else if (cmd.equals("room.passUserRole")) {
                if (jsonRes.isSuccess()) {
                    TipHelper.showShort(getResources().getString(R.string.member_accept_succese));
                } else {
                    // A missing "code" yields -1, which getAgreeOrRefusedTip maps to the default
                    // failure text.
                    TipHelper.showShort(getAgreeOrRefusedTip(jsonRes.optInt("code", -1)));
                }
                ptrLayout.autoRefresh();// 同意申请和拒绝申请后刷新列表，这两个操作会使列表中人员的数量发生变化
            } else if (cmd.equals("room.refuseUserRole")) {
                if (jsonRes.isSuccess()) {
                    TipHelper.showShort(getResources().getString(R.string.member_refused_succese));
                } else {
                    TipHelper.showShort(getAgreeOrRefusedTip(jsonRes.optInt("code", -1)));
                }
                ptrLayout.autoRefresh();// 同意申请和拒绝申请后刷新列表，这两个操作会使列表中人员的数量发生变化
            }
        }
    }

    /**
     * For list errors, the server message is shown, the list is marked empty and the header is
     * ended. Accept and refuse errors only show a mapped tip and do not reload the list.
     */
    @Override
    public void onError(String dataKey, ResponseError e) {
        showSimpleLoading(false);
        Map<String, String> keyAndValues = dataMgr.getKeyAndValues(dataKey);
        if (keyAndValues == null) {
            return;
        }
        String cmd = keyAndValues.get("cmd");
        if (TextUtil.isEmpty(cmd)) {
            return;
        }
        if (cmd.equals("room.getRoleApplyList")) {
            TipHelper.showShort(e.getMessage());
            showEmptyView(true);
            ptrLayout.refreshComplete();
        } else if (cmd.equals("room.passUserRole")) {
            TipHelper.showShort(getAgreeOrRefusedTip(e.getCode()));
        } else if (cmd.equals("room.refuseUserRole")) {
            TipHelper.showShort(getAgreeOrRefusedTip(e.getCode()));
        }

    }

    /**
     * Maps a server result code to a string resource id. Example: 208017 returns
     * archives_not_permit, while -1 or any unlisted code returns member_refused_fail; the same
     * fallback applies to failed accepts too.
     */
    public int getAgreeOrRefusedTip(int resultResult) {
        int tip = R.string.member_refused_fail;// 默认的失败提示
        switch (resultResult) {
            case 208010://申请的角色已有
                tip = R.string.archives_applyed_orther_1;
                break;
            case 208033://只申请状态才可同意/拒绝
                tip = R.string.archives_apply_agree_or_refused;
                break;
            case 208017://缺少权限
                tip = R.string.archives_not_permit;
                break;
            case 208020://指定角色成员数量已满
                tip = R.string.archives_members_full_1;
                break;
        }
        return tip;
    }


}
