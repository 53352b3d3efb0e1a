/*
 * Shows a user's worship ranking as a paged RecyclerView list loaded from SongDataMgr3. The first
 * page is requested once in onResume, guarded by mIsCreate, which onFinish resets. Later pages
 * come from RecyclerViewLoadHelper's load-more callback and from the adapter's error-retry click;
 * both fetch page mPage and append the result. A page shorter than the response's "limit" marks
 * the list complete; otherwise mPage advances. Separate hint texts for a hidden list apply to the
 * logged-in user and to other users.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.adapter.WorshipRankAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.model.WorshipRank;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.RecyclerViewLoadHelper;
import com.ixvavex.utils.BundleGet;

public class WorshipRankFragment extends BaseFragment {
    private int mUserId;

    private RecyclerViewLoadHelper mLoadHelper;
    private WorshipRankAdapter mAdapter;

    /**
     * Index of the next page to request: 0 for the first load, 1 after a full first page, then
     * incremented after each full page.
     */
    private int mPage;
    /**
     * Set on the first onResume so returning to the fragment does not reload; cleared in onFinish.
     */
    private boolean mIsCreate;

    public static WorshipRankFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt("user_id", userId);

        WorshipRankFragment fragment = new WorshipRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_worship_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundle = new BundleGet(getArguments());
        mUserId = bundle.getInt("user_id");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter = new WorshipRankAdapter());
        // Retry requests the same mPage again, since mPage only advances after a successful full
        // page.
        mAdapter.setOnErrorClickListener(v -> {
            mAdapter.setLoading(true);
            SongDataMgr3.with(WorshipRankFragment.this).getWorshipRankList(mUserId, mPage).into(WorshipRank.class, (res, list, extra) -> {
                mAdapter.setLoading(false);
                mLoadHelper.loadEnd();
                if (res.isSuccessful()) {
                    mAdapter.addData(list);
                    // With limit 20, a page of 20 rows advances mPage, while 12 rows marks both
                    // the helper and the adapter complete.
                    if (list.size() < res.getIntParam("limit")) {
                        mLoadHelper.setLoadComplete();
                        mAdapter.setLoadComplete();
                    } else {
                        mPage++;
                    }
                } else {
                    mAdapter.setLoadError();
                }
            });
        });
        // The retry listener above uses mLoadHelper too; it is assigned here, before any click can
        // run.
        mLoadHelper = new RecyclerViewLoadHelper(recyclerView, this::onLoadMore);
        FragmentActivity activity = getActivity();
        // Only a UserInfoActivity host can report a hidden list; any other host passes false,
        // which hides both hints.
        setHiddenWorshipList(activity instanceof UserInfoActivity && ((UserInfoActivity) activity).isHiddenWorshipList());
    }

    /**
     * Does nothing before the view exists. For the logged-in user only the self hint can show; for
     * others only the general hint can, and the other hint is always hidden.
     */
    public void setHiddenWorshipList(boolean hiddenWorshipRankList) {
        if (getView() != null) {
            View tvHideWorshipHintSelf = getView().findViewById(R.id.tv_hide_worship_hint_self);
            View tvHideWorshipHint = getView().findViewById(R.id.tv_hide_worship_hint);
            if (mUserId == getLastUserId()) {
                if (tvHideWorshipHintSelf != null) {
                    tvHideWorshipHintSelf.setVisibility(hiddenWorshipRankList ? View.VISIBLE : View.GONE);
                }
                if (tvHideWorshipHint != null) {
                    tvHideWorshipHint.setVisibility(View.GONE);
                }
            } else {
                if (tvHideWorshipHint != null) {
                    tvHideWorshipHint.setVisibility(hiddenWorshipRankList ? View.VISIBLE : View.GONE);
                }
                if (tvHideWorshipHintSelf != null) {
                    tvHideWorshipHintSelf.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes keep the loaded list instead of fetching page 0 again.
        if (mIsCreate) return;
        mIsCreate = true;
        mPage = 0;
        mAdapter.setLoading(true);
        SongDataMgr3.with(WorshipRankFragment.this).getWorshipRankList(mUserId, mPage).into(WorshipRank.class, (res, list, extra) -> {
            mAdapter.setLoading(false);
            // Resets the load-more helper before a possible setLoadComplete, so an earlier
            // completed state does not carry over.
            mLoadHelper.restartLoad();
            if (res.isSuccessful()) {
                // Replaces the list rather than appending, since this is page 0.
                mAdapter.setData(list);
                if (list.size() < res.getIntParam("limit")) {
                    mLoadHelper.setLoadComplete();
                    mAdapter.setLoadComplete();
                } else {
                    // Page 0 was full, so load-more continues with page 1.
                    mPage = 1;
                }
            } else {
                mAdapter.setLoadError();
            }
        });
    }

    /**
     * Called by RecyclerViewLoadHelper when more rows are needed; appends page mPage and stops
     * paging on a short page or marks an error for retry.
     */
    private void onLoadMore() {
        mAdapter.setLoading(true);
        SongDataMgr3.with(WorshipRankFragment.this).getWorshipRankList(mUserId, mPage).into(WorshipRank.class, (res, list, extra) -> {
            mAdapter.setLoading(false);
            mLoadHelper.loadEnd();
            if (res.isSuccessful()) {
                mAdapter.addData(list);
                if (list.size() < res.getIntParam("limit")) {
                    mLoadHelper.setLoadComplete();
                    mAdapter.setLoadComplete();
                } else {
                    mPage++;
                }
            } else {
                mAdapter.setLoadError();
            }
        });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        mIsCreate = false;
    }
}
