/*
 * Runs one JSON HTTP request as a Task and reports the result code and parsed body to a registered
 * callback. Task.run calls doTask, which makes the blocking request through the client, stores the
 * result in _retCode and _data, and then calls fireCallback. A HttpResponseHandler is called on
 * the main thread through a Handler message. A HttpThreadResponseHandler is called directly on the
 * thread that ran the task. Either path is skipped once the task is cancelled or the weakly held
 * life object is collected, so the callback must be set before the task runs.
 */
package com.task;

import android.os.Handler;
import android.os.Message;

import com.ixvavex.AppApplication;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.url.HURL;
import com.ixvavex.util.LogUtils;
import com.http.HttpJsonClient;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class HttpJsonTask extends Task {

    public static final String TAG = "HttpJsonTask";

    protected HttpJsonClient _httpJsonClient = new HttpJsonClient();
    /**
     * This belongs to this task only. A later setHandler on this task replaces it, and cancelTask
     * clears it.
     */
    protected HttpThreadResponseHandler _handlerThread;
    protected MyHandle _EventHandler;
    protected HttpResponseHandler _handler;
    protected WeakReference<Object> _handlerLife;

    protected int _retCode;
    protected JSONObject _data;
    protected String _strUrl;
    protected String _param;
    protected String _method;

    protected Object tag;

    public interface HttpResponseHandler {
        void onHttpTaskResponse(int nTaskName, int ret, JSONObject data);
    }

    public interface HttpThreadResponseHandler {
        void onThreadHttpTaskResponse(int nTaskName, int ret, JSONObject data);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever worker thread
     * sent the message, and msg.obj is always the owning task. The life check reads the field when
     * the message is dispatched, so a cancelTask between sending and dispatch drops the callback.
     */
    class MyHandle extends Handler {
        MyHandle() {
            super(AppApplication.getContext().getMainLooper());
        }
        public void handleMessage(Message msg) {
            HttpJsonTask me = (HttpJsonTask)msg.obj;
            if(HttpJsonTask.this._handlerLife == null
                    || HttpJsonTask.this._handlerLife.get() == null) {
                LogUtils.e(TAG, "onHttpTaskResponse,not found callback,maybe callback is dead!");
                return ;
            }
            me._handler.onHttpTaskResponse(msg.arg1, msg.arg2, me._data);
        }
    }

    public HttpJsonTask() {
    }

    /**
     * Defaults to the base URL and POST, with data as the parameter string.
     */
    public HttpJsonTask(int nTaskName, String data) {
        super(nTaskName);
        _strUrl = HURL.$.BASE;
        setMethod("POST");
        setParam(data);
    }

    public HttpJsonTask(int nTaskName, String strUrl, String strMethod, String data) {
        super(nTaskName);
        _strUrl = strUrl;
        setMethod(strMethod);
        setParam(data);
    }

    public String getParam() {
        return _param;
    }
    public void setParam(final String param) {
        _param = param;
        LogUtils.d(TAG,"HttpJsonTask setParam-->"+_param);
    }

    public void setTag(Object object) {
        tag = object;
    }

    public Object getTag() {
        return tag;
    }

    public String getMethod() {
        return _method;
    }
    public void setMethod(final String method) {
        _method = method;
    }


    /**
     * Uses the handler itself as the weakly held life object, so the caller must keep its own
     * strong reference to the handler or the callback is skipped.
     */
    public void setHandler(HttpThreadResponseHandler handler) {
        setHandler(handler, handler);
    }

    public void setHandler(HttpThreadResponseHandler handler, Object life) {
        _handlerThread = handler;
        _handlerLife = new WeakReference<Object>(life);
    }


    public void setHandler(HttpResponseHandler handler) {
        setHandler(handler, handler);
    }
    /**
     * Creating MyHandle here is what selects main-thread delivery: fireCallback prefers it over
     * any HttpThreadResponseHandler also set, and both setters overwrite the same _handlerLife.
     */
    public void setHandler(HttpResponseHandler handler, Object life) {
        _EventHandler = new MyHandle();
        _handler = handler;
        _handlerLife = new WeakReference<Object>(life);
    }

    public void loadUrl(String strUrl) {
        _strUrl = strUrl;
        setMethod("GET");
    }

    /**
     * Besides marking the state cancelled, clears every callback field so that neither
     * fireCallback nor a pending MyHandle message delivers anything, and cancels the client's
     * in-flight request.
     */
    @Override
    public void cancelTask() {
        super.cancelTask();
        _handler = null;
        _EventHandler = null;
        _handlerLife = null;
        _handlerThread = null;
        _httpJsonClient.cancel();
    }

    protected void doTask() {
        if(isCancel()) return ;
        // The current time is appended to the timing key, so each run gets a distinct key even for
        // the same URL and parameter.
        GoogleAnalyticsManager.timingBegin(_strUrl+_param+String.valueOf(System.currentTimeMillis()));
        _data = _httpJsonClient.rqJsonData(_strUrl, _method, _param);
        _retCode = _httpJsonClient.getRetCode();
        LogUtils.d(TAG,"HttpJsonTask doTask:%s,ret:%d" + isCancel(), _strUrl, _retCode);
        fireCallback();
    }

    protected void fireCallback() {
        if(isCancel()) return ;

        // The fields are copied to locals because cancelTask may null them from another thread
        // while this runs, and the locals keep each check and its use on the same object.
        MyHandle eventHandler = _EventHandler;
        HttpThreadResponseHandler handlerThread = _handlerThread;
        WeakReference<Object> handlerLife = _handlerLife;
        if(eventHandler != null) {
            if(_handler != null) {
                Message msg = new Message();
                msg.obj = this;
                msg.arg1 = getTaskName();
                msg.arg2 = _retCode;
                eventHandler.sendMessage(msg);
            }
        }else if(handlerThread != null) {
            if(handlerLife != null && handlerLife.get() != null )
                handlerThread.onThreadHttpTaskResponse(getTaskName(), _retCode, _data);
        }
    }

    /**
     * Unlike cancelTask, this stops only the client's request and leaves the state and callbacks
     * as they are, so doTask still fires the callback with whatever the client returned.
     */
    public void abort() {
        _httpJsonClient.cancel();
    }
}
