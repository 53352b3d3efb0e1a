package com.ixvavex.family.utils;

/**
 * Something with a life cycle (screen, dialog, presenter) that says whether it can still take
 * results.
 */
public interface LifeCycleListener {

    boolean isActive();
}
