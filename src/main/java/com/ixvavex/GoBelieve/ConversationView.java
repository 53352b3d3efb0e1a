package com.ixvavex.GoBelieve;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationDB;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.databinding.ConversationMessageBinding;
import com.ixvavex.model.GroupList;
import com.ixvavex.utils.ARouterUtil;
import com.torvinor.im.FIRNPrefs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the conversation list: avatar, name with tags, last message, time and unread
 * count, and a swipe-out delete button. A friend who is in a room gets a button into it. The row follows the
 * property changes of its conversation (a peer's name and picture often arrive after the row is drawn).
 */
public class ConversationView extends FrameLayout implements PropertyChangeListener {

    public interface OnActionClickListener {
        void onItemClick(Conversation item);

        void delAtion(Conversation conversation);
    }

    private final ConversationMessageBinding mBinding;
    private OnActionClickListener mOnActionClickListener;
    private Conversation mConversation;
    private GroupList.GroupInfo mGroupInfo;

    public ConversationView(Context context) {
        super(context);
        mBinding = ConversationMessageBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.layoutContent.setOnClickListener(v -> {
            if (mOnActionClickListener != null && mConversation != null) {
                mOnActionClickListener.onItemClick(mConversation);
            }
        });
        mBinding.ivDel.setOnClickListener(v -> {
            mBinding.smlSwipeLayout.quickClose();
            if (mOnActionClickListener != null && mConversation != null) {
                mOnActionClickListener.delAtion(mConversation);
            }
        });
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mOnActionClickListener = listener;
    }

    public AvatarView getAvatarView() {
        return mBinding.header;
    }

    /**
     * Shows conversation; groupInfo (may be null) gives a group's name and picture.
     */
    public void setConversation(Conversation conversation, GroupList.GroupInfo groupInfo) {
        if (mConversation != null && mConversation != conversation) {
            mConversation.removePropertyChangeListener(this);
        }
        mConversation = conversation;
        mGroupInfo = groupInfo;
        conversation.removePropertyChangeListener(this);
        conversation.addPropertyChangeListener(this);

        String name = conversation.getName();
        String avatar = conversation.getAvatar();
        if (conversation.isGroupChat() && groupInfo != null) {
            if (!TextUtils.isEmpty(groupInfo.getGroupName())) {
                name = groupInfo.getGroupName();
            }
            if (!TextUtils.isEmpty(groupInfo.getGroupAvatar())) {
                avatar = groupInfo.getGroupAvatar();
            }
        }
        // The official conversations show the names the app gives them, not the peer lookup's (only their id).
        String officialName = conversation.isGroupChat() ? "" : ConversationDB.getOfficialName((int) conversation.cid);
        if (!TextUtils.isEmpty(officialName)) {
            name = officialName;
        }
        mBinding.name.setText(TextUtils.isEmpty(name) ? String.valueOf(conversation.cid) : name);

        if (!TextUtils.isEmpty(avatar)) {
            mBinding.header.loadAvatar(avatar);
        } else if (!conversation.isGroupChat()) {
            mBinding.header.loadAvatar((int) conversation.cid);
        }

        mBinding.content.setText(conversation.getDetail() == null ? "" : conversation.getDetail());

        int timestamp = conversation.message != null ? conversation.message.timestamp : 0;
        mBinding.time.setText(timestamp > 0 ? formatTime(timestamp) : "");

        int unread = conversation.getUnreadCount();
        mBinding.unReadCount.setVisibility(unread > 0 ? VISIBLE : GONE);
        mBinding.unReadCount.setText(unread > 99 ? "99+" : String.valueOf(unread));

        mBinding.tvOfficialAccountTag.setVisibility(conversation.isOfficialAccount() ? VISIBLE : GONE);
        if (conversation.isGroupChat()) {
            mBinding.tvTypeTag.setVisibility(VISIBLE);
            mBinding.tvTypeTag.setText(conversation.type == Conversation.CONVERSATION_GROUP_FAMILY
                    ? R.string.family : R.string.famliy_group_chat);
        } else {
            mBinding.tvTypeTag.setVisibility(GONE);
        }
        mBinding.tvFriendTag.setVisibility(GONE);

        // A friend's current room, kept in step by the IM notifications.
        int roomId = conversation.isGroupChat() ? 0 : FIRNPrefs.get().getFIRNRoomId((int) conversation.cid);
        if (roomId > 0) {
            String roomName = FIRNPrefs.get().getFIRNRoomName((int) conversation.cid);
            mBinding.tvInRoom.setVisibility(VISIBLE);
            mBinding.tvInRoom.setOnClickListener(v -> ARouterUtil.startKtvLiveActivity(roomId, roomName));
        } else {
            mBinding.tvInRoom.setVisibility(GONE);
            mBinding.tvInRoom.setOnClickListener(null);
        }
    }

    /**
     * The conversation's name, picture, last message or unread count changed: the row is shown again, on the main
     * thread.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        post(() -> setConversation(mConversation, mGroupInfo));
    }

    private static String formatTime(int timestamp) {
        long millis = timestamp * 1000L;
        String pattern = DateUtils.isToday(millis) ? "HH:mm" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
