/*
 * Renders a request to join a family, reusing the chat_content_apply layout and the join_room_txt
 * string of the room version. The family name and id go in the slots where that version puts the
 * room name and id. The text comes from a FamilyApplyMemberText cast of the content. Tapping the
 * go area opens the family manager's apply-members route, passing the family id and name.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.FamilyApplyMemberText;
import com.torvinor.imkit.R;

public class FamilyApplyMemberView extends MessageContentView{

    public FamilyApplyMemberView(Context context){
        super(context);
        inflater.inflate(R.layout.chat_content_apply, this);
    }
    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        // A different content type throws ClassCastException. Null content gets through and skips
        // the text update below.
        final FamilyApplyMemberText memberText = (FamilyApplyMemberText) msg.content;
        ApplyMemberHolder holder = new ApplyMemberHolder(this);

        if (memberText != null) {
            // Arguments are in the order user name, user uid, family name, family id.
            String text = getContext().getResources().getString(R.string.join_room_txt,
                    memberText.userName, memberText.userUid, memberText.familyName, memberText.familyId);
            holder.tvContent.setText(text);
        }
        //申请信息点击去添加群成员
        holder.llGoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached even for null content, so a tap on such a message does
                // nothing.
                if (memberText == null) {
                    return;
                }
                // Extras are keyed familyId and familyName, not the roomId and roomName keys used
                // by the room variant.
                ARouter.getInstance().build("/app/FamilyManagerApplyMembersActivity")
                        .withString("familyId", memberText.familyId)
                        .withString("familyName", memberText.familyName)
                        .navigation();
            }
        });
    }


    /**
     * Looks up the text view and the tappable area in this view's own inflated layout, once per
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
