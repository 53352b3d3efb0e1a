/*
 * Shows a shared link to a comment on a work. setMessage reads a CommentWorkLink from the message,
 * loads its cover, and builds a title whose user part is a tappable span that opens that user's
 * profile. The work's name and singer are filled in after the title. All binding runs in one try
 * block, so content of another type, or any failure, is printed and leaves the view as far as
 * binding got. propertyChange only forwards to the superclass.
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
import com.torvinor.bauhinia.db.message.CommentWorkLink;
import com.torvinor.bauhinia.tools.NoLineClickSpan;
import com.torvinor.imkit.R;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

public class MessageCommentWorkLinkView extends MessageContentView {

    public MessageCommentWorkLinkView(Context context) {
        super(context);
        int layoutId = R.layout.chat_comment_work_link;
        inflater.inflate(layoutId, this);
    }

    @Override
    public void setMessage(IMessage iMessage) {
        super.setMessage(iMessage);
        try {
            // Content of another type throws ClassCastException here, which is caught below.
            CommentWorkLink message = (CommentWorkLink) iMessage.content;
            if(message == null)
                return;
            ImageView ivImage = findViewById(R.id.iv_image);
            // When the image is empty, a reused view shows the default image.
            if (TextUtil.isNotEmpty(message.comment_song_img)) {
                // Picasso shows the default image while the cover loads, scaled and cropped to
                // 40dp square.
                Picasso.with(context).load(message.comment_song_img)
                        .resizeDimen(R.dimen.dp_40, R.dimen.dp_40).centerCrop()
                        .placeholder(R.drawable.default_image)
                        .into(ivImage);
            } else {
                // Cancelling stops an earlier request on a reused view from later overwriting the
                // default image.
                Picasso.with(context).cancelRequest(ivImage);
                ivImage.setImageResource(R.drawable.default_image);
            }
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            // Without a link movement method, taps on the span would not reach its click handler.
            tv_title.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(context.getResources().getString(R.string.share_focus_user_txt));

            // Example: name Ann and uid 42 give "Ann(ID:42)", quotes included, which is 12
            // characters.
            String userText = String.format("\"%s(ID:%s)\"", message.comment_user_name, message.comment_user_uid);
            ssb.append(userText);

            NoLineClickSpan userSpan = new NoLineClickSpan(Color.parseColor("#0D8ACD"), CastUtil.parseInt(message.comment_user_uid, 0));
            userSpan.mNickListener = new NoLineClickSpan.OnNickNameClickListener() {
                @Override
                public void onClickWithName(long uid, final View tv) {
                    // Opens the profile by uid, cast to int, with an empty name.
                    ARouter.getInstance().build("/app/UserInfoActivity")
                            .withInt("uid", (int) uid)
                            .withString("name", "")
                            .navigation();
                }
            };
            // The span covers exactly the user text just appended: after a 5-character lead, the
            // 12-character example above spans 5 to 17.
            ssb.setSpan(userSpan, ssb.length() - userText.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append(context.getResources().getString(R.string.share_comment_work_txt2));

            // The comment text is added, in quotes, only when present; otherwise the title ends
            // after the second fixed text.
            if (TextUtil.isNotEmpty(message.comment_content)) {
                ssb.append(String.format("\"%s\"", message.comment_content));
            }

            tv_title.setText(ssb);

            TextView tvName = findViewById(R.id.tv_name);
            tvName.setText(message.comment_song_name);

            TextView tvDescreption = findViewById(R.id.tv_descreption);
            tvDescreption.setText(context.getResources().getString(R.string.share_singer_txt, message.comment_singer_name));

            // Re-measures the view, since the new title and texts can change the row's height.
            requestLayout();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        super.propertyChange(event);
    }

}
