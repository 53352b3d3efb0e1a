/*
 * Declares the coin exchange contract: the presenter submits a coin amount, and the view shows
 * loading and gets a failure or the uid, diamonds and coins.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface GoldExchangeContact {

    interface View extends BaseView<Prsenter> {

        //显示隐藏等待框
        void showLoading(boolean isShow);

        //兑换失败
        void exChangeFail();

        //兑换成功
        void exchange(int uid, long diamonds, long coins);
    }

    interface Prsenter extends BasePresenter {

        //兑换金币
        void convertCoin(long coins);
    }

}
