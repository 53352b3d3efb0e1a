/*
 * Describes a location message: newLocation writes latitude, longitude and an optional address
 * into raw under location, then copies them, with a fresh uuid, into the fields.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.ixvavex.utils.TextUtil;

import java.util.UUID;

public class Location extends MessageContent {
    public float latitude;
    public float longitude;
    public String address;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_LOCATION;
    }

    /**
     * Passes an empty address, which is left out of the JSON while the address field becomes an
     * empty string.
     */
    public static Location newLocation(float latitude, float longitude) {
        return Location.newLocation(latitude, longitude, "");
    }

    public static Location newLocation(float latitude, float longitude, String address) {
        Location loc = new Location();

        String uuid = UUID.randomUUID().toString();

        JsonObject root = new JsonObject();
        JsonObject obj =  new JsonObject();
        obj.addProperty("latitude", latitude);
        obj.addProperty("longitude", longitude);
        // An empty address is omitted from raw, so readers of raw must treat the address key as
        // optional.
        if (TextUtil.isNotEmpty(address)) {
            obj.addProperty("address", address);
        }
        root.add("location", obj);
        root.addProperty("uuid", uuid);

        loc.raw = root.toString();
        loc.longitude = longitude;
        loc.latitude = latitude;
        loc.address = address;
        loc.uuid = uuid;
        return loc;
    }
}
