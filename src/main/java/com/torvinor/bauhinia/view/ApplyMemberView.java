/*
 * Renders a chat message that asks to join a room. The content is cast to ApplyMemberText, and its
 * fields fill the join_room_txt string resource. Tapping the go area routes through ARouter to the
 * apply-members screen, passing the room's id and name. The holder looks up views in the
 * chat_content_apply layout, so that layout must already be inflated by the constructor before
 * setMessage runs.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.ApplyMemberText;
import com.torvinor.imkit.R;

public class ApplyMemberView extends MessageContentView{

    public ApplyMemberView(Context context){
        super(context);
        inflater.inflate(R.layout.chat_content_apply, this);
    }
    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        // Any other content type throws ClassCastException here. Null content passes the cast and
        // leaves the text as it was.
        final ApplyMemberText memberText = (ApplyMemberText) msg.content;
        ApplyMemberHolder holder = new ApplyMemberHolder(this);

        if (memberText != null) {
            // Format arguments are passed in the order user name, user uid, room name, room id.
            String text = getContext().getResources().getString(R.string.join_room_txt,
                    memberText.userName, memberText.userUid, memberText.roomName, memberText.roomId);
            holder.tvContent.setText(text);
        }
        //申请信息点击去添加群成员
        holder.llGoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener is attached even when the content is null, so the tap has to be
                // ignored here.
                if (memberText == null) {
                    return;
                }
                ARouter.getInstance().build("/app/ApplyMembersActivity")
                        .withString("roomId", memberText.roomId)
                        .withString("roomName", memberText.roomName)
                        .navigation();
            }
        });
    }


    /**
     * Holds the two views found in the inflated layout. A fresh holder is built on every
     * setMessage call.
     */
    static class ApplyMemberHolder {

        TextView tvContent;
        View llGoLayout;

        ApplyMemberHolder(View view) {
            tvContent = view.findViewById(R.id.tv_content);
            llGoLayout = view.findViewById(R.id.ll_go_layout);

        }
    }
}
