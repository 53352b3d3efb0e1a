/*
 * Shows a message inviting people to join a multi-person chorus: a clickable title, the song
 * cover, the song name and the singer's nickname. setMessage fills these only when the content is
 * a JoinMultiChorusMsg; other content leaves the views unchanged.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.JoinMultiChorusMsg;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.imkit.R;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

public class JoinMultiChorusView extends MessageContentView {
    public JoinMultiChorusView(Context context) {
        super(context);
        // Inflated unattached and added with full width and wrapped height.
        addView(inflater.inflate(R.layout.chat_join_multi_chorus,this,false),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    @Override
    public void setMessage(IMessage iMessage) {
        super.setMessage(iMessage);
        MessageContent content = iMessage.content;
        if(content instanceof JoinMultiChorusMsg){
            JoinMultiChorusMsg msg = (JoinMultiChorusMsg) content;
            TextView tvTitle = findViewById(R.id.tv_title);
            ImageView ivImage = findViewById(R.id.iv_image);
            TextView tvName = findViewById(R.id.tv_sub_title);
            TextView tvSinger = findViewById(R.id.tv_description);

            // LinkMovementMethod makes the clickable spans in the title receive taps.
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvTitle.setText(msg.getSpanTitle());
            // Without a cover URL the default image is loaded directly; with one it is also the
            // placeholder and the error image, so the slot is never left empty.
            if (TextUtil.isEmpty(msg.getSongImg())) {
                Picasso.with(context).load(R.drawable.default_image)
                        .resizeDimen(R.dimen.dp_50, R.dimen.dp_50).centerCrop().into(ivImage);
            } else {
                Picasso.with(context).load(msg.getSongImg())
                        .resizeDimen(R.dimen.dp_50, R.dimen.dp_50)
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .into(ivImage);
            }
            tvName.setText(msg.getSongName());
            tvSinger.setText(TextUtil.getString(R.string.share_singer_txt, msg.getSongUserNick()));

            // Requests a new layout because the new text and image can change the view's height.
            requestLayout();
        }
    }
}
