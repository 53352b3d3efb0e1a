/*
 * Ties the lifetime of a RequestMgr to a fragment. onStart and onStop are forwarded to the manager
 * when one is set. Teardown runs once, from the first of onPause (only when the host activity is
 * finishing), onDestroy or onDetach. Teardown removes the fragment manager's entry from
 * RequestMgrRetriever's pending map and then calls onDestroy on the manager.
 */
package com.ixvavex.okhttp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class RequestMgrFragment extends Fragment {
    private RequestMgr mRequestMgr;
    /**
     * Set by the first destroy() call so that later calls from onPause, onDestroy or onDetach
     * return early and the manager's onDestroy runs only once.
     */
    private boolean mDestroyTag;

    public RequestMgrFragment() {
    }

    public RequestMgr getRequestMgr() {
        return mRequestMgr;
    }

    public void setRequestMgr(RequestMgr requestMgr) {
        this.mRequestMgr = requestMgr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on create so that a fresh instance can tear down again.
        mDestroyTag = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRequestMgr != null) {
            mRequestMgr.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRequestMgr != null) {
            mRequestMgr.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the host activity is finishing, teardown happens at pause rather than waiting for
        // onDestroy or onDetach.
        if (isAdded() && getActivity() != null && getActivity().isFinishing()) {
            destroy();
        }
    }

    @Override
    public void onDestroy() {
        destroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        destroy();
        super.onDetach();
    }

    private void destroy() {
        if (mDestroyTag) {
            return;
        }
        mDestroyTag = true;
        Fragment parent = getParentFragment();
        // The pending map is keyed by FragmentManager: for a nested fragment this is the parent's
        // child manager, otherwise the activity's support manager.
        if (parent != null) {
            RequestMgrRetriever.get().mPendingManagerFragments.remove(parent.getChildFragmentManager());
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                RequestMgrRetriever.get().mPendingManagerFragments.remove(activity.getSupportFragmentManager());
            }
        }
        if (mRequestMgr != null) {
            mRequestMgr.onDestroy();
        }
    }
}
