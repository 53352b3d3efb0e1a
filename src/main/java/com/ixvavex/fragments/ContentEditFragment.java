/*
 * A single-field text editor whose initial text, hint and optional length limit come from the
 * arguments set by newFragment. When the limit is positive, a counter shows the characters left
 * and the watcher trims any excess. Callers read the result with getEditString and can show or
 * hide the keyboard, which is hidden automatically when the view is destroyed.
 */
package com.ixvavex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;

public class ContentEditFragment extends BaseFragment {

    private EditText mEt;
    private TextView mLeftNum;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_eidt_content, container, false);
        // getArguments() is used without a null check, so the fragment must be built through
        // newFragment.
        EditText signText = (EditText) rootView.findViewById(R.id.et_sign_input);
        Bundle arguments = getArguments();
        signText.setHint(arguments.getString("hintname"));
        String content = arguments.getString("content");
        signText.setText(content);
        // Places the cursor after the prefilled text.
        signText.setSelection(signText.length());

        // A value of 0 or less means no limit: the counter is hidden, and its visibility is what
        // switches trimming on and off in the watcher.
        final int num = arguments.getInt("num");
        signText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mLeftNum.getVisibility() == View.VISIBLE) {
                    // Example: with num 10, pasting to 13 characters gives left -3, so replace(10,
                    // 13, "") drops the 3 extra characters. That edit fires this callback again
                    // with length 10 and left 0.
                    int left = num - s.length();
                    if (left < 0) {
                        mLeftNum.setText("0");
                        // cut the text back to the limit
                        s.replace(num, num - left, "");
                    } else {
                        mLeftNum.setText(String.valueOf(left));
                    }
                }
            }
        });
        signText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Consumes an editor action that arrives with an Enter key event. Actions without
                // an event fall through to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // The text was set before the watcher was attached, so the watcher never runs while
        // mLeftNum is still unassigned.
        mEt = signText;
        mLeftNum = (TextView) rootView.findViewById(R.id.tv_left_count);
        if (num <= 0) {
            mLeftNum.setVisibility(View.GONE);
        } else {
            // Starting count, e.g. num 30 with 12 prefilled characters shows 18.
            mLeftNum.setText(String.valueOf(num - mEt.length()));
        }
        return rootView;
    }

    /**
     * Valid only after onCreateView, since mEt is null before then.
     */
    public String getEditString() {
        return mEt.getText().toString();
    }

    public void showInputPanel() {
        Activity activity = getActivity();
        if (mEt != null && activity != null) {
            mEt.requestFocus();
            mEt.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEt, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideInputPanel() {
        if (mEt == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEt.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the field is still attached to its window when its token is used to
        // close the keyboard.
        hideInputPanel();
        super.onDestroyView();
    }

    public static ContentEditFragment newFragment(String content, String hintname) {
        // -1 means no length limit and no counter.
        return newFragment(content, hintname, -1);
    }

    public static ContentEditFragment newFragment(String content, String hintname, int num) {
        ContentEditFragment fragment = new ContentEditFragment();
        Bundle arguments = new Bundle();
        arguments.putString("content", content);
        arguments.putInt("num", num);
        arguments.putString("hintname", hintname);
        fragment.setArguments(arguments);
        return fragment;
    }

}
