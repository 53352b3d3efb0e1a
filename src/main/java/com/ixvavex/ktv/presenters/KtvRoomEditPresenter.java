/*
 * Backs the screen for editing or creating a KTV room: it loads room details, sends description
 * edits, removes admins and creates family rooms, then reports results to the view. Room loads and
 * edits go through SongDataMgr2 and come back in success/faiture. Room creation goes through
 * FamilyDao and comes back in onSuccess/onFaiture. roomInfo is shared between the two edit steps:
 * save() stores it, and the edit result is accepted only when the id in the response matches it.
 * After an accepted edit, a room-info message is sent at most once per cache window for each user
 * and room.
 */
package com.ixvavex.ktv.presenters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixvavex.Configure;
import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.LifeCycleListener;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TipHelper;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class KtvRoomEditPresenter implements KtvRoomEditContact.Presenter,
		OnDataCallBack, OnResponseListener , LifeCycleListener {

	private final String TAG = KtvRoomEditPresenter.class.getName();
	/**
	 * Prefix of the cache key, which is completed as prefix + uid + "_" + room id, so uid 1001 and
	 * room 55 give "UpdateAnnouncementTime_1001_55".
	 */
	private final String KEY_UPDATE_ANNOUNCEMNT_TIME = "UpdateAnnouncementTime_";
	/**
	 * Passed as both numeric arguments of StrCacheManager.saveCache when the send window starts.
	 */
	private final int SEND_UPDATE_ANNOUNCEMENT_TIME = 3; //3分钟内不重复发送

	private KtvRoomEditContact.View view;
	private Context context;
	private SongDataMgr2 manager;
	private DataResponseListener mListener;
	private LifeCycleResponseListener mRspListener;

	/**
	 * Only 0 makes start() fetch the room; any other value skips the initial load.
	 */
	private int type;

	private int mRoomId;

	/**
	 * Room being edited or last loaded; the edit handler compares its id with the roomId echoed by
	 * the server.
	 */
	private KtvRoomInfo roomInfo;

	private StrCacheManager strCacheManager;

	/**
	 * Registers mListener for just room.editRoomInfo and room._getRoom, so success and faiture
	 * only see those two actions.
	 */
	public KtvRoomEditPresenter(Context context,
	                            KtvRoomEditContact.View view ,int roomId , int type) {
		this.view = view;
		this.type = type;
		this.context = context;

		manager = SongDataMgr2.getInstance();
		mListener = new DataResponseListener(manager, this);
		DataFilter filter = new DataFilter();
		filter.addAction("room.editRoomInfo");
		filter.addAction("room._getRoom");
		manager.addOnLoadDataListener(mListener , filter);

		strCacheManager = StrCacheManager.getInstance(context);

		mRoomId = roomId;

		// Wraps this presenter as both the response target and the lifecycle source for FamilyDao
		// calls.
		mRspListener = new LifeCycleResponseListener(this,this);
	}

	@Override
	public void destroy() {
		if(manager != null){
			manager.removeOnLoadDataListener(mListener);
			mListener.recycler();
			mListener = null;
			manager = null;
		}
		roomInfo = null;
	}

	@Override
	public void start() {
		// Loads the room as seen by the current uid; the reply arrives in success under
		// room._getRoom.
		if(type == 0){
			manager.getKRoomInfo(mRoomId , String.valueOf(UserInfoManager.getInstance().getMyUid()));
		}

	}

	@Override
	public void save(KtvRoomInfo roomInfo) {
		if(roomInfo == null || view == null){
			return;
		}
		this.roomInfo = roomInfo;
		view.showLoadingDialog(true);
		try {
			manager.editRoomInfo(roomInfo.id , java.net.URLEncoder.encode(roomInfo.getDesc(),"utf-8"));
		} catch (Exception e) {

		}
	}

	@Override
	public void removeAdmin(int roomId, int admin) {
		manager.deleteRoomAdmin(roomId , admin);
	}

	@Override
	public void success(String url, Object data, Map<String, String> params) {
		if(!TextUtils.isEmpty(url)){
			if(url.equals("room._getRoom")){
				handleGetKRoomInfo(true , data);
			}else{
				handleEditRoomInfo(true , data , false);
			}

		}

	}

	/**
	 * On a successful envelope, replaces roomInfo with the parsed data object and refreshes the
	 * view with it.
	 */
	private void handleGetKRoomInfo(boolean success, Object data) {
		if(!success){
			return;
		}
		String result = data == null? null : data.toString();
		if(!TextUtils.isEmpty(result)){
			logMsg("RoomInfo: "+result);
			 Response response = new Response(result);
			if(response.isSuccess()){
				JSONObject json = response.getJSONFromData();
				if(json != null){
					roomInfo = new KtvRoomInfo();
					roomInfo.toObject(json);
					view.refreshRoomInfo(roomInfo);
				}
			}
		}
	}

	@Override
	public void faiture(String url, ResponseError error,
	                    Map<String, String> params) {
		if(!TextUtils.isEmpty(url)){
			handleEditRoomInfo(false , error ,false);
		}
	}

	/**
	 * Reads data.user.roomId and data.user.result from the envelope. Only a positive roomId equal
	 * to roomInfo.id changes the input state. If the response says room 0 while room 55 is being
	 * edited, only the dialog is hidden.
	 */
	private void handleEditRoomInfo(boolean isSuccess, Object result ,boolean fromCache){
		view.showLoadingDialog(false);
		if(isSuccess){
			String json = result.toString();
			logMsg("Result : "+json);
			if(!TextUtils.isEmpty(json)){
				Response responser = new Response(json);
				if(responser.isSuccess()){
					JSONObject data = responser.getJson();
					if(data != null){
						JSONObject user = data.optJSONObject("user");
						if(user != null){
							int roomId = user.optInt("roomId");
							 boolean success = user.optBoolean("result");
							if(roomId > 0 && roomInfo != null && roomInfo.id == roomId){
								if(success){
									view.changeInputStatus(false);
									view.refreshRoomInfo(roomInfo);
									EventNotify.notifyKtvRoomInfoEditSuccess(roomInfo);

									TipHelper.showShort("修改成功");

									//判斷是否發送一次廣播當前修改的內容
									try {
										String key = getSendAnnouncementUpdateKey();
										if(TextUtils.isEmpty(key)){
											return;
										}
										// A missing cache entry means nothing was sent for this
										// user and room within the window.
										if(strCacheManager.getCache(key) == null){
											JSONObject object;

											// The sender name falls back to the uid as text when
											// no nickname is known.
											int myuid = Configure.ins().getLastUid();
											String nickName = String.valueOf(myuid);
											UserInfo currentUser = UserInfoManager.getInstance().getMyInfo();
											if(currentUser != null && !TextUtils.isEmpty(currentUser.getNick())){
												nickName = currentUser.getNick();
											}

											object = new JSONObject();
											JSONObject roomObject = roomInfo.formatJson();
											if(roomObject != null){
												object.put("roomInfo",roomObject);
											}

											JSONObject userObject = new JSONObject();
											userObject.put("uid",myuid);
											userObject.put("name",nickName);
											object.put("sender",userObject);
											// Strips every backslash from the serialized text, so
											// escaped slashes such as \/ become /.
											String data1 = object.toString().replace("\\","");
											logMsg("更新:  "+data1);
											KtvProtoController.getInstance().karaSendMessage(30, System.currentTimeMillis(),data1);
											// Stores the send time under the key, which starts the
											// window that suppresses further sends.
											strCacheManager.saveCache(key,System.currentTimeMillis()+"",SEND_UPDATE_ANNOUNCEMENT_TIME , SEND_UPDATE_ANNOUNCEMENT_TIME);
											logMsg("更新: "+SEND_UPDATE_ANNOUNCEMENT_TIME+"分鐘內第一次修改");
										}
									}catch (Exception e){
										e.printStackTrace();
									}
								}else{
									// 修改失敗
									view.changeInputStatus(false);
								}

							}
						}
					}
				}
			}

		}else if(result instanceof ResponseError){
			int code = ((ResponseError)result).getCode();
			StatusCodeUtils.toastMessageByCode(code);
		}

	}

	private void logMsg(String info){
		LogUtils.d(TAG , info);
	}

	/**
	 * Returns null when no room is held, which makes the broadcast step return early.
	 */
	private String getSendAnnouncementUpdateKey(){
		if(roomInfo == null)return null;
		return KEY_UPDATE_ANNOUNCEMNT_TIME+ Configure.ins().getLastUid()+"_"+roomInfo.id;
	}

	@Override
	public void createKRoom(int familyId, File icon , String name , String notice , String roomIntro) {
		view.showLoadingDialog(true);
		FamilyDao.getInstance().createKRoom(mRspListener , name , roomIntro , familyId , notice , icon);
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		HtParamParser pp = new HtParamParser(info.getParams());
		String cmd = pp.getStrWithParam("cmd");
		if(cmd.equals("family.createFamilyRoom")){
			handleCreateFamilyRoom(true , info.getResult() , false);
		}
	}

	@Override
	public void onFaiture(ErrorInfo error) {
		HtParamParser pp = new HtParamParser(error.getParams());
		String cmd = pp.getStrWithParam("cmd");
		if(cmd.equals("family.createFamilyRoom")){
			handleCreateFamilyRoom(false , error ,false);
		}
	}

	/**
	 * On success the context is cast to Activity and finished, so the presenter must be built with
	 * an Activity. A failed envelope or transport error shows its code as a toast.
	 */
	private void handleCreateFamilyRoom(boolean isSuccess, Object result, boolean fromCache) {
		view.showLoadingDialog(false);
		if(isSuccess){
			Response response = new Response(result.toString());
			if(response.isSuccess()){
				TipHelper.showShort("創建成功");
				((Activity)context).finish();
			}else{
				StatusCodeUtils.toastMessageByCode(response.code);
			}
		}else{
			StatusCodeUtils.toastMessageByCode(((ErrorInfo)result).getCode());
		}

	}

	@Override
	public boolean isActive() {
		return view.isActive();
	}
}
