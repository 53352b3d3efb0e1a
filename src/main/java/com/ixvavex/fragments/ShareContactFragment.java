/*
 * Reuses the contact screen for sharing. It builds both child fragments with a true flag and the
 * same arguments it was given, hides the add-friend and music-playing buttons, and swaps in its
 * own tab and title strings.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.im.fragments.AttentionFragment;
import com.ixvavex.im.fragments.MessageFragment;

public class ShareContactFragment extends ContactFragment {
    public static ShareContactFragment newIns(Bundle args){
        ShareContactFragment fragment = new ShareContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Relies on the inherited layout containing both ids; if either is missing, findViewById
        // returns null and this throws.
        view.findViewById(R.id.im_friend_add).setVisibility(View.GONE);
        view.findViewById(R.id.music_playing).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initChildFragment(){
        attentionFragment = AttentionFragment.newInstance(true, getArguments());
        messageFragment = MessageFragment.newInstance(true, getArguments());
    }

    public void setToAttenrion(){
        // Selects the attention tab button in the inherited radio group.
        mRadioGroup.check(R.id.im_tab_attention);
    }

    @Override
    protected int getTabMsgTitle() {
        return R.string.last_time;
    }

    @Override
    protected int getTitle(){
        return R.string.invite_friends;
    }
}
