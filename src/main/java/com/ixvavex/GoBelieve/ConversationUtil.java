/*
 * Builds the preview text that a conversation row shows from the conversation's last message.
 * updateMsg first makes sure the conversation holds a message with content. If it does not, it
 * reads the newest stored message from the peer, secret-peer or group store, chosen by the
 * conversation type. It then recomputes isOutgoing against the last logged-in uid and writes the
 * detail line through messageDesc. messageDesc maps each content type to the message's own text, a
 * fixed string resource, a resource filled with a field of the content, or a notification's
 * description, with a generic preview for any other content.
 */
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
import com.ixvavex.R;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.utils.TextUtil;

/**
 * Fills a conversation's last message and the one-line preview the conversation list shows.
 */
public class ConversationUtil {

    /**
     * Loads the last stored message when the conversation has none yet, then sets the detail
     * line from it.
     */
    public static void updateMsg(Conversation conv) {
        // A null conversation returns at once without change, so a lookup result can be passed
        // unchecked.
        if (conv == null) {
            return;
        }
        // A message whose content is null also triggers the lookup; when the store has no last
        // message, the old content-less message stays in place.
        if (conv.message == null || conv.message.content == null) {
            IMessage last = null;
            // Peer and secret peer read their own stores, and any type for which isGroupChat is
            // true reads the group store; another type leaves last null.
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
            // isOutgoing is recomputed on every call from the sender and the last logged-in uid,
            // so a message loaded from the store gets the flag that the revoke preview reads.
            conv.message.isOutgoing = conv.message.sender == Configure.ins().getLastUid();
            conv.setDetail(messageDesc(conv.message));
        } else {
            // With no message at all, the detail line is cleared rather than left holding an older
            // preview.
            conv.setDetail("");
        }
    }

    /**
     * Short text for a message: its text, or a bracketed kind for media and cards.
     */
    public static String messageDesc(IMessage msg) {
        MessageContent content = msg.content;
        // A message without content has an empty preview.
        if (content == null) {
            return "";
        }
        switch (content.getType()) {
            case MESSAGE_TEXT:
                return ((Text) content).text;
            case MESSAGE_IMAGE:
                return TextUtil.getString(R.string.bracket_photo);
            case MESSAGE_GIF:
                return TextUtil.getString(R.string.im_preview_sticker);
            case MESSAGE_AUDIO:
                return TextUtil.getString(R.string.bracket_voice);
            case MESSAGE_VIDEO:
                return TextUtil.getString(R.string.im_preview_video);
            case MESSAGE_LOCATION:
                return TextUtil.getString(R.string.im_preview_location);
            case MESSAGE_FILE:
                return TextUtil.getString(R.string.im_preview_file);
            case MESSAGE_REVOKE:
                // The wording depends on isOutgoing, so the flag has to be set before this call;
                // updateMsg sets it just before.
                return TextUtil.getString(msg.isOutgoing ? R.string.im_revoked_by_you : R.string.im_revoked_by_peer);
            case IM_GIFT:
                // The gift's name is formatted into the preview resource.
                return TextUtil.getString(R.string.im_preview_gift, ((MessageGift) content).getName());
            case PUBLISH_SONG:
                return ((PublishSong) content).getDesc();
            case OFFICIAL_ACCOUNT_DATA:
                return ((OfficialAccountMsg) content).getWord();
            case MODIFY_GROUP_NOTICE:
                return TextUtil.getString(R.string.im_preview_group_notice, ((GroupNotice) content).getText());
            case GROUP_JOIN:
            case GROUP_LEAVE:
            case GROUP_REMOVE_MEMBER: {
                // Join, leave and member removal all show the group hint; a null hint gives an
                // empty string, not the text "null".
                CharSequence hint = ((GroupMsg) content).getGroupHint();
                return hint != null ? hint.toString() : "";
            }
            case SEND_GROUP_RED_ENVELOPE:
            case OPEN_GROUP_RED_ENVELOPE_MSG:
                return TextUtil.getString(R.string.im_preview_red_envelope);
            case MESSAGE_SONG:
            case MESSAGE_CHORUS:
            case SHARE_LOCAL_SONG:
                return TextUtil.getString(R.string.im_preview_work);
            case GAME_DICE:
            case GAME_ROCK_PAPER_SCISSORS:
                return TextUtil.getString(R.string.im_preview_game);
            case MESSAGE_UNKNOWN:
                return "";
            // A Notification content shows its description, or an empty string when that is null;
            // any other unmapped content gets the generic message preview.
            default:
                if (content instanceof Notification) {
                    String desc = ((Notification) content).getDescription();
                    return desc != null ? desc : "";
                }
                return TextUtil.getString(R.string.im_preview_message);
        }
    }
}
