/*
 * Mention-aware text input that adds nothing to the spyglass MentionsEditText beyond constructor
 * chaining: the one- and two-argument constructors both end in the three-argument one.
 */
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.torvinor.imkit.R;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public final class EaseMentionsEditTextEditText extends MentionsEditText {

    public EaseMentionsEditTextEditText(Context context) {
        this(context, null);
    }

    public EaseMentionsEditTextEditText(Context context, @Nullable AttributeSet attrs) {
        // With no XML style given, the editTextStyle attribute supplies the default look.
        this(context, attrs, R.attr.editTextStyle);
    }

    public EaseMentionsEditTextEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
