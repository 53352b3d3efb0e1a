package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.MessageGift;
import com.torvinor.imkit.R;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

/**
 * Chat bubble for a gift. It shows the icon, the name with quantity, and who received the gift.
 */
public class MessageGiftView extends MessageContentView{

    public MessageGiftView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_im_gift, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        MessageContent msgContent = msg.content;
        // Any other content type, or null, returns before the views are touched. There is no
        // try/catch here, unlike the link views.
        MessageGift content = msgContent instanceof MessageGift ? (MessageGift) msgContent : null;
        if (content == null) return;
        ImageView iconImageView = (ImageView) findViewById(R.id.iv_image);
        TextView titleTextView = (TextView) findViewById(R.id.tv_gift_title);
        TextView descreptionTv = (TextView) findViewById(R.id.tv_gift_desc);

        if(TextUtil.isNotEmpty(content.getIcon())) {
            Picasso.with(context).load(content.getIcon()).resizeDimen(R.dimen.dp_45, R.dimen.dp_45).centerCrop()
                    .placeholder(R.drawable.default_image).error(R.drawable.default_image)
                    .into(iconImageView);
        } else {
            // Loading the default image when there is no URL stops a previous picture from staying
            // in the view.
            Picasso.with(context).load(R.drawable.default_image)
                    .into(iconImageView);
        }

        // For example, name "Rose" and quantity 3 give "Rose*3".
        titleTextView.setText(TextUtil.format("%s*%d", content.getName(), content.getQty()));

        String giverName;
        // There are three cases. If the current user sent the gift to this message's receiver, the
        // first literal is used. If the current user is the gift receiver, the second literal is
        // used. Otherwise the receiver's name is shown.
        if(content.getSenderId() == ConfigureUtil.getUserId() && msg.receiver == content.getReceiverId()){
            giverName=TextUtil.getString(R.string.imkit_gift_receiver_peer);
        }else if (content.getReceiverId() == ConfigureUtil.getUserId()){
            giverName=TextUtil.getString(R.string.imkit_gift_receiver_you);
        }else {
            giverName=content.getReceiverName();
        }
        descreptionTv.setText(TextUtil.getString(R.string.imkit_giving_gift_to, new Object[]{giverName}));
    }
}
