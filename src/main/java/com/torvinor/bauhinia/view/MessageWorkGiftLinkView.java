/*
 * Binds a work-gift link message to a card with a cover image, a title line, the song name and the
 * singer. The title is built in a SpannableStringBuilder from a prefix string, the quoted user
 * name and ID, and a gift sentence, with a click span on the name part only. Tapping the name
 * opens the user info page through ARouter with the parsed uid. The whole bind sits in one
 * try/catch, so a bad cast or a failed lookup only prints a trace and leaves the views bound as
 * far as they got.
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

public class MessageWorkGiftLinkView extends MessageContentView {
    public MessageWorkGiftLinkView(Context context) {
        super(context);

        inflater.inflate(R.layout.chat_work_gift_link, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        try {
            // A content of any other type throws ClassCastException here, which the catch below
            // absorbs.
            WorkGiftLink link = (WorkGiftLink) msg.content;
            if (link == null) {
                return;
            }

            ImageView iv_image = findViewById(R.id.iv_image);
            // With no image URL, the image view shows the default image.
            if (TextUtil.isNotEmpty(link.work_gift_song_img)) {
                Picasso.with(context)
                        .load(link.work_gift_song_img)
                        .resizeDimen(R.dimen.dp_40, R.dimen.dp_40)
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .into(iv_image);
            } else {
                // Cancelling the pending load stops an earlier request for this image view from
                // replacing the default image later.
                Picasso.with(context).cancelRequest(iv_image);
                iv_image.setImageResource(R.drawable.default_image);
            }

            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            // The movement method lets clickable spans in the title respond to taps.
            tv_title.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(context.getResources().getString(R.string.share_focus_user_txt));
            // A name of Lee with uid 42 gives "Lee(ID:42)" with the double quotes included.
            String nameStr = String.format("\"%s(ID:%s)\"", link.work_gift_userName, link.work_gift_userUid);
            builder.append(nameStr);
            // 0 is passed as the fallback value for the uid parse.
            NoLineClickSpan clickSpan = new NoLineClickSpan(Color.parseColor("#0D8ACD"), CastUtil.parseInt(link.work_gift_userUid, 0));
            clickSpan.mNickListener = new NoLineClickSpan.OnNickNameClickListener() {
                @Override
                public void onClickWithName(long uid, View view) {
                    // The uid is narrowed to int for the route, and the name extra is sent empty.
                    ARouter.getInstance().build("/app/UserInfoActivity").withInt("uid", (int) uid).withString("name", "").navigation();
                }
            };
            // The name was the last thing appended, so the span covers exactly it; a 10-character
            // prefix and a 12-character name give the range 10 to 22. SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps the gift text appended next outside the span.
            builder.setSpan(clickSpan, builder.length() - nameStr.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The format string receives the gift name and the gift count.
            builder.append(context.getResources().getString(R.string.share_work_gift_txt2, link.work_gift_name, link.work_gift_number));
            tv_title.setText(builder);

            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            tv_name.setText(link.work_gift_song_name);

            TextView tv_descreption = (TextView) findViewById(R.id.tv_descreption);
            tv_descreption.setText(context.getResources().getString(R.string.share_singer_txt, link.work_gift_singer_name));

            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
