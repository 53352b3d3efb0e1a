/*
 * Stores whether each group chat is pinned to the top, as a boolean keyed by the group id in one
 * preferences file that is opened lazily on first access. getTopStateList scans every entry to
 * collect the ids of pinned groups.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.AppApplication;
import com.ixvavex.utils.CastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GroupChatTopPrefs {

    private static SharedPreferences sSharedPreferences;

    private static SharedPreferences get() {
        if (sSharedPreferences == null) {
            sSharedPreferences = AppApplication.getContext().getSharedPreferences("group_chat_top", Context.MODE_PRIVATE);
        }

        return sSharedPreferences;
    }

    /**
     * 获取群聊的置顶状态
     *
     * @param groupId 群Id
     * @return true -> 被置顶
     */
    public static boolean getTopState(long groupId) {
        // A group that was never set reads as not pinned.
        return get().getBoolean(String.valueOf(groupId), false);
    }

    /**
     * 设置群的置顶状态
     *
     * @param groupId 群Id
     * @param isTop   是否置顶
     */
    public static void setTopState(long groupId, boolean isTop) {
        get().edit().putBoolean(String.valueOf(groupId), isTop).apply();
    }

    public static List<Long> getTopStateList() {
        List<Long> list = new ArrayList<>();
        SharedPreferences prefs = get();
        Map<String, ?> map = prefs.getAll();

        Set<String> topStates = map.keySet();
        for (String state : topStates) {
            long groupId = CastUtil.parseLong(state);
            // Only keys whose parsed value is above zero are kept, so a group id of 0 is never
            // listed.
            if (groupId > 0) {
                Object stateValue = map.get(state);
                if (stateValue == null) {
                    continue;
                }
                // The value is compared as text, so a group stored as false is skipped. For key 12
                // stored as true, 12 is added.
                if (stateValue.toString().equals("true")) {
                    list.add(groupId);
                }
            }
        }

        return list;
    }

}
