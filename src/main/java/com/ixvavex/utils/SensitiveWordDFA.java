package com.ixvavex.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The sensitive-word lexicon as a character trie (a deterministic finite automaton): looking up
 * the words that start at a position costs one step per character.
 */
public final class SensitiveWordDFA {

    private static final SensitiveWordDFA INSTANCE = new SensitiveWordDFA();

    /**
     * One state of the automaton; {@code end} marks that a word ends here.
     */
    static final class Node {
        final Map<Character, Node> next = new HashMap<>();
        boolean end;
    }

    private volatile Node mRoot = new Node();

    private SensitiveWordDFA() {
    }

    public static SensitiveWordDFA getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the lexicon with these words (empty and null words are skipped).
     */
    public void setSensitiveWords(Set<String> words) {
        Node root = new Node();
        if (words != null) {
            for (String word : words) {
                if (word == null || word.isEmpty()) {
                    continue;
                }
                Node node = root;
                for (int i = 0; i < word.length(); i++) {
                    char c = word.charAt(i);
                    Node child = node.next.get(c);
                    if (child == null) {
                        child = new Node();
                        node.next.put(c, child);
                    }
                    node = child;
                }
                node.end = true;
            }
        }
        mRoot = root;
    }

    /**
     * Length of a word of the lexicon starting at {@code begin}: the shortest one with
     * {@code longest} false, the longest one with it true; 0 when none starts there.
     */
    int match(CharSequence text, int begin, boolean longest) {
        Node node = mRoot;
        int found = 0;
        for (int i = begin; i < text.length(); i++) {
            node = node.next.get(text.charAt(i));
            if (node == null) {
                break;
            }
            if (node.end) {
                found = i - begin + 1;
                if (!longest) {
                    break;
                }
            }
        }
        return found;
    }
}
