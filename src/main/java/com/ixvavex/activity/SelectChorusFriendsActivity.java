/*
 * Lets the user pick chorus partners from their one-to-one chat contacts plus any ids passed in,
 * and returns the chosen uids as an int array. start() launches the screen and registers a
 * one-shot broadcast receiver. onCommitClick answers that receiver with a broadcast carrying the
 * ids, and onFinish broadcasts with no ids. The contact pool lives in mBaseUserData: loadData
 * fills it, search filters it, and checking a user adds to it. Two adapters share the selection:
 * the list holds the check state and the strip above it mirrors it, switching layout at 6 and 12
 * entries.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.GoBelieve.ConversationController;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationList;
import com.ixvavex.R;
import com.ixvavex.adapter.ChorusFriendsSelectedAdapter;
import com.ixvavex.adapter.SelectChorusFriendsAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.BroadcastReceiverManager;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.SearchUserView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectChorusFriendsActivity extends BaseActivity {

    /**
     * Action shared by start()'s receiver and by both broadcasts sent here; the app's package name
     * prefix makes it specific to this app.
     */
    private static final String CALLBACK_INTENT_FILTER = AppApplication.getContext().getPackageName() + "broadcast.filter.SelectChorusFriends";

    private LinearLayout mLlSelected;
    private TextView mTvSearchHint;
    private Button mBtnOk;

    private SelectChorusFriendsAdapter mListAdapter;
    private ChorusFriendsSelectedAdapter mSelectedAdapter;

    /**
     * Recorded once in onCreate and handed to every remote search from this screen as its cache
     * cutoff.
     */
    private long mCreatedTimeMillis;

    private LoadingDialog mLoadingDialog;
    /**
     * Every user the list can show when no keyword is active: the contacts from loadData plus
     * anyone checked later, including users found only through the remote search, so they stay
     * listed after the keyword is cleared.
     */
    private LinkedHashSet<UserInfo> mBaseUserData;

    /**
     * ids pre-checks those users and callback may be null. The receiver unregisters after the
     * first matching broadcast whether or not it carries ids, so callback runs at most once, and
     * here ids are sent only by onCommitClick's broadcast.
     */
    public static void start(Context context, int[] ids, Action1<int[]> callback) {
        Intent intent = new Intent(context, SelectChorusFriendsActivity.class);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
        BroadcastReceiverManager receiverManager = new BroadcastReceiverManager(context, (manager, receiverContext, data) -> {
            int[] ids1 = data.getIntArrayExtra("ids");
            if (ids1 != null && callback != null) callback.onAction(ids1);
            manager.unregister();
        });
        receiverManager.register(new IntentFilter(CALLBACK_INTENT_FILTER), false);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_select_chorus_friends);

        int[] selectedIds = getIntent().getIntArrayExtra("ids");

        mBtnOk = findViewById(R.id.btn_ok);
        mLlSelected = findViewById(R.id.ll_selected);
        mTvSearchHint = findViewById(R.id.tv_search_hint);
        RecyclerView mListViewSelected = findViewById(R.id.rv_selected);
        RecyclerView mListView = findViewById(R.id.rv_list);
        SearchUserView mSearchView = findViewById(R.id.search_user_view);
        mBtnOk.setOnClickListener(this::onCommitClick);
        mSearchView.setOnSearchListener(this::onSearchAction);

        mListAdapter = new SelectChorusFriendsAdapter();
        mListAdapter.setOnCheckListener(this::onItemChecked);
        // An empty list shows the no-result text while a keyword is typed and the no-friends tip
        // otherwise; any rows clear the hint.
        mListAdapter.setOnSetDataListener(i -> mTvSearchHint.setText(i > 0? null : getString(mSearchView.inputLength() > 0? R.string.search_friend_no_result : R.string.tips_no_friends_in_chorus) ));
        mListAdapter.setLinearLayoutManager();
        mListAdapter.setItemSupportsChangeAnimations(false);
        mListAdapter.attachToRecyclerView(mListView);

        mSelectedAdapter = new ChorusFriendsSelectedAdapter();
        mSelectedAdapter.setOnItemClickListener(this::onSelectedItemClick);
        mSelectedAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL, false);
        mSelectedAdapter.attachToRecyclerView(mListViewSelected);

        mBaseUserData = new LinkedHashSet<>();
        // Touching outside can't close this dialog, so it stays up until loadData's callback
        // dismisses it.
        mLoadingDialog = new LoadingDialog.Builder(true).setCanceledOnTouchOutside(false).show(this);
        mCreatedTimeMillis = System.currentTimeMillis();
        loadData(selectedIds, list -> {
            mLoadingDialog.dismiss();
            mBaseUserData.addAll(list);
            // The strip is filled from whatever the list reports as checked after it receives
            // selectedIds.
            mListAdapter.setData(new ArrayList<>(mBaseUserData), selectedIds);
            mSelectedAdapter.setData(mListAdapter.getCheckData());
            LinearLayoutManager manager;
            // Chooses the starting strip layout with the same bands that onItemChecked keeps: up
            // to 6 entries use one row, 7 to 12 a six-column grid, 13 or more a two-row horizontal
            // grid. With 9 preselected users this gives the grid, six in the first row and three
            // in the second.
            if (mSelectedAdapter.getItemCount() <=6) {
                manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            } else if (mSelectedAdapter.getItemCount() <=12) {
                manager = new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false);
            } else {
                manager = new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false);
            }
            mSelectedAdapter.setLayoutManager(manager);
            mLlSelected.setVisibility(mListAdapter.getCheckedSize() > 0 ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Builds the uid set and resolves it to users through MiniUserMgr, which delivers them to
     * callback. The LinkedHashSet drops repeats and keeps conversation order, and passed ids that
     * aren't contacts are appended at the end. A preselected uid outside the chat list therefore
     * still appears and can stay checked.
     */
    private void loadData(int[] selectedIds, Action1<List<UserInfo>> callback) {
        thread(() -> {
            LinkedHashSet<Integer> uids = new LinkedHashSet<>();
            Iterable<Conversation> conversations = ConversationList.asCollection(ConversationController.get().getConversations());
            for (Conversation conv : conversations) {
                int uid = CastUtil.parseInt(conv.cid);
                // one-to-one conversation
                if (conv.type == Conversation.CONVERSATION_PEER && !conv.isOfficialAccount()) uids.add(uid);
            }

            if (selectedIds != null) {
                for (int uid : selectedIds) uids.add(uid);
            }

            post(() -> MiniUserMgr.with(this).requireUsers(uids, callback::onAction));
        });
    }

    /**
     * Runs on each check toggle and keeps the button count, the strip contents and the strip
     * layout in step with the list. With 3 checked the button reads the ok string followed by (3);
     * with none it reads just the ok string.
     */
    private void onItemChecked(boolean checked, UserInfo data) {
        int checkedSize = mListAdapter.getCheckedSize();
        String text = getString(R.string.ok) + (checkedSize > 0? "(" + checkedSize + ")" : "");
        mBtnOk.setText(text);
        if (checked) {
            mSelectedAdapter.addDatum(data);
            mBaseUserData.add(data);

            // These switches fire on exact counts, so they depend on the selection growing or
            // shrinking by one per call. Growing: 7 switches to the 6-column grid and 13 to the
            // 2-row horizontal grid. Past 12 the strip scrolls to the newest entry.
            if (mSelectedAdapter.getItemCount() == 7) {
                mSelectedAdapter.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false));
            }
            if(mSelectedAdapter.getItemCount() == 13){
                mSelectedAdapter.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
            }
            if (mSelectedAdapter.getItemCount() > 12) {
                mSelectedAdapter.smoothScrollToPosition(mSelectedAdapter.getItemCount() - 1);
            }

        } else {
            mSelectedAdapter.removeDatum(data);

            // Shrinking: 6 returns to the single row and 12 returns to the 6-column grid.
            if(mSelectedAdapter.getItemCount() == 6){
                LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                mSelectedAdapter.setLayoutManager(manager);
            }
            if(mSelectedAdapter.getItemCount() == 12){
                mSelectedAdapter.setLayoutManager(new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false));
            }
        }
        // The strip's container is hidden whenever nothing is checked, after either branch.
        mLlSelected.setVisibility(mListAdapter.getCheckedSize() > 0 ? View.VISIBLE : View.GONE);
    }

    private void onSelectedItemClick(View view, UserInfo userInfo) {
        // The delete button unchecks through the list adapter, which owns the check state; any
        // other tap opens the user's profile.
        if (view.getId() == R.id.ib_delete) {
            mListAdapter.removeCheck(userInfo);
        } else {
            UserInfoActivity.startActivity(this, userInfo.getUid());
        }
    }

    /**
     * Shows local matches at once, then appends remote results. For keyword 12, a pool user with
     * uid 51203 lands in the first group and one nicknamed Ab12 with uid 77 in the second. A user
     * matching both is added once, as a uid match.
     */
    private void onSearchAction(SearchUserView view, String keyword) {
        if (keyword.isEmpty()) {
            mListAdapter.setSearchWord(keyword);
            mListAdapter.setData(new ArrayList<>(mBaseUserData));
        } else {
            mListAdapter.setSearchWord(keyword);
            List<UserInfo> result = new ArrayList<>();
            List<UserInfo> idChatList = new ArrayList<>();
            List<UserInfo> otherList = new ArrayList<>();

            for (UserInfo user : mBaseUserData) {
                if (String.valueOf(user.getUid()).contains(keyword)) {
                    idChatList.add(user);
                } else if (TextUtil.containsIgnoreCase(user.getNick(), keyword)) {
                    otherList.add(user);
                }
            }
            result.addAll(idChatList);
            result.addAll(otherList);
            mListAdapter.setData(result);

            // Retries up to 3 times, 350 apart, and only for error code 256020.
            ErrorRetry retry = new ErrorRetry.Builder().setRetryCount(3).setRetryErrCode(256020).setRetryDuration(350).build();
            SongDataMgr3.with(this).searchUser(keyword, 0, 20)
                    .setErrorRetry(retry)
                    .setCacheValidAfterTimeMillis(mCreatedTimeMillis).setCacheDuration(300000)
                    .call(res -> {
                        if (res.isSuccessful()) {
                            List<UserInfo> list = fromJson(res.getData());
                            // Users already shown locally are dropped. The rest are appended only
                            // if the keyword is still the current one, so a late reply for an
                            // older keyword doesn't mix into newer results.
                            list.removeAll(result);
                            if (keyword.equals(view.getCurrentKeyword())) {
                                mListAdapter.addData(list);
                            }
                        }
                    });
        }
    }

    /**
     * Reads a search reply: an idList object gives one exact uid match, and nickList is read only
     * when that step added nothing. nickList is therefore reached only with idList absent, so uid
     * is still 0 there and entries with uid 0 are skipped. A JSONException stops parsing and
     * returns what was collected so far, so an entry missing sign drops itself and every later
     * entry.
     */
    private List<UserInfo> fromJson(String json) {
        List<UserInfo> result = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            int uid = 0;
            if (jo.has("idList")) {
                JSONObject ja = jo.getJSONObject("idList");
                uid = ja.getInt("uid");
                UserInfo ui = new UserInfo();
                ui.setUid(uid);
                ui.setNick(ja.getString("nickname"));
                ui.setAvatarUrl(ja.getString("head"));
                ui.setSex(ja.getInt("sex"));
                ui.setSign(ja.getString("sign"));
                result.add(ui);
            }

            if (CollectionUtil.isEmpty(result) && jo.has("nickList")) {
                JSONArray arr = jo.optJSONArray("nickList");
                int len = arr != null ? arr.length() : 0;
                for (int j = 0; j < len; j++) {
                    JSONObject ja1 = arr.getJSONObject(j);
                    int uid1 = ja1.getInt("uid");
                    if (uid != uid1) {
                        UserInfo ui = new UserInfo();
                        ui.setUid(uid1);
                        ui.setNick(ja1.getString("nickname"));
                        ui.setAvatarUrl(ja1.getString("head"));
                        ui.setSex(ja1.getInt("sex"));
                        ui.setSign(ja1.getString("sign"));
                        result.add(ui);
                    }
                }
            }
        } catch (JSONException e) {
            // DO NOTHING
        }
        return result;
    }

    /**
     * An empty selection just closes the screen. Otherwise the uids go out in check order twice:
     * as the activity result, and as a broadcast limited to this package for start()'s receiver.
     */
    private void onCommitClick(View view) {
        List<UserInfo> userInfos = mListAdapter.getCheckData();
        if (CollectionUtil.isEmpty(userInfos)) finish();
        else {
            int i = 0;
            int[] ids = new int[userInfos.size()];
            for (UserInfo user : userInfos) {
                ids[i++] = user.getUid();
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ids", ids);
            setResult(Activity.RESULT_OK, resultIntent);
            resultIntent.setAction(CALLBACK_INTENT_FILTER);
            resultIntent.setPackage(getPackageName());
            sendBroadcast(resultIntent);
            finish();
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Broadcast without ids: a receiver from start() that is still registered gets null ids,
        // skips its callback and unregisters, so closing without a selection doesn't leave it
        // registered.
        Intent intent = new Intent();
        intent.setAction(CALLBACK_INTENT_FILTER);
        sendBroadcast(intent);
    }
}
