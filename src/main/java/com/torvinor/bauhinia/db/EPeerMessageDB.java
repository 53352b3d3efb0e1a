/*
 * Stores secret peer messages through SQLPeerMessageDB, with the secret field set to 1 at
 * construction. Each IMessageDB override unwraps the IMessage into its local id, or into a
 * conversation id chosen by direction, and calls the inherited id-based method.
 */
package com.torvinor.bauhinia.db;

import com.torvinor.bauhinia.db.message.Location;

/**
 * Process-wide store of secret (end-to-end) peer messages: the secret = 1 rows of peer_message.
 */
public class EPeerMessageDB extends SQLPeerMessageDB implements IMessageDB {

    /**
     * A single instance is created eagerly when the class loads. The constructor is
     * package-private, so other code reaches the store only through this instance.
     */
    public static final EPeerMessageDB instance = new EPeerMessageDB();

    public static EPeerMessageDB getInstance() {
        return instance;
    }

    EPeerMessageDB() {
        this.secret = 1;
    }

    @Override
    public void saveMessageAttachment(IMessage msg, String url) {
        // msg.content must be a Location, otherwise the cast throws ClassCastException. A new
        // Location keeps the coordinates, adds the url, and overwrites the stored content of the
        // row with this local id.
        Location location = (Location) msg.content;
        location = Location.newLocation(location.latitude, location.longitude, url);
        super.updateContent(msg.msgLocalID, location.getRaw());
    }

    @Override
    public void saveMessage(IMessage msg) {
        // Outgoing messages are kept under the receiver, received ones under the sender.
        super.insertMessage(msg, msg.isOutgoing ? msg.receiver : msg.sender);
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
