/*
 * Shows one gift's header (icon, name, price and quantity) and a list filled from
 * getUserGiftWallSingleGiftRankLists for the given user and gift. start packs the user id and
 * GiftInfo into a nested "extra" bundle that onCreate unpacks. The first page (page 0, LIMIT rows)
 * is requested once with setTimeoutRetryCount(3). Only its success fills the subtitle and list and
 * turns on load more, after which onLoadMore appends further pages.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ReceivedGiftHistoryAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.GiftUserRank;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.json.JSONObjectParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class ReceivedGiftHistoryActivity extends BaseActivity {
    /**
     * Page size for every request and the row count below which paging stops.
     */
    private static final int LIMIT = 20;


    /**
     * Both values travel inside one Bundle under "extra", the key onCreate reads.
     */
    public static void start(Context context, int userId, GiftInfo giftInfo) {
        Intent intent = new Intent(context, ReceivedGiftHistoryActivity.class);
        Bundle extra = new Bundle();
        extra.putInt("user_id", userId);
        extra.putParcelable("gift_info", giftInfo);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    private ReceivedGiftHistoryAdapter mAdapter;

    private int mUserId;
    private int mGiftId;
    /**
     * Next page to request; it becomes 1 after the first page loads.
     */
    private int mPage;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_received_gift_history);
        Bundle extra = getIntent().getBundleExtra("extra");
        BundleGet bundleGet = new BundleGet(extra);
        // gift_info is required, while user_id falls back to 0.
        GiftInfo giftInfo = bundleGet.requireParcelable("gift_info", GiftInfo.class);
        mUserId = bundleGet.getInt("user_id", 0);
        mGiftId = giftInfo.id;

        ImageView ivIcon = findViewById(R.id.iv_gift_icon);
        TextView tvName = findViewById(R.id.tv_gift_name);
        TextView tvPrice = findViewById(R.id.tv_gift_price);
        TextView tvQty = findViewById(R.id.tv_gift_qty);
        TextView tvSubTitle = findViewById(R.id.tv_sub_title);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        Glide.with(this).load(giftInfo.icon)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(ivIcon);
        tvName.setText(giftInfo.name);
        // Gift type 1 uses the wallet_txt_9 price format, and any other type uses wallet_txt_10.
        if (giftInfo.type == 1) {
            tvPrice.setText(getString(R.string.wallet_txt_9, String.valueOf(giftInfo.price)));
        } else {
            tvPrice.setText(getString(R.string.wallet_txt_10, String.valueOf(giftInfo.price)));
        }
        tvQty.setText(getString(R.string.multi_number, String.valueOf(giftInfo.qty)));
        // Pulls stay disabled until the first page succeeds, so onLoadMore cannot run while mPage
        // is still 0.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new ReceivedGiftHistoryAdapter();
        mAdapter.setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        mAdapter.attachToRecyclerView(recyclerView);

        SongDataMgr3.with(this).getUserGiftWallSingleGiftRankLists(mUserId, mGiftId, 0, LIMIT)
                .setTimeoutRetryCount(3)
                .onlyOk(res -> {
                    JSONObjectParser parser = res.getJSONParser();
                    String count = parser.getString("total");
                    SpannableString spannableString = new SpannableString(getString(R.string.user_give_gift_count, count));
                    // Colors the first occurrence of the count inside the formatted subtitle.
                    // Example: count "12" in "12 users gave" gives a span from 0 to 2; if the same
                    // digits appear earlier in the template text, that earlier spot is colored
                    // instead.
                    int indexStart = spannableString.toString().indexOf(count);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F3171F")), indexStart, count.length() + indexStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvSubTitle.setText(spannableString);
                    findViewById(R.id.layout_list_top).setVisibility(View.VISIBLE);
                    List<GiftUserRank> data = parser.getList("lists", GiftUserRank.class);
                    mAdapter.setData(data);
                    mPage = 1;
                    // Load more is enabled only here, after the first page is shown.
                    refreshLayout.setEnableLoadMore(true);
                });
    }

    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getUserGiftWallSingleGiftRankLists(mUserId, mGiftId, mPage, LIMIT)
                .into(GiftUserRank.class, (res, data, total) -> {
                    if (res.isSuccessful()) {
                        mAdapter.addData(data);
                        // Example: 20 rows equals LIMIT, so mPage advances, while 7 rows ends
                        // paging. On failure mPage is unchanged, so the same page is requested on
                        // the next pull.
                        if (total < LIMIT) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            mPage++;
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        TipHelper.showShort(res.getToast());
                    }

                });
    }
}
