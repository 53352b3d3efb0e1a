/*
 * Models one chat message: addressing and timing fields, a packed flags word, a parsed
 * MessageContent, and display or transfer states that notify listeners. The static fromRaw turns a
 * raw JSON payload into a typed content object. It tests top-level keys in a fixed order, so the
 * first key present decides the type, and most failures become Unknown. setContent(String) stores
 * that result on the message. The setters for flags, the transfer and playback states and the
 * sender display data each save the old value, assign the new one, then fire a PropertyChangeEvent
 * through the message's own PropertyChangeSupport, and addPropertyChangeListener subscribes to
 * those events.
 */
package com.torvinor.bauhinia.db;

import com.torvinor.bauhinia.db.message.AcceptFriendApply;
import com.torvinor.bauhinia.db.message.AddFriendApply;
import com.torvinor.bauhinia.db.message.ApplyMemberText;
import com.torvinor.bauhinia.db.message.Attachment;
import com.torvinor.bauhinia.db.message.Audio;
import com.torvinor.bauhinia.db.message.Chorus;
import com.torvinor.bauhinia.db.message.CommentWorkLink;
import com.torvinor.bauhinia.db.message.EnterRoomLink;
import com.torvinor.bauhinia.db.message.FamilyApplyMemberText;
import com.torvinor.bauhinia.db.message.File;
import com.torvinor.bauhinia.db.message.FocusUserLink;
import com.torvinor.bauhinia.db.message.FocusWorkLink;
import com.torvinor.bauhinia.db.message.GameDiceMessage;
import com.torvinor.bauhinia.db.message.GameRockPaperScissorsMessage;
import com.torvinor.bauhinia.db.message.GeneralTemplateLink;
import com.torvinor.bauhinia.db.message.Gif;
import com.torvinor.bauhinia.db.message.GroupModifyAvatar;
import com.torvinor.bauhinia.db.message.GroupModifyName;
import com.torvinor.bauhinia.db.message.GroupMsg;
import com.torvinor.bauhinia.db.message.GroupNotice;
import com.torvinor.bauhinia.db.message.GroupNotification;
import com.torvinor.bauhinia.db.message.GroupVOIP;
import com.torvinor.bauhinia.db.message.GroupVoteSendMessage;
import com.torvinor.bauhinia.db.message.Headline;
import com.torvinor.bauhinia.db.message.Image;
import com.torvinor.bauhinia.db.message.JoinMultiChorusMsg;
import com.torvinor.bauhinia.db.message.Link;
import com.torvinor.bauhinia.db.message.LocalWork;
import com.torvinor.bauhinia.db.message.Location;
import com.torvinor.bauhinia.db.message.MelodyInvitationLink;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.MessageGift;
import com.torvinor.bauhinia.db.message.MessageSongNotify;
import com.torvinor.bauhinia.db.message.NobleLevelChange;
import com.torvinor.bauhinia.db.message.OfficialAccountMsg;
import com.torvinor.bauhinia.db.message.OpenGroupRedEnvelopeMsg;
import com.torvinor.bauhinia.db.message.P2PSession;
import com.torvinor.bauhinia.db.message.PublishSong;
import com.torvinor.bauhinia.db.message.PulledIntoGroupMsg;
import com.torvinor.bauhinia.db.message.ReplyCommentLink;
import com.torvinor.bauhinia.db.message.Revoke;
import com.torvinor.bauhinia.db.message.RoomThemeChangeMsg;
import com.torvinor.bauhinia.db.message.Secret;
import com.torvinor.bauhinia.db.message.SendGroupRedEnvelopeMsg;
import com.torvinor.bauhinia.db.message.ShareUserPersonLink;
import com.torvinor.bauhinia.db.message.Song;
import com.torvinor.bauhinia.db.message.SongCompetitionZoneSongRankMsg;
import com.torvinor.bauhinia.db.message.SongInvitaLink;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.bauhinia.db.message.Unknown;
import com.torvinor.bauhinia.db.message.UploadSongNoticeMsg;
import com.torvinor.bauhinia.db.message.VOIP;
import com.torvinor.bauhinia.db.message.Video;
import com.torvinor.bauhinia.db.message.WebLink;
import com.torvinor.bauhinia.db.message.WorkGiftLink;
import com.torvinor.bauhinia.db.message._LogUploadDataMsg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Implements Cloneable so that clone can use super.clone. The public fields are read and written
 * directly and fire no events; the private state below changes only through setters that notify
 * listeners.
 */
public class IMessage implements Cloneable {
    public long sender;
    public long receiver;
    public int timestamp;

    public int msgLocalID;
    public boolean secret;
    public boolean isOutgoing;
    /**
     * Packed state bits: setFlags replaces the whole word, while the bit helpers further down
     * change one bit at a time.
     */
    public int flags;

    /**
     * Set through setContent, either parsed by fromRaw or passed in directly; may be null, which
     * getUUID and getType handle.
     */
    public MessageContent content;

    /**
     * Created per instance in the constructor; every setter below fires its events through it.
     */
    private PropertyChangeSupport changeSupport;
    private String senderName;
    private String senderAvatar;
    private String headWear;

    /**
     * These four states are kept apart from the flags word, so changing them never alters
     * isFailure, isAck or isListened, and each fires under its own property name.
     */
    private boolean uploading;
    private boolean playing;
    private boolean geocoding;
    private boolean downloading;

    @Override
    public Object clone() {
        // The copy is shallow apart from content. The clone gets its own changeSupport with the
        // clone as source and no listeners, so its events do not reach the original's listeners.
        // content must not be null here, or clone throws.
        IMessage copy = null;
        try{
            // super.clone copies every field by value, so sender, flags, the sender display
            // strings and the four state booleans all carry over to the copy unchanged.
            copy = (IMessage)super.clone();
            copy.changeSupport = new PropertyChangeSupport(copy);
            copy.content = (MessageContent)this.content.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    public IMessage() {
        // Each instance gets its own support object here, so listeners can be added right after
        // construction.
        changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Branches are tested in source order and the first key present wins, so a payload with
     * several keys is read by the earliest one. For example, a payload holding both image2 and
     * image becomes the object form taken from image2, and one holding text is never checked for
     * any other key.
     */
    public static MessageContent fromRaw(String raw) {
        MessageContent content = null;
        try {
            // Input that is not a JSON object makes this call throw, and a null result makes
            // json.has throw; both reach the outer catch and yield Unknown.
            JsonObject json = gson.fromJson(raw, JsonObject.class);
            // Group events travel inside the text object under one of seven keys. joinGroup,
            // removeGroupMember and leaveGroup go through GroupMsg.obtain with the key name passed
            // along, and the other four are bound directly by Gson.
            if (json.has("text")) {
                try {
                    JsonObject t = json.get("text").getAsJsonObject();
                    //群消息通知
                    if (t.has("joinGroup")) {
                        content = GroupMsg.obtain(t.get("joinGroup"), "joinGroup");
                    } else if (t.has("removeGroupMember")) {
                        content = GroupMsg.obtain(t.get("removeGroupMember"), "removeGroupMember");
                    } else if (t.has("leaveGroup")) {
                        content = GroupMsg.obtain(t.get("leaveGroup"), "leaveGroup");
                    } else if (t.has("modifyGroupNotice")) {
                        content = gson.fromJson(t.get("modifyGroupNotice"), GroupNotice.class);
                    } else if (t.has("pulledIntoGroup")) {
                        content = gson.fromJson(t.get("pulledIntoGroup"), PulledIntoGroupMsg.class);
                    } else if (t.has("modifyGroupName")) {
                        content = gson.fromJson(t.get("modifyGroupName"), GroupModifyName.class);
                    } else if (t.has("modifyGroupAvatar")) {
                        content = gson.fromJson(t.get("modifyGroupAvatar"), GroupModifyAvatar.class);
                    } else {
                        // Parsed from the whole raw payload rather than the inner object, so Text
                        // sees the top-level text key together with siblings such as uuid.
                        content = gson.fromJson(raw, Text.class);
                    }
                } catch (Exception e) {
                    // "text" is not an object or could not be parsed: treat as plain text
                    content = gson.fromJson(raw, Text.class);
                }
            } else if (json.has("addFriendApply")) {
                content = gson.fromJson(json.get("addFriendApply"), AddFriendApply.class);
            } else if (json.has("acceptFriendApply")) {
                content = gson.fromJson(json.get("acceptFriendApply"), AcceptFriendApply.class);
            } else if (json.has("image2")) {
                // image2 carries a full object, while image below holds only a URL string; an
                // object under image makes getAsString throw, which gives Unknown.
                content = gson.fromJson(json.get("image2"), Image.class);
            } else if (json.has("image")) {
                Image image = new Image();
                image.url = json.get("image").getAsString();
                content = image;
            } else if (json.has("audio")) {
                content = gson.fromJson(json.get("audio"), Audio.class);
            } else if (json.has("notification")) {
                // The notification value must be a string; it is passed on as it stands.
                content = GroupNotification.newGroupNotification(json.get("notification").getAsString());
            } else if (json.has("location")) {
                content = gson.fromJson(json.get("location"), Location.class);
            } else if (json.has("attachment")) {
                content = gson.fromJson(json.get("attachment"), Attachment.class);
            } else if (json.has("link")) {
                content = gson.fromJson(json.get("link"), Link.class);
            } else if (json.has("headline")) {
                content = gson.fromJson(json.get("headline"), Headline.class);
            } else if (json.has("voip")) {
                content = gson.fromJson(json.get("voip"), VOIP.class);
            } else if (json.has("group_voip")) {
                content = gson.fromJson(json.get("group_voip"), GroupVOIP.class);
            } else if (json.has("p2p_session")) {
                content = gson.fromJson(json.get("p2p_session"), P2PSession.class);
            } else if (json.has("secret")) {
                content = gson.fromJson(json.get("secret"), Secret.class);
            } else if (json.has("file")) {
                content = gson.fromJson(json.get("file"), File.class);
            } else if (json.has("video")) {
                content = gson.fromJson(json.get("video"), Video.class);
            } else if (json.has("revoke")) {
                content = gson.fromJson(json.get("revoke"), Revoke.class);
            } else if (json.has("song")) {
                content = gson.fromJson(json.get("song"), Song.class);
            } else if (json.has("chorus")) {
                content = gson.fromJson(json.get("chorus"), Chorus.class);
            } else if (json.has("applyMembers")) {
                content = gson.fromJson(json.get("applyMembers"), ApplyMemberText.class);
            }else if (json.has("applyFamilyMembers")) {
                content = gson.fromJson(json.get("applyFamilyMembers"), FamilyApplyMemberText.class);
            }else if (json.has("invite_enterRoom")) {
                content = gson.fromJson(json.get("invite_enterRoom"), EnterRoomLink.class);
            }else if (json.has("invite_listen")) {
                content = gson.fromJson(json.get("invite_listen"), SongInvitaLink.class);
            }else if (json.has("focus_user_work")) {
                content = gson.fromJson(json.get("focus_user_work"), FocusWorkLink.class);
            }else if (json.has("focusUser")) {
                // Keys mix underscore and camelCase styles, and has matches them exactly and
                // case-sensitively, so a payload must spell each key as written here.
                content = gson.fromJson(json.get("focusUser"), FocusUserLink.class);
            } else if (json.has("reply")) {
                content = gson.fromJson(json.get("reply"), ReplyCommentLink.class);
            }else if (json.has("work_gift")) {
                content = gson.fromJson(json.get("work_gift"), WorkGiftLink.class);
            }else if (json.has("comment")) {
                content = gson.fromJson(json.get("comment"), CommentWorkLink.class);
            }else if (json.has("publishSong")) {
                content = gson.fromJson(json.get("publishSong"), PublishSong.class);
            }else if (json.has("general_template")) {
                content = gson.fromJson(json.get("general_template"), GeneralTemplateLink.class);
            } else if (json.has("emoticons_info")) {
                content = gson.fromJson(json.get("emoticons_info"), Gif.class);
            }else if (json.has("share_local_song")) {
                content = gson.fromJson(json.get("share_local_song"), LocalWork.class);
            }else if(json.has("songMessageCommentNotify")){
                // The three notify keys map to kinds TYPE_COMMENT, TYPE_PRAISE and TYPE_RECEIVE_GIFT in this order.
                content = MessageSongNotify.obtain(MessageSongNotify.TYPE_COMMENT);
            } else if(json.has("songMessagePraiseNotify")){
                content =MessageSongNotify.obtain(MessageSongNotify.TYPE_PRAISE);
            }  else if(json.has("songMessageGiftNotify")){
                content =MessageSongNotify.obtain(MessageSongNotify.TYPE_RECEIVE_GIFT);
            } else if(json.has("updateNobleLevel")){
                // The noble-level object is bound only to read its text, so the result is a plain
                // Text and callers see an ordinary text message rather than a type of its own.
                content =Text.newText(gson.fromJson(json.get("updateNobleLevel"), NobleLevelChange.class).getText());
            } else if(json.has("share_activity")){
                content = gson.fromJson(json.get("share_activity"), WebLink.class);
            }
            else if(json.has("red_packet")){//红包消息
                // Stays null when red_packet cannot be read as an object, because the parse error
                // is swallowed; that case and an object with none of the three known keys both
                // give Unknown.
                JsonObject redPacketObj=null;
                try{
                    redPacketObj=(gson.fromJson(json.get("red_packet"),JsonObject.class));
                }catch (Exception e){}
                if(redPacketObj==null){
                    content=new Unknown();
                }else if(redPacketObj.has("sendGroupRedEnvelopeMsg")){//发红包
                    content = gson.fromJson(redPacketObj.get("sendGroupRedEnvelopeMsg"), SendGroupRedEnvelopeMsg.class);
                }else if(redPacketObj.has("openGroupRedEnvelopeMsg")){//领取红包
                    content = gson.fromJson(redPacketObj.get("openGroupRedEnvelopeMsg"), OpenGroupRedEnvelopeMsg.class);
                }else if(redPacketObj.has("text")){//红包领取文本消息
                    // A primitive value is taken as its plain string. Other values are kept as
                    // JSON text.
                    content= Text.newText(redPacketObj.get("text").isJsonPrimitive() ? redPacketObj.get("text").getAsString() : redPacketObj.get("text").toString());
                }else{
                    content=new Unknown();
                }
            }else if(json.has("uploadSongNotice")){//群作品分享
                content=gson.fromJson(json.get("uploadSongNotice"), UploadSongNoticeMsg.class);
            }else if(json.has("offical_account_data")){//公众号消息
                content=gson.fromJson(json.get("offical_account_data"), OfficialAccountMsg.class);
            }else if(json.has("log_upload_data")){//日志上传接口
                // The log payload is kept as JSON text of its own value.
                content = new _LogUploadDataMsg(json.get("log_upload_data").toString());
            }else if(json.has("game_dice_number")){//摇色子
                // Dice and rock-paper-scissors messages receive the entire top-level payload, not
                // only the value under their key.
                content = new GameDiceMessage(json.toString());
            }else if(json.has("game_rock_paper_scissors_number")){//石头剪刀布数据消息
                content = new GameRockPaperScissorsMessage(json.toString());
            }else if(json.has("group_vote")){//群投票消息
                // group_vote must be an object, or getAsJsonObject throws. Only
                // send_group_vote_msg is recognised, and its uuid is read from inside group_vote,
                // not from the top level.
                JSONObjectParser jsonObect = JSON.parse(json.getAsJsonObject("group_vote").toString());;
                if (jsonObect.has("send_group_vote_msg")) {//发起投票
                    String groupVoteData = jsonObect.getJSONObject("send_group_vote_msg").getString("group_vote_data");
                    String uuid = jsonObect.getString("uuid");
                    content=new GroupVoteSendMessage(groupVoteData,uuid);
                } else {
                    content = new Unknown();
                }
            }else if(json.has("roomThemeChange")){//清包房间内的消息
                // This branch and the four after it read the top-level uuid through
                // get("uuid").getAsString(). When uuid is absent, get returns null and the call
                // throws, so these kinds need a uuid or they end as Unknown.
                String data = json.getAsJsonObject("roomThemeChange").toString();
                String uuid = json.get("uuid").getAsString();
                content = new RoomThemeChangeMsg(data,uuid);
            }else if(json.has("join_multi_chorus")){//加入多人合唱
                String data = json.getAsJsonObject("join_multi_chorus").toString();
                // obtain receives the whole raw string, the uuid and the inner object's JSON text.
                content = JoinMultiChorusMsg.obtain(raw, json.get("uuid").getAsString(), data);
            }else if(json.has("share_personal")){//加个人展示
                String data = json.getAsJsonObject("share_personal").toString();
                content = ShareUserPersonLink.obtain(raw, json.get("uuid").getAsString(), data);
            }else if(json.has("songCompetitionZoneSongRankContent")){
                String data = json.getAsJsonObject("songCompetitionZoneSongRankContent").toString();
                content = SongCompetitionZoneSongRankMsg.obtain(raw, json.get("uuid").getAsString(), data);
            }else if(json.has("share_melody")){
                String data = json.getAsJsonObject("share_melody").toString();
                content = MelodyInvitationLink.obtain(raw, json.get("uuid").getAsString(), data);
            }else if(json.has("im_gift")){
                String data = json.getAsJsonObject("im_gift").toString();
                content = MessageGift.obtain(raw, json.get("uuid").getAsString(), data);
            }else{
                content = new Unknown();
            }

            // Applied after the branch, so even the Unknown from the final else keeps the uuid. If
            // the uuid is an object or array, getAsString throws here and the parsed content is
            // discarded for Unknown.
            if (json.has("uuid")) {
                content.setUUID(json.get("uuid").getAsString());
            }
        } catch (Exception e) {
            // Any failure above ends here, whether malformed JSON, a missing nested key or a value
            // of the wrong kind.
            content = new Unknown();
        }
        // Set outside the try so the returned content keeps the original string whichever branch
        // produced it, the Unknown fallbacks included.
        content.setRaw(raw);
        return content;
    }


    public void setContent(String raw) {
        // Parses again on every call; nothing is cached, and the old content is replaced without
        // firing an event.
        this.content = fromRaw(raw);
    }

    public void setContent(MessageContent content) {
        // Stored as given, without copying and without an event; null is accepted.
        this.content = content;
    }

    public String getUUID() {
        // Returns the empty string rather than null when there is no content or it carries no
        // uuid, so callers can compare the result directly.
        return (this.content != null && this.content.getUUID() != null) ? this.content.getUUID() : "";
    }
    public MessageContent.MessageType getType() {
        // Null content reports MESSAGE_UNKNOWN, the same type fromRaw falls back to on failure.
        if (content != null) {
            return content.getType();
        }
        return MessageContent.MessageType.MESSAGE_UNKNOWN;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener){
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        // A named listener gets only events whose property name matches a string the setters fire,
        // such as "uploading", "failure" or "senderName".
        changeSupport.addPropertyChangeListener(property, listener);
    }

    public void setUploading(boolean uploading) {
        boolean oldUploading = this.uploading;
        this.uploading = uploading;
        // PropertyChangeSupport fires nothing when the old and new booleans are equal, so setting
        // true twice notifies once.
        changeSupport.firePropertyChange("uploading", oldUploading, uploading);
    }

    public boolean getUploading() {
        return uploading;
    }

    public void setPlaying(boolean playing) {
        boolean oPlaying = this.playing;
        this.playing = playing;
        changeSupport.firePropertyChange("playing", oPlaying, playing);
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setDownloading(boolean downloading) {
        boolean oldDownloading = this.downloading;
        this.downloading = downloading;
        changeSupport.firePropertyChange("downloading", oldDownloading, downloading);
    }

    public boolean getDownloading() {
        return downloading;
    }

    /**
     * Fires only a "flags" event. Listeners on "failure", "ack" or "listened" are not told even
     * when the new word flips those bits; for example, going from 0 to FLAG_FAILURE makes
     * isFailure true but only "flags" fires.
     */
    public void setFlags(int flags) {
        int oldFlags = this.flags;
        this.flags = flags;
        changeSupport.firePropertyChange("flags", oldFlags, this.flags);
    }

    public boolean isFailure() {
        // The bit masks share the flags word: FLAG_ACK, FLAG_FAILURE and FLAG_LISTENED. Each
        // setter changes only its own bit.
        return (this.flags & MessageRows.FLAG_FAILURE) != 0;
    }

    public void setFailure(boolean failure) {
        // The old value is read before the bit changes so the event carries the before and after
        // states. The word changes here without a "flags" event; for example, with flags equal to
        // FLAG_ACK, setFailure(true) leaves FLAG_ACK | FLAG_FAILURE and fires "failure" from false
        // to true only.
        boolean oldFailure = isFailure();
        if (failure) {
            this.flags |= MessageRows.FLAG_FAILURE;
        } else {
            this.flags &= ~MessageRows.FLAG_FAILURE;
        }
        changeSupport.firePropertyChange("failure", oldFailure, failure);
    }

    public boolean isAck() {
        return (this.flags & MessageRows.FLAG_ACK) != 0;
    }

    public void setAck(boolean ack) {
        // Same pattern as setFailure: only the ack bit moves and only an "ack" event fires.
        boolean oldAck = isAck();
        if (ack) {
            this.flags |= MessageRows.FLAG_ACK;
        } else {
            this.flags &= ~MessageRows.FLAG_ACK;
        }
        changeSupport.firePropertyChange("ack", oldAck, ack);
    }

    public boolean isListened() {
        return (this.flags & MessageRows.FLAG_LISTENED) != 0;
    }

    public void setListened(boolean listened) {
        // Only the listened bit moves, so an acked or failed message keeps those states when
        // marked listened.
        boolean oldListened = isListened();
        if (listened) {
            this.flags |= MessageRows.FLAG_LISTENED;
        } else {
            this.flags &= ~MessageRows.FLAG_LISTENED;
        }
        changeSupport.firePropertyChange("listened", oldListened, listened);
    }

    public boolean getGeocoding() {
        return this.geocoding;
    }

    public void setGeocoding(boolean geocoding) {
        // Fires under "geocoding", separate from the flags word and from the other three states.
        boolean oldGeocoding = this.geocoding;
        this.geocoding = geocoding;
        changeSupport.firePropertyChange("geocoding", oldGeocoding, geocoding);
    }

    public void setSenderName(String senderName) {
        // For string properties an event fires unless both values are non-null and equal, so
        // setting null over null still notifies listeners.
        String oldSenderName = this.senderName;
        this.senderName = senderName;
        changeSupport.firePropertyChange("senderName",oldSenderName, senderName);
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderAvatar(String senderAvatar) {
        // Same rule as senderName: an equal non-null avatar fires nothing.
        String oldSenderAvatar = this.senderAvatar;
        this.senderAvatar = senderAvatar;
        changeSupport.firePropertyChange("senderAvatar", oldSenderAvatar, senderAvatar);
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setHeadWear(String headWear) {
        // Follows the same save, assign, fire order as the other display setters.
        String oldHeadWear = this.headWear;
        this.headWear = headWear;
        changeSupport.firePropertyChange("headWear", oldHeadWear, headWear);
    }

    public String getHeadWear() {
        return headWear;
    }

    /**
     * One instance built with default settings serves every fromRaw call; no custom adapters are
     * registered here, so each content class is bound by Gson's default field matching.
     */
    static Gson gson = new GsonBuilder().create();
}
