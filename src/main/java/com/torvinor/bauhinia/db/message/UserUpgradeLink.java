/*
 * Builds a user-upgrade message. newLink keeps its three values as public fields and also writes
 * them under "user_upgrade" in the inherited raw JSON, next to a random UUID. getType marks the
 * content as MESSAGE_USER_UPGRADE_LINK.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class UserUpgradeLink extends MessageContent {
    public String upgrade_level;
    public String upgrade_speed;
    public String upgrade_reward;

    public MessageType getType() {
        return MessageType.MESSAGE_USER_UPGRADE_LINK;
    }

    /**
     * Every value stays a string, so a level of 5 is written as "5" in quotes rather than as a
     * JSON number. The UUID placed in raw is the one stored in link.uuid.
     */
    public static UserUpgradeLink newLink(String upgrade_level, String upgrade_speed, String upgrade_reward) {
        UserUpgradeLink link = new UserUpgradeLink();
        String uuid = UUID.randomUUID().toString();
        JsonObject obj = new JsonObject();
        JsonObject subObj = new JsonObject();

        subObj.addProperty("upgrade_level", upgrade_level);
        subObj.addProperty("upgrade_speed", upgrade_speed);
        subObj.addProperty("upgrade_reward", upgrade_reward);

        obj.add("user_upgrade", subObj);
        obj.addProperty("uuid", uuid);
        // Later changes to the public fields are not reflected in raw.
        link.raw = obj.toString();

        link.upgrade_level = upgrade_level;
        link.upgrade_speed = upgrade_speed;
        link.upgrade_reward = upgrade_reward;

        link.uuid = uuid;
        return link;
    }
}
