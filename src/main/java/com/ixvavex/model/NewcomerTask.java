/*
 * Gson model for the newcomer task list and its overall rewards. Each Task carries progress
 * counts, its own Reward2 list, and completion and claim flags stored as 0/1 ints. The outer
 * getters create empty lists on demand, while Task.getRewards may return null.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewcomerTask implements Serializable{

    /**
     * Task id values that can be compared with Task.getId().
     */
    public static final int TASK_ID_PLAY_WORK = 10;
    public static final int TASK_ID_INTO_ROOM = 11;

    @SerializedName("list")
    private List<Task> tasks;
    @SerializedName("reward_list")
    private List<Reward1> rewards;

    /**
     * A missing list is replaced by an empty one and stored, so callers never see null.
     */
    public List<Reward1> getRewards(){
        if(rewards == null){
            rewards = new ArrayList<>();
        }
        return rewards;
    }

    public List<Task> getTasks() {
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        return tasks;
    }

    /**
     * Per-task reward; every value, numbers included, is kept as a String, so callers must parse
     * count or price themselves.
     */
    public static class Reward2 implements Serializable{
        @SerializedName("type")
        private String type;
        @SerializedName("reward_id")
        private String id;
        @SerializedName("reward_num")
        private String num;
        @SerializedName("reward_price")
        private String price;
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * Overall reward with only name, icon and a count kept as a String.
     */
    public static class Reward1 implements Serializable{

        @SerializedName("reward_name")
        private String name;
        @SerializedName("reward_icon")
        private String icon;
        @SerializedName("reward_num")
        private String num;

        public String getName(){
            return name;
        }

        public String getIcon(){
            return icon;
        }

        public String getNum(){
            return num;
        }
    }

    /**
     * One task; progress is curNum against targetNum, e.g. 1 of 3 plays.
     */
    public static class Task implements Serializable{

        @SerializedName("id")
        private int id;
        @SerializedName("icon")
        private String icon;
        @SerializedName("name")
        private String name;
        @SerializedName("target_num")
        private int targetNum;
        @SerializedName("cur_num")
        private int curNum;
        @SerializedName("rewards")
        private List<Reward2> rewards;
        @SerializedName("is_complete")
        private int isComplete;
        @SerializedName("is_receive")
        private int isReceive;
        @SerializedName("jump_url")
        private String jumpUrl;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getTargetNum() {
            return targetNum;
        }

        public int getCurNum() {
            return curNum;
        }

        /**
         * May be null when the server sends no rewards key.
         */
        public List<Reward2> getRewards() {
            return rewards;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        /**
         * Only 1 means complete; any other value reads as false.
         */
        public boolean isComplete() {
            return isComplete == 1;
        }

        public boolean isReceive() {
            return isReceive == 1;
        }

        /**
         * The setters write back 1 or 0, so after a local change such as setReceive(true),
         * isReceive() returns true and the int encoding matches what Gson reads.
         */
        public void setComplete(boolean complete) {
            isComplete = complete ? 1 : 0;
        }

        public void setReceive(boolean receive) {
            isReceive = receive ? 1 : 0;
        }
    }
}
