/*
 * A rock-paper-scissors move message shaped like GameDiceMessage: obtain clamps the move to 1..3
 * and writes it with a random uuid into raw, the String constructor reads a move back from raw
 * JSON, and getDesc turns the move into its label.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.UUID;

public final class GameRockPaperScissorsMessage extends MessageContent {

    // 布 1，石頭 2，剪刀 3
    private final int num;

    /**
     * Clamps instead of rejecting: -2 gives 1, 5 gives 3, 2 stays 2.
     */
    public static GameRockPaperScissorsMessage obtain(int num) {
        if (num < 1) {
            return new GameRockPaperScissorsMessage(1);
        } else if (num > 3) {
            return new GameRockPaperScissorsMessage(3);
        } else {
            return new GameRockPaperScissorsMessage(num);
        }
    }

    private GameRockPaperScissorsMessage(int num) {
        this.num = num;
        this.uuid = UUID.randomUUID().toString();

        JsonObject jb = new JsonObject();
        jb.addProperty("uuid", this.uuid);
        jb.addProperty("game_rock_paper_scissors_number", num);
        setRaw(jb.toString());
    }

    /**
     * Values read here skip the clamp in obtain, so num may lie outside 1..3.
     */
    public GameRockPaperScissorsMessage(String content) {
        JSONObjectParser json = JSON.parse(content);
        this.uuid = json.getString("uuid");
        this.num = json.getInt("game_rock_paper_scissors_number", 1);
        setRaw(content);
    }

    public int getNum() {
        return num;
    }

    /**
     * Only 1 and 2 are tested; 3 and any other value fall through to the last label.
     */
    public String getDesc() {
        if (num == 1) {
            return "布";
        } else if (num == 2) {
            return "石頭";
        } else {
            return "剪刀";
        }
    }

    @Override
    public MessageType getType() {
        return MessageType.GAME_ROCK_PAPER_SCISSORS;
    }

    @Override
    public String toString() {
        return "GameRockPaperScissorsMessage{" +
                "uuid='" + uuid + '\'' +
                ", num=" + num +
                '}';
    }
}
