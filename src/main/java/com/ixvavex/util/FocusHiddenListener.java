/*
 * Focus listener that clears an EditText's hint while it has focus and restores the hint given at
 * construction when focus leaves.
 */
package com.ixvavex.util;

import android.view.View;
import android.widget.EditText;

public class FocusHiddenListener implements View.OnFocusChangeListener{

    private String hint ;

    public FocusHiddenListener(String hintVal){
        hint = hintVal ;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        EditText mEditText = (EditText) v;
        if(hasFocus){
            mEditText.setHint("");
        }else{
            mEditText.setHint(hint);
        }
    }

}
