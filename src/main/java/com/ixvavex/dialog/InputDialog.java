/*
 * Shows a dialog with one text field, a title, up to three buttons and an optional close button,
 * all configured through its Builder before the views exist. Builder.create() hands the Builder to
 * the private constructor, and onCreate reads its fields once to inflate the layout, paint the
 * rounded background, install a length filter and wire the listeners. Click listeners look up the
 * Builder's listener fields at click time, so setting them on the same Builder after show still
 * takes effect. setContent and clear do nothing until onCreate has set mEtInput, and
 * getInputContent needs onCreate to have run first.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.ixvavex.R;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;

public class InputDialog extends Dialog {

    /**
     * These are passed as `which` to OnClickListener.onClick and accepted by setButtonTxt; the
     * values equal the platform DialogInterface button ids.
     */
    public static final int BUTTON_NEGATIVE = -2;// 负按钮
    public static final int BUTTON_POSITIVE = -1;// 正按钮
    public static final int BUTTON_NEUTRAL = -3;// 中立按钮

    /**
     * Read in onCreate and again inside the click and text listeners whenever they fire.
     */
    private final Builder mBuilder;
    /**
     * Null until onCreate runs; the public setters check it before use.
     */
    private EditText mEtInput;

    private InputDialog(Context context, Builder builder){
        // Wrapping the context applies the light alert theme to everything inflated in onCreate.
        super(new ContextThemeWrapper(context, R.style.Theme_Dialog_Light_Alert ));

        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // A ColorDrawable with no colour is transparent, so only the rounded GradientDrawable
            // on the container is seen.
            getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        setContentView(R.layout.dialog_input_comm);

        ImageButton ibClose = findViewById(R.id.ib_close);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView btnPositive = findViewById(R.id.tv_positive);
        TextView btnNegative = findViewById(R.id.tv_negative);
        TextView tvNeutral = findViewById(R.id.tv_neutral);

        mEtInput = findViewById(R.id.et_input);

        // Uses the Builder's colour and radius, which default to white and DpUtil.value(5).
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(mBuilder.mBackgroundColor);
        shape.setCornerRadius(mBuilder.mDialogCornerRadius);
        findViewById(R.id.container).setBackground(shape);

        if (mBuilder.mShowClose) {
            ibClose.setVisibility(View.VISIBLE);
            ibClose.setOnClickListener(v -> dismiss());
        }

        tvTitle.setText(mBuilder.mTitle);

        btnPositive.setText(mBuilder.mPositive);

        btnNegative.setText(mBuilder.mNegative);

        tvNeutral.setText(mBuilder.mNeutral);
        // mNeutral stays null unless setNeutral got non-empty text, so the neutral button is
        // hidden by default.
        tvNeutral.setVisibility(tvNeutral.length() > 0 ? View.VISIBLE : View.GONE);

        mEtInput.setInputType(mBuilder.mInputType);
        // A raw type, when given, replaces the type reported to the keyboard but keeps the key
        // listener and transformation that setInputType installed.
        if(mBuilder.mRawInputType != null){
            mEtInput.setRawInputType(mBuilder.mRawInputType);
        }

        // Replaces LengthFilter's logic with its own so it can show a tip when full. Example: max
        // 30, field holds 28 characters, typing "abcd" replacing nothing gives keep 2, which is
        // less than 4, so only "ab" is inserted.
        InputFilter[] filters = {new InputFilter.LengthFilter(mBuilder.mMaxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //减去被替换的内容的长度后，可输入的空余长度
                int keep = mBuilder.mMaxLength - (dest.length() - (dend - dstart));
                // The field is already at or over the limit, so the whole insertion is rejected
                // and a tip is shown.
                if (keep <= 0) {
                    TipHelper.showShort("已经不能再输入啦 !");
                    return "";
                } else if (keep >= end - start) {
                    // A null return tells the framework to accept the source unchanged.
                    return null;
                } else {
                    keep += start;
                    // The cut must not split a surrogate pair, so a trailing high surrogate is
                    // dropped too; if nothing then remains, the insertion is rejected.
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) return "";
                    }
                    return source.subSequence(start, keep);
                }
            }
        }};
        mEtInput.setFilters(filters);
        mEtInput.setHint(mBuilder.mMessage);
        // Only afterTextChanged is forwarded, and it passes the dialog along with the text.
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(mBuilder.mOnTextWatcherChanged != null){
                    mBuilder.mOnTextWatcherChanged.afterTextChanged(InputDialog.this, s);
                }
            }
        });
        // This runs after the filter and watcher are installed, so the initial content is cut to
        // the maximum length and also fires the watcher.
        mEtInput.setText(mBuilder.mInputContent);
        // Puts the cursor after the last character.
        mEtInput.setSelection(mEtInput.length());

        // Enter on key-down acts like the positive button and consumes the event; key-up and other
        // keys fall through to normal handling.
        mEtInput.setOnKeyListener((v, keyCode, event) -> {
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                if(KeyEvent.KEYCODE_ENTER == keyCode){
                    btnPositive.performClick();
                    return true;
                }
            }

            return false;
        });

        // With no listener the button only dismisses; once a listener is set, the listener must
        // dismiss the dialog itself.
        btnPositive.setOnClickListener(v -> {
            if(mBuilder.mPositiveOnClickListener == null){
                dismiss();
            } else {
                mBuilder.mPositiveOnClickListener.onClick(this, BUTTON_POSITIVE);
            }
        });
        btnNegative.setOnClickListener(v -> {
            if(mBuilder.mNegativeOnClickListener == null){
                dismiss();
            } else {
                mBuilder.mNegativeOnClickListener.onClick(this, BUTTON_NEGATIVE);
            }
        });
        // The neutral button has no default dismiss, so it is clickable only when it is visible
        // and has a listener.
        if(tvNeutral.getVisibility() == View.VISIBLE && mBuilder.mNeutralOnClickListener != null){
            tvNeutral.setOnClickListener(v -> {
                mBuilder.mNeutralOnClickListener.onClick(this, BUTTON_NEUTRAL);
            });
        } else {
            tvNeutral.setOnClickListener(null);
        }

        // The focus and keyboard request is delayed by 10 ms so it runs after the window has been
        // set up.
        mEtInput.postDelayed(() -> {
            mEtInput.requestFocus();
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtInput, 0);
        }, 10);
    }

    /**
     * Returns the text with leading and trailing whitespace removed; it needs mEtInput, so call it
     * only after the dialog has been shown.
     */
    public String getInputContent(){
        return mEtInput.getText().toString().trim();
    }

    public void clear(){
        if(mEtInput != null){
            // Setting null empties the field and still fires the text watcher.
            mEtInput.setText(null);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if(tvTitle != null){
            tvTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if(tvTitle != null){
            tvTitle.setText(titleId);
        }
    }

    /**
     * Like the initial content, this text goes through the length filter and the watcher, and the
     * cursor is moved to the end.
     */
    public void setContent(CharSequence content){
        if(mEtInput != null){
            mEtInput.setText(content);
            mEtInput.setSelection(mEtInput.length());
        }
    }

    /**
     * Any `which` other than the three constants is ignored. Visibility is not changed, so giving
     * a hidden neutral button text does not show it.
     */
    public void setButtonTxt(int which, CharSequence txt) {
        TextView textView = null;
        switch (which){
            case BUTTON_POSITIVE:
                textView = findViewById(R.id.tv_positive);
                break;
            case BUTTON_NEGATIVE:
                textView = findViewById(R.id.tv_negative);
                break;
            case BUTTON_NEUTRAL:
                textView = findViewById(R.id.tv_neutral);
                break;
        }

        if (textView != null)
            textView.setText(txt);
    }

    /**
     * Holds the configuration. The constructor sets the defaults: OK and Cancel labels, a white
     * background, a text input type and a 30-character limit.
     */
    public static class Builder {
        private final Context mContext;

        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositive;
        private CharSequence mNegative;
        private CharSequence mNeutral;
        private int mBackgroundColor;
        private int mDialogCornerRadius;
        /**
         * create() copies this flag and mCanceledOnTouchOutside to the dialog only when they are
         * false.
         */
        private boolean mCancelable;
        private boolean mCanceledOnTouchOutside;
        private OnClickListener mPositiveOnClickListener;
        private OnClickListener mNegativeOnClickListener;
        private OnClickListener mNeutralOnClickListener;
        private OnTextWatcherChanged mOnTextWatcherChanged;
        private CharSequence mInputContent;
        private boolean mShowClose;
        private int mInputType;
        /**
         * Boxed so that null can mean no raw input type was set.
         */
        private Integer mRawInputType;
        /**
         * Read by the length filter at every edit. A value of zero or less rejects every insertion
         * into an empty field and shows the tip.
         */
        private int mMaxLength;

        public Builder(View view) {
            this(view.getContext());
        }

        public Builder(Context context){
            mContext = context;
            mPositive = "确定";
            mNegative = "取消";
            mBackgroundColor = Color.WHITE;
            mDialogCornerRadius = DpUtil.value(5);
            mCanceledOnTouchOutside = true;
            mCancelable = true;
            mInputType = InputType.TYPE_CLASS_TEXT;
            mMaxLength = 30;
        }

        /**
         * Only false values are pushed to the dialog, so true leaves the dialog's own default in
         * place.
         */
        public InputDialog create(){
            InputDialog dialog = new InputDialog(mContext, this);
            if(!mCancelable){
                dialog.setCancelable(false);
            }
            if(!mCanceledOnTouchOutside){
                dialog.setCanceledOnTouchOutside(false);
            }
            return dialog;
        }

        /**
         * Each call builds and shows a new dialog instance from the current Builder state.
         */
        public InputDialog show(){
            InputDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setCloseMenu(boolean closableShow) {
            mShowClose = closableShow;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            mBackgroundColor = backgroundColor;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDialogCornerRadius(int dialogCornerRadius) {
            mDialogCornerRadius = dialogCornerRadius;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Empty text keeps the current label, but the listener is always replaced, and null
         * restores the dismiss-only behaviour.
         */
        public Builder setPositive(CharSequence positive, OnClickListener onClickListener) {
            if(TextUtil.isNotEmpty(positive)) {
                mPositive = positive;
            }
            mPositiveOnClickListener = onClickListener;
            return this;
        }

        public Builder setNegative(CharSequence negative, OnClickListener onClickListener) {
            if(TextUtil.isNotEmpty(negative)) {
                mNegative = negative;
            }
            mNegativeOnClickListener = onClickListener;
            return this;
        }

        /**
         * Empty text leaves the neutral button hidden; a null listener leaves it visible but not
         * clickable.
         */
        public Builder setNeutral(CharSequence neutral, OnClickListener onClickListener) {
            if(TextUtil.isNotEmpty(neutral)) {
                mNeutral = neutral;
            }
            mNeutralOnClickListener = onClickListener;
            return this;
        }

        public Builder setTextWatcherListener(OnTextWatcherChanged onTextWatcherChanged) {
            mOnTextWatcherChanged = onTextWatcherChanged;
            return this;
        }

        /**
         * One listener serves both the positive and negative buttons, which it can tell apart by
         * `which`; the neutral listener is not touched.
         */
        public Builder setOnClickListener(OnClickListener onClickListener) {
            mPositiveOnClickListener = mNegativeOnClickListener = onClickListener;
            return this;
        }

        public Builder setContent(CharSequence content) {
            mInputContent = content;
            return this;
        }

        public Builder setMaxLength(int maxLength){
            mMaxLength = maxLength;
            return this;
        }

        public Builder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        public Builder setRawInputType(int inputType) {
            mRawInputType = inputType;
            return this;
        }
    }

    public interface OnClickListener {
        void onClick(InputDialog dialog, int which);
    }

    /**
     * Fires after every change, including the initial content, setContent and clear.
     */
    public interface OnTextWatcherChanged {
        void afterTextChanged(InputDialog dialog, Editable s);
    }
}
