/*
 * Changes one server-side notification setting per instance, and refreshes all of them from the
 * server through a static call. notice() locks the checkbox row, shows progress and sends
 * notice.change with the setting id and the requested state. The response restores the views on
 * the UI thread, sets the checkbox, and stores the state in Configure when the request succeeded.
 * updata() fetches notice.list and writes each numbered flag into Configure. Both use the same
 * id-to-setter mapping for ids 1 to 8.
 */
package com.ixvavex.manager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.task.TaskConst;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.TipHelper;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import org.json.JSONObject;

public class NoticeDataMgr {

	/**
	 * Held until the response arrives, because the callback updates these same views.
	 */
	private CheckBox cb;
    private ProgressBar pb;
    /**
     * statuId picks both the server notice id and the Configure setter; flag is the requested new
     * state.
     */
    private int statuId;
    private boolean flag;

    /**
     * Returns a new object on every call; nothing is shared between calls.
     */
    public static NoticeDataMgr ins(CheckBox cb, ProgressBar pb, int statuId, boolean flag) {
        return new NoticeDataMgr(cb, pb, statuId, flag);
	}
    private NoticeDataMgr(CheckBox cb, ProgressBar pb, int statuId, boolean flag) {
        this.cb = cb;
        this.pb = pb;
        this.statuId = statuId;
        this.flag = flag;
    }
    
    public void notice() {
    	// The parent row is made unclickable so a second toggle cannot start while this request is
    	// pending.
    	cb.setVisibility(View.GONE);
    	((View) cb.getParent()).setClickable(false);
    	pb.setVisibility(View.VISIBLE);
    	
        URLParam param = new URLParam();
		param.addParam("cmd", "notice.change");
		param.addParam("id", statuId);
		param.addParam("status", flag ? 1 : 0);
		String result = param.outputBase64Encode(true, true);
		// The task type is derived from the id and the flag. For example, statuId 3 with flag true
		// gives 4079 + 3003 = 7082, and with flag false gives 4079 + 3000 = 7079.
		HttpJsonTask task = new HttpJsonTask(4079 + (statuId * (flag ? 1001 : 1000)), result);
		task.setHandler(new HttpJsonTask.HttpThreadResponseHandler() {
			public void onThreadHttpTaskResponse(int httpTaskType, int statusCode, JSONObject result) {
				// View changes are posted through pb, so they run on the UI thread rather than in
				// the response callback.
				pb.post(new Runnable() {

					public void run() {
						pb.setVisibility(View.GONE);
				    	cb.setVisibility(View.VISIBLE);
				    	((View) cb.getParent()).setClickable(true);
				    	
				    	HttpJsonResponse response = new HttpJsonResponse(result);
				    	if (response.isSuccess()) {
				    		// On success the box shows the requested state and Configure stores
				    		// it; an id outside 1 to 8 updates only the box.
				    		cb.setChecked(flag);
				    		
				    		Configure config = Configure.ins();
				    		switch (statuId) {
							case 1:
								config.setFansRemind(flag);
								break;
							case 3:
								config.setCommentRemind(flag);
								break;
							case 4:
								config.setLikeRemind(flag);
								break;
							case 6:
								config.setReplyRemind(flag);
								break;
							case 5:
								config.setNewSongPush(flag);
								break;
							case 2:
								config.setFriendRemind(flag);
								break;
							case 7:
								config.setJoinChorusRemind(flag);
								break;
                            case 8:
                                config.setGiftGivingRemind(flag);
                                break;
							}
						} else {
				    		// On failure the box is set to the opposite of the request and a short
				    		// failure tip is shown.
				    		cb.setChecked(!flag);
							TipHelper.showShort(R.string.setting_fail);
				    	}
				    	
					}
				});
			}
		});
		TaskManager.getInstance().addTask(task);
	}
	
    public static void updata() {
    	URLParam param = new URLParam();
		param.addParam("cmd", "notice.list");
		String result = param.outputBase64Encode(true, true);
		HttpJsonTask task = new HttpJsonTask(TaskConst.NOTICE_LIST, result);
		task.setHandler(new HttpJsonTask.HttpThreadResponseHandler() {
			public void onThreadHttpTaskResponse(int httpTaskType, int statusCode, JSONObject result) {
				if (result == null) return;
				// code defaults to 1 when it is absent, so only an explicit 0 counts as success.
				if (result.optInt("code", 1) == 0) {
					try {
						Configure config = Configure.ins();
						// A missing data or list object throws before any setter runs, and the
						// catch below leaves every setting unchanged.
						JSONObject data = result.optJSONObject("data").optJSONObject("list");
						// The keys are the same ids as statuId in notice(); any value other than
						// 1, including a missing key (optInt gives 0), turns the setting off.
						config.setFansRemind(data.optInt("1") == 1);
						config.setCommentRemind(data.optInt("3") == 1);
						config.setLikeRemind(data.optInt("4") == 1);
						config.setNewSongPush(data.optInt("5") == 1);
						config.setFriendRemind(data.optInt("2")==1);
						config.setJoinChorusRemind(data.optInt("7") == 1);
						config.setReplyRemind(data.optInt("6") == 1);
                        config.setGiftGivingRemind(data.optInt("8") == 1);
					} catch (Exception e) {
					}
				}
			}
		});
		TaskManager.getInstance().addTask(task);
	}
}
