/*
 * Describes a melody invitation message with two entry points. newLink builds raw from its
 * arguments under share_melody. obtain rebuilds the fields from an extra JSON whose keys match the
 * SerializedName names, and it takes raw and uuid from the caller.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.json.JSON;

import java.util.UUID;

public class MelodyInvitationLink extends MessageContent {

    @SerializedName(value = "melody_artist_name")
    private String artist;

    @SerializedName(value = "melody_id")
    private int id;

    @SerializedName(value = "melody_img")
    private String image;

    @SerializedName(value = "melody_name")
    private String name;


    public static MelodyInvitationLink newLink(int id,String name,String artist,String image) {
        MelodyInvitationLink link = new MelodyInvitationLink();

        // This uuid is written only into raw; newLink leaves the inherited uuid field unset,
        // whereas obtain sets it.
        String uuid = UUID.randomUUID().toString();
        JsonObject root = new JsonObject();
        JsonObject obj =  new JsonObject();
        obj.addProperty("melody_id", id);
        obj.addProperty("melody_name", name);
        obj.addProperty("melody_artist_name", artist);
        obj.addProperty("melody_img", image);
        root.add("share_melody", obj);
        root.addProperty("uuid", uuid);

        link.raw = root.toString();
        link.id = id;
        link.name = name;
        link.artist = artist;
        link.image = image;
        return link;
    }

    /**
     * The fields come from extra alone, so raw is stored as given and is not checked against them.
     */
    public static MelodyInvitationLink obtain(String raw, String uuid, String extra) {
        MelodyInvitationLink msg =  JSON.parse(extra, MelodyInvitationLink.class);
        msg.setRaw(raw);
        msg.setUUID(uuid);
        return msg;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getImage() {
        return image;
    }

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_MELODY_INVITATION_LINK;
    }
}
