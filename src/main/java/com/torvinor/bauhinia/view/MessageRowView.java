/*
 * Hosts one chat message row: addContent picks the MessageContentView subclass for a message type
 * and adds it to the given layout, and setMessage then binds a message to that child, to the
 * sender avatar and, in family groups, to a role badge. addContent has to run first, since
 * setMessage forwards the message only when a content view exists. setMessage also moves this
 * row's property-change registration from the previous message to the new one, so a reused row
 * listens to one message at a time. The protected bubble helpers read decoration data from
 * UserInfoService over ARouter, and loadBubble applies the downloaded image as a nine-patch
 * background.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.tools.FamilyGroupInfo;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.interfaces.IGroupChat;
import com.ixvavex.utils.TextUtil;
import com.service.AvatarService;
import com.service.UserInfoService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import ua.anatolii.graphics.ninepatch.NinePatchChunk;

public class MessageRowView extends FrameLayout implements PropertyChangeListener {
    /**
     * The message currently bound; this row stays registered as its property-change listener until
     * setMessage replaces it.
     */
    protected IMessage message;
    /**
     * Last type passed to addContent, kept even when that type produced no content view.
     */
    protected MessageContent.MessageType type;

    /**
     * Null until addContent creates a view, and left unchanged when a type maps to no view.
     */
    protected MessageContentView contentView;

    public MessageRowView(Context context) {
        super(context);
    }

    /**
     * Several types share one view class: the text-like types all use MessageTextView and the
     * notification types use MessageNotificationView. Any type without a case falls back to
     * MessageUnknownView.
     */
    protected void addContent(MessageContent.MessageType type, ViewGroup layout) {
        Context context = getContext();
        MessageContentView contentView = null;
        switch (type) {
            case MESSAGE_TEXT:
            case PUBLISH_SONG:
            case OFFICIAL_ACCOUNT_DATA:
                contentView = new MessageTextView(context);
                break;
            case IM_GIFT:
                contentView=new MessageGiftView(context);
                break;
            case SONG_COMPETITION_ZONE_SONG_RANK:
                contentView=new SongCompetitionZoneSongRankView(context);
                break;
            case SHARE_USER_PERSON_LINE:
                contentView=new ShareUserPersonLinkView(context);
                break;
            case JOIN_MULTI_CHORUS:
                contentView=new JoinMultiChorusView(context);
                break;
            case ROOM_THEME_CHANGE:
                contentView=new RoomThemeChangeView(context);
                break;
            case SEND_GROUP_VOTE_MSG:
                contentView=new GroupVoteSendView(context);
                break;
            case GAME_ROCK_PAPER_SCISSORS:
                contentView=new GameRockPaperScissorsView(context);
                break;
            case GAME_DICE:
                contentView=new GameDiceView(context);
                break;
            case OPEN_GROUP_RED_ENVELOPE_MSG:
                contentView = new GroupRedEnvelopeNotificationView(context);
                break;
            case SEND_GROUP_RED_ENVELOPE:
                // SEND_GROUP_RED_ENVELOPE is the only case that yields no view, so nothing is
                // added to layout for it.
                contentView = null;
                break;
            case UPLOAD_SONG_NOTICE:
                contentView = new UploadSongNoticeView(context);
                break;
            case MESSAGE_WEB_LINK:
                contentView = new MessageWebLinkView(context);
                break;
            case SHARE_LOCAL_SONG:
                contentView = new LocalWorkView(context);
                break;
            case MESSAGE_USER_UPGRADE_LINK:
                contentView = new UserUpgradeLinkView(context);
                break;
            case MESSAGE_FAMILY_APPLYMEMBER:
                contentView = new FamilyApplyMemberView(context);
                break;
            case MESSAGE_APPLYMEMBER:
                contentView = new ApplyMemberView(context);
                break;
            case MESSAGE_VIDEO:
                contentView = new MessageVideoView(context);
                break;
            case MESSAGE_CHORUS:
                contentView = new MessageChorusView(context);
                break;
            case MESSAGE_SONG:
                contentView = new MessageSongView(context);
                break;
            case MESSAGE_FILE:
                contentView = new MessageFileView(context);
                break;
            case ADD_FRIEND_APPLY:
            case ACCEPT_FRIEND_APPLY:
            case MESSAGE_REVOKE:
            case MESSAGE_GROUP_VOIP:
            case MESSAGE_HEADLINE:
            case MESSAGE_TIME_BASE:
            case MESSAGE_GROUP_NOTIFICATION:
            case BLOCK_STATE:
                contentView = new MessageNotificationView(context);
                break;

            case MESSAGE_AUDIO:
                contentView = new MessageAudioView(context);
                break;
            case MESSAGE_LOCATION:
                contentView = new MessageLocationView(context);
                break;
            case MESSAGE_IMAGE:
            case MESSAGE_GIF:
                contentView = new MessageImageView(context);
                break;

            case PULLED_INTO_GROUP:
            case GROUP_REMOVE_MEMBER:
            case MODIFY_GROUP_NAME:
            case GROUP_LEAVE:
            case GROUP_JOIN:
                contentView = new GroupChatNotificationView(context);
                break;
            case MESSAGE_VOIP:
                contentView = new MessageVOIPView(context);
                break;
            case MODIFY_GROUP_NOTICE:
                contentView = new GroupNoticeView(context);
                break;
            case MESSAGE_LINK:
                contentView = new MessageLinkView(context);
                break;
            case MESSAGE_ENTER_ROOM_LINK:
                contentView = new MessageEnterRoomLinkView(context);
                break;
            case MESSAGE_SONG_INVITA_LINK:
                contentView = new MessageSongInvitaLinkView(context);
                break;
            case MESSAGE_MELODY_INVITATION_LINK:
                contentView = new MessageMelodyInvitationLinkView(context);
                break;
            case MESSAGE_FOCUS_WORK_LINK:
                contentView = new MessageFocusWorkLinkView(context);
                break;
            case MESSAGE_COMMENT_WORK_LINK:
                contentView = new MessageCommentWorkLinkView(context);
                break;
            case MESSAGE_FOCUS_USER_LINK:
                contentView = new MessageFocusUserLinkView(context);
                break;
            case MESSAGE_REPLY_COMMENT_LINK:
                contentView = new MessageReplyCommentLinkView(context);
                break;
            case MESSAGE_WORK_GIFT_LINK:
                contentView = new MessageWorkGiftLinkView(context);
                break;
            case GENERAL_TEMPLATE:
                contentView = new GeneralTemplateView(context);
                break;
            default:
                contentView = new MessageUnknownView(context);
        }
        this.type = type;
        // A null view leaves the field and the layout untouched, so a content view from an earlier
        // call stays in place.
        if (null != contentView) {
            this.contentView = contentView;
            layout.addView(contentView);
        }
    }

    public void setMessage(final IMessage msg) {

        // Unregistering from the old message first keeps a reused row from receiving events of a
        // message it no longer shows.
        if (this.message != null) {
            this.message.removePropertyChangeListener(this);
        }

        this.message = msg;
        // msg must be non-null, as it is dereferenced here before any check.
        msg.addPropertyChangeListener(this);

        // The content view is bound only when the message carries content, while the tag below is
        // still set so the message can be read back from the child view.
        if (contentView != null && msg.content != null) {
            this.contentView.setMessage(msg);
        }
        if (contentView != null) {
            contentView.setTag(this.message);
        }
        final ImageView avatarView = (ImageView) findViewById(R.id.header);
        msg.getSenderAvatar();
        AvatarService avatarService = (AvatarService) ARouter.getInstance().build("/imkit/AvatarService").navigation();
        // The sender id is narrowed to int for the avatar lookup. An empty URL starts no load
        // here, so the view keeps its current image unless the family branch below supplies one.
        String url = avatarService.getAvatarUrl((int) msg.sender, false);
        if (avatarView != null) {
            if(TextUtil.isNotEmpty(url)) {
                Glide.with(getContext()).load(url).override(100, 100).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate()
                        .placeholder(R.drawable.avatar_contact).centerCrop().into(avatarView);
            }

            // The listener captures msg, so the sender name is read when the avatar is tapped
            // rather than when the row is bound.
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = msg.getSenderName();
                    int uid = (int) msg.sender;
                    ARouter.getInstance().build("/app/UserInfoActivity")
                            .withInt("uid", uid)
                            .withString("name", name)
                            .navigation();
                }
            });
        }
        // Group type TYPE_FAMILY is handled as a family group. This branch requires that any
        // IGroupChat context reporting TYPE_FAMILY is a FamilyGroupMessageActivity, or the cast throws.
        if (getContext() instanceof IGroupChat && ((IGroupChat) getContext()).getGroupType() == IGroupChat.TYPE_FAMILY) {
            FamilyGroupMessageActivity familyGroupMessageActivity = (FamilyGroupMessageActivity) getContext();
            // Member data is looked up by the sender id as a string; a null result hides the badge
            // and skips the avatar fallback.
            FamilyGroupInfo.FamilyPeople familyPeople = familyGroupMessageActivity.getFamilyPeople(String.valueOf(msg.sender));
            TextView mTvRole = findViewById(R.id.tv_role);
            if (mTvRole != null) {
                if (familyPeople != null) {
                    // Role codes are compared as strings. Each of the three recognized codes shows
                    // its own label and badge colour, and any other code hides the badge.
                    if ("40".equals(familyPeople.getRole())) {
                        mTvRole.setVisibility(View.VISIBLE);
                        mTvRole.setText(R.string.group_role_40);
                        setTvRoleBackground(mTvRole, Color.parseColor("#23CB9A"));
                    } else if ("45".equals(familyPeople.getRole())) {
                        mTvRole.setVisibility(View.VISIBLE);
                        mTvRole.setText(R.string.group_role_45);
                        setTvRoleBackground(mTvRole, Color.parseColor("#746CE1"));
                    } else if ("50".equals(familyPeople.getRole())) {
                        mTvRole.setVisibility(View.VISIBLE);
                        mTvRole.setText(R.string.group_role_50);
                        setTvRoleBackground(mTvRole, Color.parseColor("#FF7E00"));
                    } else {
                        mTvRole.setVisibility(View.GONE);
                    }
                    // The row falls back to the family member's own avatar only when AvatarService
                    // gave no URL, using the same size and placeholder as above.
                    if(TextUtil.isEmpty(url)) {
                        String memberAvatar = familyPeople.getAvatar();
                        Glide.with(getContext()).load(memberAvatar).override(100, 100).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate()
                                .placeholder(R.drawable.avatar_contact).centerCrop().into(avatarView);
                    }
                } else {
                    mTvRole.setVisibility(View.GONE);
                }
            }
        } else {
            // Outside family groups the badge is hidden, so a reused row does not keep a role from
            // an earlier binding.
            TextView mTvRole = findViewById(R.id.tv_role);
            if (mTvRole != null) {
                mTvRole.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An existing GradientDrawable background is recoloured in place and keeps its shape. Any
     * other background is replaced by a new drawable with a dp_20 corner radius.
     */
    private void setTvRoleBackground(View view, int color) {
        if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground()).setColor(color);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.dp_20));
            view.setBackground(gradientDrawable);
        }
    }

    public IMessage getMessage() {
        return message;
    }

    /**
     * Null when addContent has not created a content view.
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * Property changes are ignored at row level; subclasses may override this to react to updates
     * of the bound message.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

    }

    /**
     * Does nothing for an empty URL, which is what getImBubbleUrl returns when UserInfoService is
     * unavailable. The synchronized lock covers only starting the request; the callback below runs
     * later, after this method has returned.
     */
    protected synchronized void loadBubble(final View view, final Rect margInset, final String androidImageurl) {
        if (TextUtil.isEmpty(androidImageurl)){
            return;
        }
        Glide.with(getContext()).load(androidImageurl)
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A recycled bitmap is skipped, since drawing it would fail.
                        if (resource != null && !resource.isRecycled()) {
                            // The bitmap becomes a NinePatchDrawable so the bubble stretches
                            // around the content. Padding is set after the background because
                            // setBackground can apply the nine-patch's own padding; a null inset
                            // keeps that padding.
                            NinePatchDrawable localResource = NinePatchChunk.create9PatchDrawable(getContext(), resource, androidImageurl);
                            view.setBackground(localResource);
                            if (margInset != null) {
                                view.setPadding(margInset.left, margInset.top, margInset.right, margInset.bottom);
                            }
                        }

                    }
                });
    }

    // 获取其气泡地址
    protected synchronized String getImBubbleUrl(int categoryContentId, int bubbleType) {
        // When the service cannot be obtained the URL is empty, which loadBubble treats as no
        // bubble.
        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/imkit/UserInfoService").navigation();
        if (userInfoService != null) {
            return userInfoService.getImBubbleUrl(categoryContentId, bubbleType);
        }
        return "";
    }

    protected Rect getMargInset(int categoryContentId, int bubbleType) {
        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/imkit/UserInfoService").navigation();
        // Returns null without the service, and loadBubble then leaves the padding alone.
        return userInfoService == null ? null : userInfoService.getMargInset(categoryContentId, bubbleType);
    }

    protected int getFontColor(int categoryId, int bubbleId) {
        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/imkit/UserInfoService").navigation();
        if (userInfoService != null) {
            // A colour of 0 from the service counts as unset and becomes the fallback colour, so a
            // fully transparent colour can't be returned. The service is queried a second time for
            // the non-zero value.
            return userInfoService.getFontColor(categoryId, bubbleId) == 0 ?
                    Color.parseColor("#9f5506") : userInfoService.getFontColor(categoryId, bubbleId);
        }
        // Without the service the same fallback colour is returned.
        return Color.parseColor("#9f5506");
    }
}
