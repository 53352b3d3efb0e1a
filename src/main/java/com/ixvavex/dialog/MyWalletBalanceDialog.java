/*
 * Shows a read-only balance card in one of two variants. newInstance puts the diamond flag and the
 * balance into the arguments, and onViewCreated reads them back through BundleGet and picks the
 * background, title and icon for diamonds or for gold. The balance appears as a plain number, and
 * the close button dismisses the dialog.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.utils.BundleGet;

/**
 * 錢包餘額 dialog
 */
public class MyWalletBalanceDialog extends BaseDialogFragment {
    /**
     * Passing the values through arguments lets them survive fragment recreation.
     */
    public static MyWalletBalanceDialog newInstance(boolean isDiamond, long balance) {
        Bundle args = new Bundle();
        args.putBoolean("is_diamond", isDiamond);
        args.putLong("balance", balance);
        MyWalletBalanceDialog dialog = new MyWalletBalanceDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_my_wallet_balance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleGet bundleGet = new BundleGet(getArguments());
        boolean isDiamond = bundleGet.getBoolean("is_diamond");
        long balance = bundleGet.getLong("balance");

        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());

        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_background);
        ivImage.setImageResource(isDiamond ? R.mipmap.bg_wallet_diamond : R.mipmap.bg_wallet_gold);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(isDiamond ? R.string.wallet_txt_2 : R.string.wallet_txt_0);

        ImageView ivDiamondIcon = (ImageView) view.findViewById(R.id.iv_diamond_icon);
        ivDiamondIcon.setImageResource(isDiamond ? R.mipmap.icon_jewel_large_1 : R.mipmap.icon_gold_150);

        TextView tvBalance = (TextView) view.findViewById(R.id.tv_balance_num);
        // String.valueOf adds no digit grouping, so 1234567 shows as "1234567".
        tvBalance.setText(String.valueOf(balance));
    }
}
