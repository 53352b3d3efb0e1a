/*
 * Drives a feedback screen whose only handled mode, 0, files a complaint against a user. The
 * constructor registers a listener on the shared SongDataMgr2, filtered to the
 * "user.complaintUser" action, so replies come back through success or faiture. destroy must be
 * called to unregister that listener. start sets the screen title for the mode, and handleSubmit
 * checks input and connectivity before it shows loading and sends the request. Both callbacks hide
 * loading before handing the reply to a handler that toasts the outcome and closes the screen on
 * success.
 */
package com.ixvavex.controller;

import android.text.TextUtils;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.HashMap;
import java.util.Map;

public class MessageFeedbackPresenter implements MessageFeedbackContact.Presenter, OnDataCallBack {

    private final static String TAG = MessageFeedbackPresenter.class.getName();
    private MessageFeedbackContact.View view;
    private SongDataMgr2 dataManager;
    private DataResponseListener mListener;
    /**
     * These are extra arguments from the caller. Mode 0 reads "uid" from them, and its string form
     * must parse as a long, or Long.parseLong throws NumberFormatException.
     */
    private HashMap<String, Object> args;
    /**
     * Only 0 is handled by start and handleSubmit.
     */
    private int mode;

    public MessageFeedbackPresenter(MessageFeedbackContact.View view, int mode, HashMap<String, Object> args) {
        this.view = view;
        this.mode = mode;
        this.args = args;
        // The filter restricts the listener to the complaint action, so replies for that action
        // reach this presenter's success and faiture.
        DataFilter mFilter = new DataFilter();
        mFilter.addAction("user.complaintUser");
        dataManager = SongDataMgr2.getInstance();
        mListener = new DataResponseListener(dataManager, this);
        dataManager.addOnLoadDataListener(mListener, mFilter);
    }

    @Override
    public void destroy() {
        // The null check makes a second destroy call do nothing, because the manager is cleared at
        // the end of the first call.
        if (dataManager != null) {
            dataManager.removeOnLoadDataListener(mListener);
            mListener.recycler();
            mListener = null;
            dataManager = null;
        }
    }

    @Override
    public void start() {
        String title = null;
        switch (mode) {
            case 0:
                //投诉
                title = view.getMyContext().getString(R.string.complaints);
                break;
        }
        // Other modes leave title null, and the empty check then skips setting it.
        if (!TextUtils.isEmpty(title))
            view.setActionTitle(title);
    }

    @Override
    public void handleSubmit() {
        String content = view.getInput();
        // Empty input is rejected with a toast before any network check or loading indicator.
        if (TextUtils.isEmpty(content)) {
            TipHelper.showShort(R.string.content_empty);
            return;
        }
        if (!NetworkUtils.hasNetwork(view.getMyContext())) {
            TipHelper.showShort(R.string.network_unavailable);
            return;
        }
        // Loading is shown only after both checks pass, and success or faiture hides it later.
        view.showLoading();
        switch (mode) {
            case 0:
                //投诉
                long uid = Long.parseLong(args.get("uid").toString());
                dataManager.complaintUser(uid, content);
                break;
        }
    }

    @Override
    public void success(String cmd, Object result, Map<String, String> params) {
        // Loading is hidden before the cmd check, so a reply with an empty cmd still clears it.
        view.dismissLoading();
        if (!TextUtils.isEmpty(cmd))
            handleSuccess(cmd, result.toString(), false);
    }

    @Override
    public void faiture(String cmd, ResponseError error, Map<String, String> params) {
        view.dismissLoading();
        if (!TextUtils.isEmpty(cmd))
            this.handleFaiture(cmd, error, false);
    }

    /**
     * fromCache only feeds the log line, and both callers pass false.
     */
    private void handleSuccess(String cmd, Object result, boolean fromCache) {
        LogUtils.d(TAG, "Success  cmd : " + cmd + "  Result : " + result.toString() + "  LoadFromCache : " + fromCache);
        if (cmd.equals("user.complaintUser")) {
            Response response = new Response(result.toString());
            // A server-side rejection keeps the screen open and toasts a message chosen by the
            // response code.
            if (response.isSuccess()) {
                TipHelper.showShort(R.string.complaints_success);
                view.finishActivity();
            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
            }
        }
    }

    private void handleFaiture(String cmd, ResponseError error, boolean fromCache) {
        // A null error message is replaced in the log by a placeholder.
        LogUtils.d(TAG, "Faiture  cmd : " + cmd + "  Error : " + ((error.getMessage() == null) ? " Error " : error.getMessage()));
        if (cmd.equals("user.complaintUser")) {
            // Transport failures are also mapped to a toast by the error code, and the screen
            // stays open.
            StatusCodeUtils.toastMessageByCode(error.getCode());
        }
    }

}
