/*
 * Shows the result of opening a red envelope: the claimed coin amount, the sender's header and the
 * list of open records. startREGetActivity passes the coin count, envelope info and an initial
 * record list as Intent extras, which are displayed at once. loadRedEnvelopesData then fetches the
 * envelope detail by packet id through SongDataMgr3 and refreshes the list and header.
 * Pull-to-refresh reruns that fetch without a dialog, and it is only allowed while the list's
 * first item is fully visible. mPacketId and mCoin are shared by the fetch and the header.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.RedEnvelopesGetAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.PtrDefaultHandler;
import com.ixvavex.component.ultraptr.PtrFrameLayout;
import com.ixvavex.dialog.RedEnvelopesReportDialog;
import com.ixvavex.model.gson.RedEnvelopesInfo2;
import com.ixvavex.model.gson.RedEnvelopesRecordInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.wigets.LoadingDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopesGetActivity extends BaseActivity {
    /**
     * Intent extra keys shared by startREGetActivity and onCreate.
     */
    private static final String KEY_GET_COIN = "GetCoin";
    private static final String KEY_RED_ENVELOPES_INFO = "RedEnvelopesInfo";
    private static final String KEY_RED_ENVELOPES_RECORD_INFO = "RedEnvelopesRecordInfo";

    private RedEnvelopesGetAdapter mAdapter;
    private PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * Written by the scroll listener and read by the refresh handler to block pulls unless the
     * list is at its top.
     */
    private boolean canRefresh = true;
    /**
     * Coins claimed by the user; starts from the int extra and is replaced by the server value
     * only when that value is positive.
     */
    private long mCoin;
    /**
     * Packet id used for the detail request; while it is empty no request is made.
     */
    private String mPacketId;

    public static void startREGetActivity(Context context, RedEnvelopesInfo2 redEnvelopesInfo2, int coin, ArrayList<RedEnvelopesRecordInfo> recordInfos) {
        Intent intent = new Intent(context, RedEnvelopesGetActivity.class);
        intent.putExtra(KEY_GET_COIN, coin);
        intent.putExtra(KEY_RED_ENVELOPES_INFO, redEnvelopesInfo2);
        intent.putParcelableArrayListExtra(KEY_RED_ENVELOPES_RECORD_INFO, recordInfos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setLightStatusBar(false);
        setContentView(R.layout.activity_red_envelopes_get);
        Intent intent = getIntent();
        RedEnvelopesInfo2 redEnvelopesInfo2 = null;
        ArrayList<RedEnvelopesRecordInfo> redEnvelopesRecordInfo2 = null;
        // Without an Intent, mCoin stays 0 and both the envelope info and the record list stay
        // null.
        if (intent != null) {
            mCoin = intent.getIntExtra(KEY_GET_COIN, 0);
            redEnvelopesInfo2 = intent.getParcelableExtra(KEY_RED_ENVELOPES_INFO);
            redEnvelopesRecordInfo2 = intent.getParcelableArrayListExtra(KEY_RED_ENVELOPES_RECORD_INFO);
        }
        // Final copy for the report lambda; without envelope info the report dialog gets an empty
        // packet id.
        final RedEnvelopesInfo2 _redEnvelopesInfo2 = redEnvelopesInfo2;
        findViewById(R.id.ib_report).setOnClickListener((v) -> RedEnvelopesReportDialog.newInstance(_redEnvelopesInfo2 != null ? _redEnvelopesInfo2.packetId : "").show(this));
        // The header is filled from the extras before any network reply arrives; this dereferences
        // owner, so the passed info needs a non-null owner.
        if (redEnvelopesInfo2 != null) {
            mPacketId = redEnvelopesInfo2.packetId;
            initHeaderView(mCoin, redEnvelopesInfo2.qty, redEnvelopesInfo2.owner.userId, redEnvelopesInfo2.owner.nickname, redEnvelopesInfo2.mess,
                    redEnvelopesInfo2.totalQty, redEnvelopesInfo2.totalCoin);
        }
        RecyclerView recyclerView = findViewById(R.id.list);
        RecyclerViewHelper.wrapToVerticalList(recyclerView, R.drawable.shape_rectangle_e2ddd6, false, false);
        mPtrFrameLayout = findViewById(R.id.ptr_frameLayout);
        // The adapter starts with the record list from the extras, which is null when none was
        // passed.
        mAdapter = new RedEnvelopesGetAdapter(redEnvelopesRecordInfo2);
        recyclerView.setAdapter(mAdapter);
        ViewUtil.initPtrFrameLayout(mPtrFrameLayout, this, false);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Both the local top-of-list flag and the default child-scroll check must allow
                // the pull.
                return canRefresh && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh fetch runs 200 ms later and without the loading dialog.
                frame.postDelayed(() -> loadRedEnvelopesData(false), 200);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // canRefresh is true only when position 0 is completely visible. For example,
                // scrolled so item 1 is first gives false; with no fully visible item, the method
                // returns NO_POSITION (-1), which also gives false.
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    canRefresh = firstVisibleItemPosition == 0;
                }
            }
        });
        // The first load shows a non-cancelable loading dialog.
        loadRedEnvelopesData(true);
    }

    /**
     * With no packet id, the refresh is completed at once so the pull-to-refresh header does not
     * stay open.
     */
    private void loadRedEnvelopesData(boolean showLoading) {
        if (TextUtil.isEmpty(mPacketId)) {
            mPtrFrameLayout.refreshComplete();
            return;
        }
        // The builder is null when showLoading is false, which is the case for refreshes.
        LoadingDialogBuilder builder = showLoading ? new LoadingDialogBuilder(false).setCancelable(false) : null;
        SongDataMgr3.with(this).openRoomEnvelopeDetail(mPacketId).showLoading(builder).call(res -> {
            if (res.isSuccessful()) {
                JSONObjectParser parser = res.getJSONParser();
                List<RedEnvelopesRecordInfo> list = parser.getList("openRecord", RedEnvelopesRecordInfo.class);
                if (mAdapter != null)
                    mAdapter.setData(list);
                long coin = parser.getLong("coin");
                // A zero or negative server coin keeps the earlier value; for example, an extra of
                // 50 and a server coin of 0 still show 50.
                if (coin > 0)
                    mCoin = coin;
                // The header is rebuilt from the server's packetInfo and owner, replacing the
                // values taken from the extras.
                JSONObjectParser packetInfo = parser.getJSONObject("packetInfo");
                String mess = packetInfo.getString("mess");
                JSONObjectParser owner = packetInfo.getJSONObject("owner");
                int userId = owner.getInt("userId");
                String nickname = owner.getString("nickname");
                int totalQty = packetInfo.getInt("totalQty");
                long totalCoin = packetInfo.getLong("totalCoin");
                int qty = packetInfo.getInt("qty");
                initHeaderView(mCoin, qty, userId, nickname, mess, totalQty, totalCoin);
            } else {
                TipHelper.showShort(res.getToast());
            }
            // The refresh is completed on both success and failure, so the pull indicator always
            // closes.
            mPtrFrameLayout.refreshComplete();
        });
    }

    /**
     * Redraws the header each time it is called. The status line picks the first case that
     * applies: coin > 0 shows the claimed amount, otherwise qty > 0 shows the open hint, otherwise
     * the empty message. For example, coin 0 with qty 3 shows the hint. totalQty and totalCoin
     * fill the summary line.
     */
    public void initHeaderView(long coin, int qty, int userId, String nickname, String mess
            , int totalQty, long totalCoin) {

        AvatarView avatarView = findViewById(R.id.avatar);
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_status = findViewById(R.id.tv_status);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_more = findViewById(R.id.tv_more);

        avatarView.loadAvatar(userId);
        tv_name.setText(TextUtil.format("%s的紅包", nickname));
        tv_content.setText(mess);
        if (coin > 0) {
            tv_status.setText(getString(R.string.get_red_wallet_success, coin));
        } else if (qty > 0) {
            tv_status.setText(R.string.open_red_envelopes_hint);
        } else {
            tv_status.setText(getString(R.string.get_red_envelopes_mepty));
        }
        tv_more.setText(getString(R.string.red_envelopes_more_info, totalQty, totalCoin));
    }
}
