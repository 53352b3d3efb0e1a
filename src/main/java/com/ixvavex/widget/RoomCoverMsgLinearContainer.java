/*
 * Shows at most MAX_CHILD_ITEM cover messages in a LinearLayout, turning each message into a view
 * with createItemView. Gift and red-packet notices get inflated layouts with Glide-loaded images,
 * and any other message gets a 1x1 placeholder. Single additions run one at a time: mAddOneTag
 * marks an entry animation in progress, messages arriving meanwhile wait in mAddChildQueue, and
 * delayed posts first trim the oldest children and then add the next queued message. Bulk
 * addChildren clears the flag, folds queued messages in, and keeps only the newest MAX_CHILD_ITEM.
 */
package com.ixvavex.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.agora.RoomCoverLinker;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public class RoomCoverMsgLinearContainer extends LinearLayout {

    /**
     * Cap on visible messages, enforced by trimming oldest children after a single add and by
     * dropping oldest entries in a bulk add.
     */
    public static final int MAX_CHILD_ITEM = 2;
    /**
     * 最小维持每条消息的时间 0.8s
     */
    private static final int MSG_ITEM_KEEP = 800;
    /**
     * Length in milliseconds of each slide; the trim and the next-message posts wait 50 ms longer
     * so the animation has ended.
     */
    private static final int ANIM_DURATION = 200;
    // 多出来的子项
    private final LinkedList<RoomCoverLinker.CoverMsg> mAddChildQueue = new LinkedList<>();
    // 进场动画
    private boolean mAddOneTag;

    public RoomCoverMsgLinearContainer(Context context) {
        this(context, null);
    }

    public RoomCoverMsgLinearContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomCoverMsgLinearContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View createItemView(RoomCoverLinker.CoverMsg coverMsg) {
        Context context = getContext();
        if (coverMsg instanceof RoomCoverLinker.Msg.GiftNotifyMsg) {
            RoomCoverLinker.Msg.GiftNotifyMsg giftNotifyMsg = (RoomCoverLinker.Msg.GiftNotifyMsg) coverMsg;
            View itemView = LayoutInflater2.from(context)
                    .inflate(R.layout.item_ktv_room_info_cover_msg_gift_notify, this, false);
            Glide.with(context)
                    .load(giftNotifyMsg.send.getAvatarUrl())
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#0056CC")))
                    .placeholder(R.drawable.oval_ededed)
                    .error(R.mipmap.default_avatar)
                    .into(((ImageView) itemView.findViewById(R.id.iv_avatar)));
            TextView tvContent = ((TextView) itemView.findViewById(R.id.tv_send_gift_msg));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Both nicknames get the same foreground color so sender and receiver stand out from
            // the fixed text and gift name appended between and after them.
            SpannableString sendNick = new SpannableString(TextUtil.ellipsis(giftNotifyMsg.send.getNick(), 3));
            sendNick.setSpan(new ForegroundColorSpan(0xFFFFD44E), 0, sendNick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(sendNick);
            ssb.append(TextUtil.getString(R.string.gift_send_txt_0));
            SpannableString recvNick = new SpannableString(TextUtil.ellipsis(giftNotifyMsg.recv.getNick(), 3));
            recvNick.setSpan(new ForegroundColorSpan(0xFFFFD44E), 0, recvNick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(recvNick);
            ssb.append(giftNotifyMsg.giftInfo.getName());
            tvContent.setText(ssb);
            Glide.with(context)
                    .load(giftNotifyMsg.giftInfo.getIcon())
                    .placeholder(R.drawable.oval_ededed)
                    .error(R.mipmap.default_avatar)
                    .into(((ImageView) itemView.findViewById(R.id.iv_gift_icon)));
            ((TextView) itemView.findViewById(R.id.tv_num)).setText(TextUtil.format("×%d", giftNotifyMsg.giftNum));
            return itemView;
        } else if (coverMsg instanceof RoomCoverLinker.Msg.RedPacketNotifyMsg) {
            RoomCoverLinker.Msg.RedPacketNotifyMsg redPacketNotifyMsg = (RoomCoverLinker.Msg.RedPacketNotifyMsg) coverMsg;
            View itemView = LayoutInflater2.from(context)
                    .inflate(R.layout.item_ktv_room_info_cover_msg_red_packet_notify, this, false);
            ((TextView) itemView.findViewById(R.id.tv_send)).setText(redPacketNotifyMsg.send.getNick());
            Glide.with(context)
                    .load(redPacketNotifyMsg.send.getAvatarUrl())
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#0056CC")))
                    .placeholder(R.drawable.oval_ededed)
                    .error(R.mipmap.default_avatar)
                    .into(((ImageView) itemView.findViewById(R.id.iv_avatar)));
            return itemView;
        } else {
            // Unknown message types, including null, still occupy a slot and count toward
            // MAX_CHILD_ITEM.
            View itemView = new View(context);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
            return itemView;
        }
    }

    public void replaceChildren(Collection<RoomCoverLinker.CoverMsg> collection) {
        // Clearing views first makes the bulk add below start from an empty container; queued
        // single messages are still included.
        removeAllViews();
        addChildren(collection);
    }

    public void replaceChildren(RoomCoverLinker.CoverMsg msg) {
        replaceChildren(new LinkedList<>(Collections.singletonList(msg)));
    }

    public void addChildren(Collection<RoomCoverLinker.CoverMsg> collection) {
        // Pending delayed posts from an earlier single add still run later, trimming children and
        // draining whatever is queued by then.
        mAddOneTag = false;
        final LinkedList<RoomCoverLinker.CoverMsg> msgQueue = new LinkedList<>(mAddChildQueue);
        mAddChildQueue.clear();
        if (CollectionUtil.isNotEmpty(collection))
            msgQueue.addAll(collection);
        // Example: one queued message plus three new ones gives four, and the two oldest are
        // dropped. Children already shown are not removed here, so the child count can exceed
        // MAX_CHILD_ITEM until the next trim.
        while (msgQueue.size() > MAX_CHILD_ITEM) {
            msgQueue.pollFirst();
        }
        for (RoomCoverLinker.CoverMsg msg : msgQueue) {
            addView(createItemView(msg));
        }
    }

    public synchronized void addChildren(final RoomCoverLinker.CoverMsg msg) {
        if (mAddOneTag) {
            mAddChildQueue.add(msg);
        } else {
            mAddOneTag = true;
            addView(createItemView(msg));
            final int childCount = getChildCount();
            // Every child, the new one included, slides up from one item height below. The new
            // view has not been laid out and reports height 0, so it takes the last measured
            // child's height, falling back to 18dp.
            int defaultHeight = ResUtil.dimenDpInt(18);
            for (int i = 0; i < childCount; i++) {
                final View itemView = getChildAt(i);
                if (itemView.getHeight() > 0) {
                    defaultHeight = itemView.getHeight();
                }
                ObjectAnimator.ofFloat(itemView, "translationY", defaultHeight, 0f)
                        .setDuration(ANIM_DURATION)
                        .start();
            }
            // Drops the oldest children only after the slide has finished, so the outgoing item is
            // not removed mid-animation.
            postDelayed(() -> {
                while (getChildCount() > MAX_CHILD_ITEM) {
                    removeView(getChildAt(0));
                }
            }, ANIM_DURATION + 50);
            postDelayed(() -> {
                mAddOneTag = false;
                final RoomCoverLinker.CoverMsg polled = mAddChildQueue.pollFirst();
                if (polled != null) addChildren(polled);
            }, getChildCount() >= MAX_CHILD_ITEM ? MSG_ITEM_KEEP : ANIM_DURATION + 50);
        }
    }
}
