/*
 * Declares three parameterless callbacks: onStart, onStop and onDestroy.
 */
package com.ixvavex.okhttp;

/**
 * 生命周期监听
 *
 */
@SuppressWarnings({
        "unused"
})
public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();


}
