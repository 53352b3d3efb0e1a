/*
 * Hosts either the family creation page or the family edit page in fl_container, chosen by the
 * type extra, and sends the back key through the fragment back stack before finishing.
 */
package com.ixvavex.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.family.utils.KeyboardUtils;

/**
 * 创建家族的页面
 * 允许外部传入参数，判断是创建家族还是编辑家族
 */
public class FamilyCreateActivity extends BaseActivity{
    private int type;
    private int familyId;

    public static final String KEY_TYPE = "type";
    public static final String KEY_FAMILY_ID = "family_id";

    public static final int TYPE_CREATE = 0;
    public static final int TYPE_EDIT = 1;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_family_create);
        try {
            // Without extras the screen opens in create mode with familyId 0; an unknown type adds
            // no fragment.
            type = getIntent ().getIntExtra (KEY_TYPE, TYPE_CREATE);
            familyId = getIntent ().getIntExtra (KEY_FAMILY_ID, 0);
        }catch (Exception e){
            e.printStackTrace ();
        }
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        if (type == TYPE_CREATE) {
            getSupportFragmentManager ().beginTransaction ().add (R.id.fl_container, new FamilyCreateFragment ()).commit ();
        }else if (type == TYPE_EDIT){
            getSupportFragmentManager ().beginTransaction ().add (R.id.fl_container, FamilyEditFragment.newInstance (familyId)).commit ();
        }
    }

    /**
     * Hides the keyboard, then pops one fragment if any was pushed onto the back stack, such as
     * the edit page opened from the create page; otherwise it closes the activity.
     */
    public void finishOrBack(){
        KeyboardUtils.hideKeyboard (getRootView ());
        if (getSupportFragmentManager ().getBackStackEntryCount () > 0){
            getSupportFragmentManager ().popBackStack ();
        }else {
            finish ();
        }
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never reaches the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishOrBack ();
            return true;
        }
        return super.onKeyDown (keyCode, event);
    }

    public static Intent buildIntent(Context context, int type, int familyId){
        Intent intent = new Intent (context, FamilyCreateActivity.class);
        intent.putExtra (KEY_TYPE, type);
        intent.putExtra (KEY_FAMILY_ID, familyId);
        return intent;
    }
}
