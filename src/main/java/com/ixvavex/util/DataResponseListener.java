/*
 * Adapts SongDataMgr2 load results to an OnDataCallBack. It looks up the request's parameter map
 * by key and reports its "cmd" value as the key; with no map, the key and map go out as null.
 */
package com.ixvavex.util;

import com.ixvavex.manager.SongDataMgr2;
import com.http.volley.ResponseError;

import java.util.Map;

public class DataResponseListener implements SongDataMgr2.OnLoadDataListener {

	private SongDataMgr2 dataMgr;
	private OnDataCallBack mCallBack;

	public DataResponseListener(SongDataMgr2 dataMgr, OnDataCallBack callBack) {
		this.dataMgr = dataMgr;
		mCallBack = callBack;
	}

	public DataResponseListener() {
	}

	public void init(SongDataMgr2 dataMgr2, OnDataCallBack callBack) {
		dataMgr = dataMgr2;
		mCallBack = callBack;
	}

	@Override
	public void onLoadDataFinish(String key, Object value) {
		// Both references must be set, by the constructor or init, or results are dropped;
		// recycler clears them to release the manager and callback.
		if (mCallBack != null && dataMgr != null) {
			Map<String, String> keyAndValues = dataMgr.getKeyAndValues(key);
			if (keyAndValues == null) {
				mCallBack.success(null, value, null);
			} else {
				key = keyAndValues.get("cmd");
				mCallBack.success(key, value, keyAndValues);
			}
		}
	}

	@Override
	public void onError(String key, ResponseError e) {
		if (mCallBack == null) {
			return;
		}
		Map<String, String> keyAndValues = dataMgr.getKeyAndValues(key);
		if (keyAndValues == null) {
			mCallBack.faiture(null, e, null);
		} else {
			key = keyAndValues.get("cmd");
			mCallBack.faiture(key, e, keyAndValues);
		}
	}
	public void recycler(){
		dataMgr = null;
		mCallBack = null;
	}
}
