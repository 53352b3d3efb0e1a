/*
 * Shows a dice game message as one of six face images, picked from the value returned by
 * getDiceNum. The whole view is hidden when the content is not a GameDiceMessage.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.GameDiceMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.imkit.R;

public class GameDiceView extends MessageContentView {
    public GameDiceView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_game_dice, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        MessageContent content = msg.content;
        // instanceof is also false for null content, so null falls through to the GONE branch.
        if (content instanceof GameDiceMessage) {
            GameDiceMessage gameDiceMessage = (GameDiceMessage) content;
            // Visibility is set on every bind, because an earlier call with other content leaves
            // the view GONE.
            setVisibility(VISIBLE);

            ImageView view = findViewById(R.id.iv_dice_num);
            int diceNum = gameDiceMessage.getDiceNum();
            // Every int maps to a face. Zero and negatives show face 1, and values of 6 or more
            // (for example 9) show face 6.
            if (diceNum <= 1) {
                view.setImageResource(R.mipmap.imkit_dice_res_1);
            } else if (diceNum == 2) {
                view.setImageResource(R.mipmap.imkit_dice_res_2);
            } else if (diceNum == 3) {
                view.setImageResource(R.mipmap.imkit_dice_res_3);
            } else if (diceNum == 4) {
                view.setImageResource(R.mipmap.imkit_dice_res_4);
            } else if (diceNum == 5) {
                view.setImageResource(R.mipmap.imkit_dice_res_5);
            } else {
                view.setImageResource(R.mipmap.imkit_dice_res_6);
            }

        } else {
            setVisibility(GONE);
        }
    }
}
