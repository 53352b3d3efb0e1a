/*
 * Walks the user through a three-step password reset: confirm the account, verify a code sent to
 * it, then choose a new password. The index field tracks the current step. onClick advances it as
 * soon as it sends a presenter request, and the presenter's result callbacks move it back by one
 * when a request fails. Each success callback swaps the visible step layout and fills FindModel,
 * which collects the account, the access token and the timestamp needed for the final reset call.
 * A 60-second countdown throttles resending the code, and a shared TextWatcher enables the next
 * button only when the current step's fields are filled.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.controller.controller_v.FindPassWordContact;
import com.ixvavex.controller.controller_v.FindPassWordPresenter;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.RegisterEvent;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TimerUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

/**
 * Acts as both the click handler and the text watcher for its own views, and as the View side of
 * the FindPassWordContact presenter pairing.
 */
public class FindPassWordActivity extends BaseActivity implements View.OnClickListener,FindPassWordContact.View,TextWatcher {

    private final String TAG = getClass().getSimpleName();

    @ViewInject(id = R.id.ll_find_pw_one_step)
    LinearLayout mLlOneStep;
    @ViewInject(id = R.id.ll_find_pw_two_step)
    LinearLayout mLlTwoStep;
    @ViewInject(id = R.id.ll_find_pw_three_step)
    LinearLayout mLlThreeStep;

    @ViewInject(id = R.id.btn_find_pw_next_step)
    Button mBtnNextStep;

    @ViewInject(id = R.id.edt_find_pw_one_step_email)
    EditText mEdtEmailView;

    @ViewInject(id = R.id.edt_find_pw_two_step_verifi_code)
    EditText mEdtVerifiCodeView;

    @ViewInject(id = R.id.tv_find_pw_two_step_timer,bindClick = true)
    TextView mTvTimerView;

    @ViewInject(id = R.id.edt_find_pw_three_step_new_pw)
    EditText mEdtNewPwView;
    @ViewInject(id = R.id.edt_find_pw_three_step_commit_pw)
    EditText mEdtCommitPwView;
    @ViewInject(bindClick = true,id = R.id.iv_find_pw_clear)
    ImageView iv_find_pw_clear;

    private final int ONE_STEP = 1,TWO_STEP = 2,THREE_STEP = 3;
    /**
     * Current step. onClick increments it after dispatching a request, so it runs ahead of the
     * visible layout until the callback confirms or rolls it back.
     */
    private int index = ONE_STEP;
    private FindModel findModel ;
    private LoadingDialog loadingDialog;
    private FindPassWordPresenter presenter;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.act_find_pass);
        // Fills the @ViewInject fields. This has to run after setContentView and before initView,
        // which dereferences them.
        ViewUtil.bindViewIds(this, BaseActivity.class, null, this);
        initView();
        findModel = new FindModel();

        presenter = new FindPassWordPresenter(this);
    }

    private void initView(){
        mTvTimerView.setText(getString(R.string.send_verify_code));
        mEdtEmailView.addTextChangedListener(this);
        mEdtVerifiCodeView.addTextChangedListener(this);
        mEdtNewPwView.addTextChangedListener(this);
        mEdtCommitPwView.addTextChangedListener(this);

        mBtnNextStep.setOnClickListener(this);
        mTvTimerView.setOnClickListener(this);
    }
    public void onClick(View v) {
        // Without network only a tip is shown, and neither the step nor the button state changes.
        if(!NetworkUtils.hasNetwork(this)){
            TipHelper.showShort(getString(R.string.net_error_to_retry));
        }else {
            switch (v.getId()) {
                case R.id.btn_find_pw_next_step:
                    // Disabled while a request is in flight. The failure callbacks re-enable it,
                    // and text edits also re-enable it through onTextChanged.
                    mBtnNextStep.setEnabled(false);

                    if (index == ONE_STEP) {
                        showLoading(R.string.register_valide_account);
                        presenter.verifyAccount(mEdtEmailView.getText().toString().trim());
                    } else if (index == TWO_STEP) {
                        findModel.account = mEdtEmailView.getText().toString().trim();
                        findModel.verifiCode = mEdtVerifiCodeView.getText().toString().trim();
                        // Codes shorter than 4 characters return before the increment below, so
                        // the step stays at two.
                        if(findModel.verifiCode.length() < 4){
                            TipHelper.showShort(getString(R.string.verify_code_lenght));
                            return;
                        }
                        showLoading(R.string.register_valide_code_check);
                        presenter.verifyCode(findModel.account, typeString(), "reset_password", findModel.verifiCode);
                    } else if (index == THREE_STEP) {
                        // Makes sure the password layout is the one showing while step three is
                        // validated.
                        mLlTwoStep.setVisibility(View.GONE);
                        mLlThreeStep.setVisibility(View.VISIBLE);
                        String newPass = mEdtNewPwView.getText().toString().trim();
                        String commitPass = mEdtCommitPwView.getText().toString().trim();
                        // Both entries must be at least 8 characters after trimming and must match
                        // exactly before the reset is sent.
                        if (newPass.length() < 8 || commitPass.length() < 8) {
                            TipHelper.showShort(getString(R.string.pls_input_password));
                            return;
                        }
                        if (!newPass.equals(commitPass)) {
                            TipHelper.showShort(getString(R.string.tow_input_password_no_match));
                            return;
                        }
                        LogUtils.e(TAG, "findBean--->" + findModel);
                        findModel.pwd = newPass;
                        commit(findModel);
                    }
                    // Example: on step one a click sends verifyAccount and index becomes 2. If
                    // verifyAccountResult then reports failure, index goes back to 1 and the
                    // button is re-enabled.
                    index += 1;
                    break;
                case R.id.iv_find_pw_clear:
                    onClearEmail(v);

                    break;
                case R.id.tv_find_pw_two_step_timer:
                    // The resend link starts the countdown and requests a code only once some
                    // account text is present.
                    if (mEdtEmailView.getText().toString().length() == 0) {
                        TipHelper.showShort(getString(R.string.check_account_tip));
                    } else {
                        countDown();
                        sendVerifiCode();
                    }
                    break;
            }
        }
    }

    private String typeString(){
        return isPhone() ? "mobile" : "email";
    }

    /**
     * An account containing "@" is always treated as email. Otherwise it counts as a phone number
     * only when TextUtil.isNum accepts it, and it falls back to email when it does not.
     */
    private boolean isPhone(){
        String account = mEdtEmailView.getText().toString().trim();
        return account.contains("@") ? false : TextUtil.isNum(account);
    }

    private void commit(FindModel findModel){
        showLoading(R.string.register_committing);
        presenter.resetPassword(findModel.account, typeString(), "reset_password",findModel.pwd,findModel.accessToken,findModel.timestamp);
    }

    private void sendVerifiCode(){
        showLoading(R.string.verify_code_get);

        presenter.sendCode(mEdtEmailView.getText().toString().trim(),typeString(),"reset_password");
    }

    private void countDown(){
        // The timer posts messages with what == 1 and the remaining seconds in arg1. For example,
        // arg1 = 42 shows "42s" with the link disabled, and 0 restores the label, stops the timer
        // and re-enables the link.
        TimerUtils.start(60, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int second = msg.arg1;
                if(msg.what == 1){
                    if(second > 0){
                        mTvTimerView.setText(second + "s");
                    }else{
                        mTvTimerView.setText(getString(R.string.send_verify_code));
                        TimerUtils.stop();
                    }
                    boolean enable = second == 0;
                    mTvTimerView.setEnabled(enable);
                }
            }
        });
    }

    public void rendCodeResult(boolean success, int code, String des) {
        dismissLoading();
        if(success){
            TipHelper.showShort(getString(R.string.reset_password_request_ok));
        }else{
            TipHelper.showShort(getString(R.string.reset_password_request_fail,des));
        }
    }

    /**
     * On success, stores the token and timestamp that resetPassword needs, stops the resend
     * countdown and shows step three.
     */
    public void verifyCodeResult(boolean success, String accessToken, String timeStamp, String des) {
        dismissLoading();
        if(success){
            mLlTwoStep.setVisibility(View.GONE);
            mLlThreeStep.setVisibility(View.VISIBLE);
            findModel.accessToken = accessToken;
            findModel.timestamp = timeStamp;
            TimerUtils.stop();
            mBtnNextStep.setEnabled(false);
        }else{
            // Rolls the optimistic increment back so the next click retries code verification.
            index--;
            TipHelper.showShort(des);
            mBtnNextStep.setEnabled(true);
        }
    }

    public void resetPasswordResult(boolean success, int code, String des) {
        dismissLoading();
        if(success){
            showResetPwdSuccess();
        }else{
            TipHelper.showShort(getString(R.string.change_room_pwd_fail,des));
            // The index was advanced past step three by the click, so this decrement returns it to
            // three for another attempt.
            index--;
            mBtnNextStep.setEnabled(true);
        }
    }

    public void verifyAccountResult(boolean success, int code, String des) {
        dismissLoading();
        if(success){
            mLlOneStep.setVisibility(View.GONE);
            mLlTwoStep.setVisibility(View.VISIBLE);
            mBtnNextStep.setEnabled(false);
        }else{
            TipHelper.showShort(getString(R.string.has_account,des));
            index--;
            mBtnNextStep.setEnabled(true);
        }
    }

    public void sendVerifyCodeResult(boolean success, int code, String des) {
        dismissLoading();
        if(success){
            TipHelper.showLong(getContext().getResources().getString(R.string.verify_code_success));
        }else{
            // A failure message is shown only for error code 211033; other failures just close the
            // loading dialog.
            if(code == 211033){
                TipHelper.showShort(getResources().getString(R.string.register_send_valide_code_fail,des));
            }
        }
    }

    private void showResetPwdSuccess(){
        new AlertDialog3.Builder(true).setCanceledOnTouchOutside(false)
                .setTitle(R.string.reset_pwd_success)
                .setMessage(R.string.reset_pwd_success_desc)
                .setPositiveButton(R.string.to_login, (view) -> {
                    // Sends the account and new password over EventBus so that a subscriber can
                    // log in with them, then closes this screen.
                    EventBus.getDefault().post(new RegisterEvent(findModel.account, findModel.pwd));
                    finish();
                })
                .setHideNegativeButton().show(FindPassWordActivity.this);
    }

    @Override
    public void setPresenter(FindPassWordContact.Presenter presenter) {
        // Casts to the concrete presenter type, so any other Contact.Presenter implementation
        // would throw ClassCastException.
        this.presenter = (FindPassWordPresenter) presenter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shared by all four fields. Only the current step's inputs decide whether the next button
        // is enabled.
        if(index == ONE_STEP){
            mBtnNextStep.setEnabled(mEdtEmailView.getText().length() > 0);
        }else if(index == TWO_STEP){
            mBtnNextStep.setEnabled(mEdtVerifiCodeView.getText().length() > 0);
        }else if(index == THREE_STEP){
            mBtnNextStep.setEnabled(mEdtNewPwView.getText().length() > 0 && mEdtCommitPwView.getText().length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onClearEmail(View v){
        mEdtEmailView.setText("");
    }

    class FindModel{
        public String account;
        public String verifiCode;
        public String pwd;
        public String timestamp;
        public String accessToken;

        // Password, code and token are kept out of the string so they never reach the log
        @Override
        public String toString() {
            return "account[" +account+ "]  timestamp[" +timestamp+"]";
        }
    }
    @Override
    protected void onFinish() {
        super.onFinish();
        // Stops the countdown so its handler no longer updates the timer view after the screen
        // finishes.
        TimerUtils.stop();
    }

    /**
     * Reuses a single loading dialog and only changes its title on later calls, so repeated
     * requests never stack dialogs.
     */
    public void showLoading(int res){
        if(loadingDialog == null){
            loadingDialog =  new LoadingDialog.Builder(true)
                    .setTitle(res).show(FindPassWordActivity.this);
        }else{
            loadingDialog.setTitle(res);
            loadingDialog.show(FindPassWordActivity.this);
        }

    }
    public void dismissLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
