/*
 * Declares the View/Presenter contract for a gift-sending dialog. The presenter changes the gift
 * count, sends gifts and reports the receivers and the money total. The view supplies the room id,
 * the receiver id and the money, and it reflects balance, loading, count text and button states
 * back to the user.
 */
package com.ixvavex.controller;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public class GiftGivingContact {

    /**
     * The screen side is driven by the presenter: it shows balance, count, loading and hint
     * dialogs, enables the minus and send buttons, and navigates to payment or wallet screens.
     */
    public interface View extends BaseView<Presenter> {
        // 关闭对话框
        void closeDialog();

        // 重试
        void retry();

        // 刷新账户
        void refreshAccountBalance(int money, int diamond);

        // 设置Gift recyclerView 的 adapter
        void setGiftListAdapter(RecyclerView.Adapter adapter);

        // 获取到该Act的Context
        Context getMyContext();

        // 是否显示兑换提示对话框
        void showExchangeHintDialog(boolean show);

        // 跳转到购买钻石页面
        void toDiamondPayActivity();

        // 跳转到我的钱包页面
        void toMyWalletActivity();

        // 是否显示Loading
        void showLoading(boolean show);

        // 显示数量
        void refreshGiftGivingShowCount(String showCount);

        // 是否需要 "-" 按钮
        void enabledLessGiftButton(boolean isShow);

        // 是否需要 "赠送" 按钮
        void enabledSendGiftButton(boolean isShow);

        // 获取礼物的列表View
        RecyclerView getGiftListView();

        // 获取房间id
        int getRoomId();

        // 获取接受者的id
        long getToId();

        // 获取要赠送礼物的需要的金钱和
        int getMoney();

        // 没有数据
        void emptyData();

        // 设置通过输入框输入的数量
        void setCustomInputText(CharSequence text);

    }

    /**
     * The user-action side: count changes from the buttons or from a typed value, sending, and the
     * receiver and amount data that the dialog needs.
     */
    public interface Presenter extends BasePresenter {
        // 增加礼物数量
        void addGift();

        // 赠送
        void sendGift();

        // 减少礼物数量
        void lessGift();

        // 接收者名字
        String getReceiverNames();

        // 接收者ID
        String getReceiverIds();

        // 金额和
        int getMoney();

        // 设置通过点击输入按钮输入之后的数量
        void setCustomGiftCount(int customGiftCount);
    }
}
