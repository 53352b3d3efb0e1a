/*
 * Lets the user pick contacts to add to an existing group. The group id, member limit and current
 * members come from the launching intent. Peer conversation partners are resolved to users and
 * listed, minus current members. A keyword filters that local set by uid and then by nickname, and
 * server search hits are appended if the keyword is still current. Checked users fill a selected
 * strip whose layout changes with its size; OK sends their uids to the group-add call and posts a
 * GroupEvent.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.event.GroupEvent;
import com.ixvavex.AppApplication;
import com.ixvavex.GoBelieve.ConversationController;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationList;
import com.ixvavex.R;
import com.ixvavex.adapter.MemberSelectedAdapter;
import com.ixvavex.adapter.SelectMemberAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.VipGroupUser;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.SearchUserView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupMemberActivity extends BaseActivity {

    private Button mBtnOk;
    private LinearLayout mLlSelected;
    private TextView mTvSearchHint;
    private RecyclerView mRvSelected;

    /**
     * Members already in the group, parsed from the intent; they are removed from every candidate
     * list and counted against mMemberLimit.
     */
    private List<VipGroupUser> mAddedUsers;
    private long mGroupId;
    private LoadingDialog mLoadingDialog;
    /**
     * Local candidate pool; LinkedHashSet keeps insertion order and drops duplicates by
     * VipGroupUser equality. It also gains any user checked from server results, so that user
     * stays listed after the keyword is cleared.
     */
    private LinkedHashSet<VipGroupUser> mBaseUserData;

    private SelectMemberAdapter mListAdapter;
    private MemberSelectedAdapter mSelectedAdapter;

    private int mMemberLimit;

    /**
     * Passed to setCacheValidAfterTimeMillis on every search request.
     */
    private long mCreatedTimeMillis;

    /**
     * Existing members travel as a JSON string extra and are parsed back in onCreate.
     */
    public static void start(Context context, long groupId, int memberLimit, List<VipGroupUser> addedUsers) {
        Intent intent = new Intent(context, AddGroupMemberActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("data_extra", JSON.toJson(addedUsers));
        intent.putExtra("member_limit", memberLimit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_add_group_member);
        mCreatedTimeMillis = System.currentTimeMillis();

        mBtnOk = findViewById(R.id.btn_ok);
        mLlSelected = findViewById(R.id.ll_selected);
        mTvSearchHint = findViewById(R.id.tv_search_hint);
        mRvSelected = findViewById(R.id.rv_selected);
        RecyclerView listView = findViewById(R.id.rv_list);
        SearchUserView searchUserView = findViewById(R.id.search_user_view);

        mAddedUsers = JSON.arrayParse(getIntent().getStringExtra("data_extra"), VipGroupUser.class);
        mGroupId = getIntent().getLongExtra("group_id", 0L);
        // Falls back to 50 when the caller passed no limit.
        mMemberLimit = getIntent().getIntExtra("member_limit", 50);

        mBtnOk.setOnClickListener(this::onOKClick);
        searchUserView.setOnSearchListener(this::onSearchAction);
        mListAdapter = new SelectMemberAdapter();
        mListAdapter.setOnCheckingListener(this::onItemChecking);
        mListAdapter.setOnCheckedChangeListener(this::onItemCheckedChanged);
        // Receives the new item count; an empty list shows a no-result hint while text is typed,
        // otherwise a no-friends hint.
        mListAdapter.setOnSetDataListener(integer -> {
            if (integer > 0) {
                mTvSearchHint.setText(null);
            } else {
                mTvSearchHint.setText(searchUserView.inputLength() > 0 ? R.string.search_friend_no_result : R.string.tips_no_friends_in_chorus);
            }
        });

        DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
        // Disabling change animations stops the default cross-fade when a row rebinds after its
        // check state changes.
        itemAnimator.setSupportsChangeAnimations(false);
        listView.setItemAnimator(itemAnimator);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(mListAdapter);

        // The selected strip starts as one horizontal row; onItemCheckedChanged swaps layouts as
        // it grows.
        mRvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        mSelectedAdapter = new MemberSelectedAdapter();
        mSelectedAdapter.setOnItemClickListener(this::onSelectedItemClick);
        mRvSelected.setAdapter(mSelectedAdapter);

        mBaseUserData = new LinkedHashSet<>();
        // Stays up until loadData delivers its list.
        mLoadingDialog = new LoadingDialog.Builder(true).setCanceledOnTouchOutside(false).show(this);
        loadData(list -> {
            mLoadingDialog.dismiss();
            mBaseUserData.addAll(list);
            // The loaded pool replaces the list only when the search box is empty, so results for
            // a typed keyword are not overwritten.
            if (searchUserView.inputLength() == 0) {
                mListAdapter.setData(new ArrayList<>(mBaseUserData));
            }
        });
    }

    /**
     * Gathers the int cids of peer conversations that are not official accounts. The set removes
     * repeated cids before MiniUserMgr resolves them to users. Current members are removed, and
     * the callback runs through post.
     */
    private void loadData(Action1<List<VipGroupUser>> callback) {
        thread(() -> {
            List<VipGroupUser> list = new ArrayList<>();
            LinkedHashSet<Integer> conversationId = new LinkedHashSet<>();
            for (Conversation con : ConversationList.asCollection(ConversationController.get().getConversations())) {
                int cid = CastUtil.parseInt(con.cid);
                // one-to-one conversation
                if (con.type == Conversation.CONVERSATION_PEER && !con.isOfficialAccount()) {
                    conversationId.add(cid);
                }
            }

            MiniUserMgr.with(this).requireUsers(conversationId, users -> {
                for (UserInfo user : users) {
                    list.add(VipGroupUser.obtain(user));
                }
                // Relies on VipGroupUser equality to match existing members.
                list.removeAll(mAddedUsers);
                post(() -> callback.onAction(list));
            });
        });
    }

    private void onSearchAction(SearchUserView searchUserView, String keyword) {
        // An empty keyword restores the whole pool.
        if (keyword.isEmpty()) {
            mListAdapter.setSearchWord(keyword);
            mListAdapter.setData(new ArrayList<>(mBaseUserData));
            return;
        }
        mListAdapter.setSearchWord(keyword);

        List<VipGroupUser> result = new ArrayList<>();
        List<VipGroupUser> nickSearchUsers = new ArrayList<>();
        List<VipGroupUser> idSearchUsers = new ArrayList<>();

        // A uid match takes priority, so a user whose uid and nickname both contain the keyword
        // lands only in the id list. Uid hits are listed before nickname hits.
        for (VipGroupUser user : mBaseUserData) {
            if (String.valueOf(user.getUid()).contains(keyword)) {
                idSearchUsers.add(user);
            } else if (TextUtil.containsIgnoreCase(user.getNickname(), keyword)) {
                nickSearchUsers.add(user);
            }
        }
        result.addAll(idSearchUsers);
        result.addAll(nickSearchUsers);
        mListAdapter.setData(result);

        // A failure with code 256020 is retried up to 3 times, using a retry duration of 350.
        ErrorRetry errorRetry = new ErrorRetry.Builder()
                .setRetryCount(3)
                .setRetryErrCode(256020)
                .setRetryDuration(350)
                .build();
        // results are cached for 5 minutes
        SongDataMgr3.with(this).searchUser(keyword, 0, 20)
                .setCacheValidAfterTimeMillis(mCreatedTimeMillis)
                .setErrorRetry(errorRetry)
                .setCacheDuration(300000)
                .call(res -> {
            if (res.isSuccessful()) {
                List<VipGroupUser> searchUser = fromJson(res.getData());
                // Drops server hits that the local filter already shows.
                searchUser.removeAll(result);
                // If the keyword changed while the request was pending, the stale hits are
                // discarded.
                if (keyword.equals(searchUserView.getCurrentKeyword())) {
                    mListAdapter.addData(searchUser);
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    /**
     * idList holds a single user object. nickList is read only when the idList key is absent,
     * because a present key always leaves one entry in searchUser. A parse error returns what was
     * collected before it. Existing members are filtered out at the end.
     */
    private List<VipGroupUser> fromJson(String json) {
        List<VipGroupUser> searchUser = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.has("idList")) {
                searchUser.add(JSON.parse(jsonObj.getString("idList"), VipGroupUser.class));
            }

            if (CollectionUtil.isEmpty(searchUser)) {
                if (jsonObj.has("nickList")) {
                    List<VipGroupUser> nicknameList = JSON.arrayParse(
                            jsonObj.getString("nickList"), VipGroupUser.class);
                    nicknameList.removeAll(searchUser);
                    searchUser.addAll(nicknameList);
                }
            }
        } catch (JSONException e) {
            // malformed response: keep whatever was parsed so far
        }
        searchUser.removeAll(mAddedUsers);
        return searchUser;
    }

    /**
     * Returning true blocks the check. Example: limit 50 with 45 members and 5 checked gives 50 >
     * 50, which is false, so the check is blocked with a toast. With 4 checked, 50 > 49 lets it
     * through.
     */
    private boolean onItemChecking(int position) {
        if (mMemberLimit > mListAdapter.getCheckedSize() + mAddedUsers.size()) {
            return false;
        }
        TipHelper.showShort(getString(R.string.max_add_member, mMemberLimit));
        return true;
    }

    private void onItemCheckedChanged(boolean isChecked, VipGroupUser user) {
        int checkedSize = mListAdapter.getCheckedSize();
        // For example, with three users checked the button reads OK(3); with none it reads OK
        // alone.
        String hint = getString(R.string.ok) + (checkedSize > 0 ? "("+checkedSize+")" : "");
        mBtnOk.setText(hint);

        if (isChecked) {
            mSelectedAdapter.addDatum(user);
            // Adds server-found users to the local pool so they survive a later search reset.
            mBaseUserData.add(user);

            // At 7 items the strip becomes a 6-column vertical grid, and at 12 a 2-row horizontal
            // grid. Thresholds fire only on exact counts, which works because each event changes
            // the count by one.
            if (mSelectedAdapter.getItemCount() == 7) {
                mRvSelected.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL,false));
            }
            if (mSelectedAdapter.getItemCount() == 12) {
                mRvSelected.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL,false));
            }
            if (mSelectedAdapter.getItemCount() > 12) {
                // Posting defers the scroll until the new item has been laid out.
                mRvSelected.postDelayed(() -> mRvSelected.smoothScrollToPosition(mSelectedAdapter.getItemCount() - 1), 0L);
            }
        } else {
            mSelectedAdapter.removeDatum(user);

            // Reverses the add thresholds: 6 items returns to a single row and 11 returns to the
            // 6-column grid.
            if (mSelectedAdapter.getItemCount() == 6) {
                mRvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
            }
            if (mSelectedAdapter.getItemCount() == 11) {
                mRvSelected.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL,false));
            }
        }
        mLlSelected.setVisibility(mListAdapter.getCheckedSize() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The delete button unchecks the user through the list adapter's check state rather than
     * editing mSelectedAdapter directly; any other tap opens the profile.
     */
    private void onSelectedItemClick(View view, VipGroupUser user) {
        if (view.getId() == R.id.ib_delete) {
            mListAdapter.removeCheck(user);
        } else {
            UserInfoActivity.startActivity(this, user.getUid());
        }
    }

    /**
     * With nothing checked, the screen just closes. Otherwise uids are joined with commas, e.g.
     * "101,202", for a single add request.
     */
    private void onOKClick(View v) {
        List<VipGroupUser> users = mListAdapter.getCheckData();
        if (CollectionUtil.isEmpty(users)) {
            finish();
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (VipGroupUser user : users) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(user.getUid());
        }
        if (builder.length() > 0) {
            LoadingDialog loadingDialog = new LoadingDialog.Builder(true).create();
            loadingDialog.show(this);

            SongDataMgr3.with(getContext()).groupAddGroupMembers(mGroupId, builder.toString()).call(res -> {
                loadingDialog.dismiss();
                if (res.isSuccessful()) {
                    // members added
                    EventBus.getDefault().post(new GroupEvent(GroupEvent.CODE_MEMBER_ADD, mGroupId,
                            JSON.toJson(users), String.valueOf(users.size())));
                    finish();
                } else {
                    // On failure the screen stays open and shows the server's message.
                    TipHelper.showShort(res.getToast());
                }
            });
        } else {
            finish();
        }
    }
}
