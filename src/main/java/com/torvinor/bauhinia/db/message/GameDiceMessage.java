/*
 * A dice roll message holding one face value. obtain builds a new roll with the value clamped to
 * 1..6 and a random uuid, writing both into raw; the String constructor rebuilds a message from
 * such raw JSON.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.UUID;

public final class GameDiceMessage extends MessageContent {

    private final int diceNum;

    /**
     * Out-of-range input is clamped rather than rejected: 0 gives 1, 9 gives 6, 4 stays 4.
     */
    public static GameDiceMessage obtain(int num) {
        if (num < 1) {
            return new GameDiceMessage(1);
        } else if (num > 6) {
            return new GameDiceMessage(6);
        } else {
            return new GameDiceMessage(num);
        }
    }

    private GameDiceMessage(int num) {
        this.diceNum = num;
        this.uuid = UUID.randomUUID().toString();

        JsonObject jb = new JsonObject();
        jb.addProperty("uuid", this.uuid);
        jb.addProperty("game_dice_number", diceNum);
        setRaw(jb.toString());
    }

    /**
     * The parsed number is not clamped, and raw keeps the given text unchanged instead of being
     * rebuilt.
     */
    public GameDiceMessage(String content) {
        JSONObjectParser json = JSON.parse(content);
        this.uuid = json.getString("uuid");
        this.diceNum = json.getInt("game_dice_number", 1);
        setRaw(content);
    }

    public int getDiceNum() {
        return diceNum;
    }

    @Override
    public MessageType getType() {
        return MessageType.GAME_DICE;
    }

    @Override
    public String toString() {
        return "GameDiceMessage{" +
                "uuid='" + uuid + '\'' +
                ", diceNum=" + diceNum +
                '}';
    }
}
