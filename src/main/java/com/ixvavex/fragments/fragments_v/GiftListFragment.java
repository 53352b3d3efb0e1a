/*
 * Shows one gift category, or the gift backpack, in a grid and reports the chosen gift to the
 * parent fragment or activity that implements ParentUIAction. The list loads on the first resume
 * after the view is created, by clicking the retry button in code, so the first load and any later
 * retry share one path. That path hides the button, shows a delayed progress bar and requests the
 * list, then fills the adapter or shows the button again on failure. Quantity changes arrive as
 * UpdateGiftQtyEvent on the EventBus, which is registered in onViewCreated and unregistered in
 * onFinish.
 */
package com.ixvavex.fragments.fragments_v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.R;
import com.ixvavex.adapter.GiftAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.UpdateGiftQtyEvent;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.gson.GiftInfoNewcomer;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.CollectionUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 礼物列表
 */
public class GiftListFragment extends BaseFragment {

    /**
     * Argument key for the category id; the red-envelope flag uses the literal key "has_red".
     */
    private static final String BUNDLE_ID = "category_id";

    /**
     * 给GiftListFragment传递UI事件和信息
     */
    public interface ParentUIAction {
        void setCheckedGiftInfo(GiftInfo giftInfo);

        void setCheckedGiftInfo(GiftInfoNewcomer checkedGiftInfo);

        /**
         * Compared with this fragment's category after each successful load. Only a match lets the
         * load select the first gift, so a page that loads off-screen doesn't take over the
         * selection.
         */
        int getCurrentCategoryId();

        /**
         * When true, the progress bar is shown with no delay. Otherwise it waits 300 ms and never
         * appears if the response arrives first.
         */
        boolean loadingProgressBarShowing();

        void startRedEnvelopes();
    }

    /**
     * hasRed makes each successful load insert a red-envelope entry into the list; the
     * one-argument overload passes false.
     */
    public static GiftListFragment newInstance(int categoryId, boolean hasRed) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_ID, categoryId);
        bundle.putBoolean("has_red", hasRed);
        GiftListFragment fragment = new GiftListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GiftListFragment newInstance(int categoryId) {
        return newInstance(categoryId, false);
    }

    private ProgressBar mProgressBar;
    private TextView mTvEmptyHint;
    private Button mBtnRetry;
    private int mCategoryId;
    private GiftAdapter mAdapter;
    private ParentUIAction mParentUIAction;
    /**
     * False until the first onResume after view creation has started the load. onViewCreated
     * resets it, so a recreated view loads again.
     */
    private boolean mCreatedTag;
    private boolean mHasRed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks for the host in the direct parent first, then in every further ancestor, then in
        // the activity. The ancestor loop doesn't stop at a match, so the outermost ancestor that
        // implements the interface wins. With no host at all, the fragment fails at once with a
        // RuntimeException.
        Fragment parent = getParentFragment();
        if (parent instanceof ParentUIAction) {
            mParentUIAction = (ParentUIAction) parent;
        } else if (parent != null) {
            while ((parent = parent.getParentFragment()) != null) {
                if (parent instanceof ParentUIAction) {
                    mParentUIAction = (ParentUIAction) parent;
                }
            }
        }
        if (mParentUIAction == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ParentUIAction) {
                mParentUIAction = (ParentUIAction) activity;
            }
        }
        if (mParentUIAction == null) {
            throw new RuntimeException("Parent must implements ParentUIAction");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Missing arguments fall back to category 0 and no red-envelope entry.
        mCategoryId = getArguments() != null ? getArguments().getInt(BUNDLE_ID, 0) : 0;
        mHasRed = getArguments() != null && getArguments().getBoolean("has_red", false);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mTvEmptyHint = view.findViewById(R.id.tv_empty_hint);
        mBtnRetry = view.findViewById(R.id.btn_retry);
        mAdapter = new GiftAdapter();
        mCreatedTag = false;
        mAdapter.setOnItemCheckedListener(this::onItemChecked);
        mAdapter.setOnRedClickListener(() -> mParentUIAction.startRedEnvelopes());
        mAdapter.setGridLayoutManager(2, 0, false);
        mAdapter.attachToRecyclerView(view.findViewById(R.id.recycler_view));
        // category -8 is the gift backpack
        mTvEmptyHint.setText(mCategoryId == -8 ? R.string.empty_datas_1 : R.string.empty_datas_0);
        mBtnRetry.setOnClickListener(this::onRetryClick);
    }

    /**
     * The first resume after each view creation triggers the load through the retry click; mCreatedTag keeps later
     * resumes from reloading.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mCreatedTag) {
            mBtnRetry.performClick();
            mCreatedTag = true;
        }
    }

    /**
     * view is the retry button. It stays hidden while the request runs and is shown again only on
     * failure.
     */
    private void onRetryClick(final View view) {
        view.setVisibility(View.GONE);
        Runnable show = () -> mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.postDelayed(show, mParentUIAction.loadingProgressBarShowing() ? 0 : 300);
        (mCategoryId == -8
                ? SongDataMgr3.with(this).getGiftBackpackList()
                : SongDataMgr3.with(this).getCategoryGiftLists(mCategoryId))
                .setConnectTimeout(5 * 1000)
                .call(res -> {
                    // Cancels the delayed show in case the response beats it, so a reply under 300
                    // ms never flashes the bar; the bar is then hidden whether or not it appeared.
                    mProgressBar.removeCallbacks(show);
                    mProgressBar.setVisibility(View.GONE);
                    if (res.isSuccessful()) {
                        List<GiftInfo> data = res.parseArray(GiftInfo.class);
                        if (mHasRed) {
                            // The red-envelope entry goes at index 1 when there is at least one
                            // gift, otherwise at 0. For example, 1 or 5 gifts put it second, so the
                            // first gift stays the checked one, and 0 gifts put it first.
                            data.add(data.isEmpty() ? 0 : 1, GiftInfo.obtainRed());
                        }
                        mAdapter.setData(data);
                        // The red-envelope entry counts here, so with mHasRed an empty category
                        // still shows that entry and no empty hint.
                        mTvEmptyHint.setVisibility(CollectionUtil.isEmpty(data) ? View.VISIBLE : View.GONE);
                        if (mCategoryId == mParentUIAction.getCurrentCategoryId()) {
                            // With no items, the selection is cleared by passing null.
                            mParentUIAction.setCheckedGiftInfo(CollectionUtil.isNotEmpty(data) ? data.get(0) : null);
                        }
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Called by the adapter with the checked position; forwards that item to the host.
     */
    public void onItemChecked(int position) {
        mParentUIAction.setCheckedGiftInfo(mAdapter.getItem(position));
    }

    /**
     * Null until onViewCreated has built the adapter.
     */
    public GiftInfo getCheckedGift() {
        return mAdapter != null ? mAdapter.getCheckedDatum() : null;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. In the
     * backpack, a quantity of 0 removes the gift and refreshes the empty hint; for example,
     * removing the only item leaves 0 items and shows the hint. In any other category, or with a
     * nonzero quantity, only the shown quantity changes.
     */
    public void onEventMainThread(UpdateGiftQtyEvent event) {
        if (mAdapter == null) {
            return;
        }
        if (mCategoryId == -8 && event.getGiftQty() == 0) {
            mAdapter.remove(event.getGiftId());
            mTvEmptyHint.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            mAdapter.updateQty(event.getGiftId(), event.getGiftQty());
        }
    }


    @Override
    public void onFinish() {
        super.onFinish();
        // Pairs with the register call in onViewCreated so the bus no longer delivers events to
        // this fragment.
        EventBus.getDefault().unregister(this);
    }
}
