/*
 * Builds registration and verification-code requests as encoded URL parameters, queues them as
 * HTTP JSON tasks and reports progress to one RegisterCallback. Each request carries a fixed task
 * id, and onHttpTaskResponse routes the reply by that id: registration replies go to onRegister,
 * verification-code replies are handled inline. The isRegistering flag is set when a registration
 * is queued and cleared on cancel or on the first reply, so a reply that arrives after
 * cancelRegister is dropped. After gc removes the pending registration task and drops the
 * callback, status updates are skipped.
 */
package com.ixvavex.controller;

import android.app.Activity;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.ixvavex.R;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import org.json.JSONObject;

public class RegisterController extends BaseController implements HttpJsonTask.HttpResponseHandler {

    public static final String TAG = "RegisterController";

    private Activity mActivity;

    private RegisterCallback mCallback;

    /**
     * True from register until a reply is handled or cancelRegister runs; onRegister ignores
     * replies while it is false.
     */
    private boolean isRegistering = false;

    /**
     * Last server result code, or -1 when a registration reply came back null.
     */
    private int mErrCode = -1;

    /**
     * Written only when a registration reply reports failure.
     */
    private String errMsg;

    /**
     * Status values passed to both callback methods; BEGIN is sent as soon as a request is queued,
     * with an empty message, as is CANCEL.
     */
    public static final int STATUS_BEGIN = 0;

    public static final int STATUS_CANCEL = 1;

    public static final int STATUS_FAILED = 2;

    public static final int STATUS_SUCCESS = 3;

    public RegisterController(Activity activity, RegisterCallback callback) {

        mActivity = activity;

        mCallback = callback;

    }

    /**
     * Registration and verification-code progress arrive through separate methods, each with one
     * of the STATUS_ constants.
     */
    public interface RegisterCallback {

        void onRegisterStatus(int status, String errMessage);

        void sendVerifyCodeStatus(int status, String errMessage);

    }

    @Override
    public void onHttpTaskResponse(int taskId, int errCode, JSONObject jsonObject) {

        if (4066 == taskId) {

            onRegister(jsonObject);

        } else if (4101 == taskId) {

            if (null == jsonObject) {

                // A null reply has no server code, so -1 is formatted into the failure string.
                String errMessage = mActivity.getString(R.string.register_send_valide_code_fail, String.valueOf(-1));

                sendVerifyCodeCallbackStatus(STATUS_FAILED, errMessage);

            } else {

                HttpJsonResponse response = new HttpJsonResponse(jsonObject);

                boolean isOk = response.isSuccess();

                // Unlike registration, the result code is recorded for success as well as failure.
                mErrCode = response.result;

                sendVerifyCodeCallbackStatus(isOk ? STATUS_SUCCESS : STATUS_FAILED, response.errMessage);

            }

        }

    }

    public int getLastErrorCode() {

        return mErrCode;

    }

    public String getLastErrorMsg(){

        return errMsg;

    }

    public boolean isRegistering() {

        return isRegistering;

    }

    /**
     * The flag is cleared before the task is deleted, so a reply already in flight is dropped by
     * onRegister; CANCEL is then reported.
     */
    public void cancelRegister() {

        isRegistering = false;

        //取消正在执行的操作
        TaskManager.getInstance().delTask(4066);

        notifyCallbackStatus(STATUS_CANCEL, "");

    }

    /**
     * The password is sent as its MD5 hash, and the nickname is used as both account and nickname.
     */
    public void register(String nickName, String pwd, int countryCode, int type, String code, String inviteId) {

        String pwdMd5 = MD5Coder.getMD5Code(pwd);

        URLParam urlParam = new URLParam("user._register");

        urlParam.addParam("account", nickName);

        urlParam.addParam("nickname", nickName);

        urlParam.addParam("pwd", pwdMd5);

        urlParam.addParam("type", type);

        urlParam.addParam("code", code);

        urlParam.addParam("country_code", countryCode);

        urlParam.addParam("inviter", inviteId);

        // The parameter set is encoded into one string that becomes the POST body.
        String response = urlParam.outputBase64Encode(true, true);

        HttpJsonTask t = new HttpJsonTask(4066, HURL.$.BASE, "POST", response);

        LogUtils.e(TAG, "register--->");

        t.setHandler(this);

        TaskManager.getInstance().addTask(t);

        isRegistering = true;

        notifyCallbackStatus(STATUS_BEGIN, "");
    }

    /**
     * Same registration request as above without type, code and country_code.
     */
    public void register(String nickName, String inviteId, String pwd){

        String pwdMd5 = MD5Coder.getMD5Code(pwd);

        URLParam urlParam = new URLParam("user._register");

        urlParam.addParam("account", nickName);

        urlParam.addParam("nickname", nickName);

        urlParam.addParam("pwd", pwdMd5);

        urlParam.addParam("inviter", inviteId);

        String response = urlParam.outputBase64Encode(true, true);

        HttpJsonTask t = new HttpJsonTask(4066, HURL.$.BASE, "POST", response);

        LogUtils.e(TAG, "register--->");

        t.setHandler(this);

        TaskManager.getInstance().addTask(t);

        isRegistering = true;

        notifyCallbackStatus(STATUS_BEGIN, "");

    }

    /**
     * is_retry is sent as 1 or 0; progress is reported only through sendVerifyCodeStatus, and the
     * reply returns under task id 4101.
     */
    public void sendVerifyCode(String account, String imei, String countryCode, boolean isRetry) {

        URLParam urlParam = new URLParam("user._sendVerifyCode");

        urlParam.addParam("account", imei);

        urlParam.addParam("type", countryCode);

        urlParam.addParam("template", "register");

        urlParam.addParam("country_code", account);

        urlParam.addParam("is_retry", isRetry ? 1 : 0);

        String response = urlParam.outputBase64Encode(true, true);

        HttpJsonTask t = new HttpJsonTask(4101, HURL.$.BASE, "POST", response);

        LogUtils.e(TAG, "sendVerifyCode--->" + urlParam.outputBase64Encode(true, true));

        t.setHandler(this);

        TaskManager.getInstance().addTask(t);

        sendVerifyCodeCallbackStatus(STATUS_BEGIN, "");

    }

    public void sendVerifyCodeCallbackStatus(int status, String errMessage) {

        // Reading the field into a local means a gc call between the check and the call cannot
        // make it null.
        RegisterCallback callback = mCallback;

        if (null != callback) {

            callback.sendVerifyCodeStatus(status, errMessage);

        }

    }

    public void notifyCallbackStatus(int status, String errMessage) {

        RegisterCallback callback = mCallback;

        if (null != callback) {

            callback.onRegisterStatus(status, errMessage);

        }

    }

    /**
     * Only the registration task is removed; a pending verification-code reply can still arrive,
     * but with the callback gone its status is discarded.
     */
    public void gc() {

        TaskManager.getInstance().delTask(4066);

        mCallback = null;

    }

    private void onRegister(JSONObject jsonObject) {

        // Drops a reply after cancelRegister, or any later reply once one has been handled.
        if (!isRegistering) {

            return;

        }

        isRegistering = false;

        if (null == jsonObject) {

            mErrCode = -1;

            notifyCallbackStatus(STATUS_FAILED, mActivity.getString(R.string.register_faild));

            return;

        }

        LogUtils.d(TAG, "onRegister => " + jsonObject.toString());

        HttpJsonResponse response = new HttpJsonResponse(jsonObject);

        boolean ok = response.isSuccess();

        if (!ok) {

            mErrCode = response.result;

            errMsg = response.errMessage;

        }

        notifyCallbackStatus(ok ? STATUS_SUCCESS : STATUS_FAILED, errMsg);

    }


}
