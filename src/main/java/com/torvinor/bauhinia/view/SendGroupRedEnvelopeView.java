/*
 * Shows a group red-envelope message as a bubble whose look depends on direction and on the
 * envelope's stored state. The constructor inflates the incoming or outgoing layout. setMessage
 * moves the property-change listener to the new message, reads the state for the envelope id and
 * sets the background, icon, subtitle, avatar and avatar click.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.SendGroupRedEnvelopeMsg;
import com.torvinor.bauhinia.tools.GroupRedPacketStatePrefs;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.ixvavex.BaseApp;
import com.ixvavex.wigets.LayoutInflater2;

public class SendGroupRedEnvelopeView extends MessageRowView {

    private final GroupRedPacketStatePrefs mGroupRedPacketStatePrefs = GroupRedPacketStatePrefs.newInstance();
    /**
     * Picks the out or in bubble drawables in setMessage, so it has to match the layout inflated
     * in the constructor.
     */
    private final boolean mIsOutgoing;

    public SendGroupRedEnvelopeView(Context context, boolean isOutgoing) {
        super(context);
        mIsOutgoing = isOutgoing;
        if (isOutgoing) {
            LayoutInflater2.from(context).inflate(R.layout.chat_red_packet_out, this, true);
        } else {
            LayoutInflater2.from(context).inflate(R.layout.chat_red_packet_in, this, true);
        }
    }

    @Override
    public View getContentView() {
        // The whole row is the content, since both layouts are inflated straight into this view.
        return this;
    }

    @Override
    public void setMessage(IMessage msg) {
        // Hides the view instead of leaving an earlier envelope showing.
        if (!(msg.content instanceof SendGroupRedEnvelopeMsg)) {
            this.setVisibility(GONE);
            return;
        }

        SendGroupRedEnvelopeMsg c = (SendGroupRedEnvelopeMsg) msg.content;
        setVisibility(VISIBLE);

        // Unregisters from the previously bound message, so a reused view listens only to the
        // message it now shows.
        if (this.message != null) {
            this.message.removePropertyChangeListener(this);
        }
        this.message = msg;
        this.message.addPropertyChangeListener(this);
        setTag(this.message);

        ImageView ivBg = findViewById(R.id.iv_bg);
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        ImageView ivIcon = findViewById(R.id.iv_red_packet_icon);
        TextView tvTitle = findViewById(R.id.tv_red_packet_title);
        TextView tvSubTitle = findViewById(R.id.tv_red_packet_sub_title);

        tvTitle.setText(c.getRemark());

        int state = mGroupRedPacketStatePrefs.get(c.getRedEnvelopeId());

        if (mIsOutgoing) {
            // Only state 0 uses the _1 drawables. States 1, 2 and any other stored value share the
            // _0 set.
            ivBg.setImageResource(state == 0 ? R.drawable.bg_bubble_out_1 : R.drawable.bg_bubble_out_0);
        } else {
            ivBg.setImageResource(state == 0 ? R.drawable.bg_bubble_in_1 : R.drawable.bg_bubble_in_0);
        }
        ivIcon.setImageResource(state == 0 ? R.drawable.im_ic_red_packet_1 : R.drawable.im_ic_red_packet_0);

        // States 1 and 2 get fixed status texts. State 0 and any other value fall back to the hint
        // string.
        if (state == 1) {
            tvSubTitle.setText("已搶過");
        } else if (state == 2) {
            tvSubTitle.setText("已被搶光");
        } else {
            tvSubTitle.setText(R.string.group_red_envelopes_hint);
        }

        // Builds the avatar URL from the base API address and the sender id, for example base plus
        // /userimg.php?uid=15.
        String url = BaseApp.get().getBaseApi() + "/userimg.php?uid=" + c.getSendUserId();

        Glide.with(getContext())
                .load(url)
                .placeholder(R.drawable.avatar_contact)
                .error(R.drawable.avatar_contact)
                .into(ivAvatar);

        // Opens the user info screen with the message sender's id narrowed to int and its display
        // name.
        ivAvatar.setOnClickListener(v -> {
            String nickname = msg.getSenderName();
            int uid = (int) msg.sender;
            ARouter.getInstance()
                    .build("/app/UserInfoActivity")
                    .withInt("uid", uid)
                    .withString("name", nickname)
                    .navigation();
        });

        findViewById(R.id.btn_space).setOnClickListener(v -> {
        });
    }


}
