/*
 * Loads room-creation mode data cache-first, with handleResult as the shared path for both the
 * cache and the network. A cached JSON copy, if present, goes to the view at once, and each
 * getCreateRoomMode call then also asks its PersonManager for a fresh copy. The fresh copy comes
 * back through personCallback, which the constructor registers. A successful network result is
 * written back to the cache; a cached result is not.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.manager.CacheManager;
import com.ixvavex.manager.manager_v.PersonManager;
import com.ixvavex.model.mode_v.RoomByMode;
import com.ixvavex.utils.json.JSON;
import com.http.HttpJsonResponse;

import org.json.JSONObject;

public class CreateRoomByModePresenter implements CreateRoomByModeContact.Presenter, PersonManager.PersonCallback {

    private static final String TAG = CreateRoomByModePresenter.class.getSimpleName();
    private CreateRoomByModeContact.View view;
    private PersonManager manager;
    private CacheManager cacheManager;

    public CreateRoomByModePresenter(CreateRoomByModeContact.View view) {
        this.view = view;
        manager = new PersonManager();
        manager.setCallback(this);
        cacheManager = CacheManager.getInstance();
    }

    @Override
    public void getCreateRoomMode() {
        // The cache is read before the request is sent, so on a cache hit the view can receive two
        // results, the cached one first.
        if (cacheManager != null) {
            JSONObject array = cacheManager.loadJsonFromCache("room.getCreateRoomMode", false);
            if (array != null) {
                handleResult(array, true);
            }
        }
        // This request is sent whether or not the cache hit.
        manager.getCreateRoomMode();
    }

    @Override
    public void start() {
        view.showLoading(true);
        getCreateRoomMode();
    }

    @Override
    public void destroy() {
        if (manager != null) {
            manager = null;
        }
    }

    @Override
    public void personCallback(int taskName, int status, JSONObject object) {
        // Loading is hidden for every callback, whatever the task code, before the switch runs;
        // only code 4091 is handled and others are ignored.
        view.showLoading(false);
        switch (taskName) {
            case 4091:
                handleResult(object, false);
                break;
            default:
                break;
        }
    }

    private void handleResult(JSONObject array, boolean isCache) {
        if(array==null && isCache){
            view.showEmptyLayout(true);
        }else{
            view.showEmptyLayout(false);
        }

        HttpJsonResponse response = new HttpJsonResponse(array);
        if (response.isSuccess()) {
            view.getCreateRoomModeResult(JSON.parse(response.message, RoomByMode.class));
            // Only network results are cached, so data read from the cache is not written back
            // onto itself.
            if (!isCache) {
                cacheManager.cacheJson("room.getCreateRoomMode", array, false);
            }
        } else {
            view.getCreateRoomModeFail();
        }
    }
}
