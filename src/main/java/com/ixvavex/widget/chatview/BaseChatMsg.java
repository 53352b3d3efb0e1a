package com.ixvavex.widget.chatview;

/**
 * Base of the messages a SimpleChatView lists.
 */
public class BaseChatMsg {
}
