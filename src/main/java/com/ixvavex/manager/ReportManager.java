/*
 * Sends user-behavior reports to the server through the single enum constant inst. Each report
 * method fills a URLParam for user.behavior with an action name and its fields, encodes it, and
 * hands it to upload. upload queues an HttpJsonTask with this manager as handler, and replies
 * arrive in onHttpTaskResponse, where they are logged and passed to the registered callback.
 */
package com.ixvavex.manager;

import com.ixvavex.task.TaskConst;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import org.json.JSONObject;

public enum ReportManager implements HttpJsonTask.HttpResponseHandler {

    inst;

    private ReportCallback callback;
    public interface ReportCallback{
        void reportCallback(int id,int result,JSONObject resp);
    }
    /**
     * Only one callback is held, so setting a new one replaces the previous one and null stops
     * forwarding.
     */
    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public void upload(String content){
        // All uploads share id REPORT_UPLOAD, so a callback cannot tell one report from another by id.
        HttpJsonTask task = new HttpJsonTask(TaskConst.REPORT_UPLOAD,content);
        task.setHandler(this);
        TaskManager.getInstance().addTask(task);
    }


    @Override
    public void onHttpTaskResponse(int id, int result, JSONObject resp) {
        // A reply with a null body is dropped without logging or calling the callback.
        if (null != resp) {
            LogUtils.d("ReportManager",resp.toString());
            if(null != callback) {
                callback.reportCallback(id,result,resp);
            }
        }
    }


    public void reportShareSong(String type,long songId,long shareTime){
        URLParam param = new URLParam("user.behavior");
        param.addParam("action","shareSong");
        param.addParam("type",type);
        param.addParam("songId",songId);
        param.addParam("shareTime",shareTime);
        String result = param.outputBase64Encode(true,true);
        upload(result);
    }

    public void reportShareKRoom(String type,long roomId,long shareTime){
        URLParam param = new URLParam("user.behavior");
        param.addParam("action","shareRoom");
        param.addParam("type",type);
        param.addParam("roomId",roomId);
        param.addParam("shareTime",shareTime);
        String result = param.outputBase64Encode(true,true);
        upload(result);
    }
}
