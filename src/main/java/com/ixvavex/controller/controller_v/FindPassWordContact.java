/*
 * Declares the contract for the password recovery screen: the presenter checks whether an account
 * is usable, sends verification codes, verifies a code to obtain an access token and timestamp,
 * and resets the password with them. The view receives one result callback per step, each with a
 * success flag, a result code or token values, and an error message.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface FindPassWordContact {

    interface View extends BaseView<Presenter> {

        void sendVerifyCodeResult(boolean isSuccess, int result, String errMsg); //发送验证码返回的信息

        void rendCodeResult(boolean isSuccess, int result, String errMsg); //发送验证码结果

        void verifyCodeResult(boolean isSuccess, String access_token, String timestamp, String errMsg); //验证验证码

        void resetPasswordResult(boolean isSuccess, int result, String errMsg); //重置密码结果

        void verifyAccountResult(boolean isSuccess, int result, String errMsg);//校验账号是否可用

    }

    interface Presenter extends BasePresenter {

        void sendVerifyCode(String account, String nationCode, String type); //重置密码的时候先发送验证码

        void sendCode(String account, String nationCode, String type); //发送验证码

        void resetPassword(String deviceId, String id, String code, String newPwdMd3, String timestamp, String access_token); //重置密码

        void verifyCode(String account, String accessToken, String nationCode, String type);  //验证验证码

        void verifyAccount(String account);//验证账号是否可用

    }
}
