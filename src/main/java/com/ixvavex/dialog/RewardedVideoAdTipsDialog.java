/*
 * Shows a bottom dialog, narrower than the screen by dp2px(30), whose single button asks
 * AdvertisingHelper to show a rewarded video. Nothing in this code dismisses the dialog after the
 * tap.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.advertising.AdvertisingHelper;

public class RewardedVideoAdTipsDialog extends BaseCustomDialog implements View.OnClickListener{

    private View rl_btn_go;

    public static RewardedVideoAdTipsDialog newInstance() {
        return new RewardedVideoAdTipsDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is the screen width in pixels minus dp2px(30), the height wraps the content,
        // and the dialog sits at the bottom.
        setDialogSize(getMetrics().widthPixels-dp2px(30), ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rewarded_ad,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rl_btn_go = findViewWithId(R.id.rl_btn_go);
        rl_btn_go.setOnClickListener(this);
    }

    /**
     * The method is public, so a caller holding the dialog can start the video without the button
     * tap.
     */
    public void toReadRewardedVideo(){
        AdvertisingHelper.getInstance().rewardedVideoAdShow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.rl_btn_go){
            toReadRewardedVideo();
        }
    }


}
