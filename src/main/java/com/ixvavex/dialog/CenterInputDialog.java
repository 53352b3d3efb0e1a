/*
 * Shows a centered modal dialog that asks the user for text and reports it back. The nested
 * Builder writes every display option (title, message, hint, prefilled content, length limit, line
 * count, input type, button labels) into one arguments Bundle, and hands the completion listener
 * directly to the new fragment instance. When the fragment is shown, onCreateDialog builds the
 * window from the status-bar flag, then onViewCreated reads the same Bundle to fill the layout and
 * request the keyboard. The positive button passes the field's text to the listener, whose boolean
 * result decides whether the dialog closes; the negative button always dismisses.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;

public class CenterInputDialog extends BaseDialogFragment {

    /**
     * Assigned only by Builder.create and never written to the arguments Bundle, unlike every
     * other option.
     */
    private OnInputCompleteListener mOnInputCompleteListener;
    /**
     * Kept as a field so onPositiveClick can read the text; it stays null until onViewCreated has
     * run.
     */
    private EditText mEtInput;

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A boxed Boolean, so null can mean the key was never written. Builder(Boolean) only
        // writes the key for a non-null value, and null is passed on to BaseDialog unchanged.
        Boolean isLightStatusBar = null;
        if (args != null && args.containsKey("is_light_status_bar")) {
            isLightStatusBar = args.getBoolean("is_light_status_bar");
        }
        BaseDialog dialog = new BaseDialog(context, isLightStatusBar);
        dialog.setContentViewBackground(Color.WHITE, 8);
        dialog.setDimAmount(0.65f, false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_center_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundleGet = new BundleGet(getArguments());

        final TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(bundleGet.getString("title"));

        final TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(bundleGet.getString("msg"));
        // Visibility follows the text actually set, so a missing or empty message collapses the
        // row instead of leaving a blank gap.
        tvMessage.setVisibility(tvMessage.length() > 0 ? View.VISIBLE : View.GONE);

        mEtInput = view.findViewById(R.id.et_input);
        // -1 marks "not set" and leaves the input type declared in the layout in place.
        final int inputType = bundleGet.getInt("input_type", -1);
        if (inputType != -1) {
            mEtInput.setInputType(inputType);
        }
        mEtInput.setHint(bundleGet.getString("hint", ""));
        mEtInput.setText(bundleGet.getString("content"));
        // Puts the cursor after any prefilled content; for example, content "abc" gives selection
        // 3.
        mEtInput.setSelection(mEtInput.length());
        int maxLength = bundleGet.getInt("max_length", 0);
        String maxLengthHint = bundleGet.getString("max_length_hint");
        // Zero or a negative value means no limit. When a limit is set, setFilters replaces any
        // filters from the layout with this single one, which also receives the hint text.
        if (maxLength > 0) {
            mEtInput.setFilters(new InputFilter[]{obtainEditTextInputMax(maxLength, maxLengthHint)});
        }
        int lines = bundleGet.getInt("lines", 0);
        if (lines > 0) {
            // Setting both minimum and maximum to the same count fixes the field's height; for
            // example, 3 keeps it three rows tall whether it holds one word or a paragraph.
            mEtInput.setLines(lines);
            mEtInput.setMaxLines(lines);
        }

        final Button btnPositive = view.findViewById(R.id.btn_positive);
        // The resource label is used only when the Builder never stored positive_text.
        btnPositive.setText(bundleGet.getString("positive_text", getString(R.string.ok)));
        btnPositive.setOnClickListener(this::onPositiveClick);

        final Button btnNegative = view.findViewById(R.id.btn_negative);
        btnNegative.setText(bundleGet.getString("negative_text", getString(R.string.cancel)));
        btnNegative.setOnClickListener(this::onNegativeClick);

        // Called last, after the field has its type, text and filters.
        showSoftInput(mEtInput);
    }

    private void onNegativeClick(View v) {
        dismiss();
    }

    private void onPositiveClick(View v) {
        final String content = getEditText(mEtInput);
        // the dialog closes when the listener accepts the input, or when it has none (restored after
        // a recreation, the listener is not brought back)
        if (mOnInputCompleteListener == null || mOnInputCompleteListener.onInput(this, mEtInput, content)) {
            dismiss();
        }
    }

    public static class Builder {

        private final Bundle mArgs;
        private OnInputCompleteListener mOnInputCompleteListener;

        /**
         * A null argument leaves is_light_status_bar out of the Bundle, which onCreateDialog reads
         * back as null.
         */
        public Builder(Boolean isLightStatusBar) {
            this.mArgs = new Bundle();

            if (isLightStatusBar != null) {
                mArgs.putBoolean("is_light_status_bar", isLightStatusBar);
            }
        }

        public Builder() {
            this(null);
        }

        public Builder setTitle(String title) {
            mArgs.putString("title", title);
            return this;
        }

        public Builder setTitle(@StringRes int res) {
            return setTitle(TextUtil.getString(res));
        }

        public Builder setMessage(String title) {
            mArgs.putString("msg", title);
            return this;
        }

        public Builder setMessage(@StringRes int res) {
            return setMessage(TextUtil.getString(res));
        }

        public Builder setInputHint(String hint) {
            mArgs.putString("hint", hint);
            return this;
        }

        public Builder setInputHint(@StringRes int res) {
            return setInputHint(TextUtil.getString(res));
        }

        public Builder setInputContent(String content) {
            mArgs.putString("content", content);
            return this;
        }

        public Builder setMaxLength(int maxLength, String hint) {
            mArgs.putInt("max_length", maxLength);
            mArgs.putString("max_length_hint", hint);
            return this;
        }

        public Builder setMaxLength(int maxLength, @StringRes int hintRes) {
            return setMaxLength(maxLength, TextUtil.getString(hintRes));
        }

        /**
         * Uses R.string.input_max_hint as the message.
         */
        public Builder setMaxLength(int maxLength) {
            return setMaxLength(maxLength, R.string.input_max_hint);
        }

        public Builder setLines(int lines) {
            mArgs.putInt("lines", lines);
            return this;
        }

        public Builder setInputCompleteListener(OnInputCompleteListener listener) {
            this.mOnInputCompleteListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mArgs.putString("positive_text", text);
            return this;
        }

        public Builder setPositiveButton(@StringRes int res) {
            return setPositiveButton(TextUtil.getString(res));
        }

        public Builder setNegativeButton(String text) {
            mArgs.putString("negative_text", text);
            return this;
        }

        public Builder setNegativeButton(@StringRes int res) {
            return setNegativeButton(TextUtil.getString(res));
        }

        public Builder setInputType(int inputType) {
            mArgs.putInt("input_type", inputType);
            return this;
        }

        /**
         * Everything except the listener travels in the arguments Bundle, so those options are
         * available again when the fragment manager recreates the fragment, while the listener
         * lives only on this instance.
         */
        public CenterInputDialog create() {
            CenterInputDialog result = new CenterInputDialog();
            result.mOnInputCompleteListener = this.mOnInputCompleteListener;
            result.setArguments(mArgs);
            return result;
        }

        /**
         * Each show overload builds through create and then hands the dialog to
         * BaseDialogFragment's show for the given host.
         */
        public CenterInputDialog show(FragmentActivity a) {
            CenterInputDialog dialog = create();
            dialog.show(a);
            return dialog;
        }

        public CenterInputDialog show(Fragment f) {
            CenterInputDialog dialog = create();
            dialog.show(f);
            return dialog;
        }

        public CenterInputDialog show(Context c) {
            CenterInputDialog dialog = create();
            dialog.show(c);
            return dialog;
        }
    }

    /**
     * Return true to close the dialog; return false to keep it open, for example after failed
     * validation, so the user can edit the same field again.
     */
    public interface OnInputCompleteListener {
        boolean onInput(DialogInterface dialog, EditText view, String input);
    }

}
