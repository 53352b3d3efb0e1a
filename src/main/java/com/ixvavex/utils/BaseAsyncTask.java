/*
 * AsyncTask with an isLoading check, which reports true until onPostExecute has run or the status
 * is FINISHED.
 */
package com.ixvavex.utils;

import android.os.AsyncTask;

public class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private volatile boolean post;

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        post = true;
    }

    public boolean isLoading() {
        return !post && getStatus() != Status.FINISHED;
    }

    @Override
    protected Result doInBackground(Params... paramss) {
        // Does no work; subclasses override it.
        return null;
    }
}
