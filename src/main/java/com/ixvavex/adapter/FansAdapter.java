package com.ixvavex.adapter;

/**
 * Rows of the fans list. Fans are shown exactly like followed users: avatar, nickname, sign and
 * the follow-state icon (follow back, or mutual friends), with search highlighting.
 */
public class FansAdapter extends FocusAdapter {
}
