/*
 * Lets the user pick one local song from one of two tab fragments and report it by broadcast. The
 * intent's filter_action extra names the broadcast action. The radio group switches fragments,
 * keeping each one alive under a tag built from the radio button id. Pressing OK takes the first
 * checked item of the current fragment and finishes. onFinish then sends the broadcast, with the
 * song as JSON when one was chosen.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.database.model.LocalSongInfo;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.LocalWorkSelect1Fragment;
import com.ixvavex.fragments.LocalWorkSelect2Fragment;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.List;

/**
 * Just select a audio
 */

public class LocalWorkSelectActivity extends BaseActivity {

    private Fragment mCurrentFragment;

    /**
     * Action for the result broadcast, and when it is empty onFinish sends nothing.
     */
    private String mFilterAction;

    /**
     * Stays null unless OK finds a checked item, and in that case the broadcast carries no
     * result_extra.
     */
    private LocalSongInfo mResultData;


    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);

        mFilterAction = getIntent().getStringExtra("filter_action");

        setContentView(R.layout.activity_local_work_select);

        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this::onCheckedChanged);

        // The first tab is clicked after a 1 ms post so the initial fragment is added through
        // onCheckedChanged.
        radioGroup.postDelayed(() -> radioGroup.getChildAt(0).performClick(), 1);

        findViewById(R.id.btn_ok).setOnClickListener(this::onOKClick);
    }

    private void onCheckedChanged(RadioGroup group, int checkedId) {
        // The previous fragment is hidden rather than removed, so its state and checked items
        // survive tab switches.
        if (mCurrentFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(mCurrentFragment)
                    .commitAllowingStateLoss();
        }

        // Each radio id gets its own tag, so a tab's fragment is created once and found again by
        // findFragmentByTag on later selections.
        String tag = "fm_" + checkedId;

        mCurrentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (mCurrentFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(mCurrentFragment)
                    .commitAllowingStateLoss();

            return;
        }

        if (checkedId == R.id.rbtn_tab_1) {
            mCurrentFragment = new LocalWorkSelect1Fragment();
        } else if (checkedId == R.id.rbtn_tab_2) {
            mCurrentFragment = new LocalWorkSelect2Fragment();
        } else {
            // An id that matches neither tab leaves mCurrentFragment null after the previous
            // fragment was hidden.
            return;
        }

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, mCurrentFragment, tag)
                .commitAllowingStateLoss();
    }

    private void onOKClick(View v) {
        if (mCurrentFragment instanceof LocalWorkSelect1Fragment) {
            LocalWorkSelect1Fragment f = (LocalWorkSelect1Fragment) mCurrentFragment;
            List<LocalSongInfo> checkedData = f.getCheckedData();
            // Only the first checked entry is used, and an empty list leaves mResultData
            // unchanged.
            if (checkedData.size() > 0) {
                mResultData = checkedData.get(0);
            }
        } else if (mCurrentFragment instanceof LocalWorkSelect2Fragment) {
            LocalWorkSelect2Fragment f = (LocalWorkSelect2Fragment) mCurrentFragment;
            List<LocalSongInfo> checkedData = f.getCheckedData();
            if (checkedData.size() > 0) {
                mResultData = checkedData.get(0);
            }
        }

        // The screen finishes even when nothing was checked, and onFinish then sends the
        // broadcast.
        finish();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (TextUtil.isNotEmpty(mFilterAction)) {
            // The intent carries only the action, so any receiver registered for that action
            // string gets it.
            Intent intent = new Intent(mFilterAction);
            if (mResultData != null) {
                intent.putExtra("result_extra", JSON.toJson(mResultData));
            }
            sendBroadcast(intent);
        }
    }

}
