/*
 * Shows a chat message whose content is a WorkGiftLink as a card with four parts: a 40dp
 * center-cropped cover, a title line, the song name and a singer line. setMessage first passes the
 * message to MessageContentView, then casts the content and fills the inflated layout's views in
 * order. Any exception along the way is printed, and the views already set stay as they are. The
 * title joins a resource prefix, a quoted nickname with ID that opens the user info screen when
 * tapped, and a suffix that carries the gift name and number.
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
import com.torvinor.bauhinia.db.message.WorkGiftLink;
import com.torvinor.bauhinia.tools.NoLineClickSpan;
import com.torvinor.imkit.R;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

/**
 * 推荐赠送跳转
 */
public class MessageRecommendedLinkView extends MessageContentView {

    public MessageRecommendedLinkView(Context context) {
        super(context);
        // Inflates chat_work_gift_link into this view, so the findViewById calls in setMessage
        // find its children.
        inflater.inflate(R.layout.chat_work_gift_link, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        try {
            // Content of another type throws ClassCastException here, which the catch below
            // swallows; null content leaves the card unfilled.
            WorkGiftLink giftLink = (WorkGiftLink) msg.content;
            if (giftLink == null) return;
            
            ImageView iv_image = findViewById(R.id.iv_image);
            // With an empty image URL no load starts, and the image view keeps whatever drawable
            // it already had.
            if (TextUtil.isNotEmpty(giftLink.work_gift_song_img)) {
                Picasso.with(context).load(giftLink.work_gift_song_img).resizeDimen(R.dimen.dp_40, R.dimen.dp_40).centerCrop()
                        .placeholder(R.drawable.default_image).into(iv_image);
            }
            TextView tv_title = findViewById(R.id.tv_title);
            // Without LinkMovementMethod the TextView does not pass touches to the clickable span,
            // so the nickname would not respond to taps.
            tv_title.setMovementMethod(LinkMovementMethod.getInstance());
            
            SpannableStringBuilder spanText = new SpannableStringBuilder();
            spanText.append(context.getResources().getString(R.string.share_focus_user_txt));
            
            //用户昵称点击
            String name = String.format("\"%s(ID:%s)\"", giftLink.work_gift_userName, giftLink.work_gift_userUid);

            spanText.append(name);
            NoLineClickSpan spanNickName = new NoLineClickSpan(Color.parseColor("#0D8ACD"), CastUtil.parseInt(giftLink.work_gift_userUid));
            spanNickName.mNickListener = new NoLineClickSpan.OnNickNameClickListener() {
                @Override
                public void onClickWithName(long uid, View view) {
                    // The uid from the span is narrowed to int, and an empty name is passed.
                    ARouter.getInstance().build("/app/UserInfoActivity")
                            .withInt("uid", (int) uid)
                            .withString("name", "")
                            .navigation();
                }
            };
            // The span covers exactly the name just appended: after a 4-char prefix, the 11-char
            // name "Ann(ID:7)" in quotes gives a span from 4 to 15. EXCLUSIVE_EXCLUSIVE stops the
            // span from spreading onto the suffix appended next.
            spanText.setSpan(spanNickName, spanText.length() - name.length(), spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.append(context.getResources().getString(R.string.share_work_gift_txt2, giftLink.work_gift_name, giftLink.work_gift_number));
            tv_title.setText(spanText);

            TextView tv_name =  findViewById(R.id.tv_name);
            tv_name.setText(giftLink.work_gift_song_name);

            TextView tv_descreption =  findViewById(R.id.tv_descreption);
            tv_descreption.setText(context.getResources().getString(R.string.share_singer_txt, giftLink.work_gift_singer_name));
            
            this.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Adds nothing to MessageContentView's handling of property changes.
        super.propertyChange(evt);
    }
}
