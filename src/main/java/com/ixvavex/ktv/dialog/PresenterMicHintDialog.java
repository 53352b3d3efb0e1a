/*
 * Shows a confirmation dialog that asks the server to grant the current user the host role for one
 * room. The room ID travels through the fragment arguments from newInstance to onViewCreated,
 * where the apply button passes it to onApplyRequest. The cancel button only dismisses.
 */
package com.ixvavex.ktv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;

public class PresenterMicHintDialog extends BaseDialogFragment {

    /**
     * Keeping the room ID in the arguments Bundle, not in a field, lets it survive the system
     * recreating the fragment.
     */
    public static PresenterMicHintDialog newInstance(int roomID){
        Bundle args = new Bundle();
        args.putInt("room_id",roomID);
        PresenterMicHintDialog fragment = new PresenterMicHintDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle saved) {
        BaseDialog dialog = new BaseDialog(context, false);

        // White background with 15dp rounded corners, converted to pixels by ResUtil.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ResUtil.dimenDp(15));
        dialog.setContentViewBackground(background);


        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_presenter_mic_hint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        int roomID = new BundleGet(args).getInt("room_id");
        view.findViewById(R.id.btn_cancel).setOnClickListener(v->{
            dismiss();
        });

        view.findViewById(R.id.btn_apply).setOnClickListener(v->{
            onApplyRequest(roomID);
        });
    }

    /**
     * On success this shows the apply-success tip and closes. On failure it shows the server's
     * message and leaves the dialog open, so the user can retry or cancel.
     */
    private void onApplyRequest(int roomId) {
        SongDataMgr3.with(this)
                .applyRoomHostRole(roomId)
                .showLoading()
                .call(res->{
                    if (res.isSuccessful()){
                        TipHelper.showShort(R.string.apply_success);
                        dismiss();
                    }else{
                        TipHelper.showShort(res.getToast());
                    }
                })
        ;
    }
}
