/*
 * Lets an object report whether it is still active.
 */
package com.ixvavex.base;

public interface LifeCycleListener {
    boolean isActive();
}
