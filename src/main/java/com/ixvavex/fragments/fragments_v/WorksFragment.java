/*
 * Opens MyWorksActivity as soon as the fragment's view is created. The view itself comes unchanged
 * from BaseFragment's onCreateView.
 */
package com.ixvavex.fragments.fragments_v;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.activity.MyWorksActivity;
import com.ixvavex.base.BaseFragment;

public class WorksFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so recreating the view starts the activity again.
        getActivity().startActivity(new Intent(getContext(), MyWorksActivity.class));

    }
}
