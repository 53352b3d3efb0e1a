/*
 * Shows a user's received gifts in a five-column grid, loaded once from the gift-wall request when
 * the screen is created. The user id comes from the "user_id" extra that start sets, and is kept
 * in mUserId for the request, for retries and for the detail dialog. The empty view stands in for
 * the loading, empty and failed states. Tapping a type 1 gift whose top giver has an avatar opens
 * a dialog about that gift.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ReceivedGifAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.ReceivedGiftUserDialog;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.EmptyView;

import java.util.List;

public class ReceivedGiftListActivity extends BaseActivity {
    private ReceivedGifAdapter mReceivedGifAdapter;
    private int mUserId;
    private EmptyView mEmptyView;

    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, ReceivedGiftListActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_received_gift_list);
        // A missing extra gives user id 0, and that id is still sent with the request.
        mUserId = getIntent().getIntExtra("user_id", 0);
        mEmptyView = findViewById(R.id.empty_view);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mReceivedGifAdapter = new ReceivedGifAdapter();
        mReceivedGifAdapter.setOnItemClickListener(this::onItemClick);
        mReceivedGifAdapter.setGridLayoutManager(5);
        mReceivedGifAdapter.attachToRecyclerView(recyclerView);

        // The spinner appears only if the response takes longer than 800 ms; the callback removes
        // the pending runnable, so a fast reply never flashes it.
        Runnable showLoadingRunnable = () -> mEmptyView.showLoading();
        mEmptyView.postDelayed(showLoadingRunnable, 800);
        SongDataMgr3.with(this).getUserGiftWallGiftLists(mUserId).into(GiftInfo.class, new SongDataMgr3.HttpArrayCallback<GiftInfo>() {
            @Override
            public void onCallback(HttpRes httpRes, List<GiftInfo> data, int count) {
                mEmptyView.removeCallbacks(showLoadingRunnable);
                if (httpRes.isSuccessful()) {
                    mReceivedGifAdapter.setData(data);
                    // The adapter gets the list even when count is zero; count alone decides
                    // between hiding the empty view and showing the no-data text.
                    if (count > 0) {
                        mEmptyView.setHide();
                    } else {
                        mEmptyView.showNoData(R.string.my_gift_is_empty);
                    }
                } else {
                    // Retry sends the same request with this same callback object, so a retried
                    // response is handled identically, and a second failure sets up another retry.
                    mEmptyView.setRetry(v -> {
                        mEmptyView.showLoading();
                        SongDataMgr3.with(ReceivedGiftListActivity.this).getUserGiftWallGiftLists(mUserId).into(GiftInfo.class, this);
                    });
                }
            }
        });
    }

    private void onItemClick(View view, int position) {
        GiftInfo giftInfo = mReceivedGifAdapter.getItem(position);
        // Only type 1 gifts with a non-null topUserInfo and a non-empty avatar react; the user
        // action is posted before the dialog is shown.
        if (giftInfo != null && giftInfo.type == 1) {
            if (giftInfo.topUserInfo != null && !TextUtil.isEmpty(giftInfo.topUserInfo.getAvatar())) {
                new UserAction("gift_wall_notification").post();
                ReceivedGiftUserDialog.newInstance(mUserId, giftInfo).show(this);
            }
        }
    }
}
