package com.easemob.easeui.widget.emoticon;

/**
 * Emoji in text that the app has an emoticon for are written as their 5-digit hex code point
 * (for example U+1F600 as "1f600"), so the emoticon picture can be put in their place.
 */
public class EmoticonUtils {

    public static String replaceEmojiToHex(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            String hex = Integer.toHexString(cp);
            if (cp >= 0x10000 && hex.length() == 5
                    && EmoticonManager.getInstance().getEmoticon(hex) != null) {
                sb.append(hex);
            } else {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
