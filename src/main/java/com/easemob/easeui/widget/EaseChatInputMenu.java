/*
 * Builds a chat input bar in code as a vertical stack: a row with the text field and its buttons,
 * a hidden five-column emoticon grid and a hidden row of extra actions. Typed text leaves through
 * send(), reached from the send button or the keyboard's send action; an emoticon tap sends its
 * bracketed code at once, without touching the field. The flag mSendEnabled is shared by send(),
 * the emoticon taps and the send button's enabled state. The emoticon and "+" buttons toggle their
 * own panel and close the other, so at most one panel shows.
 */
package com.easemob.easeui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.easemob.easeui.utils.DisplayUtils;
import com.easemob.easeui.widget.gifemoj.GifAdapter;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;

/**
 * Input bar of a chat screen: a text field with a send button, an emoticon panel and a row of
 * extra actions. Everything the user sends goes to the listener.
 */
public class EaseChatInputMenu extends LinearLayout {

    /**
     * onAt has an empty default, so an implementer only has to supply onSendMessage.
     */
    public interface ChatInputMenuListener {
        /**
         * Text typed and sent, or the code of a chosen emoticon.
         */
        void onSendMessage(String content);

        /**
         * "@" typed: the screen may offer members to mention.
         */
        default void onAt() {
        }
    }

    /**
     * The row with the text field and its buttons.
     */
    public static class ChatPrimaryMenu extends LinearLayout {
        /**
         * The fields are public and final so the outer menu can attach its listeners to the built
         * views.
         */
        public final EaseMentionsEditTextEditText editText;
        public final ImageButton emoticonButton;
        public final ImageButton moreButton;
        public final Button sendButton;

        public ChatPrimaryMenu(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // Sizes are given in dp and converted by screen density; at density 2.0 this padding
            // is 12 px.
            int p = DisplayUtils.dp2px(context, 6);
            setPadding(p, p, p, p);

            emoticonButton = new ImageButton(context);
            emoticonButton.setImageResource(android.R.drawable.ic_menu_gallery);
            emoticonButton.setBackground(null);
            addView(emoticonButton, new LayoutParams(DisplayUtils.dp2px(context, 36), DisplayUtils.dp2px(context, 36)));

            editText = new EaseMentionsEditTextEditText(context);
            // "@" starts a mention query; the menu's listener hears it through onAt.
            editText.setTokenizer(new WordTokenizer(new WordTokenizerConfig.Builder()
                    .setExplicitChars("@").setThreshold(1).build()));
            // The field grows to four lines and then scrolls.
            editText.setMaxLines(4);
            // This shows a send key on the keyboard, which the editor-action listener in init
            // turns into send().
            editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            // Width 0 with weight 1 gives the field all the width the buttons leave.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            addView(editText, lp);

            moreButton = new ImageButton(context);
            moreButton.setImageResource(android.R.drawable.ic_input_add);
            moreButton.setBackground(null);
            addView(moreButton, new LayoutParams(DisplayUtils.dp2px(context, 36), DisplayUtils.dp2px(context, 36)));

            sendButton = new Button(context);
            sendButton.setText(com.torvinor.imkit.R.string.send_txt);
            // The button starts disabled; the text watcher enables it once the field holds
            // non-blank text.
            sendButton.setEnabled(false);
            addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    protected ChatPrimaryMenu chatPrimaryMenu;
    protected ChatInputMenuListener listener;
    private RecyclerView mEmoticonPanel;
    private LinearLayout mExtendMenu;
    /**
     * Starts true; setSendEnabled changes it.
     */
    private boolean mSendEnabled = true;

    public EaseChatInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EaseChatInputMenu(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Each constructor calls this once; it adds the child views, so a second call would add a
     * second set.
     */
    public void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        chatPrimaryMenu = new ChatPrimaryMenu(context);
        addView(chatPrimaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEmoticonPanel = new RecyclerView(context);
        mEmoticonPanel.setLayoutManager(new GridLayoutManager(context, 5));
        GifAdapter gifAdapter = new GifAdapter(context);
        gifAdapter.setOnGifClick((itemView, position, name) -> {
            // "niuniudapo_3.gif" is sent as its emoticon code "[niuniudapo_3]".
            String code = "[" + name.replace(".gif", "") + "]";
            // The code is dropped when no listener is set or sending is off.
            if (listener != null && mSendEnabled) {
                listener.onSendMessage(code);
            }
        });
        mEmoticonPanel.setAdapter(gifAdapter);
        mEmoticonPanel.setVisibility(GONE);
        // The grid gets a fixed height of 200 dp and scrolls within it.
        addView(mEmoticonPanel, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 200)));

        mExtendMenu = new LinearLayout(context);
        mExtendMenu.setOrientation(HORIZONTAL);
        mExtendMenu.setVisibility(GONE);
        addView(mExtendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        chatPrimaryMenu.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text such as "   " trims to empty, so the button stays disabled.
                chatPrimaryMenu.sendButton.setEnabled(mSendEnabled && s.toString().trim().length() > 0);
            }
        });
        chatPrimaryMenu.editText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the send action; any other action returns false and keeps
            // its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        chatPrimaryMenu.sendButton.setOnClickListener(v -> send());
        // The emoticon button closes the action row first, then toggles the grid.
        chatPrimaryMenu.emoticonButton.setOnClickListener(v -> {
            mExtendMenu.setVisibility(GONE);
            mEmoticonPanel.setVisibility(mEmoticonPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        chatPrimaryMenu.moreButton.setOnClickListener(v -> {
            mEmoticonPanel.setVisibility(GONE);
            mExtendMenu.setVisibility(mExtendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        // Hidden until addExtendMenuItem adds the first action.
        chatPrimaryMenu.moreButton.setVisibility(GONE);
    }

    private void send() {
        // A null Editable is read as empty text.
        String text = chatPrimaryMenu.editText.getText() == null ? "" : chatPrimaryMenu.editText.getText().toString();
        // When the text is blank or sending is off, the method returns early and the field keeps
        // what was typed.
        if (TextUtils.isEmpty(text.trim()) || !mSendEnabled) {
            return;
        }
        // The field is cleared before the listener runs, and the text goes out untrimmed, so " hi
        // " is sent with its spaces. Clearing also fires the watcher, which disables the button.
        chatPrimaryMenu.editText.setText("");
        if (listener != null) {
            listener.onSendMessage(text);
        }
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Off while the chat has no connection to the server.
     */
    public void setSendEnabled(boolean enabled) {
        mSendEnabled = enabled;
        Editable text = chatPrimaryMenu.editText.getText();
        // The text does not change here, so the watcher will not fire; the button state is
        // recomputed with the watcher's rule.
        chatPrimaryMenu.sendButton.setEnabled(enabled && text != null && text.toString().trim().length() > 0);
    }

    public void setText(CharSequence text) {
        chatPrimaryMenu.editText.setText(text);
        if (text != null) {
            // Puts the cursor after the new text.
            chatPrimaryMenu.editText.setSelection(chatPrimaryMenu.editText.length());
        }
    }

    /**
     * Adds an action to the row behind the "+" button.
     */
    public void addExtendMenuItem(CharSequence label, View.OnClickListener onClick) {
        TextView item = new TextView(getContext());
        item.setText(label);
        item.setGravity(Gravity.CENTER);
        int p = DisplayUtils.dp2px(getContext(), 12);
        item.setPadding(p, p, p, p);
        // The action row closes before the caller's action runs.
        item.setOnClickListener(v -> {
            mExtendMenu.setVisibility(GONE);
            onClick.onClick(v);
        });
        // Items share the row width equally through weight 1.
        mExtendMenu.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The "+" button appears once there is at least one action.
        chatPrimaryMenu.moreButton.setVisibility(VISIBLE);
    }

    /**
     * Closes the emoticon and action panels.
     */
    public void hidePanels() {
        // Only the panels close; the text field keeps its contents.
        mEmoticonPanel.setVisibility(GONE);
        mExtendMenu.setVisibility(GONE);
    }
}
