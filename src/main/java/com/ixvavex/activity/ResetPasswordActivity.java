/*
 * Collects an email and an account string, checks both, and posts a password reset request, then
 * shows the outcome in a dialog. A text watcher on the email field keeps the clear icon and the
 * commit button in step with the input. A commit click runs the checks in onBtnCommitClicked, and
 * doCheckEmail then queues an HttpJsonTask with id 4067 and shows a loading dialog that can cancel
 * it. That id also ties together the cancel action in showLoading and the filter in
 * onHttpTaskResponse, which closes the loader and opens either a success dialog that finishes the
 * activity or an error dialog that just closes.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvavex.R;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.dialog.AlertLoadingDialog;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.Alert;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements HttpJsonTask.HttpResponseHandler {

	Button btn_commit=null;
	EditText et_email=null;
	EditText et_account=null;
	ImageView iv_clear_email=null;
	AlertLoadingDialog loadingDialog=null;
	AlertDialog alertDialog=null;	
	
    @Override
    protected void onActivityCreate(Bundle savedInstanceState){
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);       

        getCustomActionBar().setTitle(
                R.string.forgot_passwrod);        
        
        btn_commit=findButtonById(R.id.btn_commit);
        et_email=findEditTextById(R.id.et_email);
        et_account=findEditTextById(R.id.et_email);
        et_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        
		iv_clear_email=findImageViewById(R.id.iv_clear_email);
		
		//设置清除按钮事件处理函数
		iv_clear_email.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {			
				et_email.setText("");
			}			
		});
		
		//给输入框添加监听事件
		et_email.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {	

				// Runs on every edit, so the button state always reflects the current email text
				// before the clear icon is updated.
				checkCommitButtonEnabled();
				String str=et_email.getText().toString().trim();
		        // The clear icon is hidden while the trimmed text is empty, so whitespace alone
		        // still counts as empty.
		        if(Util.isEmptyStr(str)){
		        	iv_clear_email.setVisibility(View.GONE);
		        }else{
		        	iv_clear_email.setVisibility(View.VISIBLE);
		        }			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		btn_commit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {				
				onBtnCommitClicked();
			}		
		});
		
    }
         
    /**
     * 验证邮箱格式是否正确
     * */
    public boolean isValidEmail(String email){
    	Pattern pattern=Pattern.compile("[a-zA-Z0-9._-]+@.+\\.[a-z]+");
    	Matcher matcher=pattern.matcher(email);
    	return matcher.matches();
    }
    
    public void onBtnCommitClicked(){    	
    	String email=et_email.getText().toString().trim();
    	// The email is checked first, so an invalid email returns before the account is read.
    	if(!isValidEmail(email)){
    		TipHelper.showLong(R.string.pls_input_right_email_format);
    		return;
    	}

        String account=et_account.getText().toString().trim();
        // After trimming, an account shorter than six characters is rejected: "abc12" (5) fails
        // and "abc123" passes.
        if(Util.isEmptyStr(account) || account.length()<6){
            TipHelper.showLong(R.string.pls_input_right_account_format);
            return;
        }
    	
    	doCheckEmail(email,account);
    }	
	
    /**
     * 显示检查邮箱的进度框，点击可取消请求
     * */
    public void showLoading(){
    	loadingDialog=Alert.showLoading(R.string.checking_email,new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// Removing task 4067 from TaskManager is the only way the loading dialog cancels
				// the request queued in doCheckEmail.
				TaskManager.getInstance().delTask(4067);
			}
    	});
    }
    
    /**
     * 关闭进度框
     * */
    public void dismissLoading(){
    	// The null check lets this run more than once, for example from the response handler after
    	// a cancel, without dismissing twice.
    	if(loadingDialog!=null){
    		loadingDialog.dismiss();
    		loadingDialog=null;
    	}
    }
	
	public void checkCommitButtonEnabled(){
		String email=et_email.getText().toString().trim();

	
		boolean bEnabled=true;
		
		// The empty check short-circuits, so the regex runs only on non-empty text.
		if(Util.isEmptyStr(email)||!isValidEmail(email)){
			bEnabled=false;
		}else{
			bEnabled=true;
		}
		
		findButtonById(R.id.btn_commit).setEnabled(bEnabled);
	}
	
    /**
     * 发送重置密码请求
     * */
	public void doCheckEmail(String email,String account){
		URLParam param=new URLParam("user._resetPassword");	
		param.addParam("email", email);
        param.addParam("account", account);
		// The two flags are both passed as true, and the returned string becomes the POST body.
		String postParams=param.outputBase64Encode(true,true);
		
		// Id 4067 must match the id tested in onHttpTaskResponse and the one removed by the
		// loading dialog's cancel handler.
		HttpJsonTask task=new HttpJsonTask(4067, "https://api.site.example", "POST", postParams);   			
		task.setHandler(this);
		TaskManager.getInstance().addTask(task);   
		
		showLoading();
	}	
	
    public void dismissAlertDialog(){
    	if(alertDialog!=null){
    		alertDialog.dismiss();
    		alertDialog=null;
    	}
    }

	@Override
	public void onHttpTaskResponse(int task, int responseCode,JSONObject json_o) {
		// Responses for any other task id are ignored.
		if(4067==task){
			// The loader is dismissed before the result dialog opens, so the two are never shown
			// together.
			this.dismissLoading();
			HttpJsonResponse result=new HttpJsonResponse(json_o);
			if(result.isSuccess()){
				alertDialog=Alert.show(R.string.title_tip, R.string.reset_password_request_ok, R.string.ok, new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// On success, confirming the dialog closes this screen.
						ResetPasswordActivity.this.finish();	
					}
				});
			}else{
				alertDialog=Alert.show(R.string.title_tip, R.string.reset_password_request_error, R.string.ok, new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// On failure, the dialog only closes, so the user can edit the fields and
						// submit again.
						ResetPasswordActivity.this.dismissAlertDialog();		
					}
				});
			}			
		}		
	}
	
}
