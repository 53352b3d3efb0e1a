/*
 * Shows a function list whose rows come from the arguments when a non-empty list was supplied, and
 * otherwise one default black_list row. Tapping position 0 calls toBlack on the static
 * RoomArchivesActivity.inst, whatever that row's label says, and any tap closes the dialog.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.activity.activity_v.RoomArchivesActivity;

import java.util.ArrayList;
import java.util.List;

public class RoomArchivesFunctionDialog extends BaseFunctionListDialog  {

    private static final String TAG = "RoomArchivesFunctionDialog";

    public static RoomArchivesFunctionDialog newInstance( List<String> data) {
        RoomArchivesFunctionDialog dialog = new RoomArchivesFunctionDialog();
        Bundle bundle = new Bundle();
        // The list must be an ArrayList, because it is cast before being stored in the arguments.
        bundle.putStringArrayList("data", (ArrayList<String>) data);
        dialog.setArguments(bundle);
        return dialog;
    }
    public static RoomArchivesFunctionDialog newInstance() {
        return new RoomArchivesFunctionDialog();
    }

    @Override
    void OnItemClickListener( View view,int position) {
        switch (position){
            case 0:
                // This goes through the static inst field rather than the host, so inst must
                // already refer to a live RoomArchivesActivity.
                RoomArchivesActivity.inst.toBlack();
                break;
        }
        // Every position closes the dialog, so a tap on position 1 does nothing else.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments, a missing list or an empty list all fall back to the single default
        // row.
        if (getArguments()!=null&&getArguments().getStringArrayList("data")!=null&&!getArguments().getStringArrayList("data").isEmpty()){
            setDatas(getArguments().getStringArrayList("data"));
        }else {
            setDatas(creatData());
        }
    }

    private List<String> creatData() {
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.black_list));
        return list;
    }
}
