/*
 * CheckBox that passes every text set on it, including text from the layout, through
 * LanguageUtil.getText before display.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.ixvavex.language.LanguageUtil;
import com.ixvavex.language.LanguageView;

public class HappyCheckBox extends AppCompatCheckBox implements LanguageView {

    public HappyCheckBox(Context context) {
        super(context);
    }

    public HappyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HappyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView's other setText overloads end up here, so each text path is translated.
     */
    @Override public void setText(CharSequence text, BufferType type) {
        super.setText(LanguageUtil.getText(text), type);
    }
}
