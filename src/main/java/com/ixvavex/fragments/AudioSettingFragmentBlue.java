/*
 * Audio settings variant that inflates its own layout in place of the parent's, and hides the
 * music section in cantata mode.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;

public class AudioSettingFragmentBlue extends AudioSettingFragment {

    public AudioSettingFragmentBlue(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView is not called, so only this layout is shown.
        View view = inflater.inflate(R.layout.fragment_audio_setting2,container,false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setCantataMode(boolean isCantata) {
        // Looks the section up in the inflated layout, so it works only once onCreateView has
        // returned the view.
        findViewById(R.id.ll_music).setVisibility(isCantata?View.GONE:View.VISIBLE);
    }
}
