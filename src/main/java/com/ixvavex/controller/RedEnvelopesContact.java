package com.ixvavex.controller;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

/**
 * Contract between the room red-envelope send dialog and its presenter.
 */
public interface RedEnvelopesContact {


    interface Presenter extends BasePresenter {
        /**
         * 发送红包
         *
         * @param displayId   显示在房间UI上的用户id
         * @param coin        总金额
         * @param envelopeQty 红包数量
         */
        void send(long displayId, int coin, int envelopeQty, String message);

    }

    interface View extends BaseView<Presenter> {


        /**
         * 刷新可花费金币数目
         */
        void refreshConsumeGold(int consumeGold);


        /**
         * 关闭
         */
        void closeDialog();




        /**
         * 提交按钮标志
         *
         * @param canSubmit true 可点击提交  false 不可点击提交
         */
        void enabledSubmit(boolean canSubmit, boolean isEnabled);


        /**
         * 获取房间号
         *
         * @return 房间号
         */
        int getRoomId();

        long getToId();

        /**
         * RedEnvelopesPresenter treats type 0 specially: it sends consumeWay 2 with a quantity of
         * 0.
         */
        int getType();

        /**
         * 刷新帐户余额
         */
        void refreshAccountBalance(int consumeGold);


    }

}
