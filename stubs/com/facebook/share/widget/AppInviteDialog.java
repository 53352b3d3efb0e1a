/* Stand-in for the Facebook SDK's AppInviteDialog (dropped from Facebook 13.2.0, which is served).
 * Facebook no longer offers app invites, so showing the dialog sends nothing: the registered
 * callback gets onError on the main thread. */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

    /** The outcome of an invite (never produced here). */
    public static final class Result {
        private Result() {
        }
    }

    private FacebookCallback<Result> callback;

    public AppInviteDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(AppInviteContent content) {
        final FacebookCallback<Result> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    target.onError(new FacebookException("App invites are not available")));
        }
    }
}
