/*
 * Gives TextWatcher empty defaults and adds OnTextChanged, which forwards only the after-change
 * event to an Action1 callback.
 */
package com.ixvavex.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvavex.interfaces.Action1;

/**
 * 重写部分比较频繁使用的方法, 避免一直重写不用的方法
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Acts only on afterTextChanged, passing the edited Editable on; with a null action it does
     * nothing.
     */
    public static class OnTextChanged extends SimpleTextWatcher {
        private final Action1<Editable> mAction;

        public OnTextChanged(Action1<Editable> action) {
            mAction = action;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mAction != null) {
                mAction.onAction(s);
            }
        }
    }

}
