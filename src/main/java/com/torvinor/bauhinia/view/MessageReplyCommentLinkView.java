/*
 * Shows a chat card for a reply to a comment: setMessage takes a ReplyCommentLink from the message
 * content, loads the song cover with Picasso, and builds a title in which the quoted nickname and
 * ID form a tappable span that opens the user page through ARouter. The song name and singer fill
 * the other text views. Any exception during binding is printed, and the card stays as far as it
 * was filled.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.ReplyCommentLink;
import com.torvinor.bauhinia.tools.NoLineClickSpan;
import com.torvinor.imkit.R;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

/**
 * 回复评论跳转
 */
public class MessageReplyCommentLinkView extends MessageContentView {

    public MessageReplyCommentLinkView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_reply_comment_link, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        try {
            // Content of another type throws ClassCastException here, which the catch below
            // prints, so the card stays unbound.
            ReplyCommentLink replyCommentLink = (ReplyCommentLink) msg.content;
            if (replyCommentLink == null) return;

            ImageView iv_image = findViewById(R.id.iv_image);
            if (TextUtil.isNotEmpty(replyCommentLink.reply_song_img)) {
                // The cover is resized to a 40dp square and center-cropped, and the placeholder
                // shows until the download ends.
                Picasso.with(context).load(replyCommentLink.reply_song_img).resizeDimen(R.dimen.dp_40, R.dimen.dp_40).centerCrop()
                        .placeholder(R.drawable.default_image).into(iv_image);
            } else {
                // With an empty image URL iv_image shows the default image.
                Picasso.with(context).cancelRequest(iv_image);
                iv_image.setImageResource(R.drawable.default_image);
            }
            TextView tv_title = findViewById(R.id.tv_title);
            // LinkMovementMethod is needed for the nickname span to receive taps; without it the
            // span draws but ignores clicks.
            tv_title.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableStringBuilder spanText = new SpannableStringBuilder();
            spanText.append(context.getResources().getString(R.string.share_focus_user_txt));

            //用户昵称点击
            String name = String.format("\"%s(ID:%s)\"", replyCommentLink.reply_user_name, replyCommentLink.reply_user_uid);
            spanText.append(name);
            NoLineClickSpan spanNickName = new NoLineClickSpan(Color.parseColor("#0D8ACD"), CastUtil.parseInt(replyCommentLink.reply_user_uid, 0));
            spanNickName.mNickListener = new NoLineClickSpan.OnNickNameClickListener() {
                @Override
                public void onClickWithName(long uid, View view) {
                    // The uid handed back by the span is narrowed to int, and the name extra is
                    // sent empty.
                    ARouter.getInstance().build("/app/UserInfoActivity")
                            .withInt("uid", (int) uid)
                            .withString("name", "")
                            .navigation();
                }
            };
            // The span covers exactly the nickname just appended: with a 5-char prefix and the
            // 11-char name "\"Ann(ID:7)\"" it runs from 5 to 16, so the prefix and the reply text
            // after it stay unclickable.
            spanText.setSpan(spanNickName, spanText.length() - name.length(), spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            // A missing reply is passed to the format string as an empty string instead of null.
            String content = TextUtil.isNotEmpty(replyCommentLink.reply_content) ? replyCommentLink.reply_content : "";
            spanText.append(context.getResources().getString(R.string.share_reply_comment_txt2, content));
            tv_title.setText(spanText);

            TextView tv_name =  findViewById(R.id.tv_name);
            tv_name.setText(replyCommentLink.reply_song_name);

            TextView tv_descreption =  findViewById(R.id.tv_descreption);
            tv_descreption.setText(context.getResources().getString(R.string.share_singer_txt, replyCommentLink.reply_singer_name));

            this.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
