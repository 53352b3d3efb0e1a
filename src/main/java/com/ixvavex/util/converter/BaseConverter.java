package com.ixvavex.util.converter;

import android.widget.TextView;

/**
 * Base of the text converters: keeps the priority and does nothing extra to the TextView. The
 * priority is clamped to the range {@link #MIN_PRIORITY} to {@link #MAX_PRIORITY}.
 */
public abstract class BaseConverter implements IConverter {

    private final int mPriority;

    /**
     * Uses {@link #NORM_PRIORITY}.
     */
    public BaseConverter() {
        this(NORM_PRIORITY);
    }

    public BaseConverter(int priority) {
        mPriority = Math.max(MIN_PRIORITY, Math.min(MAX_PRIORITY, priority));
    }

    @Override
    public int getPriority() {
        return mPriority;
    }

    /**
     * Does nothing; converters whose spans need a TextView setting override this.
     */
    @Override
    public void needToDo(TextView tv) {
    }
}
