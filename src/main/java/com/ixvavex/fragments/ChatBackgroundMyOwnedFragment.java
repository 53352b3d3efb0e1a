/*
 * Lists the user's owned chat backgrounds for one chat partner, either the still-valid ones or the
 * expired ones, as a two-column grid with pull-to-refresh and paging. The valid list also starts
 * with a gallery-photo entry and the built-in default background. Taps are routed by item id and
 * by the tapped button to one of four actions: apply the background, pick a photo, renew, or
 * preview. The chosen background is written to ChatBackgroundPrefs and announced with a ShowEvent.
 * Renewal calls the purchase API and then reloads either the whole expired list or the single
 * renewed item.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.activity.PickLocalPhotoLargeActivity;
import com.ixvavex.R;
import com.ixvavex.activity.ChatBackgroundSetupActivity;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.adapter.ChatBackgroundMyOwnedAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BackgroundPreviewDialog;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.ChatBackgroundDef;
import com.ixvavex.model.ChatBackgroundOwned;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.ChatBackgroundPrefs;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.DateUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatBackgroundMyOwnedFragment extends BaseFragment {
  /**
   * Read from the "is_expired" argument. When true, the two built-in entries are left out, and a
   * renewal first checks whether the item can still be bought.
   */
  private boolean mIsExpired;
  private LoadingDialog mLoadingDialog;

  private ChatBackgroundMyOwnedAdapter mAdapter;
  /**
   * Next page that onLoadMore requests. onRefresh loads page 0 and sets this to 1 only when that
   * page came back full.
   */
  private int mPage;

  /**
   * Keyed by "peer" and the peer user id, so each chat partner keeps its own stored choice; the id
   * is 0 when the host is not ChatBackgroundSetupActivity.
   */
  private ChatBackgroundPrefs mChatBackgroundPrefs;
  /*当前使用的已拥有背景(过期的除外)*/
  private ChatBackgroundOwned mCurrentChatBackgroundOwned;
  /*当前使用的背景(仅内置)*/
  private ChatBackgroundDef mCurrentChatBackgroundDef;

  /**
   * The expired flag travels in the arguments Bundle, so it is still there after the fragment is
   * recreated.
   */
  public static ChatBackgroundMyOwnedFragment newInstance(boolean isExpired) {
    Bundle args = new Bundle();
    args.putBoolean("is_expired", isExpired);
    ChatBackgroundMyOwnedFragment fragment = new ChatBackgroundMyOwnedFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.refresh_list, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A missing argument falls back to false, which gives the valid-background list.
    mIsExpired = new BundleGet(getArguments()).getBoolean("is_expired", false);

    SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnRefreshListener(this::onRefresh);
    refreshLayout.setOnLoadMoreListener(this::onLoadMore);

    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    int margin = ResUtil.dimenDpInt(8);
    recyclerView.setPadding(margin, margin, margin, margin);

    mAdapter = new ChatBackgroundMyOwnedAdapter(mIsExpired);
    // Two columns per row; padding of 8 dp keeps the grid off the edges.
    mAdapter.setGridLayoutManager(2);
    mAdapter.setOnItemClickListener(this::onItemClick);
    mAdapter.attachToRecyclerView(recyclerView);

    mChatBackgroundPrefs = new ChatBackgroundPrefs("peer", getPeerUserId());
    mCurrentChatBackgroundOwned = mChatBackgroundPrefs.getCurrentByPro();
    // Expiration is compared in seconds: with an expiration of 1000 and a current time of 1001,
    // the stored choice is wiped, so a lapsed background is never highlighted as in use.
    if (mCurrentChatBackgroundOwned != null
        && currentTimeSecond() > mCurrentChatBackgroundOwned.getExpirationTime()) {
      // 过了有效期，则清理本地的
      mCurrentChatBackgroundOwned = null;
      mChatBackgroundPrefs.setCurrent((ChatBackgroundOwned) null);
    }
    mCurrentChatBackgroundDef = mChatBackgroundPrefs.getCurrentByDef();

    // The first load runs straight away, using the current choices read just above for
    // highlighting.
    onRefresh(refreshLayout);
  }

  /**
   * Item id 0 is the built-in default, id -1 is the gallery entry, and any other id is a purchased
   * background. Within each case, the id of the tapped view picks the action.
   */
  private void onItemClick(ChatBackgroundMyOwnedAdapter adapter, View view, int position) {
    ChatBackgroundOwned item = adapter.getItem(position);
    if (item.getId() == 0) {
      // 使用内置
      if (view.getId() == R.id.btn_use) {
        // Choosing the default clears both stored choices, owned and photo path, so the chat falls
        // back to the built-in image.
        showLoading();
        thread(() -> {
          //立即清理本地
          mCurrentChatBackgroundOwned = null;
          mCurrentChatBackgroundDef = null;
          mChatBackgroundPrefs.setCurrent((ChatBackgroundOwned) null);
          mChatBackgroundPrefs.setCurrent((String) null);
          post(() -> {
            hideLoading();
            TipHelper.showShort(R.string.setting_success);
            EventBus.getDefault().post(new ShowEvent(ShowEvent.UPDATE_CHAT_BG_NOT));
          });
        });
        // The highlight moves at once, without waiting for the prefs work handed to thread(...) to
        // finish.
        mAdapter.setUse(position);
      } else {
        // 有图片路径或为永久背景时预览
        if (TextUtil.isNotEmpty(item.getPath()) || item.getExpirationTime()==-1) {
          BackgroundPreviewDialog.chat(TextUtil.getString(R.string.def_background),
              TextUtil.getString(R.string.permanent),
              item.getPath()).show(this);
        }
      }
      return;
    }

    // Any button other than the whole-item tap is blocked for users who fail assertNotSet; they
    // get a VIP prompt instead. Plain previews still work for them.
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

    if (item.getId() == -1) {
      // 使用相册图片
      if (view.getId() == R.id.btn_select_gallery_1) {
        // The picked path is only stored on the item here; it is applied later through btn_use.
        PickLocalPhotoLargeActivity.start(getContext(), (path) -> {
          item.setPath(path);
          adapter.setItem(position, item);
          // 若该项正处于使用状态，则取消高亮
          if (adapter.getCurrentUsePosition() == 0) {
            adapter.setUse(-1);
          }
        });
      } else if (view.getId() == R.id.btn_use) {
        showLoading();
        thread(() -> {
          hideLoading();
          // The photo path becomes the current choice and the owned choice is cleared, so the two
          // are never set together.
          mChatBackgroundPrefs.setCurrent(item.getPath());
          mCurrentChatBackgroundDef = mChatBackgroundPrefs.getCurrentByDef();

          mCurrentChatBackgroundOwned = null;
          mChatBackgroundPrefs.setCurrent((ChatBackgroundOwned) null);
          post(() -> {
            hideLoading();
            TipHelper.showShort(R.string.setting_success);
            EventBus.getDefault().post(new ShowEvent(ShowEvent.UPDATE_CHAT_BG_NOT));
          });
        });
        mAdapter.setUse(position);
      } else {
        // 有图片路径或为永久背景时预览
        if (TextUtil.isNotEmpty(item.getPath()) || item.getExpirationTime()==-1) {
          BackgroundPreviewDialog.chat(TextUtil.getString(R.string.def_background),
              TextUtil.getString(R.string.permanent),
              item.getPath()).show(this);
        }
      }
      return;
    }

    // For a purchased item, "use" stores the whole item, including its expiration, so
    // onViewCreated can later detect that it has lapsed.
    if (view.getId() == R.id.btn_use) {
      // 使用购买
      showLoading();
      thread(() -> {
        mCurrentChatBackgroundOwned = item;
        mChatBackgroundPrefs.setCurrent(item);
        post(() -> {
          hideLoading();
          TipHelper.showShort(R.string.setting_success);
          EventBus.getDefault().post(new ShowEvent(ShowEvent.UPDATE_CHAT_BG_NOT));
        });
      });
      mAdapter.setUse(position);
    } else if (view.getId() == R.id.btn_renewal) {
      // 续费
      if (mIsExpired) {
        // 失效的，需要请求下架状态，确定是否可以续费
        SongDataMgr3.with(this).getIMBackgroundCommodityInfo(item.getId()).call(res -> {
          if (res.isSuccessful()) {
            renewal(item.getId(), item.getName(), position);
          } else if (res.getCode() == 252110) {
            new AlertDialog3.Builder(true)
                .setMessage(R.string.background_xiajia_hint)
                .setHideNegativeButton()
                .setPositiveButton(R.string.get_it)
                .show(this);
          } else {
            TipHelper.showShort(res.getToast());
          }
        });
      } else {
        // 正常的，点续费
        renewal(item.getId(), item.getName(), position);
      }
    } else {
      // 预览
      BackgroundPreviewDialog.chat(item.getName(),
          TextUtil.getString(R.string.expiration_date, DateUtil.formatBySS("yyyy-MM-dd", item.getExpirationTime())),
          item.getImage()).show(this);
    }
  }

  /**
   * Buying again extends the background. On success, the list is brought up to date by reloading
   * rather than by editing the item locally.
   */
  private void renewal(int id, String name, int position) {
    SongDataMgr3.with(this).purchaseIMBackground(id).call(res -> {
      if (res.isSuccessful()) {
        FragmentActivity activity = getActivity();
        ChatBackgroundSetupActivity setupActivity = activity instanceof ChatBackgroundSetupActivity
            ? (ChatBackgroundSetupActivity) activity
            : null;
        new AlertDialog3.Builder(true)
            .setTitle(R.string.renewal_success)
            .setMessage(TextUtil.getString(R.string.buy_background_success_hint, name))
            .setPositiveButton(R.string.to_use, (v) -> {
              // Only when renewing from the expired tab does "to use" switch the host activity to
              // the owned tab.
              if (mIsExpired && setupActivity != null) {
                setupActivity.selectMyOwned();
              }
            })
            .setHideNegativeButton()
            .show(this);

        // The expired list is reloaded from page 0 with a size equal to the current item count, so
        // the number of rows already shown is refetched in one request.
        if (mIsExpired) {
          // 重新拉取失效列表
          SongDataMgr3.builder(this)
              .getMyOwnedChatBackgroundList(mIsExpired, 0, mAdapter.getDataSize())
              .into(ChatBackgroundOwned.class, (res1, list, count) -> {
                if (res1.isUnsuccessful()) {
                  return;
                }
                mAdapter.setData(list);
              });
          // 刷新我的背景列表
          if (setupActivity != null) {
            // The owned tab is also refreshed, since a renewed item belongs there again.
            setupActivity.autoRefreshMyOwned();
          }
        } else {
          // 更新自身的过期时间
          SongDataMgr3.builder(this)
              .getMyOwnedChatBackgroundListByPosition(mIsExpired, position)
              .subscribe(new SongDataMgr3.Observable<ChatBackgroundOwned>() {
                @Override
                public ChatBackgroundOwned subscribeIO(HttpRes res1) {
                  if (res1.isSuccessful()) {
                    // From the page that holds this position, only the entry with the renewed id
                    // is kept; null means it was not found or the request failed.
                    for (ChatBackgroundOwned bg: res1.parseArray(ChatBackgroundOwned.class)) {
                      if (bg.getId() == id) {
                        return bg;
                      }
                    }
                  }
                  return null;
                }

                @Override
                public void observable(HttpRes res1, ChatBackgroundOwned chatBackgroundOwned) {
                  if (chatBackgroundOwned != null) {
                    // The renewed item replaces the row at its position and so shows its new
                    // expiration.
                    mAdapter.setItem(position, chatBackgroundOwned);
                    if (mCurrentChatBackgroundOwned != null
                        && mCurrentChatBackgroundOwned.getId() == chatBackgroundOwned.getId()) {
                      // 续费的是当前使用的背景，同步更新本地缓存
                      mCurrentChatBackgroundOwned = chatBackgroundOwned;
                      // The stored copy is updated too; otherwise the old expiration would make
                      // onViewCreated treat it as expired.
                      mChatBackgroundPrefs.setCurrent(mCurrentChatBackgroundOwned);
                    }
                  }
                }
              });
        }
      } else if (res.getCode() == 212013) {
        TipHelper.showShort(getResources().getString(R.string.tips_edit_not_manager));
      } else if (res.getCode() == 252102) {
        // This code leads to a dialog that offers to open the wallet for recharge.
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
  }

  /**
   * Reloads page 0 and replaces all adapter data. On failure the list still gets the built-in
   * entries (valid tab only), and a toast is shown.
   */
  private void onRefresh(RefreshLayout refreshLayout) {
    SongDataMgr3.builder(this)
        .getMyOwnedChatBackgroundList(mIsExpired, 0)
        .into(ChatBackgroundOwned.class, (res, list, count) -> {
          refreshLayout.finishRefresh();
          List<ChatBackgroundOwned> allList = new ArrayList<>();
          if (!mIsExpired) {
            // 展示内置背景
            allList.addAll(obtainDefItems());
          }
          if (res.isSuccessful()) {
            allList.addAll(list);
            // A short page ends paging. For example, with limit 20 and a count of 12, load-more is
            // disabled; with a count of 20, the next request is page 1.
            if (count < res.getIntParam("limit")) {
              refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
              mPage = 1;
            }
          } else {
            TipHelper.showShort(res.getToast());
          }
          mAdapter.setData(allList);
          // indexOf returns -1 when the stored item is not in the list, which leaves nothing
          // highlighted. Without an owned choice, the gallery entry (0) is highlighted if the
          // stored photo is in use; otherwise the default (1) is.
          if (mCurrentChatBackgroundOwned != null) {
            // 用户设置的背景
            int indexOf = allList.indexOf(mCurrentChatBackgroundOwned);
            mAdapter.setUse(indexOf);
          } else {
            // 没有，则选中相册图片项或默认背景
            mAdapter.setUse(mCurrentChatBackgroundDef != null && mCurrentChatBackgroundDef.isUse() ? 0 : 1);
          }
        });
  }

  /**
   * Appends the page at mPage. A full page advances it (1 to 2); a short page turns off further
   * loading. mPage stays unchanged on failure, so the next try repeats the same page.
   */
  private void onLoadMore(RefreshLayout refreshLayout) {
    SongDataMgr3.builder(this)
        .getMyOwnedChatBackgroundList(mIsExpired, mPage)
        .into(ChatBackgroundOwned.class, (res, list, count) -> {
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
   * Used by the host activity. It does nothing when the fragment is inactive or has no view;
   * otherwise it fires the layout's refresh, which reaches onRefresh.
   */
  public void autoRefresh() {
    if (!isActive()) {
      return;
    }
    SmartRefreshLayout refreshLayout = null;
    if (getView() != null) {
      refreshLayout = getView().findViewById(R.id.refresh_layout);
    }
    if (refreshLayout != null) {
      refreshLayout.autoRefresh();
    }
  }

  private List<ChatBackgroundOwned> obtainDefItems() {
    List<ChatBackgroundOwned> allList = new ArrayList<>();
    // The gallery entry goes first and carries the stored photo path, if any. This order is what
    // makes positions 0 and 1 fixed in the click and highlight code.
    allList.add(ChatBackgroundOwned.obtainSelect(mCurrentChatBackgroundDef != null ? mCurrentChatBackgroundDef.getPath() : null));
    // Id 0 and an expiration of -1 mark the built-in default, which never expires.
    allList.add(ChatBackgroundOwned.obtain(0,
        TextUtil.getString(R.string.def_background),
        "///assets/local_bg/im_default_img.png",
        -1L));
    return allList;
  }

  /**
   * Returns 0 when the host activity is not ChatBackgroundSetupActivity.
   */
  public int getPeerUserId() {
    FragmentActivity activity = getActivity();
    return activity instanceof ChatBackgroundSetupActivity
        ? ((ChatBackgroundSetupActivity) activity).getPeerUserId()
        : 0;
  }

  /**
   * The dialog is created once and reused. It stays up for at least 1000 ms and cannot be
   * dismissed by tapping outside it.
   */
  private void showLoading() {
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog.Builder(true)
          .setCanceledOnTouchOutside(false)
          .setMinShowingDuration(1000)
          .create();
    }
    mLoadingDialog.show(this);
  }

  private void hideLoading() {
    if (mLoadingDialog != null) {
      mLoadingDialog.dismiss();
    }
  }

  /**
   * Returns true when the user may not set backgrounds, meaning a level below 5 and no VIP. For
   * example, level 4 with VIP 0 gives true, while level 5 gives false.
   */
  private boolean assertNotSet() {
    UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
    return userInfo.getUserLevel() < 5 && userInfo.getVipLevel() == 0;
  }
}
