/*
 * Fetches JSON from the given URL with HttpJsonClient when doTask runs, then posts the result with
 * the task name to the default EventBus, so subscribers receive it instead of a callback.
 */
package com.ixvavex.task;

import com.ixvavex.event.EventData;
import com.http.HttpJsonClient;
import com.task.Task;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 用户信息
 * 
 */
public class UserInfoTask extends Task {
	HttpJsonClient m_httpJsonClient = new HttpJsonClient();
	String m_strUrl;
	public UserInfoTask(String strUrl) {
		super(TaskConst.USER_INFO_TASK);
		m_strUrl=strUrl;
	}
	@Override
	public void cancelTask() {
		super.cancelTask();
	}

	@Override
	public void doTask() {
		JSONObject result = m_httpJsonClient.rqJsonData(m_strUrl);
		EventBus.getDefault().post(new EventData(getTaskName(),result));
	}
}
