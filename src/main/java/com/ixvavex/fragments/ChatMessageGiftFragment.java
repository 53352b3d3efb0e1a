/*
 * Handles gifts inside a chat screen, both sending them and playing received ones. onGiftClick
 * logs the click and opens the gift dialog in the dialog container. When a send succeeds, it
 * builds one gift message per receiver, sends it over the group or peer channel, inserts it into
 * the open chat list and plays its animation. Incoming MessageGiftEvents are filtered to the
 * hosting activity's conversation, deduplicated by message UUID, and animated only when the
 * current user is the receiver. All animations run in one CompatGiftAnimFragment placed in the
 * animation container.
 */
package com.ixvavex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.VipGroupMessageActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageGift;
import com.torvinor.bauhinia.event.MessageGiftEvent;
import com.torvinor.bauhinia.model.IMUserInfo;
import com.torvinor.bauhinia.tools.IMChatGift;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.GiftGivingDialog2ByUser;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.utils.CastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * 聊天内容礼物部分
 */
public class ChatMessageGiftFragment extends BaseFragment implements IMChatGift {

    private FrameLayout mContainerGiftAnim;
    private FrameLayout mContainerGiftDialog;

    //记录已经播放过的礼物，防重
    private final Set<String> mPlayedGiftMessages = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_message_gift, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);

        mContainerGiftAnim = view.findViewById(R.id.container_gift_anim);
        mContainerGiftDialog = view.findViewById(R.id.container_gift_dialog);
    }

    @Override
    public void onGiftClick(int groupId, IMUserInfo[] imUserInfos) {
        // A positive groupId means a group chat. Any other value is logged as a one-to-one chat
        // click, still with the groupId extra attached.
        if (groupId > 0) {
            new UserAction("multichat_click_gift")
                    .setExtra("group_id", groupId).post();
        } else {
            new UserAction("chat_click_gift")
                    .setExtra("group_id", groupId).post();
        }

        GiftGivingDialog2ByUser
                .newInstance(groupId, imUserInfos)
                .setOnSendGiftSuccessCall((gift, count, receiverIds, receiverNames) -> {
                    UserInfo sender = MiniUserMgr.get().getNonNullUser(getLastUserId());
                    // Each receiver gets its own message, so sending to three receivers produces
                    // three messages and three animations.
                    for (int i = 0; i < receiverIds.length; i++) {
                        int receiverId = receiverIds[i];
                        String receiverName = receiverNames[i];
                        MessageGift messageGift = MessageGift.obtain(sender.getNick(), sender.getUid(), gift.config_md5, gift.id,
                                gift.type, gift.effectType, gift.effectUrl, gift.effectMarginTopIos, gift.effectModeIos,
                                count, gift.icon, receiverId, receiverName,
                                gift.name, gift.effectMarginTopAndroid, gift.effectModeAndroid);


                        IMessage message = new IMessage();
                        message.sender = sender.getUid();
                        message.setSenderName(sender.getNick());
                        message.isOutgoing = true;
                        // Stores the current time in seconds, converted by CastUtil.parseInt into
                        // the int the message field holds.
                        message.timestamp = CastUtil.parseInt(currentTimeSecond());
                        message.content = messageGift;
                        message.flags = 2;

                        // In a group chat the message is addressed to the group, otherwise to the
                        // individual receiver. The send callbacks are empty, so the send result
                        // does not affect the local copy added below.
                        if (groupId > 0) {
                            message.receiver = groupId;
                            new FamilyGroupMessageActivity(groupId, sender.getUid(), GroupMessageDB.getInstance())
                                    .sendGiftMessage(messageGift, ret -> {
                                    });
                        } else {
                            message.receiver = receiverId;
                            PeerMessageActivity.getInstance(receiverId, sender.getUid())
                                    .sendGiftMessage(messageGift, ret -> {
                                    });
                        }

                        // The message is inserted into the visible list right away rather than
                        // after the send result.
                        this.addMessage(message);
                        // Sent gifts pass send = true, so they animate even when the user has
                        // turned off gift animations.
                        playGiftAnim(true, gift, sender, count, new int[]{receiverId}, new String[]{receiverName});
                    }
                }).showAsGroup(getChildFragmentManager(), mContainerGiftDialog, null);
    }

    // 添加一条消息到 list
    private void addMessage(IMessage message) {
        // Walks the started activities from the last array entry backward and hands the message to
        // the first chat activity found, of any of the three kinds. If none is found, the message
        // is not shown.
        Activity[] startedActivities = AppApplication.get().getStartedActivities();
        for (int i = startedActivities.length - 1; i >= 0; --i) {
            Activity activity = startedActivities[i];
            if (activity instanceof PeerMessageActivity) {
                ((PeerMessageActivity) activity).addMessage(message);
                break;
            } else if (activity instanceof VipGroupMessageActivity) {
                ((VipGroupMessageActivity) activity).addMessage(message);
                break;
            } else if (activity instanceof FamilyGroupMessageActivity) {
                ((FamilyGroupMessageActivity) activity).addMessage(message);
                break;
            }
        }
    }

    /**
     * 播放礼物动画：自己发送的总是播放，收到的礼物在用户关闭礼物动画时不播放
     */
    private void playGiftAnim(boolean send, GiftInfo giftInfo, UserInfo userInfo, int giftQty,
                              int[] receiverIds, String[] receiverNames) {
        // The preference only suppresses received gifts. Its default of false means animations
        // play unless the user has closed them.
        if (send || !NormalPrefs.getBoolean("group_gift_anim_close", false)) {
            // get() reuses the animation fragment under this tag or adds one to the animation
            // container, so all gifts in this chat share one queue.
            CompatGiftAnimFragment fragment = CompatGiftAnimFragment.get(getChildFragmentManager(), mContainerGiftAnim.getId(),
                    "tag_happy_gift_giving_play");
            fragment.playGift(giftInfo, userInfo, giftQty, receiverIds, receiverNames);
        }
    }

    public void onEventMainThread(MessageGiftEvent messageGiftEvent) {
        // At most one of groupId or userId becomes nonzero, depending on the hosting activity.
        // With any other host both stay 0, and every event is ignored.
        long groupId = 0;
        long userId = 0;
        if (getActivity() instanceof FamilyGroupMessageActivity) {
            groupId = ((FamilyGroupMessageActivity) getActivity()).getGroupId();
        } else if (getActivity() instanceof VipGroupMessageActivity) {
            groupId = ((VipGroupMessageActivity) getActivity()).getGroupId();
        } else if (getActivity() instanceof PeerMessageActivity) {
            userId = ((PeerMessageActivity) getActivity()).getConversationId();
        }

        // Group events match on the receiver, which is the group, and peer events match on the
        // sender. For example, in a peer chat whose conversation id is 42, only gifts sent by user
        // 42 pass.
        if ((groupId > 0 && groupId == messageGiftEvent.getReceiver()) || ((userId > 0 && userId == messageGiftEvent.getSender()))) {
            MessageGift messageGift = messageGiftEvent.getContent();
            // A UUID that was already played is skipped, so the same gift delivered twice animates
            // once.
            if (mPlayedGiftMessages.contains(messageGift.getUUID())) return;
            //收到别人给自己的礼物
            if (messageGift.getReceiverId() == getLastUserId()) {
                // Rebuilds a GiftInfo from the message fields so the animation fragment can handle
                // it like a locally chosen gift.
                GiftInfo giftInfo = new GiftInfo();
                giftInfo.config_md5 = messageGift.getConfigMd5();
                giftInfo.id = messageGift.getGiftId();
                giftInfo.type = messageGift.getGiftType();
                giftInfo.effectType = messageGift.getEffectType();
                giftInfo.effectUrl = messageGift.getEffectUrl();
                giftInfo.effectMarginTopIos = messageGift.getEffectMarginTopIos();
                giftInfo.effectModeIos = messageGift.getEffectModeIos();
                giftInfo.qty = messageGift.getQty();
                giftInfo.icon = messageGift.getIcon();
                giftInfo.name = messageGift.getName();
                giftInfo.effectMarginTopAndroid = messageGift.getEffectMarginTopAndroid();
                giftInfo.effectModeAndroid = messageGift.getEffectModeAndroid();

                UserInfo userInfo = MiniUserMgr.get().getNonNullUser(messageGift.getSenderId());
                playGiftAnim(false, giftInfo, userInfo, messageGift.getQty(),
                        new int[]{messageGift.getReceiverId()}, new String[]{messageGift.getReceiverName()});

                // The set is cleared once it holds more than 60 UUIDs. This keeps it small, but a
                // gift seen before the clear is no longer recognized and could play again.
                if (mPlayedGiftMessages.size() > 60) {
                    mPlayedGiftMessages.clear();
                }
                mPlayedGiftMessages.add(messageGift.getUUID());
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        EventBus.getDefault().unregister(this);
    }
}
