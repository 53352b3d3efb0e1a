/*
 * Drives a gift-sending screen: it loads the coin and diamond balance and the gift list, keeps the
 * chosen gift and how many of it go to each receiver, and sends the gift request. init registers
 * on the shared data manager for four actions (gift list, user coin, give gift, buy gift), so it
 * must finish before start. start shows any cached balance and list for the current user and then
 * asks the server for fresh ones. onItemClick, addGift, lessGift and the text watcher set the gift
 * and count, and sendGift checks the balance and sends. Replies reach success and faiture, which
 * hand them to handleSuccess and handleFaiture to update stock, balances, the list and the send
 * button.
 */
package com.ixvavex.controller;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.GiftListAdapter;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.mode_v.ReceiverBean;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.SingletonListenerHelper;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TipHelper;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GiftGivingPresenter implements GiftGivingContact.Presenter, OnDataCallBack, TextWatcher, OnItemClickListener {
    private GiftGivingContact.View view;
    /**
     * Count sent to each receiver, starting at 1; addGift caps it at MAX_SEND_GIFT_COUNT, lessGift
     * stops at 1, onItemClick resets it to 1 and setCustomGiftCount writes it as given.
     */
    private int mGiftGivingCount = 1;
    /**
     * Comma-separated receiver ids; getGiftTotalCount counts them and the room reply pairs them by
     * index with names.
     */
    private String ids;
    /**
     * Receiver count from the last non-empty ids; it keeps that value when ids later becomes
     * empty.
     */
    private int sendUsers;
    private int type;
    private StrCacheManager cacheManager;
    private SongDataMgr2 dataMgr;
    private GiftListAdapter mListAdapter;
    private DataResponseListener mLoadListener;
    /**
     * Type of the gift last sent, where 0 means it is paid in coins and anything else in diamonds;
     * the giveGift reply reads it to know which balance to reduce.
     */
    private int sendType;
    /**
     * Coin balance from the getUserCoin reply, lowered locally after each give and buy reply and
     * floored at 0.
     */
    private int total_gain;
    /**
     * Diamond balance, filled and lowered the same way as total_gain.
     */
    private int total_diamond;
    private String names;
    private final String TAG = GiftGivingPresenter.class.getName();
    private GiftInfo giftInfo;
    private String tempContet;
    private String tempShowGiftCount;
    private final String KEY_GIFT_MY_WALLET = "MyWallet";
    private final String KEY_GET_GIFT_LIST = "GiftList";
    /**
     * Upper bound on the per-receiver count, used by addGift and by the text watcher.
     */
    private final int MAX_SEND_GIFT_COUNT = 10000;

    /**
     * Only the value "room" turns on the singer check, the red-envelope entry, the success toast
     * and the per-receiver events.
     */
    private String scenesType;
    /**
     * Scene id passed unchanged to the send request.
     */
    private int scenesId;

    /**
     * Used when the receivers are known up front; scenesType stays null here, so every room branch
     * is off.
     */
    public GiftGivingPresenter(GiftGivingContact.View view, int type, String ids) {
        this.view = view;
        this.ids = ids;
        this.type = type;
        this.tempContet = view.getMyContext().getResources().getString(R.string.account_balance);
        this.tempShowGiftCount = view.getMyContext().getResources().getString(R.string.multi_number);
        init();
    }

    /**
     * Room constructor; receivers are not known yet and come later through setReceiverBean.
     */
    public GiftGivingPresenter(GiftGivingContact.View view, String scenesType, int scenesId) {
        this.view = view;
        this.scenesType = scenesType;
        this.scenesId = scenesId;
        init();
    }

    /**
     * ids and names are comma-separated lists matched by index, so names must hold at least as
     * many entries as ids before a room giveGift reply arrives.
     */
    public void setReceiverBean(String ids, String names) {
        this.ids = ids;
        this.names = names;
    }

    /**
     * Sets up cache, data manager and listener; start, sendGift and the reply handlers all rely on
     * these fields.
     */
    private void init() {

        tempContet = view.getMyContext().getResources().getString(R.string.account_balance);

        tempShowGiftCount = view.getMyContext().getResources().getString(R.string.multi_number);

        cacheManager = StrCacheManager.getInstance(view.getMyContext());

        dataMgr = SongDataMgr2.getInstance();

        // The listener wraps this presenter as its callback, and the filter below limits it to the
        // four gift actions.
        mLoadListener = SingletonListenerHelper.getGiftGivingListener(dataMgr, this);

        DataFilter filter = new DataFilter();

        filter.addAction("tool.getGiftList");

        filter.addAction("tool.getUserCoin");

        filter.addAction("tool.giveGift");

        filter.addAction("tool.buyGift");

        dataMgr.addOnLoadDataListener(mLoadListener, filter);
    }

    /**
     * Without a network it shows a tip, hides loading and asks the view to retry; otherwise each
     * cached reply is shown before its network request goes out.
     */
    @Override
    public void start() {
        view.showLoading(true);
        if (!NetworkUtils.hasNetwork(view.getMyContext())) {
            TipHelper.showShort(view.getMyContext().getString(R.string.net_error));
            view.showLoading(false);
            view.retry();
            return;
        }

        // Pushes the balances already held, which are both 0 on the first start, until a reply
        // replaces them.
        refreshAccountBalance(total_gain, total_diamond);
        String cache = cacheManager.getCache(getFlagKey(KEY_GIFT_MY_WALLET));
        if (!TextUtils.isEmpty(cache)) {
            // Cached replies pass loadFromCache true, so handleSuccess shows them without saving
            // them again.
            handleSuccess("tool.getUserCoin", cache, true);
        }
        dataMgr.getUserCoin();
        String giftListCache = cacheManager.getCache(getFlagKey(KEY_GET_GIFT_LIST));
        if (!TextUtils.isEmpty(giftListCache)) {
            handleSuccess("tool.getGiftList", giftListCache, true);
        }
        dataMgr.getGiftList();
    }

    private void refreshAccountBalance(int total_gain, int total_diamond) {
        view.refreshAccountBalance(total_gain, total_diamond);
    }

    private void refreshGiftGivingShowCount() {
        view.refreshGiftGivingShowCount(String.valueOf(mGiftGivingCount));
    }

    /**
     * Enables the minus button because after an increment the count is at least 2.
     */
    @Override
    public void addGift() {
        if (mGiftGivingCount >= MAX_SEND_GIFT_COUNT) {
            return;
        }
        ++mGiftGivingCount;
        view.enabledLessGiftButton(true);
        refreshGiftGivingShowCount();
    }

    /**
     * At 1 the count is left alone and the minus button is disabled.
     */
    @Override
    public void lessGift() {
        if (mGiftGivingCount == 1) {
            view.enabledLessGiftButton(false);
            return;
        }

        --mGiftGivingCount;
        refreshGiftGivingShowCount();
    }

    /**
     * Total gifts across all receivers, for example ids "3,7,9" with a count of 2 gives 6; with no
     * receivers ever set it is just the count.
     */
    private int getGiftTotalCount() {
        if (!TextUtils.isEmpty(ids)) {
            sendUsers = ids.split(",").length;
        }

        return sendUsers > 0 ? (mGiftGivingCount * sendUsers) : mGiftGivingCount;
    }

    /**
     * In a room, nothing is sent while the view reports no singer (getToId at or below 0).
     */
    @Override
    public void sendGift() {
        if ("room".equals(scenesType)) {
            if (view != null) {
                if (view.getToId() <= 0) {
                    TipHelper.showShort(R.string.current_no_singing);
                    return;
                }
            }
        }

        if (mListAdapter == null) {
            return;
        }

        if (mListAdapter.getItemCount() <= 0) {
            return;
        }

        // The gift used is the adapter's selected item, not necessarily the one tapped last in
        // onItemClick.
        GiftInfo info = mListAdapter.getItem(mListAdapter.getSelectedItem());
        if (info == null) {
            return;
        }

        sendType = info.type;
        giftInfo = info;
        // Remembered so the giveGift reply can refresh that row.
        currentPosition = mListAdapter.getSelectedItem();

        int lack = 0;
        // lack is gifts needed, minus stock owned, minus how many the coins can buy; for example 6
        // needed, 1 owned, 250 coins at price 100 gives 6-1-2=3, so it stops with a toast.
        if (info.type == 0) {
            lack = getGiftTotalCount() - info.qty - (total_gain / info.price);
            logMsg("送禮 金币 -> " + getGiftTotalCount() + "   " + lack);
            if (lack > 0) {
                toastMsg(R.string.lack_of_coin);
                return;
            }
        } else {
            // A diamond gift with price 0 adds no buyable gifts, so only the owned stock counts.
            lack = getGiftTotalCount() - info.qty - (info.price > 0 ? total_diamond / info.price : 0);
            logMsg("送禮 钻石 -> " + getGiftTotalCount() + "   " + lack);
            if (lack > 0) {
                toastMsg(R.string.lack_of_diamond);
                return;
            }
        }

        // Sends the per-receiver count, not the total; the animation starts at once and the send
        // button stays disabled until a give reply or a failure enables it again.
        sendGiftWithType(info.id, mGiftGivingCount);
        EventNotify.notifyStartSendGiftAnim(info, mGiftGivingCount, ids, names);
        view.enabledSendGiftButton(false);
    }

    /**
     * Every network reply comes in as not-from-cache, so handleSuccess saves it.
     */
    @Override
    public void success(String cmd, Object data, Map<String, String> keyAndValues) {
        if (!TextUtils.isEmpty(cmd)) {
            handleSuccess(cmd, data.toString(), false);
        }
    }

    @Override
    public void faiture(String cmd, ResponseError error, Map<String, String> keyAndValues) {
        if (!TextUtils.isEmpty(cmd)) {
            handleFaiture(cmd, error);
        }
    }

    /**
     * Dispatches on cmd; each branch parses result as a Response and returns after handling its
     * own action.
     */
    private void handleSuccess(String cmd, String result, boolean loadFromCache) {
        logMsg("Success :  cmd : " + cmd + "  LoadFromCache : " + loadFromCache + "   Result : " + result);
        if (cmd.equals("tool.getUserCoin")) {
            Response response = new Response(result);
            if (response.isSuccess()) {
                if (!loadFromCache) {
                    // Only the raw result is saved, under a key for the current user, so the
                    // cached form matches what start passes back in.
                    cacheManager.saveCache(getFlagKey(KEY_GIFT_MY_WALLET), response.getResult());
                }
                JSONObject object = response.getJson();
                if (object != null) {
                    // Missing fields read as 0 through optInt.
                    total_gain = object.optInt("coins");
                    total_diamond = object.optInt("diamonds");
                    refreshAccountBalance(total_gain, total_diamond);
                }
            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
            }

            return;
        }
        if (cmd.equals("tool.getGiftList")) {
            // The list reply, from cache or the network, ends the loading state that start opened.
            view.showLoading(false);
            Response response = new Response(result);
            if (response.isSuccess()) {
                List<GiftInfo> giftInfos = response.getListFromData(GiftInfo.class);
                if (!loadFromCache) {
                    cacheManager.saveCache(getFlagKey(KEY_GET_GIFT_LIST), response.getResult());
                }
                // The first list reply, cached or fresh, builds the adapter; later replies only
                // replace its data.
                if (mListAdapter == null) {

                    if (giftInfos.isEmpty()) {
                        view.emptyData();
                    }

                    for (GiftInfo info : giftInfos) {
                        setCheckedDefault(info);
                    }

                    mListAdapter = new GiftListAdapter(view, giftInfos);
                    mListAdapter.setOnItemClickListener(this);
                    if ("room".equals(scenesType) && !mListAdapter.getDataSet().isEmpty()) {
                        // Inserted at index 1, after the first gift; the list is checked to be
                        // non-empty, so with a single gift the entry simply goes at the end.
                        mListAdapter.getDataSet().add(1, createRedEnvelopesItem());
                    }
                    view.setGiftListAdapter(mListAdapter);
                } else {
                    if ("room".equals(scenesType) && !giftInfos.isEmpty()) {
                        giftInfos.add(1, createRedEnvelopesItem());
                    }

                    for (GiftInfo info : giftInfos) {
                        setCheckedDefault(info);
                    }

                    mListAdapter.updateDataSet(giftInfos);
                }
            } else {
                // A failed list reply empties any shown list and asks the view to offer a retry.
                if (mListAdapter != null) {
                    mListAdapter.getDataSet().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                view.retry();
                StatusCodeUtils.toastMessageByCode(response.code);
            }
            return;
        }
        if (cmd.equals("tool.giveGift")) {
            // Enabled again as soon as a give reply arrives, whether it succeeded or not.
            view.enabledSendGiftButton(true);
            Response response = new Response(result);
            if (response.isSuccess()) {

                // giftInfo is the entry last sent in sendGift or tapped in onItemClick, and stays
                // null until then.
                if (giftInfo == null) {
                    return;
                }

                int qty = giftInfo.qty;

                // temp is how many gifts had to be bought beyond the stock; for example 6 sent
                // with 1 owned gives 5, so stock drops to 0 and the balance drops by 5 times the
                // price.
                int temp = (getGiftTotalCount() - qty);

                if (temp > 0) {
                    giftInfo.qty = 0;
                    if (sendType == 0) {
                        //计算总金币的消耗
                        total_gain = Math.max(0, total_gain - (giftInfo.price * temp));
                        if (total_gain < 0) {
                            //金币不够
                            view.toMyWalletActivity();
                        }
                    } else {
                        total_diamond = Math.max(0, total_diamond - (giftInfo.price * temp));
                        if (total_diamond < 0) {
                            view.toDiamondPayActivity();
                        }

                    }
                } else {
                    // Stock covered the whole send, for example 10 owned minus 6 sent leaves 4.
                    giftInfo.qty = qty - getGiftTotalCount();
                }

                if (mListAdapter != null) {
                    mListAdapter.notifyItemChanged(currentPosition);
                }

                // In a room it shows a toast, fires one success event per receiver with the
                // per-receiver count and pushes the new balances to the view.
                if ("room".equals(scenesType)) {
                    TipHelper.showToastForWhiteBg(R.string.gift_giving_success);
                    String[] ids_array = ids.split(",");
                    String[] names_array = names.split(",");
                    ReceiverBean bean;
                    for (int i = 0; i < ids_array.length; i++) {
                        bean = new ReceiverBean();
                        bean.id = ids_array[i];
                        bean.name = names_array[i];
                        EventNotify.notifyKtvSendGiftSuccess(giftInfo, Math.max(0, mGiftGivingCount), bean);
                    }
                    view.refreshAccountBalance(total_gain, total_diamond);
                }
            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
            }
            return;
        }

        // After a purchase the reply gives the gift id and the new quantity; only the quantity
        // above the item's old stock is charged, for example qty 5 over 2 owned at price 10 costs
        // 30.
        if (cmd.equals("tool.buyGift")) {

            Response response = new Response(result);

            if (response.isSuccess()) {
                JSONObject object = response.getJSONFromData();
                int gold = object.optInt("gift");
                int qty = object.optInt("qty");

                // A negative position means the gift is not in the list; the balance is then left
                // as it is, but the gift is still sent.
                int position = mListAdapter.findPositionWithGiftId(gold);

                if (position >= 0) {
                    GiftInfo info = mListAdapter.getItem(position);
                    if (info != null) {
                        int amount = Math.max(0, qty - info.qty) * info.price;
                        if (info.type == 0) {
                            total_gain = Math.max(0, total_gain - amount);
                        } else {
                            total_diamond = Math.max(0, total_diamond - amount);
                        }
                        info.qty = qty;
                        mListAdapter.notifyItemChanged(position);
                    }
                }

                //支付成功之后直接送出礼物
                sendGiftWithType(gold, qty);
            }

        }
    }

    /**
     * Only the gift with id 1 is marked checked; no other entry is changed.
     */
    private GiftInfo setCheckedDefault(GiftInfo giftInfo) {
        if (giftInfo != null) {
            if (giftInfo.id == 1) {
                giftInfo.isCheck = true;
            }
        }
        return giftInfo;
    }

    /**
     * Failed balance or list loads end quietly after hiding loading; other failures enable the
     * send button and toast by code, and a failed room give is also reported to analytics.
     */
    private void handleFaiture(String cmd, ResponseError error) {
        logMsg(" Faiture :  Cmd : " + cmd + "  Code : " + error.getCode() + "   Message : " + error.getMessage());
        view.showLoading(false);
        if (cmd.equals("tool.getUserCoin") || cmd.equals("tool.getGiftList")) {
            return;
        }

        if ("room".equals(scenesType)) {
            if (cmd.equals("tool.giveGift")) {
                KtvAnalyticsHelper.getInstance().sendGiftFaiture();
            }
        }
        view.enabledSendGiftButton(true);
        StatusCodeUtils.toastMessageByCode(error.getCode());
    }

    private void logMsg(String msg) {
        LogUtils.d(TAG, msg);
    }

    @Override
    public void destroy() {

    }

    @SuppressLint("NewApi")
    private void toastMsg(int text) {
        TipHelper.showShort(text);
    }

    /**
     * Appends the last user id, for example "GiftList_" plus that id, so each account has its own
     * cache entry.
     */
    private String getFlagKey(String flag) {
        return flag + "_" + Configure.ins().getLastUid();
    }

    @Override
    public void setCustomGiftCount(int count) {
        this.mGiftGivingCount = count;
        logMsg("Custom Count : " + count);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        logMsg("onTextChanged : " + s.toString());
    }

    /**
     * A single digit of 0 or less clears the field; longer input above 10000 loses its last
     * character, for example "100001" becomes "10000".
     */
    @Override
    public void afterTextChanged(Editable s) {
        String giftCount = s.toString();
        if (!TextUtils.isEmpty(giftCount)) {
            if (giftCount.length() == 1) {
                if (Integer.parseInt(giftCount) <= 0) {
                    view.setCustomInputText("");
                }
            } else if (giftCount.length() > 1) {
                if (Integer.parseInt(giftCount) > MAX_SEND_GIFT_COUNT) {
                    view.setCustomInputText(s.subSequence(0, s.length() - 1));
                }
            }
        }
    }

    /**
     * The argument order passed to the data manager is quantity, then gift id, receivers, scene id
     * and scene type.
     */
    private void sendGiftWithType(int gold, int qty) {
        logMsg("SendGiftWithType : " + gold + "  count : " + qty + "   ids : " + ids + "   scenesType : " + scenesType);
        dataMgr.sendGift(qty, gold, ids, scenesId, scenesType, 0);
    }

    /**
     * Local-only entry marked by type -1 and price 0; icon holds a drawable resource id written as
     * a string.
     */
    private GiftInfo createRedEnvelopesItem() {
        GiftInfo info = new GiftInfo();
        info.type = -1;
        info.name = view.getMyContext().getString(R.string.red_wallet);
        info.icon = String.valueOf(R.drawable.icon_red_envelopes);
        info.price = 0;
        return info;
    }

    /**
     * Returns the coin balance only, not diamonds.
     */
    @Override
    public int getMoney() {
        return total_gain;
    }

    @Override
    public String getReceiverIds() {
        return ids;
    }

    @Override
    public String getReceiverNames() {
        return names;
    }

    /**
     * Resets the count to 1 and records the tapped gift and its position, which the giveGift reply
     * uses.
     */
    @Override
    public void onItemClick(View view, int position) {
        mGiftGivingCount = 1;
        currentPosition = position;
        if (mListAdapter != null) {
            giftInfo = mListAdapter.getDataSet().get(position);
        }
        refreshGiftGivingShowCount();
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    /**
     * Row to refresh after a give reply, set by sendGift and onItemClick.
     */
    private int currentPosition;
}
