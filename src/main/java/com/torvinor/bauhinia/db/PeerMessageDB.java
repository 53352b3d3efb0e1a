/*
 * Adapts IMessage objects to the inherited SQL peer message store. Each operation takes the
 * message's local id, receiver or content and passes it to the matching superclass method.
 */
package com.torvinor.bauhinia.db;

import com.torvinor.bauhinia.db.message.Location;

public class PeerMessageDB extends SQLPeerMessageDB implements IMessageDB {
    public static final boolean SQL_ENGINE_DB = true;

    /**
     * Created eagerly when the class loads; the constructor is package-private, so other code
     * shares this one instance.
     */
    public static final PeerMessageDB instance = new PeerMessageDB();
    public static PeerMessageDB getInstance() {
        return instance;
    }

    PeerMessageDB() {
        // Sets the inherited secret field to 0 for this store.
        this.secret = 0;
    }
    @Override
    public void saveMessageAttachment(IMessage msg, String url) {
        // The content must be a Location, or this cast throws. A new Location with the same
        // coordinates plus url is stored under msgLocalID, but msg.content itself is not replaced.
        Location location =  (Location)msg.content;
        location = Location.newLocation(location.latitude, location.longitude, url);
        super.updateContent(msg.msgLocalID, location.getRaw());
    }

    @Override
    public void saveMessage(IMessage msg) {
        // The receiver is passed as the second argument to insertMessage.
        super.insertMessage(msg, msg.receiver);
    }

    @Override
    public void removeMessage(IMessage msg) {
        super.removeMessage(msg.msgLocalID);
    }

    @Override
    public void markMessageListened(IMessage msg) {
        super.markMessageListened(msg.msgLocalID);
    }
    @Override
    public void markMessageFailure(IMessage msg) {
        super.markMessageFailure(msg.msgLocalID);
    }
    @Override
    public void eraseMessageFailure(IMessage msg) {
        super.eraseMessageFailure(msg.msgLocalID);
    }
}
