/*
 * Sends the app's song, user, search and social requests and turns the server's JSON replies into
 * results for the UI. Each request is built with URLParam, encoded, wrapped in an HttpJsonTask or
 * a paged PageHttpJsonTask keyed by an int task name, and queued on TaskManager. Replies come back
 * either to this object's two response methods, which switch on the task name, or to anonymous
 * handlers. checkJson decides success by a zero "code". Results go out in one of two ways: to the
 * OnLoadDataListener registered under that task name, posted through mHandler, or as EventBus
 * events. A listener must be registered before its reply arrives, because it is looked up when the
 * reply is handled.
 */
package com.ixvavex.manager;

import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Handler;
import android.util.SparseArray;

import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.model.InviteInfo;
import com.ixvavex.model.ArtistInfo;
import com.ixvavex.model.BankList;
import com.ixvavex.model.DailyDataInfo;
import com.ixvavex.model.EvaluateList;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.FavoriteList;
import com.ixvavex.model.FeedInfo;
import com.ixvavex.model.HtFriendInfo;
import com.ixvavex.model.NearByPersonInfo;
import com.ixvavex.model.PageParseInfo;
import com.ixvavex.model.SearchResultInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.task.PageHttpJsonTask;
import com.ixvavex.task.SearchHttpTask;
import com.ixvavex.task.TaskConst;
import com.ixvavex.template.IJsonToObject;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.HistoryRecorder;
import com.ixvavex.util.LogUtils;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kept as one shared instance, so the listener map, the search cache, the in-flight day list and
 * the artist cache are shared by every screen that calls it.
 */
public class SongDataMgr implements HttpJsonTask.HttpThreadResponseHandler,
        PageHttpJsonTask.PageHttpThreadResponseHandler {
    private static final String TAG = "SongDataMgr";
    /**
     * Window, in milliseconds (60,000), in which a first-page search for the same word is answered
     * from mSearchResultInfo instead of the network.
     */
    private static final int ONE_MINUTE = 60 * 1000;
    private static SongDataMgr mInstance;
    /**
     * Listeners keyed by task name, one per key; registering again under the same key replaces the
     * earlier listener. Replies are looked up by task name, while paged results are delivered with
     * a key of task name plus page.
     */
    private SparseArray<OnLoadDataListener> mListenerByName = new SparseArray<OnLoadDataListener>();

    /**
     * Date strings of days whose daily request is in flight; used to skip a second request for the
     * same day until its result is posted.
     */
    private List<String> mDailyTaskList = new ArrayList<String>();
    /**
     * Holds only the most recently started daily task; each loadDailyData call overwrites it.
     */
    private HttpJsonTask mDailyTask;
    /**
     * Last search task started, checked by melodySearch to avoid re-sending a first-page search
     * that is still running.
     */
    private HttpJsonTask mSearchTask;

    /**
     * Cache of the last search: the word, the time the result arrived and the result list; read
     * and written under this object's lock.
     */
    private SearchResultInfo mSearchResultInfo = new SearchResultInfo();

    /**
     * Parsed artist-list JSON read from the disk cache, stored under task name 4039 and compared
     * with the reply's lastModified in onPageThreadHttpTaskResponse.
     */
    private SparseArray<JSONObject> mCacheJson = new SparseArray<JSONObject>();

    private static final String INFO = "INFO";
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that first calls
     * getInstance; every listener callback in this class runs there.
     */
    private Handler mHandler = new Handler();
    private static final String FORMAT = "yyyyMMdd";
    /**
     * Produces eight-digit year-month-day strings, used both as the daily request parameter and as
     * the in-flight key.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(FORMAT);

    private SongDataMgr() {}

    /**
     * Lazy creation under the class lock, so concurrent first calls still create only one
     * instance; the first caller's thread decides where mHandler posts.
     */
    public static SongDataMgr getInstance() {
        synchronized (SongDataMgr.class) {
            if (mInstance == null) {
                mInstance = new SongDataMgr();
            }
            return mInstance;
        }
    }

    /**
     * Sends user.addFocus and answers with ClientEvent 1039 carrying ContentValues uid, code and
     * focus. For example, a reply {"code":0,"data":{"isFan":true,"uid":12}} gives uid 12, code 0,
     * focus true.
     */
    public void addFocus(final int focusUid) {
        URLParam params = new URLParam();
        params.addParam("cmd", "user.addFocus");
        params.addParam("focusUid", focusUid);
        String requestParam = params.outputBase64Encode(true, true);
        HttpJsonTask addFocusTask = new HttpJsonTask(TaskConst.ADD_FOCUS, requestParam);
        addFocusTask.setHandler(new HttpJsonTask.HttpThreadResponseHandler() {
            @Override
            public void onThreadHttpTaskResponse(int taskName, int id, JSONObject object) {
                ContentValues cv = new ContentValues();
                cv.put("uid", focusUid);
                // -2 stays as the code when there is no reply or the reply has no "code" field.
                cv.put("code",-2);
                if(object != null && object.has("code")) {
                    cv.put("code",object.optInt("code"));
                }
                // A null listener means checkJson only judges the reply; no error callback is
                // posted.
                if(checkJson(object, null)) {
                    JSONObject data = object.optJSONObject("data");
                    if(data != null) {
                        cv.put("focus", data.optBoolean("isFan", false));
                        // The uid from the server replaces the requested focusUid when data is
                        // present.
                        cv.put("uid", data.optInt("uid"));
                    }else {
                        cv.put("focus", false);
                    }
                }else {
                    cv.put("focus", false);
                }
                // Runs on every reply, success or not, before the event is posted.
                UserInfoManager.getInstance().setMyUid(Configure.ins().getLastUid());
                EventBus.getDefault().post(new ClientEvent(1039, cv));
            }
        });
        TaskManager.getInstance().addTask(addFocusTask);
    }

    /**
     * The reply is handled in onThreadHttpTaskResponse under DEL_SONG, which posts ClientEvent
     * 1050 with 0 on success and -1 otherwise.
     */
    public void deleteMySong(long songId) {
        URLParam params = new URLParam();
        params.addParam("cmd", "song.delSong");
        params.addParam("song", String.valueOf(songId));
        String requestParam = params.outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(TaskConst.DEL_SONG, requestParam);
        task.setHandler(this);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Sends user.cancelFocus and posts ClientEvent 1040 with uid and isCancel; isCancel is true
     * only when the reply succeeds, carries data and data.isFan is false.
     */
    public void cancelFocus(final int focusUid) {
        URLParam params = new URLParam();
        params.addParam("cmd", "user.cancelFocus");
        params.addParam("focusUid", focusUid);
        LogUtils.d(TAG, "cancel focus:" + focusUid);
        String requestParam = params.outputBase64Encode(true, true);
        HttpJsonTask cancelTask = new HttpJsonTask(TaskConst.CANCEL_FOCUS, requestParam);
        cancelTask.setHandler(new HttpJsonTask.HttpThreadResponseHandler() {
            @Override
            public void onThreadHttpTaskResponse(int taskName, int id, JSONObject object) {

                ContentValues cv = new ContentValues();
                cv.put("uid", focusUid);
                if(checkJson(object, null)) {
                    JSONObject data = object.optJSONObject("data");
                    if(data != null) {
                        cv.put("isCancel", !data.optBoolean("isFan", false));
                        // Here uid is replaced with a String, while the initial put stored an int,
                        // so readers of uid must accept both types.
                        cv.put("uid", data.optString("uid"));
                    }else {
                        cv.put("isCancel", false);
                    }
                }else {
                    cv.put("isCancel", false);
                }
                EventBus.getDefault().post(new ClientEvent(1040, cv));
            }
        });
        TaskManager.getInstance().addTask(cancelTask);
    }


    /**
     * 上报经纬度
     * @param latitude 纬度
     * @param longitude 经度
     */
    public void reportLocation(double latitude, double longitude) {
        URLParam params = new URLParam();
        params.addParam("cmd", "user.reportLocation");
        params.addParam("longitude", longitude);
        params.addParam("latitude", latitude);
        String requestParams = params.outputBase64Encode(true, true);
        // No handler is attached to this task, so neither response method of this class handles
        // the reply.
        HttpJsonTask task = new HttpJsonTask(TaskConst.REPORT_LOCATION, requestParams);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Requests the event song list as page 0. The reply is handled under GET_EVENT_SONGS and
     * delivered as an EvaluateList with key 4047 plus the page.
     */
    public void loadEventSongList(int type) {
        URLParam params = new URLParam();
        params.addParam("cmd", "event.getSongList");
        params.addParam("issue", type);
        String requestParam = params.outputBase64Encode(true, true);
        PageHttpJsonTask task = new PageHttpJsonTask(TaskConst.GET_EVENT_SONGS, requestParam, 0);
        task.setPageHttpThreadResponseHandler(this);
        // Removes any task of the same name before queueing, so only the newest request of this
        // kind stays queued.
        TaskManager.getInstance().delTask(TaskConst.GET_EVENT_SONGS);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * The reply is handled under JUDGE_EVENT_SONG, which posts EventData 1054 with flag plus
     * either score or the error code.
     */
    public void evaluateEventSong(int issue, long songId, int star) {
        URLParam params = new URLParam();
        params.addParam("cmd", "event.judge");
        params.addParam("issue", issue);
        params.addParam("songId", songId);
        params.addParam("star",star);
        String requestParam = params.outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(TaskConst.JUDGE_EVENT_SONG,requestParam);
        task.setHandler(this);
        TaskManager.getInstance().delTask(TaskConst.JUDGE_EVENT_SONG);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Posts ClientEvent 1041 with the fan state and focusId. The state is 1 if the server says
     * isFan, 0 if not, and -1 when the reply fails or has no data.
     */
    public void checkFocus(final int focusId) {
        URLParam param = new URLParam();
        param.addParam("cmd", "user._isFan");
        param.addParam("focusUid", focusId);
        String requestParam = param.outputBase64Encode(true, true);
        HttpJsonTask checkTask = new HttpJsonTask(TaskConst.CHECK_FOCUS, requestParam);
        checkTask.setHandler(new HttpJsonTask.HttpThreadResponseHandler() {
            @Override
            public void onThreadHttpTaskResponse(int taskName, int id, JSONObject object) {
                LogUtils.e("Chat", "CheckFocus ---> " + object + "   " + focusId);
                if(!checkJson(object, null)) {
                    EventBus.getDefault().post(new ClientEvent(1041, -1, focusId));
                }else {
                    JSONObject data = object.optJSONObject("data");
                    if(data != null) {
                        int isFan = data.optBoolean("isFan", false) ? 1 : 0;
                        EventBus.getDefault().post(new ClientEvent(1041, isFan, focusId));
                    }else {
                        EventBus.getDefault().post(new ClientEvent(1041, -1, focusId));
                    }

                }
            }
        });
        TaskManager.getInstance().addTask(checkTask);
    }

    /**
     * The reply is handled under GET_SONG_INFO and posted as ClientEvent 1049 with a SongSummary,
     * the integer error code, or null when there was no reply.
     */
    public void loadSongInfo(long songId) {
        URLParam params = new URLParam("song._getSong");
        params.addParam("id", songId);
        String requestParams = params.outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(TaskConst.GET_SONG_INFO, requestParams);
        task.setHandler(this);
        TaskManager.getInstance().delTask(TaskConst.GET_SONG_INFO);
        TaskManager.getInstance().addTask(task);
        LogUtils.d(TAG, "loadSongInfo:" + songId + "  " + TaskManager.getInstance());
    }

    /**
     * Uses the one shared SimpleDateFormat.
     */
    public String getDateString(Date date) {
        return mDateFormat.format(date);
    }

    /**
     * Builds encoded melody._hotRecommend parameters for one date string, with haveNew set to 1.
     */
    public String getParamsByDate(String date) {
        URLParam params = new URLParam("melody._hotRecommend");
        params.addParam("date", date);
        params.addParam("haveNew", 1);
        return params.outputBase64Encode(true, true);
    }

    /**
     * Loads the banner list (cmd activity._getActivityBanner). The listener registered under 4063
     * gets it as a list of BannerInfo.
     */
    public void loadActivityInfo() {
        String requestParams = new URLParam("activity._getActivityBanner").outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(4063, requestParams);
        task.setHandler(this);
        // Drops any earlier banner task first, so repeated calls leave only one queued.
        TaskManager.getInstance().delTask(4063);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Loads the recommended songs of one day. The result is posted as ShowEvent 2007 with a
     * DailyDataInfo tagged with the day's date string; a failed load posts it with an empty list.
     * A day that is still loading is not requested again: its event reaches every subscriber.
     */
    public void loadDailyData(Date date) {
        // The date string is both the request parameter and the key in mDailyTaskList.
        final String tag = getDateString(date);
        if (mDailyTaskList.contains(tag)) {
            return;
        }
        mDailyTaskList.add(tag);
        mDailyTask = new HttpJsonTask(TaskConst.GET_DAILY_DATA, getParamsByDate(tag));
        mDailyTask.setHandler(new HttpJsonTask.HttpThreadResponseHandler() {
            @Override
            public void onThreadHttpTaskResponse(int taskName, int id, JSONObject json) {
                final DailyDataInfo info = new DailyDataInfo();
                info.tag = tag;
                info.data = new ArrayList<SongInfo>();
                if (checkJson(json, null)) {
                    JSONArray array = json.optJSONArray("melodyList");
                    // A missing melodyList counts as zero songs, so the day is still posted, with
                    // an empty list.
                    int num = array != null ? array.length() : 0;
                    for (int i = 0; i < num; ++i) {
                        JSONObject object = array.optJSONObject(i);
                        // Null entries in the array are skipped instead of becoming SongInfo
                        // objects.
                        if (object != null) {
                            info.data.add(new SongInfo(object));
                        }
                    }
                }
                // Released on mHandler's thread, the main thread that loadDailyData is called on,
                // so the day list is not changed from two threads.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDailyTaskList.remove(tag);
                        EventBus.getDefault().post(new ShowEvent(2007, info));
                    }
                });
            }
        });
        TaskManager.getInstance().addTask(mDailyTask);
    }

    /**
     * Task 4065 is handled in onThreadHttpTaskResponse. It parses data.list into HtFriendInfo
     * objects and delivers them with key 4065, because the page is 0.
     */
    public void loadRecommentFriends() {
        String requestParams = new URLParam("user.recommendFocus").outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(4065, requestParams);
        task.setHandler(this);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Reads the cached artist list for this type, then asks the server for the list, passing the
     * cached lastModified (0 when there is no usable cache). The cache file is named by the Base64
     * of "GetArtistByType" plus the type, inside the info cache directory. The 4039 reply handler
     * later picks either the cached JSON or the fresh one.
     */
    public void loadArtistList(int type) {
        String folderName = AppCacheDir.getInfoCacheDir();
        String encodeName = com.ixvavex.base64.Base64.encode("GetArtistByType" + type);
        File file = new File(folderName + encodeName);
        String str = FileUtils.read(file);
        long lastModified = 0;
        JSONObject tmp = null;
        // Cleared first so that a missing or unparsable file for this type leaves no entry from an
        // earlier type to compare against.
        mCacheJson.remove(4039);
        if (str != null) {
            try {
                tmp = new JSONObject(str);
                lastModified = tmp.optLong("lastModified", 0);
                mCacheJson.put(4039, tmp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        URLParam params = new URLParam("artist._getArtistByType");
        params.addParam("type", String.valueOf(type));
        params.addParam("lastModified", String.valueOf(lastModified));
        String requestParams = params.outputBase64Encode(true, true);
        PageHttpJsonTask task = new PageHttpJsonTask(4039, requestParams, 0);
        task.setPageHttpThreadResponseHandler(this);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * The reply is handled under ADD_SING_COUNT, where it is only logged.
     */
    public void addSingCount(long songId) {
        URLParam params = new URLParam("song._singCount");
        params.addParam("song", String.valueOf(songId));
        String requestParams = params.outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(TaskConst.ADD_SING_COUNT, requestParams);
        task.setHandler(this);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Counts one more performance of the melody, for its sing ranking. The reply is only logged,
     * under the same task name as addSingCount.
     */
    public void addConcertCount(int melodyId) {
        URLParam params = new URLParam("melody._singCount");
        params.addParam("song", String.valueOf(melodyId));
        String requestParams = params.outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(4040, requestParams);
        task.setHandler(this);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Page results are handled under SEARCH_USER. An exact uid match from data.idList is placed
     * first, and the list is delivered with key SEARCH_USER plus the page.
     */
    public void searchUser(String name, int page, int qty) {
        URLParam params = getPageString(page, qty, "user.searchUser");
        params.addParam("string", name);
        String requestParams = params.outputBase64Encode(true, true);
        PageHttpJsonTask task = new PageHttpJsonTask(TaskConst.SEARCH_USER, requestParams, page);
        task.setPageHttpThreadResponseHandler(this);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * On success the SHARE_DYNAMIC listener gets onLoadDataFinish with a null list; failures reach
     * it through checkJson's onError.
     */
    public void loadShareDynamic(long songId, String content, int shareType) {
        URLParam params = new URLParam("user.shareDynamic");
        params.addParam("song", String.valueOf(songId));
        params.addParam("comment", content);
        params.addParam("shareToRC", String.valueOf(shareType));
        String requestParams = params.outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(TaskConst.SHARE_DYNAMIC, requestParams);
        task.setHandler(this);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * title is sent only when songName is non-null, so a null name leaves the title unchanged in
     * the request. The result is ClientEvent 1059 with true or false.
     */
    public void editSongDesc(long id, String songDesc, String songName) {
        URLParam params = new URLParam("song.editSongDesc");
        params.addParam("id", String.valueOf(id));
        params.addParam("desc", songDesc);
        if(songName != null){
            params.addParam("title", songName);
        }
        String requestParams = params.outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(TaskConst.EDIT_SONG_DESC, requestParams);
        task.setHandler(this);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Returns the URLParam unencoded so callers can add more parameters before encoding.
     */
    public URLParam getPageString(int page, int qty, String url) {
        URLParam params = new URLParam(url);
        params.addParam("page", String.valueOf(page));
        params.addParam("qty", String.valueOf(qty));
        return params;
    }

    /**
     * Synchronized on this object, the same lock melodyJsonToList takes when it stores results, so
     * the cache check and the cache update do not interleave. Realtime searches use task 4015 and
     * a SearchHttpTask; other searches use 4016. Example: a 4016 search for "abc", page 0, is
     * answered and cached at time t. The same call at t+30s delivers the cached list at once and
     * clears the word. A third call at t+40s no longer matches the word, so it goes to the
     * network.
     */
    public synchronized void melodySearch(String word, int qty, int page, boolean isRealTime) {
        int taskName;
        if (isRealTime) {
            taskName = 4015;
        } else {
            taskName = 4016;
        }
        // Only a first-page request for the same word can be served from the cache. Any other
        // page, or any other word, drops the cached list and sends a request.
        if (word.equals(mSearchResultInfo.word) && page == 0) {
            long now = System.currentTimeMillis();
            // Since only 4016 results are cached, a realtime call for the same word can receive
            // the cached non-realtime list under 4015.
            if (mSearchResultInfo.time + ONE_MINUTE >= now && mSearchResultInfo.result != null) {
                OnLoadDataListener listener = mListenerByName.get(taskName);
                // Clearing the word makes each cached result usable once.
                mSearchResultInfo.word = "";
                if (listener != null) {
                    // Called directly on the caller's thread, unlike network results, which are
                    // posted through mHandler.
                    listener.onLoadDataFinish(mSearchResultInfo.result, taskName);
                }
                LogUtils.d(TAG, "load search cache");
                HistoryRecorder.get().commit();
                return;
            } else {
                mSearchResultInfo.result = null;
                // A stale cache for the same word is not re-requested while the previous search
                // task is still running.
                if (mSearchTask != null && mSearchTask.isRunning()) {
                    return;
                }
            }
        } else {
            mSearchResultInfo.result = null;
        }
        mSearchResultInfo.word = word;
        URLParam params = new URLParam("melody._search");
        params.addParam("string", word);
        params.addParam("qty", String.valueOf(qty));
        params.addParam("page", String.valueOf(page));
        params.addParam("haveNew", 1);
        // Encoded with a second flag of false, unlike the other requests here, which pass true.
        String requestParams = params.outputBase64Encode(true, false);
        HttpJsonTask task;
        if (isRealTime) {
            task = new SearchHttpTask(taskName, requestParams);
        } else {
            task = new HttpJsonTask(taskName, requestParams);
        }
        mSearchTask = task;
        task.setHandler(this);
        // Replaces any queued search of the same kind, so only the latest word is fetched.
        TaskManager.getInstance().delTask(taskName);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Forces the next melodySearch to go to the network.
     */
    public void clearSearchCache() {
        mSearchResultInfo.word = "";
        mSearchResultInfo.result = null;
    }

    /**
     * A null listener is ignored, and a second listener for the same id replaces the first.
     */
    public void addOnLoadDataListener(OnLoadDataListener listener, int id) {
        if (listener != null) {
            mListenerByName.put(id, listener);
        }
    }

    public void removeOnLoadDataListener(int name) {
        mListenerByName.remove(name);
    }

    /**
     * Reads the result through HttpJsonResponse and reports true only for results 210004 and
     * 210005, logging the reply (or "???" when it is null).
     */
    public boolean isTokenTimeout(JSONObject json) {
        HttpJsonResponse response = new HttpJsonResponse(json);
        if (response.result == 210004 || response.result == 210005) {
            LogUtils.e(TAG, json != null ? json.toString() : "???");
            return true;
        }
        return false;
    }

    @Override
    public void onThreadHttpTaskResponse(final int taskName, int id, JSONObject json) {
        final OnLoadDataListener listener = mListenerByName.get(taskName);
        switch (taskName) {
            case 4015:
            case 4016:
                if (checkJson(json, listener)) {
                    List<SongInfo> list = new ArrayList<SongInfo>();
                    // melodyJsonToList fills the list, caches it for 4016 and notifies the
                    // listener.
                    melodyJsonToList(json, listener, list, taskName);
                }
                break;
            case TaskConst.ADD_SING_COUNT:
                LogUtils.d(TAG, new StringBuilder("ADD_SING_COUNT:").append(json != null ? json.toString() : " object => null").toString());
                break;
            case TaskConst.SHARE_DYNAMIC:
                if (checkJson(json,listener)){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onLoadDataFinish(null,taskName);
                            }
                        }
                    });
                }
                break;
            case 4063:
                if (checkJson(json, listener)) {
                    // "data" holds the banners in display order.
                    JSONArray array = json.optJSONArray("data");
                    final List<BannerInfo> banners = new ArrayList<>();
                    // A missing "data" array yields an empty banner list, which is still
                    // delivered.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        banners.add(new BannerInfo(array.optJSONObject(i)));
                    }
                    if (listener != null) {
                        mHandler.post(() -> listener.onLoadDataFinish(banners, taskName));
                    }
                }
                break;
            case 4065:
                if (checkJson(json, listener)) {
                    // Parsed from the "list" array inside "data", with page 0, so the listener key
                    // is 4065.
                    onPageDataParse(new PageParseInfo(
                            json.optJSONObject("data"), taskName, 0, HtFriendInfo.class, "list"), listener);
                }
                break;
            case TaskConst.JUDGE_EVENT_SONG: {
                ContentValues values = new ContentValues();
                if (checkJson(json,listener)){
                    values.put("flag", true);
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        values.put("score", data.optInt("score"));
                    }
                }else{
                    values.put("flag",false);
                    if (json != null) {
                        // On failure the code is added only when a reply exists; a null reply
                        // gives flag false with no code.
                        values.put("code",json.optInt("code"));
                    }
                }
                EventBus.getDefault().post(new EventData(1054,values));
                break;
            }
            case 4070:
                if (checkJson(json, listener)) {
                    // 0 on success and -1 on failure, with no further data.
                    EventBus.getDefault().post(new ClientEvent(1056, 0));
                } else {
                    EventBus.getDefault().post(new ClientEvent(1056, -1));
                }
                break;
            case 4056:
                if (checkJson(json, listener)) {
                    // On success, a listener receives a one-item list. Without a listener, the
                    // SongInfo goes out as ClientEvent 1048.
                    SongInfo info = new SongInfo(json.optJSONObject("data"));
                    if (listener != null) {
                        final List<SongInfo> list = new ArrayList<SongInfo>();
                        list.add(info);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadDataFinish(list, taskName);
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new ClientEvent(1048, info));
                    }
                } else if (listener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(0, null);
                        }
                    });
                } else {
                    // Without a listener, failure is posted as ClientEvent 1048 with the raw
                    // reply, which may be null, so subscribers must tell it apart from a SongInfo
                    // payload.
                    EventBus.getDefault().post(new ClientEvent(1048, json));
                }
                break;
            // The 1049 payload is a SongSummary on success, an Integer code on a failed reply, or
            // null when there was no reply.
            case TaskConst.GET_SONG_INFO:
                if (checkJson(json, listener)) {
                    JSONObject data = json.optJSONObject("data");
                    SongSummary obj = new SongSummary(data);
                    EventBus.getDefault().post(new ClientEvent(1049, obj));
                } else {
                    if (json != null) {
                        int code = json.optInt("code");
                        EventBus.getDefault().post(new ClientEvent(1049, code));
                    }else {
                        EventBus.getDefault().post(new ClientEvent(1049, null));
                    }
                }
                break;
            case TaskConst.DEL_SONG:
                if(checkJson(json, listener)) {
                    EventBus.getDefault().post(new ClientEvent(1050, 0));
                }else {
                    EventBus.getDefault().post(new ClientEvent(1050, -1));
                }
                break;
            case 4074: {
                // action identifies which of 4074, 4075 or 4076 answered: 0, 1 or -1. result is 1
                // or 0 from data.status on success here, and -1 on failure.
                ContentValues cv = new ContentValues();
                cv.put("action", 0);
                if (checkJson(json,listener)){
                    boolean result = json.optJSONObject("data").optBoolean("status");
                    cv.put("result",result ? 1 : 0);
                }else{
                    cv.put("result",-1);
                }
                EventBus.getDefault().post(new ClientEvent(1057,cv));
                break;
            }
            case 4075: {
                ContentValues cv = new ContentValues();
                cv.put("action", 1);
                if (checkJson(json,listener)){
                    cv.put("result",0);
                }else if (json != null && json.optInt("code") == 207002){
                    cv.put("result",0);
                }else{
                    cv.put("result",-1);
                }
                EventBus.getDefault().post(new ClientEvent(1057,cv));
                break;
            }
            case 4076: {
                ContentValues cv = new ContentValues();
                cv.put("action", -1);
                if (checkJson(json,listener)){
                    cv.put("result",0);
                }else if (json != null && json.optInt("code") == 207002){
                    cv.put("result",0);
                }else{
                    cv.put("result",-1);
                }
                EventBus.getDefault().post(new ClientEvent(1057,cv));
                break;
            }
            case 4077:
                // The raw reply, possibly null, is posted without any check.
                EventBus.getDefault().post(new ClientEvent(1058, json));
                break;
            case TaskConst.EDIT_SONG_DESC:
                if (checkJson(json, listener)) {
                    EventBus.getDefault().post(new ClientEvent(1059, true));
                } else {
                    EventBus.getDefault().post(new ClientEvent(1059, false));
                }
                break;
            // Task names not listed here are ignored.
            default:
                break;
        }
    }

    @Override
    public void onPageThreadHttpTaskResponse(final int page, final int taskName, int id, JSONObject json) {
        final OnLoadDataListener listener = mListenerByName.get(taskName);
        if(checkJson(json, listener)) {
            switch (taskName) {
                case TaskConst.GET_EVENT_SONGS: {
                    final JSONObject data = json.optJSONObject("data");
                    final EvaluateList eva = new EvaluateList(data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                // Delivered with key 4047 plus page, not with GET_EVENT_SONGS.
                                listener.onLoadDataFinish(eva,4047 + page);
                            }
                        }
                    });
                    return;
                }
                case 4073: {
                    final JSONObject data = json.optJSONObject("data");
                    final FavoriteList favoriteList = new FavoriteList(data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onLoadDataFinish(favoriteList,4028 + page);
                            }
                        }
                    });
                    return;
                }
                case 4047:
                case 4071: {
                    // Built from the whole reply. Both 4047 and 4071 deliver under key 4047 plus
                    // page.
                    final BankList bankList = new BankList(json);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onLoadDataFinish(bankList,4047 + page);
                            }
                        }
                    });
                    return;
                }
                case 4072: {
                    JSONObject data = json.optJSONObject("data");
                    // Parses the chorusRank array inside data.
                    onPageDataParse(new PageParseInfo(data, taskName, page, SongSummary.class, "chorusRank"), listener);
                    return;
                }
                case 4059:
                    if (checkJson(json, listener)) {
                        onPageDataParse(new PageParseInfo(json, taskName, page, SongSummary.class, "songList"), listener);
                    }
                    return;
                case 4044:
                case 4045:
                    // These lists are read from top-level arrays of the reply, not from inside
                    // "data".
                    onPageDataParse(new PageParseInfo(json, taskName, page, SongInfo.class, "melodyList"), listener);
                    return;
                case 4036:
                    onPageDataParse(new PageParseInfo(json, taskName, page, NearByPersonInfo.class, "list"), listener);
                    return;
                case 4018:
                    LogUtils.d(TAG, "GET_USER_WORKS:" + json.toString());
                    onPageDataParse(new PageParseInfo(json, taskName, page, WorkInfo.class, "songList"), listener);
                    return;
                case 4052:
                case 4053:
                case 4054:
                    onPageDataParse(new PageParseInfo(json, taskName, page, SongSummary.class, "songList"), listener);
                    return;
                // Picks the list to parse: the fresh reply when there is no cache or lastModified
                // differs, otherwise the cached JSON. Example: cache lastModified 100 and reply
                // 100 parse the cached copy and write nothing; a reply of 120 parses the fresh
                // data and rewrites the file.
                case 4039: {
                    JSONObject tmpJson;
                    boolean needWriteCache = false;
                    tmpJson = json.optJSONObject("data");
                    JSONObject tmp = mCacheJson.get(taskName);
                    if (tmp == null || tmpJson.optLong("lastModified") != tmp.optLong("lastModified")) {
                        needWriteCache = true;
                        tmp = tmpJson;
                        LogUtils.d(TAG, "write cache GET_ARTIST_LIST");
                    }
                    ArrayList<IJsonToObject> list = onPageDataParse(new PageParseInfo(tmp, taskName, page, ArtistInfo.class, "list"), listener);
                    // The file is written only when at least one artist was parsed, and its name
                    // is built from the first artist's type, matching the name loadArtistList
                    // reads.
                    if (needWriteCache && list != null && !list.isEmpty()) {
                        ArtistInfo tmpInfo = (ArtistInfo) list.get(0);
                        String folderName = AppCacheDir.getInfoCacheDir();
                        String encodeName = com.ixvavex.base64.Base64.encode("GetArtistByType" + tmpInfo.type);
                        File file = new File(folderName + encodeName);
                        FileUtils.write(file, tmp.toString());
                    }
                    return;
                }
                case 4041:
                    onPageDataParse(new PageParseInfo(json, taskName, page, FeedInfo.class, "data"), listener);
                    return;
                case TaskConst.SEARCH_USER: {
                    JSONObject metaData = json.optJSONObject("data");
                    // idList holds an exact uid match, used only when its uid is above 0.
                    JSONObject info = metaData.optJSONObject("idList");
                    InviteInfo uidInfo = null;
                    if(info != null && info.optInt("uid") > 0){
                        uidInfo = new InviteInfo(info);
                        uidInfo.isUid = true;
                        LogUtils.d(TAG,"info.isUid:" + uidInfo.uid);
                    }
                    // Parsed without notifying, so the uid match can be prepended and the combined
                    // list delivered once. If there is neither a nickList nor a uid match, the
                    // listener receives null.
                    ArrayList<IJsonToObject> persons = onPageDataParseNoNotify(new PageParseInfo(metaData, taskName, page, InviteInfo.class, "nickList"), listener);
                    if(persons != null && uidInfo != null){
                        persons.add(0, uidInfo);
                    }else if(uidInfo != null){
                        persons = new ArrayList<IJsonToObject>();
                        persons.add(uidInfo);
                    }
                    final ArrayList<IJsonToObject> tmpPersons = persons;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onLoadDataFinish(tmpPersons,taskName + page);
                            }
                        }
                    });
                    return;
                }
                case 4032:
                case 4033:
                    onPageDataParse(new PageParseInfo(json, taskName, page, UserInfo.class, "data"), listener);
                    return;
                case 4060: {
                    final JSONArray users = json.optJSONArray("data");
                    final List<Integer> idList = new ArrayList<Integer>();
                    if (users != null && users.length() > 0) {
                        int num = users.length();
                        for(int i = 0; i < num; ++i) {
                            // Non-numeric entries read as -1 and are dropped with the non-positive
                            // ones, so [5,"x",0,7] becomes [5,7].
                            int uid = users.optInt(i, -1);
                            if(uid > 0) {
                                idList.add(uid);
                            }
                        }
                    }
                    if(listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(listener != null) {
                                    listener.onLoadDataFinish(idList,taskName + page);
                                }
                            }
                        });
                    }
                    return;
                }
                default:
                    break;
            }
        }else {
            LogUtils.d(TAG, "failed taskName:" + taskName);
        }
    }

    /**
     * Turns each element of info.arrayName in info.json into a new instance of info.clazz, created
     * by reflection and filled by toObject. The class therefore needs an accessible no-argument
     * constructor. A missing array returns null, and any exception discards the whole page, also
     * returning null.
     */
    private ArrayList<IJsonToObject> onPageDataParseNoNotify(final PageParseInfo info, final OnLoadDataListener listener) {
        JSONArray array = info.json.optJSONArray(info.arrayName);
        if (array != null) {
            int num = array.length();
            ArrayList<IJsonToObject> list = new ArrayList<IJsonToObject>(num);
            try {
                for (int i = 0; i < num; ++i) {
                    JSONObject json = array.optJSONObject(i);
                    IJsonToObject data = info.clazz.newInstance();
                    data.toObject(json);
                    list.add(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return list;
        }
        return null;
    }

    /**
     * Always posts to the listener, even a null list, with key info.taskName plus info.page. It
     * returns the same list to the caller on the current thread, which is how the 4039 case gets
     * the artists it caches.
     */
    private ArrayList<IJsonToObject> onPageDataParse(final PageParseInfo info, final OnLoadDataListener listener) {
        final ArrayList<IJsonToObject> list = onPageDataParseNoNotify(info, listener);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onLoadDataFinish(list,info.taskName + info.page);
                }
            }
        });
        return list;
    }

    /**
     * Appends one SongInfo per melodyList element to the caller's list; a missing array adds none.
     */
    private void melodyJsonToList(final JSONObject json, final OnLoadDataListener listener, final List<SongInfo> list, final int taskName) {
        JSONArray array = json.optJSONArray("melodyList");
        int num = array != null ? array.length() : 0;
        for (int i = 0; i < num; ++i) {
            JSONObject object = array.optJSONObject(i);
            list.add(new SongInfo(object));
        }
        // only non-realtime search results are cached
        if (taskName == 4016) {
            synchronized (this) {
                mSearchResultInfo.time = System.currentTimeMillis();
                // The same list object is both cached and handed to the listener, so changes a
                // listener makes to it also change the cached result.
                mSearchResultInfo.result = list;
            }
        }

        if(listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        listener.onLoadDataFinish(list,taskName);
                    }
                }
            });
        }
    }



    /**
     * Returns true only for a non-null reply whose "code" is 0; a missing code defaults to 1 and
     * fails. A null reply posts onError(-1, exception_tip text), and a non-zero code posts onError
     * with that code and "message". For example, {"code":0} passes, {} fails with code 1, and
     * {"code":5,"message":"m"} posts onError(5,"m"). Error callbacks run through mHandler.
     */
    private boolean checkJson(final JSONObject json, final OnErrorListener listener) {
        if(json == null) {
            if(listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Resources r = AppApplication.getContext().getResources();
                        listener.onError(-1, r.getString(R.string.exception_tip));
                    }
                });
            }
            return false;
        }
        LogUtils.d(TAG,"checkJson--->" + json.toString());
        final int code = json.optInt("code", 1);
        if(code != 0) {
            if(listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, json.optString("message"));
                    }
                });

            }
            return false;
        }
        return true;
    }


    public void gc() {}

    /**
     * Called from checkJson through mHandler, with -1 for a missing reply or the server's non-zero
     * code.
     */
    public interface OnErrorListener {
        public void onError(int code, String msg);
    }

    /**
     * key is the task name, or the task name plus page for paged tasks. The list's element type
     * depends on the task (SongInfo, BannerInfo, IJsonToObject, Integer), and some tasks pass
     * null.
     */
    public interface OnLoadDataListener extends OnErrorListener {
        void onLoadDataFinish(List<?> list, int key);
    }

}
