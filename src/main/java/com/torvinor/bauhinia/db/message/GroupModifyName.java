/*
 * Group rename message whose name is mapped from the "name" key by Gson; getContent formats it
 * into a display line.
 */
package com.torvinor.bauhinia.db.message;

import com.torvinor.imkit.R;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.BaseApp;

public class GroupModifyName extends MessageContent {
    public static final String MODIFY_GROUP_NAME = "modifyGroupName";

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    /**
     * Looks up the string resource through the application object's base context on each call, so
     * BaseApp must already be set up.
     */
    public String getContent() {
        return BaseApp.get().getBaseContext().getString(R.string.group_modify_name_msg, name);
    }

    @Override
    public MessageType getType() {
        return MessageType.MODIFY_GROUP_NAME;
    }
}
