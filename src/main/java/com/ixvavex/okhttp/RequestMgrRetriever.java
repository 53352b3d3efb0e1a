/*
 * A process-wide singleton that maps a Context, FragmentActivity or Fragment to a RequestMgr. A
 * lifecycle-bound owner gets a RequestMgr stored in a RequestMgrFragment, added under a fixed tag
 * to that owner's FragmentManager. Every other case falls back to one lazily created
 * application-wide RequestMgr: a null context, an Application, a plain Activity, a destroyed
 * activity, or a call where ObjUtil's thread checks say so. A fragment is looked up first by tag
 * and then in a pending map, because an add committed with commitAllowingStateLoss can't be found
 * by tag until the transaction runs. RequestMgrFragment removes its own entry when it tears down.
 */
package com.ixvavex.okhttp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.BaseApp;
import com.ixvavex.utils.ObjUtil;

public class RequestMgrRetriever {
    private static final String FRAGMENT_TAG = "com.ixvavex.okhttp.RequestMgrFragment";
    private static final RequestMgrRetriever INSTANCE = new RequestMgrRetriever();
    /**
     * Volatile so the double-checked lock in getApplicationManager publishes a fully built
     * instance to other threads.
     */
    private volatile RequestMgr mApplicationRequestMgr;

    /**
     * Package-private so RequestMgrFragment.destroy can remove its entry. Without this map, two
     * lookups before the add transaction runs would each create and add a separate fragment.
     */
    final ArrayMap<FragmentManager, RequestMgrFragment> mPendingManagerFragments = new ArrayMap<>();

    public static RequestMgrRetriever get() {
        return INSTANCE;
    }

    private RequestMgrRetriever() {
    }

    /**
     * Only a FragmentActivity gets a lifecycle-bound manager here, and only when
     * ObjUtil.isOnMainThread() is true and the context is not an Application. A null context is
     * replaced with the app's base context, and if that is null too an exception is thrown.
     */
    public RequestMgr get(Context context) {
        if (context == null) {
            context = BaseApp.get().getBaseContext();
            if (context == null) {
                throw new IllegalArgumentException("You cannot start a load on a null Context");
            }
            return getApplicationManager(context);
        }
        if (ObjUtil.isOnMainThread() && !(context instanceof Application)) {
            if (context instanceof FragmentActivity) {
                return this.get((FragmentActivity) context);
            } else if (context instanceof Activity) {
                // A plain Activity offers no support FragmentManager, so it shares the application
                // manager.
                return getApplicationManager(context.getApplicationContext());
            } else if (context instanceof ContextWrapper) {
                return getApplicationManager(((ContextWrapper) context).getBaseContext());
            }
        }
        return getApplicationManager(context);

    }

    public RequestMgr get(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            return get((Context) null);
        }
        if (ObjUtil.isOnThread()) {
            return getApplicationManager(fragmentActivity.getApplicationContext());
        } else if (fragmentActivity.isDestroyed()) {
            return getApplicationManager(fragmentActivity.getApplicationContext());
        } else {
            return fragmentGet(fragmentActivity, fragmentActivity.getSupportFragmentManager());
        }
    }

    public RequestMgr get(Fragment fragment) {
        Context context;
        FragmentActivity activity = fragment != null ? fragment.getActivity() : null;
        if (activity == null) {
            return get((Context) null);
        }
        if (ObjUtil.isOnThread()) {
            context = activity.getApplicationContext();
            return this.get(context);
        } else if (fragment.isAdded()) {
            // An added fragment gets a manager in its child FragmentManager, so the manager
            // follows the fragment's lifecycle rather than the activity's. A fragment that is not
            // yet added falls back to its activity.
            return fragmentGet(fragment.getContext(), fragment.getChildFragmentManager());
        } else {
            return this.get(activity);
        }
    }


    /**
     * Creates the RequestMgr lazily on first use and keeps it in the fragment, so later lookups
     * through the same FragmentManager return the same instance.
     */
    private RequestMgr fragmentGet(Context context, FragmentManager fm) {
        RequestMgrFragment current = this.getRequestMgrFragment(fm);
        RequestMgr requestMgr = current.getRequestMgr();
        if (requestMgr == null) {
            requestMgr = new RequestMgr(context);
            current.setRequestMgr(requestMgr);
        }

        return requestMgr;
    }

    /**
     * Lookup order is: the committed fragment by tag, then the pending fragment for this manager,
     * then a new fragment that is recorded as pending and added under FRAGMENT_TAG.
     */
    private RequestMgrFragment getRequestMgrFragment(FragmentManager fm) {
        RequestMgrFragment current = (RequestMgrFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = this.mPendingManagerFragments.get(fm);
            if (current == null) {
                current = new RequestMgrFragment();
                this.mPendingManagerFragments.put(fm, current);
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }
        return current;
    }

    /**
     * Only the first caller's context builds the shared instance; contexts passed later are
     * ignored.
     */
    public RequestMgr getApplicationManager(Context context) {
        if (mApplicationRequestMgr == null) {
            synchronized (this) {
                if (mApplicationRequestMgr == null) {
                    mApplicationRequestMgr = new RequestMgr(context);
                }
            }
        }
        return mApplicationRequestMgr;
    }
}
