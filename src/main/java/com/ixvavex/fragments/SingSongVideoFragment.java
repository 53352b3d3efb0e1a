/*
 * Screen for a sung video that takes its SingRecordData from the fragment arguments. If the data
 * is missing when the view is created, it shows a blocking alert whose only button finishes the
 * host activity.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.model.SingRecordData;

public class SingSongVideoFragment extends BaseFragment {
    private SingRecordData mSingRecordData;

    /**
     * Stores the data under "sing_record_data", the key onViewCreated reads back. Because it is
     * kept in the arguments Bundle, the data survives when the system recreates the fragment.
     */
    public static SingSongVideoFragment newInstance(SingRecordData singRecordData) {

        Bundle args = new Bundle();

        args.putParcelable("sing_record_data", singRecordData);

        SingSongVideoFragment fragment = new SingSongVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sing_song_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments or a missing key both give null.
        mSingRecordData = getArguments() != null ? getArguments().getParcelable("sing_record_data") : null;

        if (mSingRecordData == null) {
            // With the dialog not cancelable and its negative button hidden, the positive button
            // is the only way out, and it closes the activity.
            new AlertDialog3.Builder()
                    .setMessage("歌曲異常請刪除後再錄製")
                    .setHideNegativeButton()
                    .setPositiveButton(R.string.ok, v -> activityFinish())
                    .setCancelable(false)
                    .show(this);
        }
    }

}
