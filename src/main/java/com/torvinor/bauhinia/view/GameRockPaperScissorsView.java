/*
 * Shows a rock-paper-scissors message as one of three images, chosen by the value returned by
 * getNum. The view is hidden when the content is of any other type.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.widget.ImageView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.GameRockPaperScissorsMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.imkit.R;

public class GameRockPaperScissorsView extends MessageContentView {
    public GameRockPaperScissorsView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_game_rock_paper_scissors, this);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        MessageContent content = msg.content;
        // Null content also fails instanceof and ends up hidden.
        if (content instanceof GameRockPaperScissorsMessage) {
            GameRockPaperScissorsMessage gameRockPaperScissorsMessage = (GameRockPaperScissorsMessage) content;
            setVisibility(VISIBLE);

            ImageView view = findViewById(R.id.iv_r_p_s);
            int num = gameRockPaperScissorsMessage.getNum();
            // The mapping is: 1 or less shows paper, 2 shows rock, and any other value (3, or 7)
            // shows scissors.
            if (num <= 1) {
                view.setImageResource(R.mipmap.imkit_ic_paper);
            } else if (num == 2) {
                view.setImageResource(R.mipmap.imkit_ic_rock);
            } else {
                view.setImageResource(R.mipmap.imkit_ic_scissors);
            }

        } else {
            setVisibility(GONE);
        }
    }
}
