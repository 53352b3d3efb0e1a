/*
 * Shows the user's song comment records as a paged list and lets them reply to or delete a
 * comment, or open the song's work page. On create, the cached first page is loaded into the
 * adapter, and then a pull-to-refresh starts whether or not the cache held anything. A refresh
 * fetches page 0, replaces the list, caches the response and sets mPage to 1. Each load-more
 * fetches mPage and appends the items, advancing mPage only when a full page came back. Item taps
 * and the long-press menu lead to the same reply, work-page and delete actions, each sent through
 * SongDataMgr3.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.event.SongNotifyEvent;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SongCommentRecordAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomInputDialog;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.model.SongCommentRecord;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

//我的歌曲评论记录
public class SongCommentRecordActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SongCommentRecordActivity.class));
    }

    /**
     * Fixed key under which onRefresh stores the successful first-page response and onCreate reads
     * it back, so the last known records can show before the network answers.
     */
    private static final String CACHE_KEY = "ab45e6c6-c7dc-4501-ac74-20a4c7313d2f";

    private SongCommentRecordAdapter mAdapter;
    /**
     * Next page index for onLoadMore. It stays 0 until the first refresh succeeds, so a load-more
     * before then asks for page 0 again.
     */
    private int mPage;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_song_comment_record);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new SongCommentRecordAdapter();
        mAdapter.setItemClickListener(this::onItemClick);
        mAdapter.setItemLongClickListener(this::onItemLongClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // The header does not push the content down during the first auto-refresh; onRefresh turns
        // this back on 800 ms after a successful load.
        refreshLayout.setEnableHeaderTranslationContent(false);

        // The cache lookup is asynchronous, so the callback returns early if the activity is
        // already finishing.
        HttpResCacheUtil.get(CACHE_KEY, (cache, res) -> {
            if (isFinishing()) {
                return;
            }
            // A cache miss passes null to the adapter rather than parsing anything.
            List<SongCommentRecord> data = cache ? res.getHttpRes().parseArray(SongCommentRecord.class) : null;
            mAdapter.setData(data);
            // The refresh is started on both a cache hit and a miss, so cached rows are only a
            // placeholder until fresh data arrives.
            refreshLayout.autoRefresh();
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always requests page 0 and replaces the whole list.
        SongDataMgr3.with(this).getSongCommentRecord(0).into(SongCommentRecord.class, (res, items, pages) -> {
            if (res.isSuccessful()) {
                postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800);
                EventBus.getDefault().post(new SongNotifyEvent(2, "1"));
                mAdapter.setData(items);
                mPage = 1;
                // Only successful responses are cached, so a failed refresh keeps the previous
                // cache and the rows already shown.
                HttpResCacheUtil.put(CACHE_KEY, res);
            } else {
                TipHelper.showShort(res.getToast());
            }
            // Called on both branches so the refresh spinner always stops.
            refreshLayout.finishRefresh();
        });
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getSongCommentRecord(mPage).into(SongCommentRecord.class, (res, items, pages) -> {
            if (res.isSuccessful()) {
                mAdapter.addData(items);
                // A page shorter than the server's "limit" marks the end. For example, with limit
                // 20 a reply of 12 items stops further loading and leaves mPage as it is, while 20
                // items moves mPage from 1 to 2.
                int limit = res.getIntParam("limit");
                if (items.size() < limit) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
            refreshLayout.finishLoadMore();
        });
    }

    private void onItemClick(View v, int pos) {
        SongCommentRecord record = mAdapter.getItem(pos);
        int vid = v.getId();
        // Only the reply button opens the input dialog; a click on any other view id in the row
        // opens the song's work page.
        if (vid == R.id.btn_reply) {
            showSongCommentReplyDialog(record);
        } else {//点击其他区域直接跳转到作品主页
            ActivityUtil.startWorkActivity(record.getSongId());
        }
    }

    /**
     * Returns true so the long press is consumed. The record is looked up by the captured position
     * only when a menu entry is chosen.
     */
    private boolean onItemLongClick(View v, int pos) {
        BottomMenuDialog.newInstance(R.string.room_im_chat_reply, R.string.see_work_page, R.string.delete_comment)
                .setOnMenuClickListener((dialog, menuPos, menu) -> {
                    dialog.dismiss();
                    SongCommentRecord record = mAdapter.getItem(pos);
                    // Menu positions follow the order of the strings passed to newInstance: 0
                    // reply, 1 work page, 2 delete.
                    switch (menuPos) {
                        case 0:
                            showSongCommentReplyDialog(record);
                            break;
                        case 1:
                            ActivityUtil.startWorkActivity(record.getSongId());
                            break;
                        case 2:
                            showDeleteCommentDialog(record.getCommentId());
                            break;
                    }
                })
                .show(this);
        return true;
    }

    private void showSongCommentReplyDialog(SongCommentRecord record) {
        // Uses the numeric commenter id as the name in the hint when the nickname is empty.
        String userName = TextUtil.firstNotEmpty(record.getCommentUserNickname(), String.valueOf(record.getCommentUserId()));
        new BottomInputDialog.Builder()
                .setMaxLength(120)
                .setHint(TextUtil.getString(R.string.song_reply_user, userName))
                .setPositiveButton(R.string.room_im_chat_reply)
                .setInputCompleteListener((dialog, text) -> {
                    // The reply targets the song, the replied comment and that comment's author,
                    // stamped with the current time in seconds.
                    SongDataMgr3.with(this)
                            .songAddComment(record.getSongId(), record.getCommentId(), record.getCommentUserId(), text, System.currentTimeMillis() / 1000)
                            .call(res -> {
                                if (!res.isSuccessful()) {
                                    // On failure the same input dialog is shown again, so the user
                                    // can retry, along with the server's toast.
                                    dialog.show(this);
                                    TipHelper.showShort(res.getToast());
                                }
                            });
                    return true;
                })
                .show(this);
    }

    private void showDeleteCommentDialog(long commentId) {
        new AlertDialog3.Builder(true)
                .setMessage(R.string.delete_comment_hint)
                .setPositiveButton(R.string.ok, v -> {
                    // The loading dialog is shown before the request and dismissed first in the
                    // callback, whatever the outcome.
                    LoadingDialog loading = new LoadingDialog.Builder(true).show(this);
                    SongDataMgr3.with(this).delSongComment(commentId).call(res -> {
                        loading.dismiss();
                        if (res.isSuccessful()) {
                            // The row is removed by comment id rather than by the pressed
                            // position.
                            mAdapter.remove(commentId);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
                })
                .show(this);
    }
}
