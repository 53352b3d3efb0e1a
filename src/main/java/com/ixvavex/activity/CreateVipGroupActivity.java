/*
 * Lets a VIP user name a new group, pick its avatar and create it on the server. onCreate requests
 * the group list, which supplies the default avatars, the description text and the creation limit.
 * The create button is enabled only when that request succeeds, and onCreateClick returns early
 * while mVipGroupList is still null. onCreateClick checks the name, then the avatar, then VIP
 * status, then the remaining limit, and stops at the first failure before sending the create
 * request. onGroupCreateGroupCall then posts the new group over EventBus and opens its message
 * screen.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.VipGroupMessageActivity;
import com.torvinor.bauhinia.event.GroupEvent;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.CreateVipGroupAvatarAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.GroupList;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import de.greenrobot.event.EventBus;

public class CreateVipGroupActivity extends BaseActivity {

    private EditText mEtGroupName;
    private CreateVipGroupAvatarAdapter mAdapter;
    /**
     * Holds the parsed groupGetGroupList response; it stays null until that call succeeds, and
     * every create click is ignored until then.
     */
    private GroupList mVipGroupList;
    /**
     * Built on the first create click and reused on later clicks; onGroupCreateGroupCall dismisses
     * it whichever way the request ends.
     */
    private LoadingDialog mLoadingDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateVipGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_create_vip_group);

        mEtGroupName = findViewById(R.id.et_group_name);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        TextView tvDec = findViewById(R.id.tv_dec);
        Button btnCreate = findViewById(R.id.btn_create);

        // Asks the application to finish any open VipGroupListActivity before starting a fresh one
        // from here.
        findViewById(R.id.btn_my_group).setOnClickListener(v -> {
            getAppApplication().finishActivity(VipGroupListActivity.class);
            VipGroupListActivity.start(CreateVipGroupActivity.this);
        });

        btnCreate.setOnClickListener(this::onCreateClick);

        mAdapter = new CreateVipGroupAvatarAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setGridLayoutManager(4);
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.attachToRecyclerView(recyclerView);

        // Fills the avatar grid and the description from the server; on failure nothing changes,
        // so creation stays blocked by the null check in onCreateClick.
        SongDataMgr3.with(this)
                .groupGetGroupList().call(res -> {
            if (res.isSuccessful()) {
                mVipGroupList = res.parseClass(GroupList.class);
                mAdapter.setData(mVipGroupList.getDefaultAvatars());
                btnCreate.setEnabled(true);
                tvDec.setText(mVipGroupList.getCreateDesc());
            }
        });
    }

    /**
     * Hides the keyboard first so it does not cover the grid. A tap on slot 0 opens the cropping
     * picker only when slot 0 is not already checked, and slot 0 becomes checked only after a path
     * comes back. A second tap on an already checked slot 0 therefore keeps the current custom
     * image instead of opening the picker again.
     */
    private void onItemClick(View view, int position) {
        mEtGroupName.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtGroupName.getWindowToken(), 0);
        // Position 0 holds the custom avatar picked from the gallery
        if (position == 0 && mAdapter.getCheckPosition() != 0) {
            new PhotoPicker().setSingleCrop(true).setLightStatus(true)
                    .setOnSinglePickCallback(path -> {
                        mAdapter.setCustomAvatar(path);
                        mAdapter.setChecked(0);
                    }).start(this);
        } else {
            mAdapter.setChecked(position);
        }

    }

    private void onCreateClick(View view) {
        if (mVipGroupList == null) {
            return;
        }

        String groupName = mEtGroupName.getText().toString().trim();
        if (TextUtil.isEmpty(groupName)) {
            TipHelper.showShort(R.string.name_empty);
            return;
        }
        // Reads the avatar source from the checked slot; an empty source stops the request with a
        // hint.
        int checkPosition = mAdapter.getCheckPosition();
        String imageSrc = mAdapter.getItem(checkPosition);
        if (TextUtil.isEmpty(imageSrc)) {
            TipHelper.showShort(R.string.select_avatar_hint);
            return;
        }

        // A non-VIP user gets a dialog that can open the VIP center web page, and no request is
        // sent.
        if (!MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipInfoEntry().isVip()) {
            new AlertDialog3.Builder(true)
                    .setMessage(R.string.create_vip_group_hint)
                    .setPositiveButton(R.string.vip_tip_open, v -> {
                        ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                    }).show(this);
            return;
        }


        // When no creations remain, counts the listed groups whose owner equals the last uid and
        // shows that count. For example, three owned groups give the message formatted with 3.
        if (mVipGroupList.getCreateLimitNum() <= 0) {
            int uid = Configure.ins().getLastUid();
            int count = 0;
            for (GroupList.GroupInfo groupInfo : mVipGroupList.getGroupList()) {
                if (groupInfo.getOwner() == uid) {
                    ++count;
                }
            }
            new AlertDialog3.Builder(true)
                    .setMessage(getString(R.string.created_vip_group_hint, count))
                    .setPositiveButton(R.string.check_desc, v -> {
                        VipGroupListActivity.start(getContext());
                    }).show(this);
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(true).setCanceledOnTouchOutside(false).create();
        }
        mLoadingDialog.show(this);
        SongDataMgr3.with(this)
                .groupCreateGroup(groupName, imageSrc).call(this::onGroupCreateGroupCall);
    }

    /**
     * Reads the name and avatar again from the text field and the checked slot to build the local
     * GroupInfo that is posted.
     */
    private void onGroupCreateGroupCall(HttpRes res) {
        mLoadingDialog.dismiss();
        if (res.isSuccessful()) {
            int groupId = res.getJSONParser().getInt("group_id");
            String groupName = mEtGroupName.getText().toString().trim();
            int checkPosition = mAdapter.getCheckPosition();
            String imageSrc = mAdapter.getItem(checkPosition);
            GroupList.GroupInfo groupInfo = GroupList.GroupInfo.obtainVipGroup(groupId,
                    groupName, imageSrc);
            // Subscribers receive the new group as JSON; this screen then opens the group chat and
            // closes itself.
            EventBus.getDefault().post(new GroupEvent(1, groupId, JSON.toJson(groupInfo)));
            startActivity(VipGroupMessageActivity.createIntent(getContext(), groupId, groupName));
            finish();
        } else {
            // On failure the server message is shown with its code in parentheses, so code 403
            // appears as "(403)".
            new AlertDialog3.Builder(true)
                    .setMessage(res.getMsg())
                    .setSubMessage("(" + res.getCode() + ")").show(this);
        }
    }


}
