/*
 * Shows a rule description passed in as an argument, turning each two-backslash-then-n sequence
 * into a real line break. The action bar gets a tinted back icon that pops this fragment off the
 * parent manager's back stack.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.widget.ActionBarView;

public class GroupRedPacketRuleFragment extends BaseFragment {

    /**
     * The rule text travels in the arguments bundle under "rule_des", so onViewCreated can read it
     * back under the same key.
     */
    public static GroupRedPacketRuleFragment newInstance(String ruleDes) {
        Bundle args = new Bundle();
        args.putString("rule_des", ruleDes);
        GroupRedPacketRuleFragment fragment = new GroupRedPacketRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_red_packet_rule, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String ruleDes = new BundleGet(getArguments()).getString("rule_des");
        ((TextView)view.findViewById(R.id.tv_rule_des)).setText(ruleDes.replace("\\\\n", "\n"));
        ActionBarView actionBarView = view.findViewById(R.id.action_bar_view);
        Drawable drawable = getDrawableRes(R.mipmap.ic_back_white);
        // SRC_ATOP keeps the icon's alpha and paints its visible pixels in the fixed color.
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFDDA2"), PorterDuff.Mode.SRC_ATOP));
        actionBarView.setNavigationDrawable(drawable);
        actionBarView.setNavigationClickListener(v -> getParentFragmentManager().popBackStack());
    }

}
