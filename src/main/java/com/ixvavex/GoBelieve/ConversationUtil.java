package com.ixvavex.GoBelieve;

import com.torvinor.bauhinia.db.EPeerMessageDB;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.GroupMsg;
import com.torvinor.bauhinia.db.message.GroupNotice;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.MessageGift;
import com.torvinor.bauhinia.db.message.Notification;
import com.torvinor.bauhinia.db.message.OfficialAccountMsg;
import com.torvinor.bauhinia.db.message.PublishSong;
import com.torvinor.bauhinia.db.message.Text;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.model.Conversation;

/**
 * Fills a conversation's last message and the one-line preview the conversation list shows.
 */
public class ConversationUtil {

    /**
     * Loads the last stored message when the conversation has none yet, then sets the detail
     * line from it.
     */
    public static void updateMsg(Conversation conv) {
        if (conv == null) {
            return;
        }
        if (conv.message == null || conv.message.content == null) {
            IMessage last = null;
            if (conv.type == Conversation.CONVERSATION_PEER) {
                last = PeerMessageDB.getInstance().getLastMessage(conv.cid);
            } else if (conv.type == Conversation.CONVERSATION_PEER_SECRET) {
                last = EPeerMessageDB.getInstance().getLastMessage(conv.cid);
            } else if (conv.isGroupChat()) {
                last = GroupMessageDB.getInstance().getLastMessage(conv.cid);
            }
            if (last != null) {
                conv.message = last;
            }
        }
        if (conv.message != null) {
            conv.message.isOutgoing = conv.message.sender == Configure.ins().getLastUid();
            conv.setDetail(messageDesc(conv.message));
        } else {
            conv.setDetail("");
        }
    }

    /**
     * Short text for a message: its text, or a bracketed kind for media and cards.
     */
    public static String messageDesc(IMessage msg) {
        MessageContent content = msg.content;
        if (content == null) {
            return "";
        }
        switch (content.getType()) {
            case MESSAGE_TEXT:
                return ((Text) content).text;
            case MESSAGE_IMAGE:
                return "[圖片]";
            case MESSAGE_GIF:
                return "[表情]";
            case MESSAGE_AUDIO:
                return "[語音]";
            case MESSAGE_VIDEO:
                return "[視頻]";
            case MESSAGE_LOCATION:
                return "[位置]";
            case MESSAGE_FILE:
                return "[文件]";
            case MESSAGE_REVOKE:
                return msg.isOutgoing ? "你撤回了一條消息" : "對方撤回了一條消息";
            case IM_GIFT:
                return "[禮物] " + ((MessageGift) content).getName();
            case PUBLISH_SONG:
                return ((PublishSong) content).getDesc();
            case OFFICIAL_ACCOUNT_DATA:
                return ((OfficialAccountMsg) content).getWord();
            case MODIFY_GROUP_NOTICE:
                return "[群公告] " + ((GroupNotice) content).getText();
            case GROUP_JOIN:
            case GROUP_LEAVE:
            case GROUP_REMOVE_MEMBER: {
                CharSequence hint = ((GroupMsg) content).getGroupHint();
                return hint != null ? hint.toString() : "";
            }
            case SEND_GROUP_RED_ENVELOPE:
            case OPEN_GROUP_RED_ENVELOPE_MSG:
                return "[紅包]";
            case MESSAGE_SONG:
            case MESSAGE_CHORUS:
            case SHARE_LOCAL_SONG:
                return "[作品]";
            case GAME_DICE:
            case GAME_ROCK_PAPER_SCISSORS:
                return "[遊戲]";
            case MESSAGE_UNKNOWN:
                return "";
            default:
                if (content instanceof Notification) {
                    String desc = ((Notification) content).getDescription();
                    return desc != null ? desc : "";
                }
                return "[消息]";
        }
    }
}
