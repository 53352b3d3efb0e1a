/*
 * Fragment that adds no behaviour to BaseFragment; its onViewCreated only calls the superclass.
 */
package com.ixvavex.ktv.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.base.BaseFragment;

public class KtvRoomFragment extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
