/*
 * Shows a level-up popup from three string arguments: the new level, a speed percentage and a
 * reward. newInstance packs them into the fragment arguments, and onViewCreated reads them back.
 * It draws each digit of the level as an image chosen by getLevelNum, then fills in the speed and
 * level texts. Both buttons close the popup, and the reward button shows a tip first.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

/**
 * 用户升级
 */
public class UserUpgradeDialog extends BaseDialogFragment {
    /**
     * Bundle keys shared by newInstance and onViewCreated, so each value must be written and read
     * under the same key.
     */
    private static final String UPGRADE_LEVEL = "upgrade_level";
    private static final String UPGRADE_SPEED = "upgrade_speed";
    private static final String UPGRADE_REWARD = "upgrade_reward";
    private String upgrade_level;
    private String upgrade_speed;
    private String upgrade_reward;
    private AppCompatImageView mIvFontOne, mIvFontTwo;
    private AppCompatTextView mTvSpeed;
    private AppCompatTextView mTvNewLevel;
    /**
     * The values go into the arguments rather than fields, so the framework can restore them when
     * it recreates the fragment.
     */
    public static UserUpgradeDialog newInstance(String level, String speed, String reward) {
        Bundle args = new Bundle();
        args.putString(UPGRADE_LEVEL,level);
        args.putString(UPGRADE_SPEED,speed);
        args.putString(UPGRADE_REWARD,reward);
        UserUpgradeDialog dialog = new UserUpgradeDialog();
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * The popup window uses scale animations when it enters and exits.
     */
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        return new BaseDialog(context).setAnimations(R.anim.window_scale_enter,R.anim.window_scale_exit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_user_upgrade,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments fall back to empty strings, which the emptiness checks below treat as
        // nothing to show.
        upgrade_level = requireArguments().getString(UPGRADE_LEVEL, "");
        upgrade_speed = requireArguments().getString(UPGRADE_SPEED, "");
        upgrade_reward = requireArguments().getString(UPGRADE_REWARD, "");

        mIvFontOne = view.findViewById(R.id.iv_font_one);
        mIvFontTwo = view.findViewById(R.id.iv_font_two);
        mTvSpeed = view.findViewById(R.id.tv_speed);
        mTvNewLevel = view.findViewById(R.id.tv_new_level);

        view.findViewById(R.id.btn_get_reward).setOnClickListener(v->{
            TipHelper.showShort(getString(R.string.user_upgrade_get_reward_tip));
            dismiss();
        });

        view.findViewById(R.id.ib_close).setOnClickListener(v->{
            dismiss();
        });

        // Each character of the level is one digit and must be 0 to 9, because Integer.parseInt
        // throws on anything else. For "12", index 0 gives 1, so l_1 goes into the first image,
        // and index 1 gives 2, so l_2 goes into the second image, which is then made visible. A
        // one-digit level such as "7" sets only the first image and leaves the second as the
        // layout defines it.
        if (TextUtil.isNotEmpty(upgrade_level)) {
            for (int i = 0; i < upgrade_level.length(); i++) {
                String tmp = upgrade_level.substring(i,i+1);
                if (TextUtil.isNotEmpty(tmp)){
                    int num = getLevelNum(Integer.parseInt(tmp));
                    if (i == 0){
                        mIvFontOne.setImageResource(num);
                    }else {
                        mIvFontTwo.setImageResource(num);
                        mIvFontTwo.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        //speed
        int speed = 0;
        if (TextUtil.isNotEmpty(upgrade_speed)) {
            // The speed must be a whole number in text form; an empty value stays 0, so "" shows
            // "0%" and "15" shows "15%".
            speed = Integer.parseInt(upgrade_speed);
        }
        mTvSpeed.setText(speed + "%");
        // The level text is built from the raw string, so an empty level is still formatted into
        // it.
        mTvNewLevel.setText(getString(R.string.user_upgrade_level_txt,upgrade_level));

    }

    /**
     * Maps a digit to its image: 0 to 9 pick l_0 to l_9. Any negative value clamps to l_0 and
     * anything above 9 clamps to l_9, so 12 gives l_9.
     */
    public int getLevelNum(int level) {
        switch (level) {
            case 0:
                return R.mipmap.l_0;
            case 1:
                return R.mipmap.l_1;
            case 2:
                return R.mipmap.l_2;
            case 3:
                return R.mipmap.l_3;
            case 4:
                return R.mipmap.l_4;
            case 5:
                return R.mipmap.l_5;
            case 6:
                return R.mipmap.l_6;
            case 7:
                return R.mipmap.l_7;
            case 8:
                return R.mipmap.l_8;
            case 9:
                return R.mipmap.l_9;
            default:
                if (level < 0) {
                    return R.mipmap.l_0;
                }

                return R.mipmap.l_9;
        }
    }

}
