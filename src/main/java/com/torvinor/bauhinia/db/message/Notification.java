package com.torvinor.bauhinia.db.message;

/**
 * Base of the contents shown as one line of small centred text. The line is not stored: the chat
 * screen builds it (names of the people involved, etc.) and sets it with setDescription.
 */
public abstract class Notification extends MessageContent {
    protected String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
