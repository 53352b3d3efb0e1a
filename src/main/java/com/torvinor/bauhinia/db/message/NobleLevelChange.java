/*
 * Holds a noble level change event: a level plus optional display text, with a localised fallback
 * when the text is empty.
 */
package com.torvinor.bauhinia.db.message;

import com.torvinor.imkit.R;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.TextUtil;

/**
 * 贵族等级变化
 */
public class NobleLevelChange extends MessageContent {
    @SerializedName("level")
    private int level;

    @SerializedName("text")
    private String text;

    public static NobleLevelChange obtainEvent(int level) {
        final NobleLevelChange change = new NobleLevelChange();
        change.level = level;
        return change;
    }

    public int getLevel() {
        return level;
    }

    public String getText() {
        // When TextUtil.isEmpty reports the text as empty, the current_noble_level resource is
        // formatted with the numeric level instead. obtainEvent sets only level and leaves text
        // unset.
        if (TextUtil.isEmpty(text))
            return TextUtil.getString(R.string.current_noble_level, level);
        return text;
    }

    @Override
    public MessageType getType() {
        return MessageType.NOBLE_LEVEL_CHANGE;
    }
}
