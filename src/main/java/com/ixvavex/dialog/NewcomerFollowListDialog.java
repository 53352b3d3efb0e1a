/*
 * Shows a bottom sheet of recommended users for a newcomer to follow, and loads that list from the
 * server once the view exists. The user can follow one entry by tapping it, or every entry with
 * one button. Each follow goes through SongDataMgr3 addFocus, and a reply that succeeds or carries
 * code 205013 marks the item followed and redraws its row. The adapter is the shared state: the
 * load callback fills it, and both click handlers read positions and items from it. UserAction
 * events are posted for the skip tap, the follow-all tap and the outcome of the list load.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.NewcomerFollowAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.NewcomerFollowUser;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.TipHelper;

public class NewcomerFollowListDialog extends BaseDialogFragment {

    private NewcomerFollowAdapter mAdapter;

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, true);
        dialog.setDimAmount(0.5f);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_newcomer_follow_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_skip).setOnClickListener(v -> {
            new UserAction("newusers_skip_click").post();
            dismiss();
        });

        Button btnFollowAll = view.findViewById(R.id.btn_follow_all);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new NewcomerFollowAdapter();
        mAdapter.setEmptyLoadingStyle(827177);
        mAdapter.setOnItemClickListener(this::onItemClick);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off so that notifyItemChanged redraws a followed row in place
        // instead of cross-fading it.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(mAdapter);

        // The follow-all button gets its listener only here, after the data arrives, and it is
        // shown only when the callback's code is positive.
        SongDataMgr3.with(this).getRecommendFocusUserList().into(NewcomerFollowUser.class, (httpRes, list, code) -> {
            mAdapter.setData(list);

            btnFollowAll.setVisibility(code > 0 ? View.VISIBLE : View.INVISIBLE);
            btnFollowAll.setOnClickListener(this::onFollowAllClick);

            if (httpRes.isSuccessful()) {
                new UserAction("newusers_follow_success").post();
            } else {
                new UserAction("newusers_follow_fail").setExtra("message", httpRes.getToast()).post();
            }
        });
    }

    private void onItemClick(@NonNull View view, int position) {
        NewcomerFollowUser followUser = mAdapter.getItem(position);
        SongDataMgr3.with(this).addFocus(followUser.getUserId()).showLoading().call(res -> {
            // Code 205013 is handled like a success: the row is marked followed and the success
            // tip is shown.
            if (res.isSuccessful() || res.getCode() == 205013) {
                TipHelper.showShort(R.string.focus_success);
                followUser.setFollowed(true);
                mAdapter.notifyItemChanged(position);
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    private void onFollowAllClick(@NonNull View view) {
        // Disabling the button stops a second tap from starting another batch of requests.
        view.setEnabled(false);
        // The total is taken when the button is tapped, and the counters are one-element arrays so
        // the reply lambdas can change them.
        final int total = mAdapter.getItemCount();
        final int[] finished = {0};
        final boolean[] anyFailed = {false};

        new UserAction("newusers_follow_click").post();
        // Sends one follow request per item, each with its own loading indicator. With three items
        // that all succeed, the third reply makes finished 3, which equals total.
        mAdapter.forEachData((position, item) -> SongDataMgr3.with(this).addFocus(item.getUserId()).showLoading().call(res -> {
            if (res.isSuccessful() || res.getCode() == 205013) {
                item.setFollowed(true);
                mAdapter.notifyItemChanged(position);
            } else {
                anyFailed[0] = true;
                TipHelper.showShort(res.getToast());
            }

            // The toast and the dismiss after 1200 ms run once every request has answered, and only
            // if all of them succeeded.
            if (++finished[0] == total && !anyFailed[0]) {
                TipHelper.showShort(R.string.focus_success);
                dismiss(1200L);
            }
        }));
    }
}
