/*
 * Lets the user pick between two receive modes, all people or followed people, and saves the
 * choice as Configure's receive type. A stored 0 goes with the all box checked and 1 with it
 * unchecked. initViews wires click handlers on the rows and listeners on three check boxes, then
 * sets the starting state from getConfigType. The all and focused boxes are kept opposite each
 * other: each listener flips the other box when both would end in the same state, and each of
 * these boxes disables itself while checked so it cannot be unticked directly.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ViewFindUtils;

public class SecretActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup mRgGroup;
    private CheckBox mFocusedCb;
    private CheckBox mAllCb;
    private CheckBox mFansPersonCb;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(getLayoutRes());
        initViews();
    }

    protected void initViews() {
        findViewById(R.id.focused_person_layout).setOnClickListener(this);
        findViewById(R.id.all_person_layout).setOnClickListener(this);
        findViewById(R.id.fans_person_cb).setOnClickListener(this);

        findTextViewById(R.id.action_title).setText(R.string.secret);
        // The stored type is read first but applied only at the end, after all three listeners
        // exist.
        int type = getConfigType();

        mRgGroup = (RadioGroup) ViewFindUtils.find(this, R.id.rg_group);
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.e(TAG, "checkedId-->" + checkedId);
            }
        });

        mAllCb = findCheckBoxById(R.id.all_person_cb);
        mAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only this listener writes the config: checking "all" stores 0 and unchecking
                    // it stores 1. The focused box changes the stored type only through the flip
                    // it triggers here.
                    setConfigType(0);
                    mAllCb.setEnabled(false);
                } else {
                    setConfigType(1);
                    mAllCb.setEnabled(true);
                }
                // mFocusedCb is assigned below, but this listener only runs on later check
                // changes. For example, checking "all" while focused is also checked unchecks
                // focused. Focused's listener then sees "all" checked and itself unchecked, which
                // differ, so the chain stops.
                if (mFocusedCb.isChecked() == isChecked) {
                    mFocusedCb.setChecked(!isChecked);
                }
            }
        });

        mFocusedCb = findCheckBoxById(R.id.focused_person_cb);
        mFocusedCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mAllCb.isChecked() == isChecked) {
                    mAllCb.setChecked(!isChecked);
                }

                if (!isChecked) {
                    mFocusedCb.setEnabled(true);
                } else {
                    mFocusedCb.setEnabled(false);
                }
            }
        });

        mFansPersonCb = findCheckBoxById(R.id.fans_person_cb);
        mFansPersonCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Like the focused box, a change here flips "all" when both would match, and it
                // enables or disables the focused box.
                if (mAllCb.isChecked() == isChecked) {
                    mAllCb.setChecked(!isChecked);
                }

                if (!isChecked) {
                    mFocusedCb.setEnabled(true);
                } else {
                    mFocusedCb.setEnabled(false);
                }
            }
        });

        // The focused box starts disabled until a state change below re-enables or disables it.
        mFocusedCb.setEnabled(false);

        // setChecked fires a listener only if the box actually changes. When it does, that
        // listener checks the other box if it is also unchecked.
        if (type == 0) {
            mFocusedCb.setChecked(false);
        } else {
            mAllCb.setChecked(false);
        }
    }

    /**
     * Reads the stored receive type; 0 means "all" is selected.
     */
    public int getConfigType() {
        return Configure.ins().getReceiveType();
    }

    public void setConfigType(int type) {
        Configure.ins().setReceiveType(type);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_person_layout:
                // A row click checks its own box and unchecks the other, and the listeners then
                // keep the stored type in step.
                mAllCb.setChecked(true);
                mFocusedCb.setChecked(false);
                break;
            case R.id.focused_person_layout:
                mAllCb.setChecked(false);
                mFocusedCb.setChecked(true);
        }
    }

    public int getLayoutRes() {
        return R.layout.activity_secret;
    }
}
