/*
 * Forwards password-recovery actions from a view to the shared LoginManger instance and turns the
 * manager's asynchronous JSON replies into typed view callbacks. The constructor registers this
 * presenter as the manager's callback, so each request method only starts the work. The outcome
 * arrives later through loginCallback, which picks the view method by the numeric task code. Once
 * destroy clears the view, later replies are dropped.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.manager.LoginManger;
import com.ixvavex.util.LogUtils;
import com.http.HttpJsonResponse;

import org.json.JSONObject;

public class FindPassWordPresenter implements FindPassWordContact.Presenter, LoginManger.LoginCallback {

    private final String TAG = getClass().getSimpleName();
    private FindPassWordContact.View view;
    private LoginManger manager;
    /**
     * Starts false and becomes true after the first successful send-code reply. It is passed to
     * every later sendCode call and stays true for the life of this presenter.
     */
    private boolean mIsRetry;

    public FindPassWordPresenter(FindPassWordContact.View view) {
        this.view = view;
        manager = LoginManger.ins();
        manager.setCallback(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void sendCode(String account, String nationCode, String type) {
        // The manager takes type before nationCode, the reverse of this method's parameter order.
        manager.sendCode(account, type, nationCode, mIsRetry);
    }

    @Override
    public void sendVerifyCode(String account, String nationCode, String type) {
        manager.sendVerifyCode(account, type, nationCode);
    }

    @Override
    public void resetPassword(String deviceId, String id, String code, String newPwdMd3, String timestamp, String access_token) {
        manager.resetPassword(deviceId, id, code, newPwdMd3, timestamp, access_token);
    }

    @Override
    public void verifyCode(String account, String code, String nationCode, String timestamp) {
        manager.verifyCode(account, code, nationCode, timestamp);
    }

    //校验账号是否可用
    @Override
    public void verifyAccount(String account) {
        manager.VerifyAccount(account);
    }

    @Override
    public void destroy() {
        // Only the view reference is cleared and the manager is not touched, so replies that still
        // arrive become no-ops through the null check in loginCallback.
        view = null;
    }


    @Override
    public void loginCallback(int taskName, int status, JSONObject object) {
        LogUtils.e(TAG, "loginCallback--->" + object);
        // A null reply or a destroyed view ends handling before any parsing.
        if (object == null || view == null) return;
        HttpJsonResponse response = new HttpJsonResponse(object);
        // Task codes not listed here are ignored.
        switch (taskName) {
            case 4100: //重置密码的时候调用的发送验证码
                if (!response.isSuccess()) {
                    view.sendVerifyCodeResult(false, response.result, response.errMessage);
                } else {
                    // On success the result code is reported as 0 and the message as empty,
                    // instead of the reply's own values.
                    view.sendVerifyCodeResult(true, 0, "");
                }
                break;
            case 4093: //发送验证码
                if (response.isSuccess()) {
                    view.rendCodeResult(true, response.result, "");
                    mIsRetry = true;
                } else {
                    view.rendCodeResult(false, response.result, response.errMessage);
                }
                break;
            case 4094: //验证验证码
                if (response.isSuccess()) {
                    String access_token = response.optString("access_token", "");
                    String timestamp = response.optString("timestamp", "");
                    // The token and timestamp match the access_token and timestamp parameters of
                    // resetPassword. Missing keys become empty strings.
                    view.verifyCodeResult(true, access_token, timestamp, "");
                } else {
                    view.verifyCodeResult(false, "", "", response.errMessage);
                }
                break;
            case 4067: //重置密码
                if (response.isSuccess()) {
                    view.resetPasswordResult(true, response.result, "");
                } else {
                    view.resetPasswordResult(false, response.result, response.errMessage);
                }
                break;
            case 4095: //校验账号是否可用
                if (!response.isSuccess()) {
                    view.verifyAccountResult(false, response.result, response.errMessage);
                } else {
                    view.verifyAccountResult(true, response.result, "");
                }
                break;
        }

    }

}
