/*
 * Lists purchasable chat backgrounds from the server in a two-column grid with pull-to-refresh and
 * paged loading. A tap on the buy button sends a purchase request. On success a dialog offers To
 * use, which switches the host ChatBackgroundSetupActivity to its owned tab, and the host is asked
 * at once to refresh that tab. Any other tap on an item opens a preview of its name, price
 * description and image.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.ChatBackgroundSetupActivity;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.adapter.ChatBackgroundStoreAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BackgroundPreviewDialog;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.ChatBackground;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChatBackgroundStoreFragment extends BaseFragment {

  private ChatBackgroundStoreAdapter mAdapter;
  /**
   * Next page for load-more; onRefresh sets it to 1 only when the first page was full, and
   * onLoadMore advances it after each full page.
   */
  private int mPage;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.refresh_list, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnRefreshListener(this::onRefresh);
    refreshLayout.setOnLoadMoreListener(this::onLoadMore);

    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    int margin = ResUtil.dimenDpInt(8);
    recyclerView.setPadding(margin, margin, margin, margin);

    mAdapter = new ChatBackgroundStoreAdapter();
    mAdapter.setGridLayoutManager(2);
    mAdapter.setOnItemClickListener(this::onItemClick);
    mAdapter.attachToRecyclerView(recyclerView);

    // Loads the first page as soon as the view is ready.
    onRefresh(refreshLayout);
  }

  /**
   * Only btn_buy triggers a purchase; every other view in the item opens the preview.
   */
  private void onItemClick(ChatBackgroundStoreAdapter adapter, View view, int position) {
    // Users below level 5 with VIP level 0 see a prompt that leads to the VIP center instead of
    // buying. A click on the item layout itself still opens the preview.
    if (view.getId() != R.id.item_layout && assertNotSet()) {
      new AlertDialog3.Builder(true)
          .setTitle(R.string.alert_title_tips)
          .setMessage(R.string.im_cutover_bg_tip)
          .setMessageGravity(Gravity.CENTER)
          .setPositiveButton(R.string.vip_tip_open, v -> ActivityUtil.startVipCenterWeb())
          .setNegativeButton(R.string.vip_tip_know)
          .show(this);
      return;
    }

    ChatBackground item = adapter.getItem(position);
    if (view.getId() == R.id.btn_buy) {
      SongDataMgr3.with(this).purchaseIMBackground(item.getId()).call(res -> {
        if (res.isSuccessful()) {
          FragmentActivity activity = getActivity();
          // Null when the host is another activity; both follow-up steps that need the host are
          // then skipped.
          ChatBackgroundSetupActivity setupActivity = activity instanceof ChatBackgroundSetupActivity
              ? (ChatBackgroundSetupActivity) activity 
              : null;
          new AlertDialog3.Builder(true)
              .setTitle(R.string.wallet_buy_success)
              .setMessage(TextUtil.getString(R.string.buy_background_success_hint, item.getName()))
              .setPositiveButton(R.string.to_use, (v) -> {
                if (setupActivity != null) {
                  setupActivity.selectMyOwned();
                }
              })
              .setHideNegativeButton()
              .show(this);
          // The owned tab is refreshed right after the purchase, whether or not the user taps To
          // use.
          if (setupActivity != null) {
            setupActivity.autoRefreshMyOwned();
          }
        } else if (res.getCode() == 212013) {
          TipHelper.showShort(getResources().getString(R.string.tips_edit_not_manager));
        } else if (res.getCode() == 252102) {
          new AlertDialog3.Builder(true)
              .setTitle(R.string.buy_err)
              .setMessage(R.string.recharge_hint)
              .setPositiveButton(R.string.wallet_recharge, (v) -> {
                startActivity(MyWalletActivity.class);
              }).setNegativeButton(R.string.think_again).show(this);

        } else {
          TipHelper.showShort(res.getToast());
        }
      });
    } else {
      BackgroundPreviewDialog.chat(item.getName(), item.getPriceDesc(), item.getImage()).show(this);
    }
  }

  /**
   * Page 0 replaces the list. On failure the old data stays and a toast is shown. Example: with
   * limit 20, a full page of 20 sets mPage to 1, while 9 rows end load-more.
   */
  private void onRefresh(RefreshLayout refreshLayout) {
    SongDataMgr3.with(this)
        .getIMBackgroundCommodityList(0)
        .into(ChatBackground.class, (res, list, count) -> {
          refreshLayout.finishRefresh();
          if (res.isSuccessful()) {
            mAdapter.setData(list);
            if (count < res.getIntParam("limit")) {
              refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
              mPage = 1;
            }
          } else {
            TipHelper.showShort(res.getToast());
          }
        });

  }

  /**
   * Appends page mPage. mPage only advances after a full page, so a failed request retries the
   * same page next time.
   */
  private void onLoadMore(RefreshLayout refreshLayout) {
    SongDataMgr3.with(this)
        .getIMBackgroundCommodityList(mPage)
        .into(ChatBackground.class, (res, list, count) -> {
          refreshLayout.finishLoadMore();
          if (res.isSuccessful()) {
            mAdapter.addData(list);
            if (count < res.getIntParam("limit")) {
              refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
              mPage++;
            }
          } else {
            TipHelper.showShort(res.getToast());
          }
        });
  }

  /**
   * True when the user is below level 5 and has VIP level 0. The same check is used in the
   * owned-backgrounds fragment.
   */
  private boolean assertNotSet() {
    UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
    return userInfo.getUserLevel() < 5 && userInfo.getVipLevel() == 0;
  }
}
