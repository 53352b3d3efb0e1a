/*
 * Shows the members who hold roles in one room and lets the user add a member by user id, change a
 * member's role or remove it. The room comes from the intent extra that startActivity sets, and it
 * supplies the id, the current user's role and the roleMax shown in the title. The list is loaded
 * through MembersPresenter when the user pulls to refresh, and the presenter answers through
 * userRoleListSuccess or userRoleListFail. Role changes and user lookups go through the shared
 * SongDataMgr2, whose answers arrive in onLoadDataFinish or onError. Each completed role request
 * triggers autoRefresh, so the list reloads through the same pull handler.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.adapter.MembersAdapter;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.PtrDefaultHandler;
import com.ixvavex.component.ultraptr.PtrFrameLayout;
import com.ixvavex.controller.controller_v.MembersContact;
import com.ixvavex.controller.controller_v.MembersPresenter;
import com.ixvavex.dialog.EditorInputDialog;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.gson.MemberInfo;
import com.ixvavex.model.mode_v.MemberInfoBean;
import com.ixvavex.util.Alert;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.util.ViewUtils;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MembersActivity extends BaseActivity implements View.OnClickListener, MembersContact.View, SongDataMgr2.OnLoadDataListener {
    /**
     * Extra key that startActivity writes and onActivityCreate reads back as a parcelable.
     */
    private static final String KTVROOMINFO = "roomInfo";

    @ViewInject(id = R.id.tv_title)
    private TextView ivTitle;
    @ViewInject(id = R.id.iv_back, bindClick = true)
    private ImageView ivBack;
    @ViewInject(id = R.id.iv_add_btn, bindClick = true)
    private ImageView ivAddBtn;
    @ViewInject(id = R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(id = R.id.tv_empty)
    private TextView tvEmpty;
    @ViewInject(id = R.id.simple_loading)
    private View simpleLoading;
    @ViewInject(id = R.id.pfl_ptrLayout)
    private PtrClassicFrameLayout ptrLayout;

    private MembersPresenter presenter;
    private MembersAdapter adapter;
    private KtvRoomInfo roomInfo;
    private final int maxMembers = 500; // 最大成员数
    private EditorInputDialog dialogFragment; // 用户输入查询ID
    private SongDataMgr2 dataMgr; // 数据请求管理
    /**
     * User id and role of the last role request, read by onLoadDataFinish to send the role message
     * after success; a newer request overwrites the values of an older one still in flight.
     */
    private int userId;
    private int weight;

    /**
     * Without this extra roomInfo is null: the adapter gets role and id 0, the title max shows 0,
     * and every role action and refresh is skipped.
     */
    public static void startActivity(Context context,KtvRoomInfo roomInfo){
        Intent intent = new Intent(context,MembersActivity.class);
        intent.putExtra(KTVROOMINFO,roomInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.act_member_list);

        ViewUtils.bindViewIds(this,null,this);
        presenter = new MembersPresenter(this);
        roomInfo = getIntent().getParcelableExtra(KTVROOMINFO);
        dataMgr = SongDataMgr2.getInstance();
        // Only responses for these three actions reach onLoadDataFinish and onError, and the
        // listener stays registered on the shared manager until onActivityDestroy removes it.
        DataFilter filter = new DataFilter();
        filter.addAction("user._getInfo");
        filter.addAction("room.setRoomRole");
        filter.addAction("room.removeRoomRole");
        dataMgr.addOnLoadDataListener(this, filter);
        initView();
    }

    /**
     * Starts true and the scroll listener updates it, so pull-to-refresh is allowed while the list
     * is empty or shows its top item fully visible.
     */
    private boolean canRefresh = true;

    private void initView() {
        updataTitle(0);
        RecyclerViewHelper.wrapToVerticalList(recycler);
        // Both values fall back to 0 when no room was passed in.
        adapter = new MembersAdapter(this,roomInfo != null ? roomInfo.role : 0,roomInfo != null ? roomInfo.id : 0);
        recycler.setAdapter(adapter);
        ViewUtil.initPtrFrameLayout(ptrLayout, getContext(), true);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when canRefresh is true and the library's own check also says
                // the content is at its top.
                return canRefresh ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload runs 200 ms after the pull begins and is skipped without a room or
                // with room id 0; otherwise the presenter's answer ends the pull in
                // userRoleListSuccess or userRoleListFail.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null && roomInfo != null && roomInfo.id != 0) {
                            presenter.getUserRoleList(String.valueOf(roomInfo.id));
                        }
                    }
                }, 200);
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
                    // This returns RecyclerView.NO_POSITION (-1) when no item is fully visible, so
                    // refresh is then blocked unless the list is empty.
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();

                    // An empty list also allows refresh.
                    if (firstVisibleItemPosition == 0 || layoutManager.getItemCount() == 0) {
                        canRefresh = true;
                    }else {
                        canRefresh = false;
                    }
                }
            }
        });
    }

    private void updataTitle(int count) {
        // The string is formatted with the count and the room's roleMax; for example, 3 members
        // and roleMax 10 fill member_title with 3 and 10, and roleMax becomes 0 without a room.
        String title = getResources().getString(R.string.member_title,count,roomInfo != null ? roomInfo.roleMax : 0);
        ivTitle.setText(title);
    }

    /**
     * Family rooms send room.setRoomRole, and other rooms go through addRoomRole. The call is
     * ignored without a room or for an id of 0 or less, and the spinner it shows is hidden in
     * onLoadDataFinish or onError.
     */
    public void setRoomRole(int id,int role){
        if (roomInfo != null && id > 0){
            userId = id;
            showSimpleLoaindView(true);
            weight = role;
            if(roomInfo.isFamily()) {
                dataMgr.setRoomRole(String.valueOf(id), String.valueOf(roomInfo.id), String.valueOf(role));
            }else{
                addRoomRole(id,role);
            }
        }
    }

    /**
     * This method does not set userId, so the role message sent after success uses whatever userId
     * already holds; when called from setRoomRole it was set just before.
     */
    public void addRoomRole(int id,int role){
        if (roomInfo != null && id > 0){
            showSimpleLoaindView(true);
            weight = role;
            dataMgr.addRoomRole(String.valueOf(id), String.valueOf(roomInfo.id), String.valueOf(role));
        }
    }

    public void removeRoomRole(int id){
        // The request is sent only from the confirm button, with weight 0, so the role message
        // sent after success carries role 0.
        Alert.show(R.string.create_im_room_tips, R.string.member_remove_tip, R.string.ok, R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alert.dismissAlertDialog();
                if (roomInfo != null && id > 0){
                    userId = id;
                    showSimpleLoaindView(true);
                    weight = 0;
                    dataMgr.removeRoomRole(String.valueOf(roomInfo.id),String.valueOf(id));
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alert.dismissAlertDialog();
            }
        });
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        if (presenter != null){
            presenter.destroy();
        }
        if (dataMgr != null){
            dataMgr.removeOnLoadDataListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back){
            goBack();
        }else if (id == R.id.iv_add_btn){
            addMember();
        }
    }

    private void addMember() {
        // The dialog opens with an empty field title and empty content, and only the hint text is
        // filled.
        String title = getResources().getString(R.string.member_add_hint);
        showInputEditDialog(getResources().getString(R.string.member_add_title),"","",title);
    }


    /**
     * 显示用户输入ID dialog
     * @param title
     * @param edt_title
     * @param edt_content
     * @param edt_hint
     */
    private void showInputEditDialog(String title, String edt_title, String edt_content, String edt_hint) {

        dialogFragment = EditorInputDialog.newInstance(title, edt_title, edt_content,
                edt_hint, getResources().getString(R.string.save), getResources().getString(
                        R.string.cancel));
        View.OnClickListener confirm_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 输入框获取内容，请求接口设定
                if (dialogFragment.isShow()){
                    dialogFragment.dismissAllowingStateLoss();
                }
                String searchID = dialogFragment.getEdtInputView().getText().toString().trim();
                // For example, "  123 " trims to "123" and looks up user 123. "abc", or a number
                // beyond the int range, throws and is dropped without a message. "0" or "-5" parse
                // but are ignored by checkUserInfo.
                if (!TextUtils.isEmpty(searchID)){
                    int parsedId;
                    try {
                        parsedId = Integer.valueOf(searchID);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    checkUserInfo(parsedId);
                }
            }
        };
        View.OnClickListener cancle_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消按钮点击，关闭输入框
                if (dialogFragment != null && dialogFragment.isShow()){
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        };

        dialogFragment.setEditorInputMaxNum(20);
        dialogFragment.setLisenter(confirm_listener, cancle_listener);
        showDialog();
    }

    private void showSimpleLoaindView(boolean show){
        simpleLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void checkUserInfo(int userId){
        if (userId > 0){
            showSimpleLoaindView(true);
            // The answer comes back as user._getInfo in onLoadDataFinish, which matches neither
            // role branch, so it only hides the spinner and starts a refresh.
            dataMgr.loadUserInfo(userId);
        }
    }

    @Override
    public void userRoleListSuccess(MemberInfoBean bean) {
        // A null bean shows the empty view but leaves the current rows in place, while an empty
        // list also clears them. Both paths reset the title count to 0 and end the pull.
        int size = 0;
        if (bean != null){
            List<MemberInfo> lists = MemberInfo.from(bean.getLists());
            if (lists != null && !lists.isEmpty()){
                if (adapter != null){
                    adapter.setDatas(lists);
                }
                showEmptyView(false);
                size = lists.size();
            }else{
                if (adapter != null){
                    adapter.setDatas(new ArrayList<MemberInfo>());
                }
                showEmptyView(true);
            }
        }else{
            showEmptyView(true);
        }
        updataTitle(size);
        ptrLayout.refreshComplete();
    }

    @Override
    public void userRoleListFail(String message) {
        // The old rows stay in the adapter while the empty text is shown over them.
        showEmptyView(true);
        ptrLayout.refreshComplete();
    }

    @Override
    public void showEmptyView(boolean show) {
        tvEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(MembersContact.MembersPresenter presenter) {
        // The cast requires a MembersPresenter instance and throws ClassCastException for any
        // other implementation.
        this.presenter = (MembersPresenter)presenter;
    }

    @Override
    public void onLoadDataFinish(String key, Object data) {
        // The spinner is hidden before any check, so it also goes away for responses that are
        // ignored below.
        showSimpleLoaindView(false);
        Map<String, String> keyAndValue = dataMgr.getKeyAndValues(key);
        if (keyAndValue == null || data == null) {
            return;
        }
        String cmd = keyAndValue.get("cmd");
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        // The raw data is parsed as JSON text through its toString form.
        final HttpJsonResponse responese = new HttpJsonResponse(data.toString());
        if (cmd.equals("room.setRoomRole")){
            if (responese.isSuccess()){
                TipHelper.showShort(getResources().getString(R.string.role_up_succese_tip));
                KtvDataManager.getInstance().sendRoleImMsg(userId,weight);
            }else{
                // When the response has no code, -1 is passed to pick the tip.
                TipHelper.showShort(TipHelper.getControlOrManagerTip(responese.optInt("code",-1)));
            }
        }else if(cmd.equals("room.removeRoomRole")){
            if (responese.isSuccess()){
                TipHelper.showShort(getResources().getString(R.string.role_remore_succese_tip));
                KtvDataManager.getInstance().sendRoleImMsg(userId,weight);
            }else{
                TipHelper.showShort(TipHelper.getDelManagerTip(responese.optInt("code",-1)));
            }
        }
        // Every response that passes the checks above triggers a reload through the pull handler,
        // whether it succeeded or failed, and user lookups do too.
        ptrLayout.autoRefresh();
    }

    @Override
    public void onError(String key, ResponseError error) {
        showSimpleLoaindView(false);
        // Unlike the success path, errors never trigger a refresh, and a user._getInfo error only
        // hides the spinner.
        Map<String, String> keyAndValue = dataMgr.getKeyAndValues(key);
        if (keyAndValue == null) {
            return;
        }
        String cmd = keyAndValue.get("cmd");
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        if (cmd.equals("room.setRoomRole")) {
            TipHelper.showShort(TipHelper.getControlOrManagerTip(error.getCode()));
        }else if(cmd.equals("room.removeRoomRole")){
            TipHelper.showShort(TipHelper.getDelManagerTip(error.getCode()));
        }
    }

    private void showDialog() {
        // This toast is shown every time the add dialog is opened, before the dialog is added.
        TipHelper.showShort(getResources().getString(R.string.member_add_tip_no_user));
        if (dialogFragment == null){return;}
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "EditorInputDialog");
        // Committing with allowed state loss avoids an exception after onSaveInstanceState, but
        // the added dialog may then be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
