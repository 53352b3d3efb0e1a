/*
 * Keeps one shared list of discover-plugin entries fetched from the server. init queues a POST
 * task whose reply comes back through onHttpTaskResponse, which clears bFetching. On a successful
 * reply carrying a "data" array, it refills the list with one DiscoverPluginInfo per JSON object
 * and posts an EventData on the default EventBus. Callers read the list through
 * getDiscoverPluginInfos; clear empties it, and gc drops the singleton so the next getInstance
 * builds a fresh one with an empty list.
 */
package com.ixvavex.manager;

import com.ixvavex.event.EventData;
import com.ixvavex.model.DiscoverPluginInfo;
import com.ixvavex.task.TaskConst;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginManager implements HttpJsonTask.HttpResponseHandler {
    public static final String TAG = "PluginManager";
    private static PluginManager instance;

    /**
     * Handed out by reference from getDiscoverPluginInfos, so holders see later clears and
     * refills, because the field is only emptied and refilled in place, never reassigned.
     */
    private ArrayList<DiscoverPluginInfo> lsDiscoverPluginInfos = new ArrayList<DiscoverPluginInfo>();
    /**
     * Goes true when init queues the request and false when its reply arrives.
     */
    private boolean bFetching = false;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        if (PluginManager.instance == null) {
            PluginManager.instance = new PluginManager();
        }

        return PluginManager.instance;
    }

    public void onEventMainThread(EventData data) {
    }

    public ArrayList<DiscoverPluginInfo> getDiscoverPluginInfos() {
        return lsDiscoverPluginInfos;
    }

    /**
     * Each call queues another request with the same id, and the next reply to arrive rebuilds the
     * list.
     */
    public void init() {
        URLParam urlParam = new URLParam();
        urlParam.addParam("cmd", "activity._getActivityInfo");
        String content = urlParam.outputBase64Encode(true, true);
        // Request id GET_DISCOVER_PLUGIN_LIST is what onHttpTaskResponse checks to recognise this reply.
        HttpJsonTask task = new HttpJsonTask(TaskConst.GET_DISCOVER_PLUGIN_LIST, HURL.$.BASE, "POST", content);
        task.setHandler(this);
        TaskManager.getInstance().addTask(task);

        bFetching = true;
    }

    public boolean isFetching() {
        return bFetching;
    }

    @Override
    public void onHttpTaskResponse(int id, int result, JSONObject resp) {
        if (id == TaskConst.GET_DISCOVER_PLUGIN_LIST) {
            // Cleared on any GET_DISCOVER_PLUGIN_LIST reply, failed ones included.
            bFetching = false;
            HttpJsonResponse htResp = new HttpJsonResponse(resp);
            if (htResp.isSuccess()) {
                JSONArray jsaPluginInfo = htResp.optJSONArray("data");
                // A missing or non-array "data" value leaves the previous list untouched and posts
                // no event.
                if(jsaPluginInfo != null){
                    lsDiscoverPluginInfos.clear();
                    int length = jsaPluginInfo.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject jsoPluginInfo = jsaPluginInfo.optJSONObject(index);
                        // Elements that are not objects are skipped, so three elements with one
                        // string among them give two entries.
                        if(jsoPluginInfo != null){
                            DiscoverPluginInfo discoverPluginInfo = new DiscoverPluginInfo(jsoPluginInfo);
                            lsDiscoverPluginInfos.add(discoverPluginInfo);
                        }
                    }

                    // Posted even when the array was empty, in which case the list is now empty.
                    EventBus.getDefault().post(new EventData(2035));
                }
            }
        }
    }

    public void clear() {
        if(lsDiscoverPluginInfos != null){
            lsDiscoverPluginInfos.clear();
        }
    }

    /**
     * Only drops the static reference, so code already holding the old instance or its list keeps
     * using them.
     */
    public void gc() {
        instance = null;
    }
}
