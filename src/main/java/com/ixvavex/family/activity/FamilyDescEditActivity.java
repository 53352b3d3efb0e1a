/*
 * Lets the user edit a family description and hands it back to the calling screen.
 * startActivityForResult passes the starting text under KEY_CONTENT, and onCreate reads it, wires
 * the views and then fills the edit box. A text listener keeps a remaining-character counter
 * against a limit of 200. On commit the text is checked for sensitive words, and only text that
 * passes is returned with RESULT_OK under the same key before the screen closes.
 */
package com.ixvavex.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.SensitiveWordFilter;
import com.ixvavex.utils.TextUtil;
import com.task.TaskManager;

public class FamilyDescEditActivity extends BaseActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";

    /**
     * The caller's onActivityResult should match this code to receive the edited text.
     */
    public static final int REQUEST_CODE = 10000;

    private EditText mEdtDesc;
    private TextView mTvNumber;

    private final int MAX_INPUT_COUNT = 200;
    private String content;

    public static void startActivityForResult(Activity context,String content){
        Intent intent = new Intent(context, FamilyDescEditActivity.class);
        intent.putExtra(KEY_CONTENT,content);
        context.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    protected void onCreate(AppApplication appApplication, Bundle savedInstanceState) {
        super.onCreate(appApplication, savedInstanceState);
        setContentView(R.layout.act_desc_edit);
        content = getIntent().getStringExtra(KEY_CONTENT);

        // initView must run before initData, because setText in initData fires the text listener
        // and so gives the counter its first value.
        initView();
        initData();
    }

    private void initView() {
        ViewUtil.setOnDiscontinuousClick(findViewById(R.id.btn_commit), this::onCommitClick);
        mEdtDesc = findViewById(R.id.edt_desc);
        mTvNumber = findViewById(R.id.tv_number);
        mEdtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // show how many characters are still allowed, never below zero
                int lessCount = MAX_INPUT_COUNT - mEdtDesc.getText().toString().length();
                // For example, 205 characters give 200 - 205 = -5, which is clamped so the counter
                // reads 0/200.
                if (lessCount < 0){
                    lessCount = 0;
                }
                mTvNumber.setText(lessCount + "/"+MAX_INPUT_COUNT);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onFinish() {
        super.onFinish();

        TaskManager.getInstance().delAllTask();
    }

    private void initData() {
        mEdtDesc.setText(content);
        // Puts the cursor at the end of the text, and at 0 when the value is null or empty.
        mEdtDesc.setSelection(TextUtil.isEmpty(content)?0:content.length());
    }


    private void onCommitClick(View v) {
        String desc = mEdtDesc.getText().toString();
        // On a match the field is passed to the filter, a tip is shown and no result is set, so
        // the screen stays open for more editing.
        if (SensitiveWordFilter.getInstance(AppApplication.getContext()).isContaintSensitiveWord(desc, SensitiveWordFilter.maxMatchType)) {
            SensitiveWordFilter.getInstance(AppApplication.getContext()).checkSensitiveWord(mEdtDesc);
            TipHelper.showShort(getResources().getString(R.string.sensitive_word_tip_0));
            return;
        }

        Intent data = new Intent();
        data.putExtra(KEY_CONTENT,desc);;
        setResult(Activity.RESULT_OK,data);
        finish();
    }
}
