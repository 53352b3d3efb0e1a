/*
 * Shows a post-singing summary of four counts, with options to close or to open local recordings.
 * newInstance packs the counts into one comma-separated string argument. onViewCreated finds the
 * menu layout and wires the clicks. onActivityCreated runs after it, splits the string and fills
 * the menu.
 */
package com.ixvavex.ktv.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.activity.LocalRecordingsActivity;
import com.ixvavex.base.BaseDialogFragment;

public class SingOverDialog extends BaseDialogFragment implements View.OnClickListener {
    private static String KEY_ARGS = "args";
    private String args;
    private LinearLayout ll_menu;

    public static SingOverDialog newInstance(int loves,int listen_fans,int gold_gift,int new_focus) {
        SingOverDialog fragment = new SingOverDialog();
        Bundle args = new Bundle();
        // The order is loves, listen fans, gold gift, new focus. For example 12, 3, 40, 1 becomes
        // "12,3,40,1", which onActivityCreated splits back into four strings in the same order.
        args.putString(KEY_ARGS, loves + ","+ listen_fans +","+ gold_gift+ "," + new_focus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ktv_sing_over, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ll_menu must be set here, before display runs in onActivityCreated.
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        view.findViewById(R.id.replay_tv).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            args = getArguments().getString(KEY_ARGS);
        }
        if(args != null && !args.isEmpty()) {
            String[] arg = args.split(",");
            display(arg[0], arg[1], arg[2],arg[3]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.img_close:
                dismiss();
                break;

            case R.id.replay_tv:
                // Opens the local recordings screen with isFromKtv set, then closes this dialog.
                Intent intent = new Intent(getContext(), LocalRecordingsActivity.class);
                intent.putExtra("isFromKtv", true);
                startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * Fills the menu's first four children by position, so each must be a TextView in the order
     * loves, listen fans, gold gift, new focus. The values are inserted as text into the format
     * strings.
     */
    private void display(String loves,String listen_fans,String gold_gift,String new_focus) {
        ((TextView)ll_menu.getChildAt(0)).setText(getString(R.string.loves, loves));
        ((TextView)ll_menu.getChildAt(1)).setText(getString(R.string.listen_fans, listen_fans));
        ((TextView)ll_menu.getChildAt(2)).setText(getString(R.string.gold_and_gift, gold_gift));
        ((TextView)ll_menu.getChildAt(3)).setText(getString(R.string.new_focus, new_focus));
    }
}
