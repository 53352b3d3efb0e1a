/*
 * Issues karaoke-room web requests from one lazily created shared instance and delivers results
 * through OnApiCallBack. Each tagged request adds its tag to mCurTaskTagSet, and
 * TagResponseHandler passes a response on only if its tag is still in the set. So cancelByTag,
 * cancelAll and gc silence pending callbacks rather than removing the HTTP tasks. Home-tab data is
 * built locally and returned synchronously, while room search goes through the base class's
 * addRequest.
 */
package com.ixvavex.ktv;

import android.content.Context;

import com.android.volley.Request;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.SimpleUserInfo;
import com.ixvavex.manager.manager_v.BaseApiManager;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * k歌房相关web接口
 */
public class KtvApiManager extends BaseApiManager {
	private static final String TAG = "KtvApiManager";
	private static KtvApiManager mKtvApiManager;
	/**
	 * Tags whose responses may still reach their callbacks; because it is a set, requests sharing
	 * one tag are all silenced by a single removal.
	 */
	private Set<String> mCurTaskTagSet = new HashSet<>();

	public static KtvApiManager getInstance(Context context) {
		if (mKtvApiManager == null) {
			mKtvApiManager = new KtvApiManager(context);
		}
		return mKtvApiManager;
	}

	private KtvApiManager(Context context) {
		super(context);
	}

	public void gc() {
		cancelAll();
	}

	public void cancelAll() {
		// Clearing the tags makes every pending TagResponseHandler drop its response; only the
		// callbacks are suppressed.
		mCurTaskTagSet.clear();
	}

	/**
	 * 要取消的任务，根据tag
	 */
	public void cancelByTag(String tag) {
		// Responses carrying this tag are ignored from now on; removing a tag that is not present
		// does nothing.
		mCurTaskTagSet.remove(tag);
	}

	/**
	 * 根据ids获取用户信息
	 */
	public void getSimpleUserInfoByIds(String tag, List<Integer> uids, OnApiCallBack<List<SimpleUserInfo>> callback) {
		// Joins ids with commas, then drops the trailing comma only when the list is non-empty:
		// [3, 7] gives "3,7" and an empty list gives an empty string. A null element would throw
		// on intValue.
		StringBuilder sb = new StringBuilder();
		for (Integer uid : uids) {
			sb.append(uid.intValue()).append(',');
		}
		if (uids.size() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		// Registered before the task is queued so the handler finds the tag when the response
		// comes back.
		mCurTaskTagSet.add(tag);
		URLParam param = new URLParam();
		param.addParam("cmd", "user._getUsersInfo");
		param.addParam("uids", sb.toString());
		String url = param.outputBase64Encode(true, true);
		HttpJsonTask task = new HttpJsonTask(4061, url);
		task.setHandler(new TagResponseHandler(tag, callback));
		// Any queued task under the same task name is deleted first, so the new user-info request
		// replaces a pending one.
		TaskManager.getInstance().delTask(task.getTaskName());
		TaskManager.getInstance().addTask(task);

	}

	/**
	 * 获取首页tab的数据
	 */
	public void getHomeTabsData(String tag, int id, int page, int limit, OnApiCallBack<List<KtvRoomInfo>> callback) {
		// No request is made. It builds limit rooms whose ids continue across pages (page 2, limit
		// 10 gives ids 20 to 29), each with fixed owner, count and cover values. It then calls
		// back synchronously with success; a limit of 0 yields an empty list.
		List<KtvRoomInfo> ktvRoomInfoList = new ArrayList<>();
		for (int i = 0; i < limit; i++) {
			KtvRoomInfo ktvRoomInfo = new KtvRoomInfo();
			int id1 = page * limit + i;
			ktvRoomInfo.setId(id1);
			ktvRoomInfo.setName(AppApplication.getContext().getString(R.string.room) + id1);
			ktvRoomInfo.setOnlinePeopleCount(10L);
			ktvRoomInfo.setRoomOwnerId(1L);
			ktvRoomInfo.setRoomOwnerName("test");
			ktvRoomInfo.setRoomCoverUrl("http://abc.com/a.jpg");
			ktvRoomInfoList.add(ktvRoomInfo);
		}
		callback.onCallback(true, "succ", ktvRoomInfoList);
	}

	/**
	 * Searches rooms by keyword, one page of pagesize rooms at a time. The result reaches the
	 * listeners of "room._searchRoom".
	 */
	public void searchRoom(String key, int page, int pagesize) {
		// page and pagesize are sent as strings under the "page" and "limit" parameters.
		addRequest(Request.Method.POST, null, "room._searchRoom", "cmd", "room._searchRoom",
				"search", key, "page", String.valueOf(page), "limit", String.valueOf(pagesize));
	}

	/**
	 * Receives the success flag, a message and the parsed result, which is null on failure.
	 */
	public interface OnApiCallBack<T> {
		void onCallback(boolean success, String msg, T t);
	}

	/**
	 * Holds a raw OnApiCallBack, so the list it passes is not checked against the caller's type
	 * parameter.
	 */
	private class TagResponseHandler implements HttpJsonTask.HttpResponseHandler {
		private String tag;
		private OnApiCallBack mCallback;

		public TagResponseHandler(String tag, OnApiCallBack mCallback) {
			this.tag = tag;
			this.mCallback = mCallback;
		}

		@Override
		public void onHttpTaskResponse(int taskName, int retCode, JSONObject object) {
			LogUtils.d(TAG, "TagResponseHandler,taskName:%d,retCode:%d,:object:%s", taskName, retCode, object != null ? object.toString() : "null");
			// Responses whose tag was cancelled are dropped without any callback.
			if (mCurTaskTagSet.contains(tag)) {
				// A missing code counts as failure because optInt falls back to -1; only code 0
				// succeeds.
				if (object != null && object.optInt("code", -1) == 0) {
					List list = null;
					// Only the user-info task is parsed; any other task name still reports
					// success, but with a null list.
					if (taskName == 4061) {
						list = new ArrayList<>();
						JSONObject data = object.optJSONObject("data");
						// A missing data object or list leaves the result empty rather than null.
						if (data != null) {
							JSONArray jsonArray = data.optJSONArray("list");
							if (jsonArray != null) {
								for (int i = 0, size = jsonArray.length(); i < size; i++) {
									SimpleUserInfo simpleUserInfo = new SimpleUserInfo();
									// An array entry that is not an object gives toObject a null
									// JSONObject.
									simpleUserInfo.toObject(jsonArray.optJSONObject(i));
									list.add(simpleUserInfo);
								}
							}
						}
					}
					if (mCallback != null) {
						mCallback.onCallback(true, "success", list);
					}
				} else {
					if (mCallback != null) {
						// A null response and a non-zero code both report failure with a null
						// result.
						mCallback.onCallback(false, "request error!",null);
					}
				}
			}
		}
	}
}
