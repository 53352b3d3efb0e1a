/*
 * Shows a text value either read-only or in an editable box, and hands an edited value back to
 * whoever started it. Builder launches the screen and registers a one-shot broadcast receiver on
 * an action built from the package name. On OK, a changed, non-empty value is sent on that action
 * in "data_extra" and is also set as the activity result. onFinish always sends a broadcast with
 * no value on the same action, so the receiver is released even when nothing was edited.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BroadcastReceiverManager;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;

/**
 * 编辑Activity
 * 不建议直接使用该Activity进行开发
 * 使用 {@link InputEditActivity.Builder}进行开发
 */
public class InputEditActivity extends BaseActivity {
    /**
     * The action is the package name plus a fixed suffix. The sender and the Builder's receiver
     * must use this exact string for the callback to arrive.
     */
    private static final String CALLBACK_INTENT_FILTER = AppApplication.getContext().getPackageName() + "broadcast.filter.InputEdit";

    private EditText mEtInput;
    private String mSrcInputContent;
    private boolean mCanEdit;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_input_edit);
        mEtInput = (EditText) findViewById(R.id.et_input);
        ActionBarView actionBarView = findViewById(R.id.actionbar_view);
        TextView tvContent = findViewById(R.id.tv_content);
        Button btnOK = findViewById(R.id.btn_ok);
        mSrcInputContent = getIntent().getStringExtra("content");
        actionBarView.setTitle(getIntent().getStringExtra("title"));
        mEtInput.setHint(getIntent().getStringExtra("hint"));
        mEtInput.setText(mSrcInputContent);
        mEtInput.setSelection(mEtInput.length());
        // The read-only text view shows the same initial content as the edit box.
        tvContent.setText(mEtInput.getText().toString());
        // The assignment inside the condition stores can_edit (default false), which onOKClick
        // checks later.
        if (mCanEdit = getIntent().getBooleanExtra("can_edit", false)) {
            tvContent.setVisibility(View.GONE);
            mEtInput.setVisibility(View.VISIBLE);
            btnOK.setVisibility(View.VISIBLE);
            btnOK.setText(R.string.done);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            mEtInput.setVisibility(View.GONE);
            btnOK.setVisibility(View.GONE);
            btnOK.setText(R.string.ok);
        }
        btnOK.setOnClickListener(this::onOKClick);
    }

    private void onOKClick(View v) {
        if (mCanEdit) {
            // The value is trimmed before comparing, so " abc " against an original "abc" counts
            // as unchanged and nothing is broadcast.
            String newContent = mEtInput.getText().toString().trim();
            // A value that is empty after trimming keeps the screen open and shows a hint toast
            // instead.
            if (newContent.isEmpty()) {
                TipHelper.showShort(R.string.input_hint);
                return;
            }
            mEtInput.clearFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
            // Only a value that differs from the original is broadcast and set as the result; an
            // unchanged value just finishes.
            if (!newContent.equals(mSrcInputContent)) {
                Intent intent = new Intent();
                intent.putExtra("data_extra", newContent);
                setResult(RESULT_OK, intent);
                intent.setAction(CALLBACK_INTENT_FILTER);
                sendBroadcast(intent);
                setResult(RESULT_OK, intent);
            }
        }
        // Read-only mode hides the OK button, but if it is reached this path simply finishes.
        finish();
    }

    @Override
    protected void onFinish() {
        // This broadcast has no "data_extra". The Builder's receiver sees an empty value, skips
        // the callback and unregisters; if an edited value was already broadcast, the receiver has
        // unregistered by now and this one goes unheard.
        super.onFinish();
        Intent intent = new Intent();
        intent.setAction(CALLBACK_INTENT_FILTER);
        sendBroadcast(intent);
    }

    //绑定InputEditActivity
    public static class Builder {
        private final Context mContext;
        private boolean mCanEdit;
        private String mTitle;
        private String mContent;
        private String mHint;

        /**
         * Editing is off by default, so a Builder that never calls setCanEdit(true) opens a
         * read-only screen.
         */
        public Builder(Context context) {
            this.mContext = context;
            this.mCanEdit = false;
        }

        public Builder setCanEdit(boolean canEdit) {
            mCanEdit = canEdit;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setHint(String hint) {
            mHint = hint;
            return this;
        }

        /**
         * The int overloads look up text through LanguageUtil.getText instead of taking a string
         * directly.
         */
        public Builder setTitle(int title) {
            mTitle = LanguageUtil.getText(title);
            return this;
        }

        public Builder setContent(int content) {
            mContent = LanguageUtil.getText(content);
            return this;
        }

        public Builder setHint(int hint) {
            mHint = LanguageUtil.getText(hint);
            return this;
        }

        /**
         * Each call registers its own receiver, which handles exactly one broadcast: a non-empty
         * value reaches the callback, and the receiver then unregisters either way. The callback
         * therefore runs at most once, and only for a changed, non-blank edit.
         */
        public void start(Action1<String> callback) {
            Intent intent = new Intent(mContext, InputEditActivity.class);
            intent.putExtra("title", mTitle);
            intent.putExtra("content", mContent);
            intent.putExtra("hint", mHint);
            intent.putExtra("can_edit", mCanEdit);
            mContext.startActivity(intent);
            new BroadcastReceiverManager(mContext, (manager, context, intent1) -> {
                String value = intent1.getStringExtra("data_extra");
                if (TextUtil.isNotEmpty(value)) {
                    callback.onAction(value);
                }
                manager.unregister();
            }).register(new IntentFilter(CALLBACK_INTENT_FILTER));
        }
    }
}
