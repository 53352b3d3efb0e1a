/*
 * Shows a bottom-sheet list of the user's own song lists, paged through SongDataMgr3, where the
 * user can pick one or create a new one. onViewCreated loads page 0 into the adapter and turns
 * load-more on only if the response reports a further page; onLoadMore then appends later pages
 * using the shared mPage counter. The adapter routes taps to onItemCreateNewSongList, which
 * creates a list and reloads from page 0, or to onItemSongListClick, which hands the chosen
 * SongList to the listener given through setOnSongListClickListener.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.AddToMySongListAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.SongList;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AddToMySongListDialog extends BaseDialogFragment {
    /**
     * Next page index that load-more will request; it is set to 1 after a first page that reports
     * more data, and it advances only on successful load-more calls.
     */
    private int mPage;
    private AddToMySongListAdapter mAdapter;
    /**
     * May be null, in which case picking a song list does nothing.
     */
    private Action1<SongList> mOnSongListClickListener;

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // Bottom sheet whose white content background has rounded top corners only.
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        float radius = ResUtil.dimenDp(10);
        // GradientDrawable takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners get the 10dp radius.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        dialog.setContentViewBackground(drawable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_add_to_my_song_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off for good; load-more gets its listener now but stays disabled
        // until the first page reports that more exist.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddToMySongListAdapter();
        // The first callback handles the create-new entry and the second handles a tap on an
        // existing song list.
        mAdapter.setOnItemClickListener(this::onItemCreateNewSongList, this::onItemSongListClick);
        recyclerView.setAdapter(mAdapter);

        SongDataMgr3.with(this)
                .getMySongListLists(0)
                .into(SongList.class, (res, songListList, addPage) -> {
                    if (res.isSuccessful()) {
                        mAdapter.setData(songListList);
                        // A third callback value of 0 means no further page, so load-more stays
                        // off; any other value enables it and makes page 1 the next request.
                        if (addPage == 0) {
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Create failures are split by response code: two specific codes each open their own alert,
     * and any other failure shows the response toast.
     */
    public void onItemCreateNewSongList() {
        SongDataMgr3.with(this)
                .createSongList()
                .call(res -> {
                    if (res.isSuccessful()) {
                        // A successful create reloads from page 0, replacing the list and
                        // resetting the load-more state as on first load. The success toast shows
                        // without waiting for that reload.
                        SongDataMgr3.with(this)
                                .getMySongListLists(0)
                                .into(SongList.class, (res1, songListList, addPage) -> {
                                    if (res1.isSuccessful()) {
                                        mAdapter.setData(songListList);
                                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
                                        if (addPage == 0) {
                                            refreshLayout.setEnableLoadMore(false);
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                        } else {
                                            refreshLayout.setNoMoreData(false);
                                            refreshLayout.setEnableLoadMore(true);
                                            mPage = 1;
                                        }
                                    } else {
                                        TipHelper.showShort(res1.getToast());
                                    }
                                });
                        TipHelper.showShort(R.string.create_room_succe_txt);
                    } else if (res.getCode() == 215101) {
                        // For this code the positive button opens the VIP center web page and the
                        // negative button just closes the alert.
                        new AlertDialog3.Builder(true)
                                .setTitle("新建歌單失敗")
                                .setMessage("免費創建歌單機會已用完，開通VIP可創建100個歌單")
                                .setMessageGravity(Gravity.CENTER)
                                .setPositiveButton(R.string.vip_tip_open, view -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                                .setNegativeButton(R.string.i_know)
                                .show(this);

                    } else if (res.getCode() == 215102) {
                        // For this code the alert has a single acknowledge button.
                        new AlertDialog3.Builder(true)
                                .setTitle("新建歌單失敗")
                                .setMessage("您創建的歌單數已達100上限")
                                .setMessageGravity(Gravity.CENTER)
                                .setPositiveButton(R.string.i_know)
                                .setHideNegativeButton()
                                .show(this);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Only forwards the selection; the dialog does not dismiss itself here.
     */
    private void onItemSongListClick(SongList songList) {
        if (mOnSongListClickListener != null) {
            mOnSongListClickListener.onAction(songList);
        }
    }

    /**
     * Returns this so the setter can be chained on the dialog.
     */
    public AddToMySongListDialog setOnSongListClickListener(Action1<SongList> onSongListClickListener) {
        mOnSongListClickListener = onSongListClickListener;
        return this;
    }

    /**
     * Fetches page mPage and appends it to the adapter rather than replacing the data.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getMySongListLists(mPage)
                .into(SongList.class, (res, songListList, page) -> {
                    // The loading indicator is stopped first, whatever the outcome, so a failed
                    // request does not leave it spinning; on failure mPage is unchanged and the
                    // next load-more retries the same page.
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mAdapter.addData(songListList);
                        // Example: after a first page with more data, mPage is 1; a successful
                        // load-more of page 1 with a nonzero value moves it to 2; if page 2 then
                        // reports 0, the list is marked as having no more data and mPage stays 2.
                        if (page == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage++;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
