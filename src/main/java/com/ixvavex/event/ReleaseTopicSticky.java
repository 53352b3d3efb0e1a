/*
 * Immutable holder for a single Topic reference, fixed at construction.
 */
package com.ixvavex.event;

import com.ixvavex.model.Topic;

public class ReleaseTopicSticky {
    private final Topic topic;

    public ReleaseTopicSticky(Topic topic) {
        this.topic = topic;
    }

    public Topic getTopic() {
        return topic;
    }
}
