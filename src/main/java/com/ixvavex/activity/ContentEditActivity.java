/*
 * Lets the user edit one piece of text on a screen that hosts ContentEditFragment and hands the
 * result back to the caller. buildDataIntent packs the title, content, hint and num extras.
 * onActivityCreate reads them, shows the title, and passes content, hint and num to the fragment.
 * Tapping the right-hand action button reads the text of et_sign_input and returns it under
 * KEY_CONTENT with RESULT_OK before the activity finishes.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.family.utils.KeyboardUtils;
import com.ixvavex.fragments.ContentEditFragment;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

public class ContentEditActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.action_title)
    private TextView tv_title;
    @ViewInject(id = R.id.action_right, bindClick = true)
    private TextView tv_right;

    public static final String KEY_CONTENT = "content";
    public static final String KEY_HINT = "hint";
    public static final String KEY_NUM = "num";
    public static final String KEY_TITLE = "title";

    private String content;
    private String hint;
    private int num;
    private String title;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.act_content_edit, null);
        setContentView(view);
        ViewUtils.bindViewIds(this, view, this);

        // A missing num extra becomes 0, and missing string extras stay null.
        Intent intent = getIntent();
        if(intent != null){
            content = intent.getStringExtra(KEY_CONTENT);
            hint = intent.getStringExtra(KEY_HINT);
            num = intent.getIntExtra(KEY_NUM, 0);
            title = intent.getStringExtra(KEY_TITLE);
        }

        tv_right.setText(R.string.done);
        tv_right.setVisibility(View.VISIBLE);

        // A null or empty title leaves the layout's own title text in place.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }

        // Only the first creation adds the fragment. After recreation the fragment manager
        // restores the existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, ContentEditFragment.newFragment(content, hint, num))
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_right:
                // The returned value is whatever the field holds at this moment, which can be an
                // empty string. The content extra read at start-up is not sent back.
                EditText et = findEditTextById(R.id.et_sign_input);
                KeyboardUtils.hideKeyboard(et);
                String s = et.getText().toString();
                Intent intent = new Intent();
                intent.putExtra(KEY_CONTENT, s);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Null strings are stored as null extras and come back as null in onActivityCreate.
     */
    public static Intent buildDataIntent(Context context, String title, String content, String hint, int num){
        Intent intent = new Intent(context, ContentEditActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_HINT, hint);
        intent.putExtra(KEY_NUM, num);
        return intent;
    }
}
