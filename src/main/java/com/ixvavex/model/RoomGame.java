/*
 * Models a room game message as a nested Gson structure. It holds the sender's sex and name, a
 * level object, a role object, and a dice or rock-paper-scissors payload. Each nested type has a
 * no-argument constructor used for parsing and a full constructor for building messages in code.
 * All values, numbers included, are kept as strings.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class RoomGame {

    public RoomGame() {
    }

    /**
     * Stores the given references as they are, with no null checks, so a message built for one
     * game can leave the other payload null.
     */
    public RoomGame(String sex, String name, UserLevel userLevel, UserRole userRole, GameDice DiceMessage, GameRoshambo roshamboMessage) {
        this.sex = sex;
        this.name = name;
        this.userLevel = userLevel;
        this.userRole = userRole;
        this.DiceMessage = DiceMessage;
        this.roshamboMessage = roshamboMessage;
    }

    @SerializedName("sex")
    private String sex;

    @SerializedName("name")
    private String name;

    @SerializedName("user_level")
    private UserLevel userLevel;

    @SerializedName("user_role")
    private UserRole userRole;

    /**
     * The capitalised field name does not affect the JSON, because the key comes from the
     * annotation.
     */
    @SerializedName("dice_msg")
    private GameDice DiceMessage;

    @SerializedName("roshambo_msg")
    private GameRoshambo roshamboMessage;

    public String getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public UserLevel getUserLevel() {
        return userLevel;
    }

    public UserRole getUserRole() {
        return userRole;
    }

    public GameDice getDiceMessage() {
        return DiceMessage;
    }
    public GameRoshambo getRoshamboMessage() {
        return roshamboMessage;
    }

    /**
     * Level pair read from user_level. Both type and level stay strings and are not parsed here.
     */
    public static class UserLevel {

        public UserLevel() {
        }

        public UserLevel(String type, String level) {
            this.type = type;
            this.level = level;
        }

        @SerializedName("type")
        private String type;

        @SerializedName("level")
        private String level;

        public String getType() {
            return type;
        }

        public String getLevel() {
            return level;
        }
    }

    /**
     * Splits the sender's role into an official role and a role in the current room, each read
     * from its own JSON key.
     */
    public static class UserRole {
        public UserRole() {
        }

        public UserRole(String official, String currentRoom) {
            this.official = official;
            this.currentRoom = currentRoom;
        }

        @SerializedName("official_role")
        private String official;

        @SerializedName("current_room_role")
        private String currentRoom;

        public String getOfficial() {
            return official;
        }

        public String getCurrentRoom() {
            return currentRoom;
        }
    }

    /**
     * Dice payload. Its number is kept as a string, so callers must parse it before doing any
     * arithmetic.
     */
    public static class GameDice {
        public GameDice() {
        }

        public GameDice(String number) {
            this.number = number;
        }

        @SerializedName("number")
        private String number;

        public String getNumber() { return number; }
    }
    /**
     * Same shape as GameDice but read from roshambo_msg, so the two payloads stay separate types
     * even though each holds a single number string.
     */
    public static class GameRoshambo {
        public GameRoshambo() {
        }

        public GameRoshambo(String number) {
            this.number = number;
        }

        @SerializedName("number")
        private String number;

        public String getNumber() { return number; }
    }
}
