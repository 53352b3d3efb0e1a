/*
 * Sends a one-to-one chat message outside any chat screen. sendMessageContent builds an outgoing
 * IMessage and saves it in PeerMessageDB. It then passes a copy as an IMMessage to IMService. A
 * "send_message" notification goes out whether or not the send succeeds, and a failed send also
 * marks the stored record as failed.
 */
package com.ixvavex.util;

import com.torvinor.bauhinia.MessageBaseActivity;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.IMessageDB;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.tools.Notification;
import com.torvinor.bauhinia.tools.NotificationCenter;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;

public class IMPeerUtils {

    protected static IMessageDB messageDB = PeerMessageDB.getInstance();

    public static void sendMessageContent(MessageContent content, int sender, int receiver) {
        IMessage imsg = new IMessage();
        imsg.sender = sender;
        imsg.receiver = receiver;
        imsg.setContent(content);
        imsg.timestamp = MessageBaseActivity.now();

        imsg.isOutgoing = true;

        // Saving comes first because sendMessage copies msgLocalID from the saved record.
        messageDB.saveMessage(imsg);

        boolean r = sendMessage(imsg);
        if (!r) {
            // The stored record is marked as failed too, as the chat screens do.
            imsg.setFailure(true);
            messageDB.markMessageFailure(imsg);
        }

    }

    private static boolean sendMessage(IMessage iMessage) {
        IMMessage im = new IMMessage();
        im.sender = iMessage.sender;
        im.receiver = iMessage.receiver;
        im.msgLocalID = iMessage.msgLocalID;
        im.content = iMessage.content.getRaw();
        // The raw content is sent both as content and as plainContent.
        im.plainContent = im.content;

        boolean r = IMService.get().sendPeerMessage(im);
        NotificationCenter nc = NotificationCenter.defaultCenter();
        Notification notification = new Notification(iMessage, "send_message");
        // Observers are told of the send before the result is known to the caller.
        nc.postNotification(notification);
        return r;
    }
}
