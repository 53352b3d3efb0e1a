/*
 * A bottom-sheet text input dialog. The Builder stores line limits, max length, hint, initial
 * text, button label and IME and input-type settings in an arguments Bundle, and keeps the
 * listener and cancel flags aside; create() applies all of them to a new fragment. onViewCreated
 * reads the Bundle back, configures the EditText and the OK button, then forces the soft keyboard
 * to show. The OK button is disabled while the field is empty. A click passes the text to the
 * listener, and the dialog dismisses only when the listener returns true.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.utils.TextUtil;

/**
 * 底部输入框
 */
public class BottomInputDialog extends BaseDialogFragment {
    /**
     * Held in a field rather than in the arguments Bundle and set only by Builder.create(); while
     * it is null, clicking OK does nothing and the dialog stays open.
     */
    private OnInputCompleteListener mOnInputCompleteListener;

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // Light status bar is the default: it is true with no arguments or no key, and only an
        // explicit setLightStatusBar(false) turns it off.
        boolean isLightStatusBar = getArguments() == null || getArguments().getBoolean("is_light_status_bar", true);
        return new BaseBottomSheetDialog(context, isLightStatusBar).setDimAmount(0.12f, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Zero means "not set" for the line and length limits, since getInt returns 0 for a
        // missing key; each limit is applied below only when it is greater than zero.
        int maxLine = 0, minLine = 0, line = 0, maxLength = 0;
        String positiveButton = getString(R.string.ok), hint = null, content = null;
        // -1 表示未设置
        int imeOptions = -1, inputType = -1, rawInputType = -1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            minLine = bundle.getInt("min_line");
            line = bundle.getInt("line");
            maxLine = bundle.getInt("max_line");
            maxLength = bundle.getInt("max_length");
            positiveButton = bundle.getString("positive_button", getString(R.string.ok));
            hint = bundle.getString("hint");
            content = bundle.getString("content");
            imeOptions = bundle.getInt("ime_options", -1);
            // The default input type depends on imeOptions. If IME options are given without an
            // input type, the field gets TYPE_CLASS_TEXT. If neither is given, inputType stays -1
            // and the EditText keeps its inflated input type.
            inputType = bundle.getInt("input_type", -1 == imeOptions ? -1 : InputType.TYPE_CLASS_TEXT);
            rawInputType = bundle.getInt("raw_input_type", -1);
        }

        Button btnOk = view.findViewById(R.id.btn_ok);
        EditText etInput = view.findViewById(R.id.et_input);

        btnOk.setText(positiveButton);
        if (-1 != inputType) {
            etInput.setInputType(inputType);
        }
        if (-1 != rawInputType) {
            // Runs after setInputType, so when both are given the raw value replaces the content
            // type directly without the other state changes setInputType makes.
            etInput.setRawInputType(rawInputType);
        }
        if (-1 != imeOptions) {
            etInput.setImeOptions(imeOptions);
            // Only the action bits are compared, so flags OR'd into imeOptions don't break the
            // match; for example, IME_ACTION_DONE | IME_FLAG_NO_EXTRACT_UI masks to
            // IME_ACTION_DONE.
            final int finalImeOptions = imeOptions & EditorInfo.IME_MASK_ACTION;
            etInput.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == finalImeOptions) {
                    // The IME action behaves like tapping OK, but only while the button is
                    // enabled; returning false leaves the action to the editor's default handling.
                    return btnOk.isEnabled() && btnOk.performClick();
                }
                return false;
            });
        }
        // A null content leaves the field empty.
        etInput.setText(content);
        etInput.setSelection(etInput.length());
        // The initial enabled state is set here because the text watcher is attached later and
        // does not see this setText.
        btnOk.setEnabled(etInput.length() > 0);

        etInput.setHint(hint);
        if (minLine > 0) {
            etInput.setMinLines(minLine);
        }
        // setLines sets both the minimum and maximum to line, so it overrides minLine, and a later
        // setMaxLines can raise the maximum again; for example, minLine=2, line=3, maxLine=5 ends
        // with min 3 and max 5.
        if (line > 0) {
            etInput.setLines(line);
        }
        if (maxLine > 0) {
            etInput.setMaxLines(maxLine);
        }
        if (maxLength > 0) {
            // Replaces the field's whole filter array with the single filter the base class builds
            // from maxLength.
            etInput.setFilters(new InputFilter[]{obtainEditTextInputMax(maxLength)});
        }
        // Keeps OK disabled whenever the text becomes empty, so empty input cannot reach the
        // listener through a button tap or the IME action.
        etInput.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(editable -> btnOk.setEnabled(editable.length() > 0)));
        btnOk.setOnClickListener(v -> {
            // The listener decides the outcome: true dismisses the dialog, and false keeps it open
            // with the text intact.
            if (null != mOnInputCompleteListener && mOnInputCompleteListener.onInput(this, etInput.getText().toString())) {
                dismiss();
            }
        });
        // 显示时软键盘弹出模式：始终显示软键盘
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Called after all the field setup so the keyboard opens on the fully configured EditText.
        showSoftInput(etInput);
    }

    /**
     * Values read in onViewCreated go into mArgs; the listener and the two cancel flags are
     * applied straight to the dialog in create().
     */
    public static class Builder {
        private final Bundle mArgs;
        private OnInputCompleteListener mOnInputCompleteListener;
        private boolean mCancelable;
        private boolean mCanceledOnTouchOutside;

        public Builder() {
            mArgs = new Bundle();
            mCancelable = true;
            // Both cancel flags default to true until changed.
            mCanceledOnTouchOutside = true;
        }

        /**
         * 设置是否使用亮色状态栏
         *
         * @param isLightStatusBar 亮色状态栏
         */
        public Builder setLightStatusBar(boolean isLightStatusBar) {
            mArgs.putBoolean("is_light_status_bar", isLightStatusBar);
            return this;
        }

        /**
         * 设置是否能取消
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * 设置点击外部是否能取消
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置最小显示行数
         */
        public Builder setMinLine(int minLine) {
            mArgs.putInt("min_line", minLine);
            return this;
        }
        /**
         * 设置显示行数
         */
        public Builder setLine(int line) {
            mArgs.putInt("line", line);
            return this;
        }
        /**
         * 设置最大显示行数
         */
        public Builder setMaxLine(int maxLine) {
            mArgs.putInt("max_line", maxLine);
            return this;
        }

        /**
         * 设置最大长度
         */
        public Builder setMaxLength(int maxLength) {
            mArgs.putInt("max_length", maxLength);
            return this;
        }

        /**
         * 设置确定按钮的文本
         */
        public Builder setPositiveButton(String positiveButton) {
            mArgs.putString("positive_button", positiveButton);
            return this;
        }

        /**
         * 设置确定按钮的文本
         */
        public Builder setPositiveButton(int positiveButtonId) {
            // The resource is resolved to a string here, at build time, and stored as a string
            // under the same key as the String overload.
            mArgs.putString("positive_button", TextUtil.getString(positiveButtonId));
            return this;
        }

        /**
         * 设置提示文本
         */
        public Builder setHint(String hint) {
            mArgs.putString("hint", hint);
            return this;
        }

        /**
         * 设置提示文本
         */
        public Builder setHint(int hintId) {
            // As with the button label, the hint resource is resolved now and stored as a string.
            mArgs.putString("hint", TextUtil.getString(hintId));
            return this;
        }

        /**
         * 设置输入框的文本
         */
        public Builder setInputContent(String content) {
            mArgs.putString("content", content);
            return this;
        }

        /**
         * 设置输入完成的监听
         */
        public Builder setInputCompleteListener(OnInputCompleteListener onInputCompleteListener) {
            mOnInputCompleteListener = onInputCompleteListener;
            return this;
        }

        /**
         * 设置输入法动作
         */
        public Builder setImeOptions(int imeOptions) {
            mArgs.putInt("ime_options", imeOptions);
            return this;
        }

        /**
         * 设置输入的类型
         */
        public Builder setInputType(int inputType) {
            mArgs.putInt("input_type", inputType);
            return this;
        }

        /**
         * Stored separately from input_type and applied after it in onViewCreated, so it wins when
         * both are set.
         */
        public Builder setRawInputType(int inputType){
            mArgs.putInt("raw_input_type", inputType);
            return this;
        }

        /**
         * 创建 BottomInputDialog 对象
         */
        public BottomInputDialog create() {
            BottomInputDialog dialog = new BottomInputDialog();
            // The listener goes straight into the dialog's field; it is not part of the Bundle.
            dialog.mOnInputCompleteListener = mOnInputCompleteListener;
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            // Arguments are attached before the fragment is shown, so onCreateDialog and
            // onViewCreated can read them.
            dialog.setArguments(mArgs);
            return dialog;
        }

        /**
         * 创建并显示 BottomInputDialog 对象
         */
        public BottomInputDialog show(FragmentActivity activity) {
            BottomInputDialog dialog = create();
            // The dialog is shown through the base class's show, and the same instance is returned
            // so callers can keep a reference.
            dialog.show(activity);
            return dialog;
        }

        /**
         * 创建并显示 BottomInputDialog 对象
         */
        public BottomInputDialog show(Fragment fragment) {
            BottomInputDialog dialog = create();
            dialog.show(fragment);
            return dialog;
        }

    }

    /**
     * 输入完成的监听事件
     */
    public interface OnInputCompleteListener {
        /**
         * 输入完成，返回 true 表示关闭对话框，返回 false 表示不关闭对话框
         *
         * @param dialog    dialog
         * @param inputText 输入的文本
         */
        boolean onInput(BottomInputDialog dialog, String inputText);
    }

}
