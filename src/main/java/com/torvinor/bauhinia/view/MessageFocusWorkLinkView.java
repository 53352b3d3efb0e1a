/*
 * Binds a shared followed-work link to a chat row in the same way as the followed-user view. It
 * shows a cover image, a title with a clickable quoted singer-name-and-ID span that opens the
 * user-info route, the song name, and a singer line. Unlike that view, it passes the work's name
 * into the closing title string as a format argument, and it sets no container click handler.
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
import com.torvinor.bauhinia.db.message.FocusWorkLink;
import com.torvinor.bauhinia.tools.NoLineClickSpan;
import com.torvinor.imkit.R;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

public class MessageFocusWorkLinkView extends MessageContentView {

    public MessageFocusWorkLinkView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_focus_work_link, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        try {
            final FocusWorkLink content = (FocusWorkLink) msg.content;
            if (content == null) return;
            ImageView iconImageView = (ImageView) findViewById(R.id.iv_image);
            // A missing cover cancels any pending Picasso load on this ImageView before showing
            // the default image, so an earlier request for a reused row cannot overwrite it.
            if (TextUtil.isNotEmpty(content.focusUserWork_song_img)) {
                Picasso.with(context).load(content.focusUserWork_song_img).resizeDimen(R.dimen.dp_40, R.dimen.dp_40).centerCrop()
                        .placeholder(R.drawable.default_image).into(iconImageView);
            } else {
                Picasso.with(context).cancelRequest(iconImageView);
                iconImageView.setImageResource(R.drawable.default_image);
            }

            TextView titleTextView = (TextView) findViewById(R.id.tv_title);
            titleTextView.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableStringBuilder titleSb = new SpannableStringBuilder();
            titleSb.append(context.getResources().getString(R.string.share_focus_work_txt));
            // The quoted part pairs the singer name with focusUserWork_uid, so a click on it
            // routes to that uid's profile.
            String focus_works_str = String.format("\"%s(ID:%s)\"", content.focusUserWork_singer_name, content.focusUserWork_uid);
            titleSb.append(focus_works_str);
            NoLineClickSpan focusWorksSpan = new NoLineClickSpan(Color.parseColor("#0D8ACD"), CastUtil.parseInt(content.focusUserWork_uid, 0));
            focusWorksSpan.mNickListener = new NoLineClickSpan.OnNickNameClickListener() {
                @Override
                public void onClickWithName(long id, View view) {
                    ARouter.getInstance().build("/app/UserInfoActivity").withInt("uid", (int) id).withString("name", "").navigation();
                }
            };
            // The span covers only the quoted text, from the builder's end minus its length up to
            // the end. For example, a 12-character prefix and an 8-character quote give 12 to 20.
            // The exclusive flags keep the tail appended next outside the span.
            titleSb.setSpan(focusWorksSpan, titleSb.length() - focus_works_str.length(), titleSb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The closing string takes focusUserWork_name as a format argument, so the work's name
            // appears after the span.
            titleSb.append(context.getResources().getString(R.string.share_focus_work_txt2, content.focusUserWork_name));
            titleTextView.setText(titleSb);

            TextView nameTextView = (TextView) findViewById(R.id.tv_name);
            nameTextView.setText(content.focusUserWork_song_name);
            TextView descTextView = (TextView) findViewById(R.id.tv_descreption);
            descTextView.setText(context.getResources().getString(R.string.share_singer_txt, content.focusUserWork_singer_name));
            requestLayout();
        } catch (Exception e) {
            // Any failure during binding is logged and stops it, so later fields keep what they
            // showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
