package com.ixvavex.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

/**
 * Finds words of the sensitive-word lexicon ({@link SensitiveWordDFA}) in user input.
 */
public final class SensitiveWordFilter {

    /** Match the shortest word at each position. */
    public static final int minMatchType = 1;
    /** Match the longest word at each position. */
    public static final int maxMatchType = 2;

    private static final int MARK_COLOR = Color.RED;

    private static SensitiveWordFilter sInstance;

    private SensitiveWordFilter() {
    }

    public static synchronized SensitiveWordFilter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SensitiveWordFilter();
        }
        return sInstance;
    }

    /**
     * @return whether the text contains a word of the lexicon
     */
    public boolean isContaintSensitiveWord(String text, int matchType) {
        if (text == null) {
            return false;
        }
        SensitiveWordDFA dfa = SensitiveWordDFA.getInstance();
        for (int i = 0; i < text.length(); i++) {
            if (dfa.match(text, i, matchType == maxMatchType) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the text with every character of each sensitive word replaced by
     * {@code replacement}
     */
    public String replaceBadWord(String text, int matchType, String replacement) {
        if (text == null) {
            return null;
        }
        SensitiveWordDFA dfa = SensitiveWordDFA.getInstance();
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int length = dfa.match(text, i, matchType == maxMatchType);
            if (length > 0) {
                for (int k = 0; k < length; k++) {
                    sb.append(replacement);
                }
                i += length;
            } else {
                sb.append(text.charAt(i));
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * Colours the sensitive words in the field's text red, so the user sees what to change.
     */
    public void checkSensitiveWord(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), MarkSpan.class)) {
            text.removeSpan(span);
        }
        SensitiveWordDFA dfa = SensitiveWordDFA.getInstance();
        int i = 0;
        while (i < text.length()) {
            int length = dfa.match(text, i, true);
            if (length > 0) {
                text.setSpan(new MarkSpan(), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += length;
            } else {
                i++;
            }
        }
    }

    /**
     * Marks a found word; its own class so that a new check can drop the old marks.
     */
    private static final class MarkSpan extends ForegroundColorSpan {
        MarkSpan() {
            super(MARK_COLOR);
        }
    }
}
