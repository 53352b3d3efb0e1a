/*
 * Shows the member list of the room or family in roomInfo and lets a user with a high enough role
 * promote, demote or remove members. The member list is requested through MembersPresenter from
 * the pull-to-refresh handler. The presenter hands results back through userRoleListSuccess and
 * userRoleListFail, which fill the adapter, update the title count and end the refresh. A row's
 * more button opens a role menu built from the viewer's own role. That menu's choices go straight
 * to SongDataMgr3 requests, and the adapter row is patched locally on success rather than
 * reloading the list.
 */
package com.ixvavex.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.PtrDefaultHandler;
import com.ixvavex.component.ultraptr.PtrFrameLayout;
import com.ixvavex.controller.controller_v.MembersContact;
import com.ixvavex.controller.controller_v.MembersPresenter;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.CenterInputDialog;
import com.ixvavex.family.adapter.FamilyMembersAdapter;
import com.ixvavex.family.model.FamilyMemberInfoEntity;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.model.mode_v.MemberInfoBean;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the add button, which ViewInject binds with bindClick, and as the
 * MembersContact view that the presenter reports to.
 */
public class FamilyMembersActivity extends BaseActivity implements View.OnClickListener, MembersContact.View {
    @ViewInject(id = R.id.actionbar_view)
    private ActionBarView actionBarView;
    @ViewInject(id = R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(id = R.id.pfl_ptrLayout)
    private PtrClassicFrameLayout ptrLayout;
    @ViewInject(id = R.id.simple_loading)
    private View simpleLoading;
    @ViewInject(id = R.id.tv_empty)
    private TextView tvEmpty;
    @ViewInject(bindClick = true, id = R.id.iv_add_btn)
    private ImageView ivAddBtn;

    /**
     * Intent extra key shared by startActivity, which writes the parcelable room info, and
     * onCreate, which reads it back.
     */
    private static final String KTVROOMINFO = "roomInfo";
    /**
     * May be null if the activity was started without the extra; most reads guard for that,
     * falling back to 0 for role, id and roleMax.
     */
    private KtvRoomInfo roomInfo;

    private FamilyMembersAdapter adapter;
    private MembersPresenter presenter;

    private final int maxMembers = 500;

    /**
     * Starts false, so pull-to-refresh stays blocked until onScrolled has seen the first row fully
     * visible.
     */
    private boolean canRefresh = false;


    /**
     * Packs the room info as a parcelable extra so the members screen can read the viewer's role,
     * the room id and roleMax from it.
     */
    public static void startActivity(Context context, KtvRoomInfo ktvRoomInfo) {
        Intent intent = new Intent(context, FamilyMembersActivity.class);
        intent.putExtra(KTVROOMINFO, ktvRoomInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.act_member_list);
        ViewUtil.bindViewIds(this, null, this);
        // The presenter is created here, but setPresenter can later replace it with the instance
        // the contract passes in.
        presenter = new MembersPresenter(this);
        roomInfo = getIntent().getParcelableExtra(KTVROOMINFO);

        initView();

    }

    private void initView() {

        // Shows a count of 0 until the first list response arrives; the second number in the title
        // is roomInfo.roleMax.
        updataTitle(0);

        RecyclerViewHelper.wrapToVerticalList(recycler);
        // The adapter gets the viewer's role and the room id, both 0 when there is no room info.
        adapter = new FamilyMembersAdapter(this, roomInfo != null ? roomInfo.role : 0,
                roomInfo != null ? roomInfo.id : 0);
        adapter.setOnItemMoreClickListener(this::onItemMoreClick);
        recycler.setAdapter(adapter);

        ViewUtil.initPtrFrameLayout(ptrLayout, getContext(), true);
        // The list is reloaded only through this handler, and a refresh may start only when
        // canRefresh is true and the content itself can be pulled down.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                if (canRefresh) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                } else {
                    return false;
                }

            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Waits 200 ms before requesting. The guard skips the request when there is no
                // presenter or room, or the room id is 0, so the refresh is then left unfinished.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(presenter != null && roomInfo != null && roomInfo.id != 0) {
                            presenter.getUserRoleList(String.valueOf(roomInfo.id));
                        }
                    }
                },200);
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
                    // Only the first completely visible position counts. If row 0 is only partly
                    // shown, the result is not 0 and refresh stays disabled.
                    int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();

                    if (firstVisibleItem == 0) {
                        canRefresh = true;
                    } else {
                        canRefresh = false;
                    }
                }

            }
        });
    }

    private void updataTitle(int memberNum) {
        // Formats member_title with the current count and the room's role limit. For example, 12
        // members with roleMax 500 gives both numbers in that order.
        String str = getResources().getString(R.string.member_title, memberNum, roomInfo != null ? roomInfo.roleMax : 0);
        actionBarView.setTitle(str);
    }

    /**
     * The item and position are captured when the row is clicked, and the dialog callbacks below
     * reuse them.
     */
    private void onItemMoreClick(View view, int position) {
        final FamilyMemberInfoEntity item = adapter.getItem(position);

        // Viewers below role 40 get no menu at all, so the role >= 40 check further down is always
        // true once past this point.
        if (roomInfo.role < 40) {//>=40才可以操作
            return;
        }

        // The target's current weight picks between the grant and revoke label for each rank: 30
        // means control, 40 means admin and 45 means deputy.
        final int weight = CastUtil.parseInt(item.getWeight());

        {
            // Remove is added first and every later option is inserted at index 0, so the menu
            // lists the highest rank first and remove last. A viewer with role 45 and a target
            // with weight 40 gets role_general, role_control, then role_remore.
            ArrayList<Integer> items = new ArrayList<>();
            items.add(R.string.role_remore);
            if (roomInfo.role >= 40) {
                items.add(0, weight == 30 ? R.string.role_revoke_control : R.string.role_control);//撤销警务
            }
            if (roomInfo.role >= 45) {
                items.add(0, weight == 40 ? R.string.role_general : R.string.role_admin);//撤销管理
            }
            if (roomInfo.role >= 50) {
                items.add(0, weight == 45 ? R.string.role_revoke_deputy : R.string.role_deputy_main);//撤销副族长
            }

            // Every menu choice dismisses the dialog first, then branches on the chosen label's
            // string id rather than its index, because the number of entries varies by role.
            BottomMenuDialog.newInstance(items)
                    .setLightStatus(true)
                    .setOnMenuClickListener((dialog, index, menuItem) -> {
                        dialog.dismiss();
                        int menuTextId = menuItem.getTextId();
                        int familyId = roomInfo.id;
                        int targetId = CastUtil.parseInt(item.getUserId());
                        if (menuTextId == R.string.role_remore) {
                            // removeUser asks for confirmation and shows the loading view, and
                            // this callback hides it again whether the request succeeds or fails.
                            removeUser(familyId, targetId, res -> {
                                showSimpleLoaindView(false);
                                if (res.isSuccessful()) {

                                    // On a successful removal, role 0 is sent for the removed
                                    // user, while role changes send the new role number.
                                    KtvDataManager.getInstance().sendRoleImMsg(targetId, 0);

                                    // The row is removed locally by its captured position, without
                                    // reloading the list or updating the title count.
                                    adapter.removeItem(position);
                                    TipHelper.showShort(R.string.role_remore_succese_tip);
                                } else {
                                    // 208013 and 208017 have their own messages, and any other
                                    // code is shown after the generic failure text in parentheses.
                                    switch (res.getCode()) {
                                        case 208013: {//非家族成员
                                            TipHelper.showShort(R.string.archives_not_member);
                                            break;
                                        }
                                        case 208017: {//非主帐号不允许操作
                                            TipHelper.showShort(R.string.archives_not_permit);
                                            break;
                                        }
                                        default:
                                            TipHelper.showShort(TextUtil.getString(R.string.role_remore_fail_tip) + "(" + res.getCode() + ")");
                                            break;
                                    }
                                }
                            });
                        } else {
                            // In a room that is not a family, the label maps to a room role of 45,
                            // 40, 30 or else 10, so every revoke or general choice becomes 10. The
                            // server's toast is shown, and the row is not updated.
                            if (!roomInfo.isFamily()) {
                                SongDataMgr3.with(FamilyMembersActivity.this)
                                        .addRoomRole(roomInfo.id, targetId, String.valueOf(menuTextId == R.string.role_deputy_main ? 45
                                                : menuTextId == R.string.role_admin ? 40
                                                : menuTextId == R.string.role_control ? 30 : 10))
                                        .call(res -> TipHelper.showShort(res.getToast()));
                            } else {
                                // On success the callback writes the new role into the item's
                                // weight and rebinds that row, so the next menu for it shows the
                                // matching revoke labels.
                                Action1<Integer> callback = (role) -> {
                                    item.setWeight(String.valueOf(role));
                                    adapter.setItem(position, item);
                                };
                                // The old role passed along is the item's weight as it was before
                                // this request, and setFamilyRole uses it to choose the success or
                                // limit message.
                                if (menuTextId == R.string.role_deputy_main) {//副族长 45
                                    setFamilyRole(familyId, targetId, CastUtil.parseInt(item.getWeight()), 45, callback);
                                } else if (menuTextId == R.string.role_admin) {//管理 40
                                    setFamilyRole(familyId, targetId, CastUtil.parseInt(item.getWeight()), 40, callback);
                                } else if (menuTextId == R.string.role_control) {//警务 30
                                    setFamilyRole(familyId, targetId, CastUtil.parseInt(item.getWeight()), 30, callback);
                                } else if (menuTextId == R.string.role_revoke_deputy) {//撤销副族长 10
                                    setFamilyRole(familyId, targetId, CastUtil.parseInt(item.getWeight()), 10, callback);
                                } else if (menuTextId == R.string.role_general) {//成员 10
                                    setFamilyRole(familyId, targetId, CastUtil.parseInt(item.getWeight()), 10, callback);
                                } else if (menuTextId == R.string.role_revoke_control) {//撤销警务 10
                                    setFamilyRole(familyId, targetId, CastUtil.parseInt(item.getWeight()), 10, callback);
                                }
                            }
                        }

                    })
                    .show(this);
        }
    }

    /**
     * Both roles are numeric ranks: 45 is deputy, 40 admin, 30 control and 10 general member. The
     * callback runs only on success, after the role message is sent.
     */
    private void setFamilyRole(int familyId, int userId, int oldRole, int newRole, Action1<Integer> callback) {
        SongDataMgr3.with(FamilyMembersActivity.this)
                .setFamilyRole(familyId, userId, newRole)
                .call(res -> {
                    if (res.isSuccessful()) {
                        // A rise shows a promotion tip for the new rank, and a drop to 10 shows
                        // the tip for the rank that was lost. Other moves, such as 45 to 40, show
                        // no tip but still send the message and update the row.
                        if (newRole > oldRole) {//提升
                            if (newRole == 45) {
                                TipHelper.showShort(R.string.role_set_role_up_deputy_tip);//设置副家族长成功
                            }
                            if (newRole == 40) {
                                TipHelper.showShort(R.string.role_set_role_up_manager_tip);//设置管理成功
                            }
                            if (newRole == 30) {
                                TipHelper.showShort(R.string.role_set_role_up_control_tip);//设置警务成功
                            }
                        } else if (newRole == 10) {//降级
                            if (oldRole == 45) {
                                TipHelper.showShort(R.string.role_set_role_down_deputy_tip);//撤销副家族长成功
                            }
                            if (oldRole == 40) {
                                TipHelper.showShort(R.string.role_set_role_down_manager_tip);//撤销管理成功
                            }
                            if (oldRole == 30) {
                                TipHelper.showShort(R.string.role_set_role_down_control_tip);//撤销警务成功
                            }
                        }
                        KtvDataManager.getInstance().sendRoleImMsg(userId, newRole);

                        callback.onAction(newRole);
                    } else {
                        // On failure the callback is not run, so the row keeps its old weight.
                        switch (res.getCode()) {
                            case 208033: {//现状态和要设置状态一致
                                TipHelper.showShort(R.string.archives_seted);
                                break;
                            }
                            case 208034: {//无法撤销
                                TipHelper.showShort(R.string.archives_undo);
                                break;
                            }
                            case 208017: {//非主帐号不允许操作
                                TipHelper.showShort(R.string.archives_not_permit);
                                break;
                            }
                            case 208019: {//副族长普通成员数量上限
                                // Code 208019 covers both limits. It counts as the deputy limit
                                // only when promoting to 45, and any other change reports that the
                                // member limit is full.
                                if (newRole == 45 && newRole > oldRole) {
                                    TipHelper.showShort(R.string.archives_set_deputy_owner_full);
                                } else {
                                    TipHelper.showShort(R.string.archives_set_members_full);
                                }
                                break;
                            }
                            default:
                                TipHelper.showShort(res.getToast());
                                break;
                        }
                    }
                });
    }

    /**
     * 对家族用户的的除名
     *
     * @param familyId
     * @param userId
     */
    private void removeUser(int familyId, int userId, SongDataMgr3.HttpCallback httpCallback) {
        // The loading view appears only after the user confirms, and cancelling sends no request
        // and leaves the view hidden.
        new AlertDialog3.Builder(true)
                .setTitle(R.string.alert_title_tips)
                .setMessage(R.string.member_remove_tip)
                .setPositiveButton(R.string.ok, view -> {
                    showSimpleLoaindView(true);
                    SongDataMgr3.with(this)
                            .removeFamilyRole(familyId, userId)
                            .call(httpCallback);
                }).show(this);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Releases the presenter when the activity finishes. The refresh runnable checks for null,
        // but this code never sets the field to null.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add_btn) {//添加成员
            addMember();
        }
    }

    private void addMember() {
        // Accepts up to 20 numeric characters. The listener returns true and does nothing with the
        // entered content.
        new CenterInputDialog.Builder(true)
                .setTitle(R.string.member_add_title)
                .setInputHint(R.string.member_add_hint)
                .setMaxLength(20)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setInputCompleteListener((dialog, dialogInputView, content) -> {
                    return true;
                }).show(this);

        TipHelper.showShort(R.string.member_add_tip_no_user);

    }


    private void showSimpleLoaindView(boolean isShow) {
        simpleLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void userRoleListSuccess(MemberInfoBean memberInfoBean) {
        int memberCount = 0;
        if (memberInfoBean != null) {
            List<FamilyMemberInfoEntity> lists = memberInfoBean.getLists();
            if (lists != null && !lists.isEmpty()) {
                if (adapter != null) {
                    adapter.setDatas(lists);
                }
                showEmptyView(false);
                // The title count is the number of rows returned in this response, not a total
                // reported by the server.
                memberCount = lists.size();
            } else {
                if (adapter != null) {
                    adapter.setDatas(new ArrayList<>());
                }
                showEmptyView(true);
            }
        } else {
            if (adapter != null) {
                adapter.setDatas(new ArrayList<>());
            }
            showEmptyView(true);
        }
        updataTitle(memberCount);
        // Every response path ends the pull-to-refresh animation, success included.
        ptrLayout.refreshComplete();
    }

    @Override
    public void userRoleListFail(String msg) {
        // A failed load shows the empty view but leaves the adapter's current rows and the title
        // unchanged.
        showEmptyView(true);
        ptrLayout.refreshComplete();
    }

    @Override
    public void showEmptyView(boolean flag) {
        tvEmpty.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(MembersContact.MembersPresenter presenter) {
        // The cast requires the contract to pass the concrete MembersPresenter. Any other
        // implementation throws ClassCastException here.
        this.presenter = (MembersPresenter) presenter;
    }
}
