/*
 * Activity acting as the view side of the feedback presenter contract. It is launched with an int
 * type and an optional argument map, builds and starts the presenter from them, and forwards
 * clicks on the action bar's right button to handleSubmit(). The presenter reads the typed text
 * through getInput(), drives the loading dialog and title, closes the screen through
 * finishActivity(), and is destroyed with the activity.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.controller.MessageFeedbackContact;
import com.ixvavex.controller.MessageFeedbackPresenter;
import com.ixvavex.dialog.AlertLoadingDialog;

import java.util.HashMap;

/**
 * 反馈信息
 */
public class MessageFeedbackActivity extends BaseActivity implements MessageFeedbackContact.View, View.OnClickListener{

    /**
     * Also the mode used when the intent has no KEY_TYPE extra.
     */
    public static final int TYPE_REPORT_PERSON = 0;



    public static final String KEY_TYPE = "type";
    public static final String KEY_ARGS = "args";

    private int mode;
    private HashMap<String, Object> args;

    private MessageFeedbackPresenter presenter;
    private EditText edit_feedback;
    private AlertLoadingDialog loading;



    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_message_feedback);
        this.mode = getIntent().getIntExtra(KEY_TYPE, 0);
        // This is null when the launcher passed no map, because the extra is only added for
        // non-null args, and the presenter receives that null as is.
        this.args = (HashMap<String, Object>) getIntent().getSerializableExtra(KEY_ARGS);
        this.presenter = new MessageFeedbackPresenter(this, mode, args);
        // edit_feedback is assigned only after start() returns, so getInput() cannot be used from
        // inside start().
        this.presenter.start();
        this.edit_feedback = (EditText) findViewWithId(R.id.feedback);

        findViewById(R.id.action_right).setOnClickListener(this);


    }


    public static void startMessageFeedbackActivity(Context context, int type, HashMap<String, Object> args) {
        Intent intent = new Intent(context, MessageFeedbackActivity.class);
        intent.putExtra(KEY_TYPE, type);
        if (args != null) {
            intent.putExtra(KEY_ARGS, args);
        }
        context.startActivity(intent);

    }



    @Override
    public String getInput() {
        return edit_feedback.getText().toString();
    }

    @Override
    public void setPresenter(MessageFeedbackContact.Presenter p) {
        // The cast means only a MessageFeedbackPresenter is accepted; any other implementation
        // throws ClassCastException.
        this.presenter = (MessageFeedbackPresenter) p;
    }

    @Override
    public void onClick(View v) {
        // Only action_right registers this listener, so every click here is a submit.
        presenter.handleSubmit();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoading() {
        // Any previous dialog is dismissed first so at most one loading dialog is tracked.
        if(this.loading != null) {
            this.loading.dismiss();
            this.loading = null;
        }
        this.loading = AlertLoadingDialog.newInstance("加載中", false);
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(this.loading, "loading").commitAllowingStateLoss();
    }

    @Override
    public void dismissLoading() {
        if(this.loading != null) {
            this.loading.dismiss();
            this.loading = null;
        }
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        if(this.presenter != null) {
            this.presenter.destroy();
            // Cleared so the destroyed presenter is not reused.
            this.presenter = null;
        }
    }

    @Override
    public void setActionTitle(CharSequence charSequence) {
        ((TextView)findViewById(R.id.action_title)).setText(charSequence);
    }

    @Override
    public Context getMyContext() {
        return this;
    }
}
