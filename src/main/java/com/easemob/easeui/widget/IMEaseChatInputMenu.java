/*
 * Chat input menu that watches the mentions edit text and tells its listener when an '@' is typed.
 * init lets the parent build the menu, then registers this object as the query receiver of the
 * primary menu's edit text. From then on, onQueryReceived calls listener.onAt for each token that
 * is exactly '@'.
 */
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import java.util.List;

public class IMEaseChatInputMenu extends EaseChatInputMenu implements QueryTokenReceiver {
    public IMEaseChatInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public IMEaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMEaseChatInputMenu(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        chatPrimaryMenu.editText.setQueryTokenReceiver(this);
    }

    @Override
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        // Only a bare '@' token triggers the callback, so '@ab' does not; with no listener set,
        // typing '@' does nothing.
        if (listener != null && queryToken.getTokenString().equals("@")) {
            listener.onAt();
        }

        // Returning null hands no bucket names back to the tokenizer.
        return null;
    }
}
