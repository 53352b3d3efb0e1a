/*
 * Lets the user pick one permission entry for a room and reports the choice to the hosting
 * RoomArchivesActivity. The entries come from a non-empty "data" list passed to newInstance, or
 * otherwise from the application's limits array plus a cancel label. A click maps the position to
 * a permission value, closes the dialog and then calls updataPermit with that value and the
 * position.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.RoomArchivesActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomPermitDialog extends BaseFunctionListDialog {

    private static final String KTVROOMINFO = "KtvRoomInfo";

    private KtvRoomInfo roomInfo;

    private RoomArchivesActivity activity;

    public RoomPermitDialog() {
    }


    public static RoomPermitDialog newInstance(KtvRoomInfo roomInfo,List<String> datas) {
        RoomPermitDialog roomPermitDialog = new RoomPermitDialog();
        Bundle bundle = new Bundle();
        // The cast throws unless the caller passes an ArrayList.
        bundle.putStringArrayList("data", (ArrayList<String>) datas);
        bundle.putParcelable(KTVROOMINFO, roomInfo);
        roomPermitDialog.setArguments(bundle);
        return roomPermitDialog;
    }

    public static RoomPermitDialog newInstance(KtvRoomInfo roomInfo) {
        RoomPermitDialog roomPermitDialog = new RoomPermitDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KTVROOMINFO, roomInfo);
        roomPermitDialog.setArguments(bundle);
        return roomPermitDialog;
    }

    /**
     * With no arguments roomInfo stays null and the list always comes from creatData.
     */
    public static RoomPermitDialog newInstance() {
        return new RoomPermitDialog();
    }
    @Override
    void OnItemClickListener(View view, int position) {
        // Only positions 2 and 3 can yield a nonzero value: 2 gives 1, and 3 gives 10 for a family
        // room and 0 otherwise; every other position, the appended cancel entry included, sends 0
        // along with its own position.
        int p = 0;
        switch (position) {
            case 0:
                p=0;
                break;
            case 1:
                p=0;
                break;
            case 2:
                p=1;
                break;
            case 3:
                p= roomInfo != null && roomInfo.isFamily()?10:0;
                break;
            case 4:
                p=0;
                break;
        }
        dismissAllowingStateLoss();
        if (activity != null) {
            activity.updataPermit(String.valueOf(p), position);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments()!=null)
            roomInfo = getArguments().getParcelable(KTVROOMINFO);
        List<String> data=null;
        if(getArguments()!=null&&getArguments().getStringArrayList("data")!=null&&!getArguments().getStringArrayList("data").isEmpty()){
            data=getArguments().getStringArrayList("data");
            setDatas(data);
        }else{
            data=creatData();
            setDatas(data);
        }
        // Taken after the list is set; a host that is not a RoomArchivesActivity throws here, and
        // a click skips the callback while this is null.
        activity = (RoomArchivesActivity) getActivity();
    }

    public List<String> creatData() {
        List<String> data = new ArrayList<>();
        // Labels keep the order of limits, so a clicked position indexes that array and the cancel
        // label sits just past its end.
        String[] list = AppApplication.getContext().limits;
        for(String str:list)
            data.add(str);
        data.add(getResources().getString(R.string.cancel));
        return data;
    }
}
