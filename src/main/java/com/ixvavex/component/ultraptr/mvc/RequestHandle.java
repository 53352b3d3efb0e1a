package com.ixvavex.component.ultraptr.mvc;

/**
 * A running request of a data source.
 */
public interface RequestHandle {

    void cancel();

    boolean isRunning();
}
