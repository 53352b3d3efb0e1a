package com.torvinor.bauhinia.db;

import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Text;
import com.ixvavex.utils.CursorCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Row reading shared by the peer and group message tables.
 */
final class MessageRows {
    static final int FLAG_ACK = 2;
    static final int FLAG_FAILURE = 8;
    static final int FLAG_LISTENED = 0x10;

    private MessageRows() {
    }

    /**
     * One row as a message; a group row's group_id becomes the receiver.
     */
    static IMessage read(CursorCompat cursor, boolean group) {
        IMessage msg = new IMessage();
        msg.msgLocalID = cursor.getInt("id");
        msg.sender = cursor.getLong("sender");
        msg.receiver = group ? cursor.getLong("group_id") : cursor.getLong("receiver");
        msg.timestamp = cursor.getInt("timestamp");
        msg.flags = cursor.getInt("flags");
        msg.secret = cursor.getInt("secret") == 1;
        msg.setContent(cursor.getString("content"));
        return msg;
    }

    static List<IMessage> readAll(CursorCompat cursor, boolean group) {
        List<IMessage> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor, group));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The words the full-text table keeps for a message; null when the content has no text.
     */
    static String searchableText(MessageContent content) {
        if (content instanceof Text) {
            return ((Text) content).text;
        }
        return null;
    }

    static String likeArg(String key) {
        return "%" + key.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
    }
}
