/*
 * Builds a pull-to-refresh, paged song list whose URL and command come from the arguments written
 * by newFragment. initHelper connects a SongInfoSource, a list helper and a TabSongListAdapter. It
 * fills the adapter from the source's cache first when the cache has entries, then attaches a
 * download helper to the RecyclerView. In friend mode the empty page depends on a status field
 * read from each server response: status 1 shows a follow button that opens user search, and any
 * other value shows a different message with the button hidden. onDestroyView releases the helpers
 * and the adapter, and clears the result listener set in friend mode.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.activity.SearchUserActivity;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.datasource.BaseVolleySource;
import com.ixvavex.model.datasource.SongInfoSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.DwnToViewHelper;

import java.util.List;

import org.json.JSONObject;

public class ChorusInfoFragment extends BaseRvFragment {

    private MVCHelper<List<SongInfo>> listViewHelper;
    private TabSongListAdapter mAdapter;

    private SongInfoSource mSource;
    private DwnToViewHelper mDownHelper;

    //服务器返回的 status，为1时空页面显示关注按钮
    private int mStatus;
    private int fromType;

    /**
     * Defaults to non-friend mode and fromType 0.
     */
    public static ChorusInfoFragment newFragment(String url, String cmd) {
        return newFragment(url, cmd, false, 0);
    }

    public static ChorusInfoFragment newFragment(String url, String cmd, boolean friend,int fromType) {
        ChorusInfoFragment infoFragment = new ChorusInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("cmd", cmd);
        bundle.putInt("key_from_type", fromType);
        bundle.putBoolean("friend", friend);
        infoFragment.setArguments(bundle);
        return infoFragment;
    }

    @Override
    protected void initHelper(PtrClassicFrameLayout frameLayout) {
        fromType = getArguments().getInt("key_from_type", 0);
        // The adapter receives fromType twice, once as the raw value and once as the flag fromType
        // == 0.
        mAdapter = new TabSongListAdapter(getContext(), false, fromType == 0, fromType);
        // The switch_song extra comes from the hosting activity's intent; without an activity the
        // adapter gets false.
        mAdapter.setSwitchSong(getActivity() != null && getActivity().getIntent().getBooleanExtra("switch_song", false));

        Bundle bundle = getArguments();
        boolean bFriend = bundle.getBoolean("friend");
        if (bFriend) {
            listViewHelper = new MVCUltraHelper<>(frameLayout, new LoadingViewWrapper() {

                @Override
                public boolean showEmpty(TextView tv, Button btn) {
                    // mStatus is read when the empty view is shown, so it reflects the latest
                    // response seen by the result listener; before any response it is 0 and the
                    // no-chorus-of-friends message appears.
                    if (mStatus == 1) {
                        tv.setText(R.string.tips_no_friends_in_chorus);
                        btn.setText(R.string.action_focus);
                        btn.setOnClickListener(v -> {
                            ActivityUtil.startActivity(SearchUserActivity.class);
                        });
                    } else {
                        tv.setText(R.string.tips_no_chorus_of_friends);
                        btn.setVisibility(View.GONE);
                    }
                    return true;
                }
            }, new LoadMoreViewWrapper());
        } else {
            listViewHelper = new MVCUltraHelper<>(frameLayout, new LoadingViewWrapper() {
                @Override
                public boolean showEmpty(TextView tv, Button btn) {
                    tv.setText(R.string.tips_no_chorus);
                    btn.setVisibility(View.GONE);
                    return true;
                }
            }, new LoadMoreViewWrapper());
        }
        String url = bundle.getString("url");
        String cmd = bundle.getString("cmd");
        mSource = new SongInfoSource(url, cmd);
        List<SongInfo> cache = mSource.loadCache(true);
        // Cached songs are shown at once so the list is not blank while the source loads; a null
        // or empty cache leaves the adapter untouched.
        if (cache != null && cache.isEmpty() == false) {
            mAdapter.init(cache);
        }
        if (bundle != null) {
            listViewHelper.setDataSource(mSource);
        }
        // Only the friend-mode empty view reads mStatus, so the listener is attached only then.
        if (bFriend){
            mSource.setOnResultListener(new BaseVolleySource.OnResultListener() {
                @Override
                public void result(JSONObject response) {
                    JSONObject data = response.optJSONObject("data");
                    // A missing "data" object gives 0, and org.json optInt also yields 0 when
                    // "status" is absent or not numeric; either way the follow button stays
                    // hidden.
                    mStatus = data != null ? data.optInt("status") : 0;
                }
            });
        }
        listViewHelper.setAdapter(mAdapter);

        // mRecView is the RecyclerView provided by BaseRvFragment; the download helper shares the
        // list's adapter.
        mDownHelper = new DwnToViewHelper(mRecView, false);
        mDownHelper.setAdapter(mAdapter);
        mDownHelper.register();
    }

    @Override
    public void onDestroyView() {
        // Each field is null-checked before release, and the source's result listener is cleared
        // so later responses no longer update mStatus.
        super.onDestroyView();
        if (listViewHelper != null) {
            listViewHelper.destory();
        }
        if (mDownHelper != null) {
            mDownHelper.unregister();
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        if (mSource != null) {
            mSource.setOnResultListener(null);
        }
    }
}
