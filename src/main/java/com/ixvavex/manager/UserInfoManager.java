/*
 * Keeps the signed-in user's profile and other users' profiles in memory, and writes each profile
 * as JSON to a file per uid under the app cache directory. getUserInfo returns the memory copy, or
 * else the disk copy, right away, and also starts a network load, limited to one per uid every 30
 * seconds. The loaded profile is merged into the cache, kept in memory or on disk according to
 * flags recorded per uid, and handed to every registered listener. A built-in listener merges
 * own-uid results into the own profile and retries failed own loads with a growing delay; for
 * other uids it posts an event.
 */
package com.ixvavex.manager;

import android.os.Handler;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.IMMsgManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户数据缓存与内存缓存的管理类，比如管理个人信息，管理好友信息，
 * 管理其他用户信息，管理用户其自定义部分数据
 */
public class UserInfoManager {
	public final static String TAG = "UserInfoManager";
	private static UserInfoManager instance;

	/**
	 * Counts failed loads of the own profile in mMyUserInfoListener; once it exceeds
	 * MAX_FAILED_TRY_COUNT no more retries are scheduled.
	 */
	private int _tryFailedCount;

	/**
	 * Minimum gap in milliseconds between two network loads of the same uid, checked against
	 * mLoadUserTimes in updateUserAllInfo.
	 */
	private final static int UPDATE_INTERVAL = 30000;

	private String myAccount;
	/**
	 * Filled through updateFrom rather than replaced, so references returned by getMyInfo see
	 * later updates; only cleanMyInfo swaps in a new object.
	 */
	private UserInfo _myInfo = new UserInfo();
	private int _myUid;

	/**
	 * 缓存有如下2种，
	 * <pre>
	 *     1，将用户的数据缓存于内存当中
	 *     2，将用户的数据缓存于磁盘当中
	 * </pre>
	 * 这基于app业务逻辑上考虑，并不是每个类都是需要将用户数据缓存进磁盘当中的
	 */
	public final static int CACHE_MEMORY_ACTION = 1;
	/**
	 * Bit flags ORed together per uid in mActionByUids: 1 keeps the loaded profile in memory, 2
	 * writes it to disk, and 3 does both.
	 */
	public final static int CACHE_DISK_ACTION   = 1 << 1;

	/**
	 * Negative pseudo-uids for pushed messages; getUserInfo starts no network load for a uid of 0
	 * or below unless a copy is already cached.
	 */
	public static final int PUSH_PROMPT_UID = -2;//发起提示语的UID
	public static final int PUSH_COMMENT_UID = -3;//发起评论的UID
	public static final int PUSH_SERVER_UID = -4;//发起小秘书
	public static final int PUSH_GIFT_GIVING = -5;//赠送礼物的用户头像

	public interface OnUserInfoUpdateListener {
		/**
		 *
		 * @param uid 用户uid
		 * @param info 用户信息
		 */
		public void onUpdated(int uid, UserInfo info, boolean moreUpdate);
	}

	/**
	 * Copy-on-write, so a listener may add or remove listeners while onUpdated is running without
	 * breaking the loop that calls them.
	 */
	private final CopyOnWriteArrayList<OnUserInfoUpdateListener> mListeners;
	/**
	 * @modify 根据uid缓存用户信息
	 */
	private final SparseArray<UserInfo> mCacheUsersByUid = new SparseArray<>();
	/**
	 *@modify 根据uid缓存用户感兴趣属性
	 */
	private final SparseArray<Byte> mActionByUids = new SparseArray<>();
	/**
	 * 这里的time是更新用户信息的时间
	 */
	private final SparseArray<Long> mTimeByUids = new SparseArray<>();

	/**
	 * Time each network load for a uid was started, used only for the 30-second limit.
	 */
	private final LongSparseArray<Long> mLoadUserTimes = new LongSparseArray<>();

	/**
	 * Field initializers run before the constructor body, so mMyUserInfoListener is already set
	 * when it is added here as the first listener.
	 */
	private UserInfoManager() {
		_myUid = Configure.ins().getLastUid();
		_myInfo.setUid(_myUid);
		mListeners = new CopyOnWriteArrayList<>();
		mListeners.add(mMyUserInfoListener);
		// 优先从缓存中读取
		loadFromCache();
		setMyAccount(Configure.ins().getLastAccount());
		if (Configure.ins().getLastUid() <= 0) {
			Configure.ins().getLastUid();
			Configure.ins().getLastToken();
		}
	}

	/**
	 * 从本地缓存中读取个人资料
	 */
	private void loadFromCache() {
		// Without a disk file, _myInfo keeps only the uid set in the constructor until a network
		// load fills it.
		UserInfo info = readUserFromOnDisk(_myUid);
		if (info != null) {
			_myInfo.updateFrom(info);
		}
	}

	/**
	 * Builds the instance on the first call; after gc() the next call builds a new one that reads
	 * the stored uid and disk cache again.
	 */
	public static UserInfoManager getInstance() {
		if (instance == null) {
			instance = new UserInfoManager();
		}
		return instance;
	}

	public void addOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
		if (listener == null)
			return;
		mListeners.add(listener);
	}

	public void removeOnUserInfoUpdateListener(OnUserInfoUpdateListener lis) {
		mListeners.remove(lis);
	}

	/**
	 * Drops the singleton and the profile and time maps; mActionByUids, mLoadUserTimes and the
	 * listener list stay with the old instance.
	 */
	public void gc() {
		_myUid = 0;
		mCacheUsersByUid.clear();
		mTimeByUids.clear();
		if (instance != null)
			instance = null;
	}

	/**
	 * 获取缓存数据中的用户信息
	 * @param uid
	 * @return
	 */
	public UserInfo getCacheUserInfo(int uid) {
		// The own uid is always answered from _myInfo and never from mCacheUsersByUid.
		if(uid == _myUid){
			return _myInfo;
		}
		return mCacheUsersByUid.get(uid);
	}

	/**
	 *
	 * @param cacheUser 存储用获取于服务器端的用户信息
	 */
	public void cacheUserInfo(UserInfo cacheUser){
		if(cacheUser != null){
			// A time of 0 marks the entry as cached but not refreshed; updateCache stamps the
			// current time instead.
			mCacheUsersByUid.put(cacheUser.getUid(),cacheUser);
			//更新用户时间设定为0
			mTimeByUids.put(cacheUser.getUid(),0L);
		}
	}

	/**
	 * info must not be null; the disk write happens only when obj carries a "uid" key.
	 */
	public void updateCache(UserInfo info,JSONObject obj){
		mCacheUsersByUid.put(info.getUid(),info);
		mTimeByUids.put(info.getUid(),System.currentTimeMillis());
		cacheUserOnDisk(obj);
	}

	/**
	 * Debug HTTP builds use a separate folder, so profiles from the two servers do not mix; for
	 * example uid 1024 maps to user_info_all/1024.
	 */
	private File getCacheFile(int uid) {//存放在内部存储
		String dirName = "user_info_all";
		if(HURL.$.isDebugHttp()){
			dirName += "_debug";
		}
		File folder = new File(AppApplication.getContext().getCacheDir(),dirName);
		if(!folder.exists()){
			FileUtils.mkdirs(folder);
		}
		return new File(folder, String.valueOf(uid));
	}

	public void cacheUserOnDisk(JSONObject obj) {
		// optInt returns 0 when "uid" cannot be read as a number, and the profile is then written
		// to the file named 0.
		if (obj != null && obj.has("uid")) {
			int uid = obj.optInt("uid");
			File cacheFile = getCacheFile(uid);
			FileUtils.write(cacheFile, obj.toString());
		}
	}


	/**
	 *获取缓存于本地的用户数据
	 * @param uid 用户id
	 * @return 用户信息
	 */
	public UserInfo readUserFromOnDisk(int uid){
		// Returns null when the file is missing, when FileUtils.read gives null, or when the text
		// is not valid JSON.
		UserInfo info = null;
		File cacheFile = getCacheFile(uid);
		if (cacheFile.exists()) {
			String cache = FileUtils.read(cacheFile);
			if (cache != null)
				try {
					info = new UserInfo(new JSONObject(cache));
				} catch (JSONException e) {
					return null;
				}
		} else {
			return null;
		}
		return info;
	}

	/**
	 * Defaults to memory caching without disk caching: getUserInfo(uid) becomes getUserInfo(uid,
	 * true, false, 0).
	 */
	public UserInfo getUserInfo(int uid) {
		return getUserInfo(uid, true);
	}

	public UserInfo getUserInfo(int uid,int birth) {
		return getUserInfo(uid, true, birth);
	}

	public UserInfo getUserInfo(int uid, boolean cacheMemoire) {
		return getUserInfo(uid, cacheMemoire, false);
	}

	public UserInfo getUserInfo(int uid, boolean cacheMemoire, int birth) {
		return getUserInfo(uid, cacheMemoire, false, birth);
	}

    /**
     *
     * @param uid 用户uid
     * @param cacheMemoire 是否将数据缓存进内存
     * @param cacheDisk 是否将数据缓存进磁盘
     * @return 用户信息类
     */
	public UserInfo getUserInfo(int uid, boolean cacheMemoire, boolean cacheDisk) {
		return getUserInfo(uid, cacheMemoire, cacheDisk, 0);
	}

	/**
	 * Example: a cached uid returns the cached object and refreshes it in the background; an
	 * uncached uid 5 starts a load and returns the disk copy or null; an uncached uid -2 only
	 * reads disk.
	 */
	public UserInfo getUserInfo(int uid, boolean cacheMemoire, boolean cacheDisk, int birth) {
		//先从缓存当中获取用户信息
		UserInfo info = getCacheUserInfo(uid);
		//缓存没有数据，则从网络当中获取
		if (info == null) {
			if (uid > 0)
				updateUserInfo(uid, cacheMemoire, cacheDisk);
			return readUserFromOnDisk(uid);
		} else {
			updateUserInfo(uid, cacheMemoire, cacheDisk);
		}
		return info;
	}

	/**
	 * Uses the last uid stored in Configure, not _myUid, and asks for both memory and disk
	 * caching.
	 */
	public void updateMyInfo(){
		updateUserInfo(Configure.ins().getLastUid(),true,true);
	}

	/**
	 * The lock merges the new flags with flags still pending for the uid, so a disk request
	 * arriving while a memory-only load waits turns flag 1 into 3 and the response writes the disk
	 * too.
	 */
	private void updateUserInfo(int uid, boolean cacheMemoire, boolean cacheDisk) {
		byte action;
		byte newAction;
		synchronized (mActionByUids) {
			action = mActionByUids.get(uid, (byte) 0);
			newAction = action;
			if (cacheDisk) {
				newAction = (byte) (newAction | CACHE_DISK_ACTION);
			}
			if (cacheMemoire) {
				newAction = (byte) (newAction | CACHE_MEMORY_ACTION);
			}
			LogUtils.e(TAG, "action & CACHE_DISK_ACTION" + newAction + "/" + action);
			if (newAction != action) {
				mActionByUids.put(uid, newAction);
			}
		}

		updateUserAllInfo(uid);
	}

	/**
	 * The start time is stored before the request goes out, so calls at 10000 ms and 35000 ms
	 * produce one load, while a call at 45000 ms starts another.
	 */
	private void updateUserAllInfo(final int uid){
		long lastLoadTime = mLoadUserTimes.get(uid,0L);
		long now = System.currentTimeMillis();
		if((now - lastLoadTime) < UPDATE_INTERVAL){
			return;
		}
		mLoadUserTimes.put(uid,now);
		final int action = uid;
		final long time = now;
		MiniUserMgr.get().updateData(uid);
		SongDataMgr3.with(AppApplication.getContext()).getUserAllInfo(uid).call(res -> {
			if (res.isSuccessful()) {
				UserInfo user;
				// Reuses the cached object so holders of it see the new data; a uid of 0 or below
				// always gets a new object.
				if(uid > 0 && mCacheUsersByUid.indexOfKey(uid) >= 0) {
					user = mCacheUsersByUid.get(uid);
				}else{
					user = new UserInfo();
				}
				user.updateInfo(res.toJSONObject());
				// This puts the profile in memory with time 0 whatever the flags are; the memory
				// flag below only adds the load time.
				cacheUserInfo(user);
				for (OnUserInfoUpdateListener l : mListeners) {
					l.onUpdated(uid, user, false);
				}
				ChatMsgHelper.getInstance().updateInfoIfContain(user);//更新对话图像中的用户信息
				// Flags are read after the listeners have run and are removed afterwards, so one
				// response uses up every flag merged before it.
				Byte action2 = mActionByUids.get(uid,null);
				if(action2 != null && (action2 & CACHE_MEMORY_ACTION) > 0){
					mCacheUsersByUid.put(action, user);
					mTimeByUids.put(action, time);
				}
				if(action2 != null && (action2 & CACHE_DISK_ACTION) > 0){
					cacheUserOnDisk(res.toJSONObject());
				}
				mActionByUids.remove(uid);//这里只执行一次
			} else {
				// On failure the pending flags are discarded and each listener receives null.
				mActionByUids.remove(uid);
				for (OnUserInfoUpdateListener l : mListeners) {
					//获取失败时回调null
					l.onUpdated(uid, null, false);
				}
			}
		});
	}

	/**
	 * 获取个人配置信息
	 *
	 * @return
	 */
	public UserInfo getMyInfo() {
		// No signed-in uid means there is no own profile.
		if (_myUid == 0) {//未登录情况下获取的我的信息缺省
			LogUtils.e(TAG, "getMyInfo,my uid 0!!!!");
			return null;
		}
		// An own profile without a uid triggers a network load and falls back to the disk copy,
		// returning null when there is none.
		if (_myInfo.getUid() == 0) {
			updateMyInfo();
			//本地缓存中，获取自己用户的信息
			UserInfo info = readUserFromOnDisk(_myUid);
			if(info != null){
				_myInfo.updateFrom(info);
				return _myInfo;
			}
			return null;
		}else{
			return _myInfo;
		}
	}

	/**
	 * 清除当前用户信息
	 */
	public void cleanMyInfo() {
		// Later updates go to the new object, so references returned earlier stop changing.
		_myInfo = new UserInfo();
		_myUid = 0;
		myAccount = "";
	}

	/**
	 * 还原个人登录信息
	 * @param info
	 */
	public void restoreMyInfoFromBundle(UserInfo info) {
		// Applied only when no uid is set yet; the own uid is then taken from the restored
		// profile.
		if (_myUid == 0) {
			LogUtils.i(TAG, "restoreMyInfoFromBundle");
			_myInfo.updateFrom(info);
			LogUtils.d(TAG, "uid:%d,nick:%s", _myInfo.getUid(),
					_myInfo.getNick());
			_myUid = _myInfo.getUid();
		}else{
			LogUtils.i(TAG, "restoreMyInfoFromBundle,but ingore!");
		}
	}

	/**
	 * The IM manager receives the uid only if it has none yet.
	 */
	public void setMyUid(int uid) {
		this._myUid = uid;
		IMMsgManager imMsgManager = IMMsgManager.getInstance();
		if (imMsgManager.getUid() == 0) {
			imMsgManager.setUid(uid);
		}
		UserActionTracker.setUserInfo(this._myUid);
		// The nick is cleared before the disk read, so getMyNickname shows the uid until disk or
		// network data arrives.
		if(_myUid != _myInfo.getUid() || _myInfo.getNick() == null){
			_myInfo.setUid(uid);
			_myInfo.setNick("");
			//本地缓存中，获取自己用户的信息,因为每个用户的信息在本地缓存都存在一个文件里面
			UserInfo info = readUserFromOnDisk(uid);
			if(info != null && info.getUid() == uid){
				_myInfo.updateFrom(info);
				EventBus.getDefault().post(new ClientEvent(1019, null));
			}
		}
		LogUtils.e(TAG, "setMyUiduid:%d,nick:%s", _myInfo.getUid(),
				_myInfo.getNick());
		// Always requests a network load with both flags, subject to the 30-second limit.
		updateUserInfo(uid, true, true);
	}

	public void setMyAccount(String account){
		this.myAccount = account;
	}

	public String getMyAccount(){
		return myAccount;
	}

	public int getMyUid() {
		return _myUid;
	}

	public String getMyNickname() {
		if(_myInfo != null){
			// An empty nick falls back to the uid as text, for example "1024".
			return TextUtil.isEmpty(_myInfo.getNick()) ? String.valueOf(_myUid) : _myInfo.getNick();
		}
		return "";
	}

	private OnUserInfoUpdateListener mMyUserInfoListener = new OnUserInfoUpdateListener() {
		@Override
		public void onUpdated(int uid, UserInfo user, boolean moreUpdate) {
			// Updates for any other uid are reposted as event 1067 carrying the profile, or null
			// after a failed load.
			if (uid != _myUid) {
				EventBus.getDefault().post(new ClientEvent(1067, user));
				return;
			}
			if (user != null) {
				_myInfo.updateFrom(user);
			} else {
				// The delay grows by one second per failure: 1 s, 2 s, 3 s; the fourth failure
				// makes the count 4 and stops retrying. Handler() binds to the Looper of the
				// thread running this callback, so that thread needs one.
				_tryFailedCount++;
				if (_tryFailedCount > MAX_FAILED_TRY_COUNT) {
					return;
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Removing the load time bypasses the 30-second limit, so setMyUid really
						// loads again.
						mLoadUserTimes.remove(_myUid);
						setMyUid(_myUid);
					}
				}, _tryFailedCount * 1000);

			}
		}
	};

	private static final int MAX_FAILED_TRY_COUNT = 3;

	/**
	 * Keeps _myInfo and mLoadUserTimes, so recently loaded uids are still held back by the
	 * 30-second limit.
	 */
	public void clearMemoryCache() {//清理内存缓存
		mCacheUsersByUid.clear();
		mActionByUids.clear();
		mTimeByUids.clear();
	}

	/**
	 * Returns -1 for every uid except PUSH_SERVER_UID.
	 */
	public int getResIdByUid(int uid) {
		int resId = -1;
		switch (uid) {
			case PUSH_SERVER_UID:
				resId = R.drawable.secretary_icon;
				break;
			default:
				break;
		}
		return resId;
	}
}
