package com.ixvavex.family.utils;

/**
 * Something with a life cycle (screen, dialog, presenter) that says whether it can still take
 * results: {@link com.ixvavex.base.LifeCycleListener} under the name the family code imports.
 */
public interface LifeCycleListener extends com.ixvavex.base.LifeCycleListener {
}
