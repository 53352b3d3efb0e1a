/*
 * Binds a shared followed-user link to a chat row. setMessage loads the avatar, builds a title
 * whose quoted name-and-ID part is a clickable span, and fills the name and signature lines. Both
 * the span and a click on the ll_content container open the user-info route for the user's uid.
 * The span uses the number it was built with, while the container parses the uid string again on
 * each click.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.FocusUserLink;
import com.torvinor.bauhinia.tools.NoLineClickSpan;
import com.torvinor.imkit.R;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

public class MessageFocusUserLinkView extends MessageContentView {

    public MessageFocusUserLinkView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_focus_user_link, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        try {
            final FocusUserLink link = (FocusUserLink) msg.content;
            if (link == null) return;
            ImageView iconImageView = (ImageView) findViewById(R.id.iv_image);
            // An empty avatar cancels any Picasso load still aimed at this ImageView before
            // showing the default, so a reused row cannot later show an earlier message's image.
            if (TextUtil.isNotEmpty(link.focus_user_avator)) {
                Picasso.with(context).load(link.focus_user_avator).resizeDimen(R.dimen.dp_40, R.dimen.dp_40).centerCrop()
                        .placeholder(R.drawable.default_image).into(iconImageView);
            } else {
                Picasso.with(context).cancelRequest(iconImageView);
                iconImageView.setImageResource(R.drawable.default_image);
            }
            TextView titleTextView = (TextView) findViewById(R.id.tv_title);
            // Without a link movement method, the TextView does not pass touches to the spans in
            // its text, so the name span would not respond.
            titleTextView.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableStringBuilder titleSb = new SpannableStringBuilder();
            titleSb.append(context.getResources().getString(R.string.share_focus_user_txt));
            // For name "Ann" and uid "7", this yields "Ann(ID:7)" with the quote marks included. A
            // null field is formatted as the text null.
            String focus_works_str = String.format("\"%s(ID:%s)\"", link.focus_user_name, link.focus_user_uid);
            titleSb.append(focus_works_str);
            final NoLineClickSpan focusWorksSpan = new NoLineClickSpan(Color.parseColor("#0D8ACD"), CastUtil.parseInt(link.focus_user_uid, 0));
            focusWorksSpan.mNickListener = new NoLineClickSpan.OnNickNameClickListener() {
                @Override
                public void onClickWithName(long id, View view) {
                    // The long id is narrowed to int for the route's uid extra, and the name extra
                    // is always empty.
                    ARouter.getInstance().build("/app/UserInfoActivity").withInt("uid", (int) id).withString("name", "").navigation();
                }
            };
            findViewById(R.id.ll_content).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or non-integer uid makes the click do nothing, rather than open the
                    // route with a bad id.
                    if (TextUtil.isEmpty(link.focus_user_uid)) return;
                    int uid;
                    try {
                        uid = Integer.valueOf(link.focus_user_uid);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    ARouter.getInstance().build("/app/UserInfoActivity").withInt("uid", uid).withString("name", "").navigation();
                }
            });
            // The span is set before the closing text is appended. With a 5-character prefix and
            // the 11-character quoted string, it covers 5 to 16. The exclusive-exclusive flag
            // keeps the text appended next outside the span.
            titleSb.setSpan(focusWorksSpan, titleSb.length() - focus_works_str.length(), titleSb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSb.append(context.getResources().getString(R.string.share_focus_user_txt2));
            titleTextView.setText(titleSb);

            TextView nameTextView = (TextView) findViewById(R.id.tv_name);
            nameTextView.setText(link.focus_user_name);
            TextView descTextView = (TextView) findViewById(R.id.tv_descreption);
            descTextView.setText(link.focus_user_sign);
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
