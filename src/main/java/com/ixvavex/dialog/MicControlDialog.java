/*
 * Offers three permit rows in a function list and, when one is tapped, closes the dialog and
 * passes the matching number to the hosting RoomArchivesActivity through changeOnPermit.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.activity.activity_v.RoomArchivesActivity;

import java.util.ArrayList;
import java.util.List;

public class MicControlDialog extends BaseFunctionListDialog {
    private RoomArchivesActivity activity;

    public static MicControlDialog newInstance() {
        return new MicControlDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDatas(createDatas());
        // The host must be a RoomArchivesActivity, because getActivity() is cast to that type
        // here.
        activity = (RoomArchivesActivity) getActivity();
    }

    @Override
    void OnItemClickListener( View view,int position) {
        // The row index picks the value: row 1 gives 10, row 2 gives 30, and row 0 or any other
        // index keeps 0. The third row shows three joined labels but still sends 30.
        int onPermit = 0;
        switch (position){
            case 1:
                onPermit = 10;
                break;
            case 2:
                onPermit = 30;
                break;
        }
        // The dialog closes before the host is told. The state-loss variant avoids an exception if
        // the host has already saved its state.
        dismissAllowingStateLoss();
        if (activity != null) {
            activity.changeOnPermit(onPermit);
        }
    }

    private List<String> createDatas() {
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.on_permit_0));
        list.add(getResources().getString(R.string.on_permit_10));
        list.add(String.format("%s,%s,%s",
                getResources().getString(R.string.on_permit_30),
                getResources().getString(R.string.on_permit_40),
                getResources().getString(R.string.on_permit_50)));
        return list;
    }
}
