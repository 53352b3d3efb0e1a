/*
 * Shows a bottom sheet with a white panel, rounded only at the top, that hosts a
 * DiamondPayFragment. On view creation it posts a user-action event, wires the close button to
 * dismiss, adds the fragment hidden into the container and shows it 500 ms later; both
 * transactions use commitAllowingStateLoss.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.fragments.DiamondPayFragment;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;

/**
 * @Description 充值钻石弹框
 */
public class DiamondPayDialog extends BaseDialogFragment {

    @NonNull
    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        // Height is the larger of 65% of the display height and the display width. Example: on a
        // 1080x2400 display that is max(1560, 1080) = 1560.
        dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(CastUtil.parseInt(DeviceDisplay.instance.getHeight() * 0.65f), DeviceDisplay.instance.getWidth()));
        GradientDrawable contentBg = new GradientDrawable();
        contentBg.setColor(Color.WHITE);
        float corner = ResUtil.dimenDp(10);
        // round only the top corners
        contentBg.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});
        dialog.setContentViewBackground(contentBg);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_diamond_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new UserAction("success_pull_up_stored_panel").post();
        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        DiamondPayFragment fragment = new DiamondPayFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // add hidden first, then reveal shortly after
        transaction.add(R.id.fragment_container, fragment).hide(fragment).commitAllowingStateLoss();
        // The second transaction reveals the same fragment instance through the child fragment
        // manager.
        postDelayed(() -> getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss(), 500);
    }

    public boolean isFirstRecharge() {
        return true;
    }
}
