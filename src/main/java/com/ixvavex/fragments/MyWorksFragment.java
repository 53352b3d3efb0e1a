/*
 * Creates a fragment that keeps an int "type" argument and shows a pull-to-refresh list layout,
 * inflating its root view once.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixvavex.R;

public class MyWorksFragment extends BaseFragment {

    private View mRootView;

    public static MyWorksFragment newInstance(int type) {
        MyWorksFragment fragment = new MyWorksFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first inflated view is cached and returned on later calls; it is inflated with no
        // parent, so the container's layout params are not applied.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.simple_pull_recylerview, null);
        return mRootView;
    }
}
