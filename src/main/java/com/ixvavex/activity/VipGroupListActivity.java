/*
 * Shows the signed-in user's VIP groups in two lists, groups they own and groups they joined, and
 * keeps them current. onCreate wires both lists, registers on the default EventBus and calls
 * onRequestClick, which fetches the group list, splits it by owner and fills both adapters.
 * onEventMainThread then patches the adapters from GroupEvent posts, such as the code 6 event
 * VipGroupMemberActivity sends after removing a member. Registration in onCreate is paired with
 * unregistration in onFinish.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.event.GroupEvent;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.MyGroupAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.GroupList;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VipGroupListActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, VipGroupListActivity.class);
        context.startActivity(intent);
    }

    private EmptyView mEmptyView;
    /**
     * Holds type 1 groups owned by the last signed-in uid; mJoinAdapter holds the other type 1
     * groups.
     */
    private MyGroupAdapter mCreateAdapter;
    private MyGroupAdapter mJoinAdapter;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_vip_group_list);
        // Registered before the request is sent, so GroupEvent posts arrive from the start.
        EventBus.getDefault().register(this);
        RecyclerView rvCreate = findViewById(R.id.rv_create);
        RecyclerView rvJoin = findViewById(R.id.rv_join);
        mEmptyView = findViewById(R.id.empty_view);
        mCreateAdapter = new MyGroupAdapter();
        rvCreate.setLayoutManager(new LinearLayoutManager(this));
        rvCreate.setAdapter(mCreateAdapter);

        mJoinAdapter = new MyGroupAdapter();
        rvJoin.setLayoutManager(new LinearLayoutManager(this));
        rvJoin.setAdapter(mJoinAdapter);
        mEmptyView.showLoading2();

        // Any open CreateVipGroupActivity is finished before a new one starts, so pressing the
        // button again does not stack a second create screen.
        findViewById(R.id.btn_create_group).setOnClickListener(v -> {
            getAppApplication().finishActivity(CreateVipGroupActivity.class);
            CreateVipGroupActivity.start(VipGroupListActivity.this);
        });

        onRequestClick(mEmptyView);
    }

    /**
     * Takes a View only so it fits setRetry as a method reference; the argument is unused, and
     * each call starts a new request.
     */
    private void onRequestClick(View self) {
        mEmptyView.showLoading2();
        SongDataMgr3.with(this)
                .groupGetGroupList()
                .call(res -> {
                    // The empty state is set for every response and hidden on success, so only a
                    // failure leaves it showing, with a retry action.
                    mEmptyView.setEmpty();
                    if (res.isSuccessful()) {
                        mEmptyView.setHide();
                        GroupList groupList = res.parseClass(GroupList.class);
                        List<GroupList.GroupInfo> infoList = groupList.getGroupList();
                        List<GroupList.GroupInfo> createList = new ArrayList<>();
                        List<GroupList.GroupInfo> joinList = new ArrayList<>();
                        int myUserId = Configure.ins().getLastUid();
                        int len = infoList != null ? infoList.size() : 0;
                        for (int i = 0; i < len; i++) {
                            GroupList.GroupInfo groupInfo = infoList.get(i);
                            // Other group types are dropped. With uid 100: type 1 owned by 100
                            // goes to the created list, type 1 owned by 200 to the joined list,
                            // type 2 owned by 100 nowhere.
                            if (groupInfo.getGroupType() == 1) {
                                if (groupInfo.getOwner() == myUserId) {
                                    createList.add(groupInfo);
                                } else {
                                    joinList.add(groupInfo);
                                }
                            }
                        }
                        mCreateAdapter.setData(createList);
                        mJoinAdapter.setData(joinList);
                    } else {
                        mEmptyView.setBackgroundColor(Color.WHITE);
                        mEmptyView.setRetry(this::onRequestClick);
                    }
                });
    }


    /**
     * EventBus calls this on the main thread because of its name, so adapters are updated
     * directly. Code 2 acts on the joined list and codes 1 and 3 to 6 on the created list; other
     * codes change nothing.
     */
    public void onEventMainThread(GroupEvent event) {
        // 群创建成功
        if (event.getCode() == 1) {
            GroupList.GroupInfo groupInfo = JSON.parse(event.getData(), GroupList.GroupInfo.class);
            mCreateAdapter.addItem(groupInfo);
        }
        // 用户离开群组
        if (event.getCode() == 2) {
            mJoinAdapter.removeItem(event.getGroupId());
        }
        // 群组名称修改
        if (event.getCode() == 3) {
            mCreateAdapter.getItemByGroupId(event.getGroupId(), (index, item) -> {
                item.setGroupName(event.getData());
                mCreateAdapter.setItem(index, item);
            });
        }
        // 群组头像修改
        if (event.getCode() == 4) {
            mCreateAdapter.getItemByGroupId(event.getGroupId(), (index, item) -> {
                item.setGroupAvatar(event.getData());
                mCreateAdapter.setItem(index, item);
            });
        }
        if (event.getCode() == 5) {
            // 群成员数量添加
            mCreateAdapter.getItemByGroupId(event.getGroupId(), (index, item) -> {
                // The extra is the number of members added as text: 10 members with extra "3"
                // gives 13.
                item.setMemberNum(item.getMemberNum() + CastUtil.parseInt(event.getExtra()));
                mCreateAdapter.setItem(index, item);
            });
        }
        if (event.getCode() == 6) {
            // 群成员数量减少
            mCreateAdapter.getItemByGroupId(event.getGroupId(), (index, item) -> {
                // Each code 6 event stands for exactly one removed member.
                item.setMemberNum(item.getMemberNum() - 1);
                mCreateAdapter.setItem(index, item);
            });
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);
    }
}
