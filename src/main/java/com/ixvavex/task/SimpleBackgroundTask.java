/*
 * Runs onRun on AsyncTask's background thread and hands its result to onSuccess on the main
 * thread, but only while the fragment is still referenced and not detached.
 */
package com.ixvavex.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class SimpleBackgroundTask<T> extends AsyncTask<Void, Void, T> {
    /**
     * A weak reference, so a pending task does not keep a closed fragment alive.
     */
    WeakReference<Fragment> weakActivity;

    public SimpleBackgroundTask(Fragment activity) {
        this.weakActivity = new WeakReference<Fragment>(activity);
    }

    private boolean canContinue() {
        Fragment fragment = weakActivity.get();
        return fragment != null && !fragment.isDetached();
    }

    @Override
    protected final T doInBackground(Void... objects) {
        return onRun();
    }

    @Override
    protected void onPostExecute(T ret) {
        if (canContinue()) {
            onSuccess(ret);
        }
    }

    protected abstract T onRun();

    protected abstract void onSuccess(T ret);
}
