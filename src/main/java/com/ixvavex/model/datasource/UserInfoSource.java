/*
 * Requests paged user lists and wraps each returned user in a FriendInfo. The reply must carry an
 * array under data. Each element is parsed into a UserInfo first and then wrapped, keeping the
 * reply's order.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.model.FriendInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.url.URLParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoSource extends BaseVolleySource<FriendInfo> {

    private static final int DEFAULT_PAGE = 20;

    public UserInfoSource(String cmd, String listID) {
        this(cmd, listID, false);
    }

    public UserInfoSource(String cmd, String listID, boolean uid) {
        super(cmd, listID, uid);
        // Sets the inherited distinguishUid flag for every UserInfoSource, whichever constructor
        // is used.
        distinguishUid = true;
        setQty(DEFAULT_PAGE);
    }

    @Override
    public String getParamString(int reqPage) {
        // Sends only qty and page, without the haveNew flag that SongInfoSource adds.
        URLParam param = new URLParam(mCmd);
        param.addParam("qty", DEFAULT_PAGE);
        param.addParam("page", reqPage);
        return param.outputBase64Encode(true, true);
    }

    @Override
    public List<FriendInfo> jsonToList(JSONObject jRoot) {
        JSONArray jsonArray = jRoot.optJSONArray("data");
        // Returns null, not an empty list, when data is missing or is not an array.
        if (jsonArray == null) return null;
        int size = jsonArray.length();
        List<FriendInfo> l = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            JSONObject jUser = jsonArray.optJSONObject(i);
            UserInfo info = new UserInfo(jUser);
            FriendInfo friendInfo = new FriendInfo(info);
            l.add(friendInfo);
        }
        return l;
    }
}
