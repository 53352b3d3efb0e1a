/*
 * Keeps an unsent draft for each conversation in a text field. Once setUID names both
 * participants, attaching to a window restores the cached draft and detaching writes the current
 * text back through Configure's input cache. The field installs one internal TextWatcher of its
 * own. That watcher forwards every before, on and after callback to the watchers registered
 * through addMyTextChangedListener, in the order they were added.
 */
package com.ixvavex.im.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixvavex.Configure;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoRecordEditText extends EditText {


    private final String TAG = AutoRecordEditText.class.getName();

    /**
     * Sentinel for an unset uid; saving and loading stay inactive until both uids differ from it.
     */
    private final int DEFAULT_EMPTY_ID = -1;
    private int meUid = DEFAULT_EMPTY_ID;
    private int otherUid = DEFAULT_EMPTY_ID;
    private List<TextWatcher> watchers;


    public AutoRecordEditText(Context context) {
        super(context);
        init();
    }

    public AutoRecordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        watchers = new ArrayList<>();
        addTextChangedListener(new AutoRecoardWatcher());
    }

    /**
     * Call this before the view is attached, because onAttachedToWindow reads these uids to load
     * the draft.
     */
    public void setUID(int meUid, int otherUid) {
        this.meUid = meUid;
        this.otherUid = otherUid;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String text = loadText();
        if (TextUtil.isNotEmpty(text)) {
            setText(text);
            // Puts the caret after the restored text, so a 5-character draft leaves it at index 5.
            setSelection(text.length());
        } else {
            // A missing or empty draft still resets the field, so text set earlier does not
            // survive attaching.
            setText("");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        saveText();
    }

    public void saveText() {
        // Nothing is written while either uid is unset; an empty field is still passed on as an
        // empty string.
        if (meUid != DEFAULT_EMPTY_ID && otherUid != DEFAULT_EMPTY_ID) {
            String text = getText().toString();
            LogUtils.i(TAG,"Save : " + meUid + "   " + otherUid + "   Text:"+ text);
            Configure.ins().setTxtInputCache(meUid, otherUid, text);
        }
    }

    private String loadText() {
        if (meUid != DEFAULT_EMPTY_ID && otherUid != DEFAULT_EMPTY_ID) {

            return Configure.ins().getTxtInputCache(meUid, otherUid);
        }
        // Null means no conversation is set; onAttachedToWindow treats it like an empty draft.
        return null;
    }

    /**
     * Watchers added here are notified by the internal forwarder rather than being registered on
     * the EditText itself.
     */
    public void addMyTextChangedListener(TextWatcher watcher) {
        watchers.add(watcher);
    }

    class AutoRecoardWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (watchers != null && watchers.size() > 0) {
                // Size is read before the loop, so a watcher added during a callback is first
                // called on the next change.
                int size = watchers.size();
                for (int index = 0; index < size; index++) {
                    TextWatcher watcher = watchers.get(index);
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (watchers != null && watchers.size() > 0) {
                int size = watchers.size();
                for (int index = 0; index < size; index++) {
                    TextWatcher watcher = watchers.get(index);
                    watcher.onTextChanged(s, start, before, count);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (watchers != null && watchers.size() > 0) {
                int size = watchers.size();
                for (int index = 0; index < size; index++) {
                    TextWatcher watcher = watchers.get(index);
                    watcher.afterTextChanged(s);
                }
            }
        }
    }

}
