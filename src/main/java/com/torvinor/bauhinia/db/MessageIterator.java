package com.torvinor.bauhinia.db;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Walks the messages of one conversation in one direction, reading them from the database a page
 * at a time, so no cursor stays open between calls. next() returns null at the end.
 */
public class MessageIterator {
    private static final int PAGE_SIZE = 20;

    /**
     * Loads the page after the row with id bound (exclusive); bound is 0 for the first page.
     */
    interface PageLoader {
        List<IMessage> load(int bound, int limit);
    }

    private final PageLoader mLoader;
    private final ArrayDeque<IMessage> mBuffer = new ArrayDeque<>();
    private int mBound;
    private boolean mEnd;

    MessageIterator(PageLoader loader) {
        mLoader = loader;
    }

    MessageIterator(List<IMessage> messages) {
        mLoader = null;
        mBuffer.addAll(messages);
        mEnd = true;
    }

    public IMessage next() {
        if (mBuffer.isEmpty() && !mEnd) {
            List<IMessage> page = mLoader.load(mBound, PAGE_SIZE);
            if (page.size() < PAGE_SIZE) {
                mEnd = true;
            }
            if (!page.isEmpty()) {
                mBound = page.get(page.size() - 1).msgLocalID;
                mBuffer.addAll(page);
            }
        }
        return mBuffer.poll();
    }
}
