/*
 * Shows a room's blacklist, lets the user search for users and toggle their blacklist state, and
 * returns the resulting list to the caller. registerForActivityResult launches this screen with a
 * room id and parses the returned JSON list. onCreate loads the server blacklist into mData, an
 * insertion-ordered set shared by search, toggling and finish. Search filters mData locally, then
 * appends remote user-search results that are not already shown. finish returns the entries of
 * type 1 only when at least one toggle succeeded.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.BlackListAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.gson.BlackListInfo;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.SearchUserView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomBlacklistActivity extends BaseActivity {

    private int mRoomId;
    private boolean mDataChangeTag;
    private long mCreatedTimeMillis;
    private BlackListAdapter mAdapter;
    private TextView mTvHint;
    private LinkedHashSet<BlackListInfo> mData;

    /**
     * action runs only when the result is RESULT_OK with an intent and the parsed list is
     * non-null. A cancelled screen, or one with no successful toggle, never calls it.
     */
    public static ActivityResultLauncher<Integer> registerForActivityResult(BaseActivity activity, Action1<List<BlackListInfo>> action) {
        return activity.registerForActivityResult(new ActivityResultContract<Integer, List<BlackListInfo>>() {
            @Override
            public Intent createIntent(Context context, Integer input) {
                Intent intent = new Intent(activity, RoomBlacklistActivity.class);
                // Uses the same "room_id" key that onCreate reads.
                intent.putExtra("room_id", input.intValue());
                return intent;
            }

            @Override
            public List<BlackListInfo> parseResult(int resultCode, Intent intent) {
                if (resultCode == RESULT_OK && intent != null) {
                    // "data_extra" holds the JSON list written by finish.
                    return JSON.arrayParse(intent.getStringExtra("data_extra"), BlackListInfo.class);
                }
                return null;
            }
        }, data -> {
            if (data != null && action != null) {
                action.onAction(data);
            }
        });
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_room_blacklist);

        mRoomId = getIntent().getIntExtra("room_id", 0);

        mTvHint = findViewById(R.id.tv_hint);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        SearchUserView searchUserView = findViewById(R.id.search_user_view);
        mAdapter = new BlackListAdapter();
        mAdapter.setClickListener(this::onCancelOrBlack);
        mAdapter.setLinearLayoutManager(RecyclerView.VERTICAL, false);
        mAdapter.attachToRecyclerView(recyclerView);
        searchUserView.setOnSearchListener(this::onSearchAction);

        // The set keeps load order and drops items it treats as equal, so reloading or re-adding a
        // tapped item does not duplicate rows.
        mData = new LinkedHashSet<>();
        // Passed to every search as the cache-valid-after time.
        mCreatedTimeMillis = System.currentTimeMillis();
        SongDataMgr3.with(this).getRoomBlacklistList(mRoomId).call(this::onGetRoomBlacklistListCallback);
    }

    /**
     * On success, merges the parsed items into mData and shows the whole set. The empty-list hint
     * is visible only when the adapter has no rows. On failure, the hint shows the server message
     * and becomes a tap-to-retry that reuses this callback.
     */
    private void onGetRoomBlacklistListCallback(HttpRes res) {
        if (res.isSuccessful()) {
            mData.addAll(res.parseArray(BlackListInfo.class));
            mAdapter.setData(new ArrayList<>(mData));
            mTvHint.setText(R.string.black_list_empty);
            mTvHint.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText(res.getToast());
            mTvHint.setOnClickListener(v -> SongDataMgr3.with(this).getRoomBlacklistList(mRoomId).call(this::onGetRoomBlacklistListCallback));
        }
    }

    private void onSearchAction(SearchUserView view, String keyword) {
        // An empty keyword clears the highlight and restores the full local list.
        if (keyword.isEmpty()) {
            mAdapter.setSearchWord(keyword);
            mAdapter.setData(new ArrayList<>(mData));
        } else {
            mAdapter.setSearchWord(keyword);
            List<BlackListInfo> data = new ArrayList<>();
            List<BlackListInfo> data2 = new ArrayList<>();
            List<BlackListInfo> data3 = new ArrayList<>();
            // uid matches are listed before name matches, and a uid match is not tested again by
            // name. For keyword "12", uid 3120 goes into data2, and a user named "a12" with uid 77
            // goes into data3.
            for (BlackListInfo info : mData) {
                if (String.valueOf(info.uid).contains(keyword)) {
                    data2.add(info);
                    continue;
                }
                if (TextUtil.containsIgnoreCase(info.name, keyword)) {
                    data3.add(info);
                }
            }
            data.addAll(data2);
            data.addAll(data3);
            mAdapter.setData(data);

            // Retries up to 3 times, 350 apart, on error code 256020 only. Results are cached for
            // 5 * 60 * 1000 = 300000 ms.
            ErrorRetry retry = new ErrorRetry.Builder().setRetryCount(3).setRetryErrCode(256020).setRetryDuration(350).build();
            SongDataMgr3.with(this).searchUser(keyword, 0, 20).setCacheValidAfterTimeMillis(mCreatedTimeMillis).setErrorRetry(retry).setCacheDuration(5 * 60 * 1000).call(res -> {
                if (res.isSuccessful()) {
                    List<BlackListInfo> data1 = fromJson(res.getData());
                    // Drops remote results equal to local matches already in the list.
                    data1.removeAll(data);
                    // A response for an older keyword is ignored, so a slow reply cannot append
                    // rows to a newer search.
                    if (keyword.equals(view.getCurrentKeyword())) {
                        mAdapter.addData(data1);
                        mTvHint.setText(R.string.black_list_empty);
                        mTvHint.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * If an idList object is present, yields a single entry built from it and skips nickList.
     * Otherwise it yields one entry per nickList element. Every entry gets blackListType 2. On
     * malformed JSON, it returns whatever was collected before the exception.
     */
    private List<BlackListInfo> fromJson(String data) {
        List<BlackListInfo> datas = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(data);
            int searchUid = 0;
            if (json.has("idList")) { // 搜索到id
                JSONObject idList = json.getJSONObject("idList");
                BlackListInfo info = new BlackListInfo();
                info.uid = idList.optInt("uid");
                info.name = idList.optString("nickname");
                info.blackListType = 2;
                datas.add(info);
                searchUid = info.uid;
            }

            if (datas.size() == 0 && json.has("nickList")) { // 搜索到昵称
                JSONArray nickList = json.optJSONArray("nickList");
                int len = nickList != null ? nickList.length() : 0;
                for (int i = 0; i < len; i++) {
                    JSONObject object = nickList.getJSONObject(i);
                    BlackListInfo info = new BlackListInfo();
                    info.uid = object.optInt("uid");
                    info.name = object.optString("nickname");
                    info.blackListType = 2;
                    // nickList is only read when no idList entry was added, so searchUid is still
                    // 0 here and only entries whose uid is 0 or missing are skipped.
                    if (searchUid != info.uid) {
                        datas.add(info);
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return datas;
    }

    private void onCancelOrBlack(int position, BlackListInfo info) {
        // Adds the tapped item, which may come from search, so that finish can consider it.
        mData.add(info);
        int state;
        int type = info.blackListType;
        // Type 1 maps to state 2 (remove), type 2 to state 1, and anything else to 0. Only state 2
        // sends isBlack false. For example, a search result of type 2 gets state 1 and isBlack
        // true, so the user is blacklisted and a room-manage message with code 12 is sent.
        if (type == 1) {
            state = 2;
        } else if (type == 2) {
            state = 1;
        } else {
            state = 0;
        }
        boolean isBlack = state != 2;
        SongDataMgr3.builder(this).setRoomBlacklist(mRoomId, info.uid, isBlack).showLoading().call(res -> {
            if (res.isSuccessful()) {
                mAdapter.changeState(position, state);
                mDataChangeTag = true;
                if (isBlack) {
                    Agora.inst.sendRoomManageMessage(12, info.uid, getLastUserId());
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    @Override
    public void finish() {
        // A result is set only after a successful toggle. finish then returns the entries in mData
        // whose blackListType is 1 at that moment.
        if (mDataChangeTag) {
            Intent data = new Intent();
            List<BlackListInfo> datas = new ArrayList<>();
            for (BlackListInfo info : mData) {
                if (info.blackListType == 1) {
                    datas.add(info);
                }
            }
            data.putExtra("data_extra", JSON.toJson(datas));
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
}
