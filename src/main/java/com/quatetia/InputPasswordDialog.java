/*
 * Shows a numeric keypad dialog that builds a digit string in a TextView and passes it to a
 * listener on OK. Every Button directly inside the grid shares one click handler that dispatches
 * on the view id. Digits are appended, delete removes the last character, and OK hands the dialog
 * and the trimmed text to the listener. A long press on delete clears the whole entry.
 */
package com.quatetia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.widget.ActionBarView;

class InputPasswordDialog extends BaseDialog {
    /**
     * The listener receives the dialog itself, so after checking the text it can dismiss the
     * dialog or keep it open.
     */
    private Action2<InputPasswordDialog, String> mOnOKClickListener;

    public InputPasswordDialog(Context context) {
        super(context);
        setAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setDimAmount(0.0F, false);
    }

    public InputPasswordDialog setOnOKClickListener(Action2<InputPasswordDialog, String> onOKClickListener) {
        mOnOKClickListener = onOKClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_developer_input_password);
        ActionBarView ab = (ActionBarView) findViewById(R.id.actionbar_view);
        ab.setNavigationClickListener(v -> dismiss());

        final TextView tvInputPwdHint = (TextView) findViewById(R.id.tv_input_hint);
        GridLayout gridLayout = (GridLayout) findViewById(R.id.layout_num);
        // Returning true consumes the long press, so the ordinary click that deletes one character
        // does not fire as well.
        findViewById(R.id.btn_num_del).setOnLongClickListener(v -> {
            tvInputPwdHint.setText(null);
            return true;
        });
        // Only Buttons that are direct children of the grid get the handler.
        for (int j = 0 ; j < gridLayout.getChildCount(); j++) {
            View child = gridLayout.getChildAt(j);
            if (child instanceof Button) {
                ((Button) child).setOnClickListener(v -> {
                    int id = v.getId();
                    if (id == R.id.btn_num_del) {
                        // The text is trimmed before removing a character, so trailing spaces are
                        // never what gets deleted. On empty text, nothing changes.
                        String pwdText = tvInputPwdHint.getText().toString().trim();
                        if (!pwdText.isEmpty()) {
                            tvInputPwdHint.setText(pwdText.substring(0, pwdText.length() - 1));
                        }
                    } else if (id == R.id.btn_num_ok) {
                        // Without a listener, OK does nothing, and the dialog stays open until the
                        // user navigates back.
                        if (mOnOKClickListener != null) {
                            mOnOKClickListener.onAction(this, tvInputPwdHint.getText().toString().trim());
                        }
                    } else {
                        // Ids that match none of the digit buttons fall through silently, so such
                        // a Button in the grid does nothing.
                        if (id == R.id.btn_num_0) {
                            tvInputPwdHint.append("0");
                        } else if (id == R.id.btn_num_1) {
                            tvInputPwdHint.append("1");
                        } else if (id == R.id.btn_num_2) {
                            tvInputPwdHint.append("2");
                        } else if (id == R.id.btn_num_3) {
                            tvInputPwdHint.append("3");
                        } else if (id == R.id.btn_num_4) {
                            tvInputPwdHint.append("4");
                        } else if (id == R.id.btn_num_5) {
                            tvInputPwdHint.append("5");
                        } else if (id == R.id.btn_num_6) {
                            tvInputPwdHint.append("6");
                        } else if (id == R.id.btn_num_7) {
                            tvInputPwdHint.append("7");
                        } else if (id == R.id.btn_num_8) {
                            tvInputPwdHint.append("8");
                        } else if (id == R.id.btn_num_9) {
                            tvInputPwdHint.append("9");
                        }
                    }
                });
            }
        }
    }
}
