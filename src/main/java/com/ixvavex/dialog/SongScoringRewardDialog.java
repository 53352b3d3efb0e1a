/*
 * Shows a reward notice from a RewardEntry passed in the arguments, displaying its icon and
 * content text, with a confirm button that closes the dialog.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.mode_v.RewardEntry;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;

public class SongScoringRewardDialog extends BaseDialogFragment {


    /**
     * The entry travels as a Parcelable in the fragment arguments, so it is still available after
     * the fragment is recreated.
     */
    public static SongScoringRewardDialog newInstance(RewardEntry rewardEntry) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("reward_entry", rewardEntry);

        SongScoringRewardDialog dialog = new SongScoringRewardDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reward_alert, container, false);
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        Bundle arguments = getArguments();
        BundleGet bundleGet = new BundleGet(arguments);

        // Without an entry the method returns before wiring anything, so the confirm button gets
        // no click listener and the layout stays as inflated.
        RewardEntry entry = (RewardEntry) bundleGet.getParcelable("reward_entry");
        if (entry == null) {
            return;
        }

        AppCompatTextView tvQtyContent = parent.findViewById(R.id.tv_qty_content);
        AppCompatImageView ivIcon = parent.findViewById(R.id.iv_icon);
        AppCompatButton btnConfirm = parent.findViewById(R.id.btn_ok);
        btnConfirm.setOnClickListener(v -> dismiss());

        // The icon is loaded only for a non-empty URL. DiskCacheStrategy.RESULT makes Glide cache
        // the final transformed image rather than the source, and dontAnimate skips the fade-in.
        if (TextUtil.isNotEmpty(entry.getIcon())) {
            Glide.with(mContext)
                    .load(entry.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(ivIcon);
        }

        tvQtyContent.setText(entry.getContent());


    }
}
