/*
 * Shows the newcomer gift list and hands the tapped gift to the enclosing GiftGivingDialog.
 * onViewCreated builds the adapter, then fetches the list through SongDataMgr3. One callback
 * serves both the first request and every retry, filling the adapter and toggling the retry
 * button, empty hint and progress bar. A tap goes through onItemClicked to getGiftGivingDialog,
 * which finds the parent dialog on first use and caches it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.GiftNewcomerAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.GiftGivingDialog;
import com.ixvavex.model.gson.GiftInfoNewcomer;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;

/**
 * 新人礼物列表
 */
public class GiftListByNewcomerFragment extends BaseFragment {

    private GiftNewcomerAdapter mAdapter;
    /**
     * Cached by getGiftGivingDialog on first successful lookup; stays null until then.
     */
    private GiftGivingDialog mGiftGivingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Button btnRetry = view.findViewById(R.id.btn_retry);
        // Starts with the generic empty text; it is only made visible when a successful response
        // has no items.
        final TextView tvEmptyHint = setTextFindById(R.id.tv_empty_hint, R.string.empty_datas_0);
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new GiftNewcomerAdapter();
        mAdapter.setOnItemCheckedListener(this::onItemClicked);
        mAdapter.setGridLayoutManager(2, 0, false);
        mAdapter.attachToRecyclerView(recyclerView);
        // On failure only the retry button is shown and the server's toast text is displayed; the
        // progress bar and the empty hint keep their current visibility.
        SongDataMgr3.HttpArrayCallback<GiftInfoNewcomer> callback = (res, data, integer) -> {
            if (res.isSuccessful()) {
                mAdapter.setData(data);
                btnRetry.setVisibility(View.GONE);
                tvEmptyHint.setVisibility(CollectionUtil.isEmpty(data) ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                btnRetry.setVisibility(View.VISIBLE);
                TipHelper.showShort(res.getToast());
            }
        };
        // The first load sets a cache duration of 5 * 1000; the retry request below is built
        // without it.
        SongDataMgr3.with(this).getNewcomerGiftList().setCacheDuration(5 * 1000).into(GiftInfoNewcomer.class, callback);
        btnRetry.setOnClickListener(v -> SongDataMgr3.with(this).getNewcomerGiftList().into(GiftInfoNewcomer.class, callback));
    }


    public void onItemClicked(int position) {
        // Needs a parent fragment, because getGiftGivingDialog returns null when there is none.
        getGiftGivingDialog().setCheckedGiftInfo(mAdapter.getItem(position));
    }

    /**
     * Returns the cached dialog or resolves it from the parent fragment. A missing parent yields
     * null and leaves nothing cached. A parent of any other type throws, so this fragment must be
     * hosted inside a GiftGivingDialog.
     */
    GiftGivingDialog getGiftGivingDialog() {
        if (mGiftGivingDialog == null) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                if (parentFragment instanceof GiftGivingDialog) {
                    mGiftGivingDialog = (GiftGivingDialog) parentFragment;
                } else {
                    throw new RuntimeException("Parent must is GiftGivingDialog");
                }
            }
        }
        return mGiftGivingDialog;
    }

    public GiftInfoNewcomer getCurrentItem() {
        // Null until onViewCreated has created the adapter.
        return mAdapter != null ? mAdapter.getItem() : null;
    }

}
