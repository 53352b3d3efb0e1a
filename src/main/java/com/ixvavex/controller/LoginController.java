/*
 * Singleton that signs the user in with an account and password, a Facebook token or a token
 * passed to loginByLineToken, by queuing a "user._login" HttpJsonTask with id 4001 and handling
 * the reply in onHttpTaskResponse. bLogining, bLogined and mLoginBy start from the last uid and
 * token saved in Configure, and each login path rewrites them. Start and results are posted on
 * EventBus as ON_LOGIN_BEGIN, ON_LOGIN_RESULT or ON_LOGIN_BY_GUEST. The hosting activity forwards
 * its results to onActivityResult so the registered CallbackManager can deliver Facebook outcomes
 * to FacebookCb. logout clears Configure and drops the singleton.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.activity.LoginActivity;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.Alert;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.json.JSONObject;

public class LoginController extends BaseController implements HttpJsonTask.HttpResponseHandler{

	private static LoginController instance     				= null;
	
	/**
	 * Stored in mLoginBy; doLogin maps FB to request type 1, LINE to 3 and every other code to 0.
	 */
	public static final int LOGIN_BY_NO  					        = 0;
	public static final int LOGIN_BY_HT  						= 1;
	public static final int LOGIN_BY_FB  						= 2;
	public static final int LOGIN_BY_GS  						= 3;
	public static final int LOGIN_BY_LINE  						= 4;


	public static final String GUEST_TOKEN                      ="";


	/**
	 * Raw "status" value from the last login reply, -1 when absent.
	 */
	private int status;
	private int mLoginBy                                        = LOGIN_BY_NO;
	private String mAccount                                     = "";
	/**
	 * After doLogin this holds the MD5 hash rather than the typed password, and that hash is what
	 * gets saved on success.
	 */
	private String mPassword                                    = "";
	private String mFbToken                                     = "";


	
	//当前登陆状态
	private boolean bLogining                                   = false;
	private boolean bLogined                                    = false;

	//上一个错误
	private String  mLastErrorString                            = "";
	public static final String TAG                              = "LoginController";
	
	/**
	 * Created lazily without locking; after logout a new instance is built, and each instance
	 * registers its own Facebook callback.
	 */
	public static LoginController getInstance(){
		if (null == instance){
			instance = new LoginController();
		}
		
		return instance;
	}
	
	private AlertDialog   mNeedLoginDialog                      = null;
	/**
	 * Restores the logged-in state only when a uid above 0 and a token were saved; a saved
	 * Facebook token takes priority over account and password when choosing mLoginBy.
	 */
	private LoginController(){
		callbackManager_ = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager_, new FacebookCb());
		
		if (Configure.ins().getLastUid() > 0 &
				!TextUtils.isEmpty(Configure.ins().getLastToken())){
			bLogined    = true;
			mAccount    = Configure.ins().getLastAccount();
			mPassword   = Configure.ins().getLastPassword();
			mFbToken    = Configure.ins().getLastFbToekn();
			if (!Util.isEmptyStr(mFbToken)){
				mLoginBy = LOGIN_BY_FB;
			}
			else if (!Util.isEmptyStr(mAccount) && !Util.isEmptyStr(mPassword)){
				mLoginBy = LOGIN_BY_HT;
			}
		}
	}

	private CallbackManager callbackManager_ = null;
	/**
	 * Success turns the access token into a server login; cancel and error only show a tip.
	 */
	class FacebookCb implements FacebookCallback<LoginResult> {

		@Override
		public void onSuccess(LoginResult loginResult) {
			
			LogUtils.d(TAG, "FacebookCallback.onSuccess(), Permissions:" + loginResult.getAccessToken().getPermissions().toString());
			
			//登录了Facebook, 取得了token, 用token登陆
			mFbToken        = loginResult.getAccessToken().getToken();
			loginByFbToken(mFbToken);
		}

		@Override
		public void onCancel() {
			TipHelper.showLong(R.string.face_book_login_bread);
			LogUtils.d(TAG, "FacebookCallback.onCancel()");
		}

		@Override
		public void onError(FacebookException error) {
			TipHelper.showLong("Facebook Error: " + error.getMessage());
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager_.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Saves the account with an empty token and uid 0 before sending, so isGuest() stays true
	 * until a successful reply saves the real uid.
	 */
	public void loginByHtAccount(String account, String password){
		Configure.ins().saveLastAccount(account, "", "", 0);
		
		mAccount    = account;
		mPassword   = password;
		doLogin(LOGIN_BY_HT, account, mPassword, "");
	}
	
	/**
	 * Unlike loginByHtAccount, nothing is saved to Configure before the request.
	 */
	public void changeToAccount(String newAccount, String nesPassword){
		mAccount    = newAccount;
		doLogin(LOGIN_BY_HT, newAccount, nesPassword, "");
	}

	/**
	 * The argument is sent as access_token with request type 3, with an empty account and
	 * password.
	 */
	public void loginByLineToken(String account){
		mAccount    = "";
		mPassword   = "";
		Configure.ins().saveLastAccount("", "", "", 0);
		doLogin(LOGIN_BY_LINE, "", "", account);
	}
	
	public void loginByFbToken(String token){
		mAccount    = "";
		mPassword   = "";
		Configure.ins().saveLastAccount("", "", "", 0);
		doLogin(LOGIN_BY_FB, "", "", token);
	}
	
	/**
	 * The password is hashed even when empty, as on the token paths; access_token is added only
	 * when non-empty.
	 */
	private void doLogin(int loginBy, String account, String password, String access_token){
		mLoginBy                    = loginBy;
		


		URLParam param				= new URLParam();
		param.addParam("cmd", "user._login");
		password                    = MD5Coder.getMD5Code(password);
		mPassword                   = password;
		param.addParam("pwd", password);
		param.addParam("account", account);

		int type = 0;
		if(mLoginBy == LOGIN_BY_FB){
			type = 1;
		}else if(mLoginBy == LOGIN_BY_LINE){
			type = 3;
		}

		if(TextUtils.isEmpty(access_token)){
			LogUtils.e(TAG,"login by other app is error token: " + access_token);
		}else {
			param.addParam("access_token", access_token);
		}

		param.addParam("type", type);

	  	String line = param.outputBase64Encode(true, true);
		LogUtils.e("Chat","Login-------------> type: " + type);
		// Id 4001 is what cancelLogin deletes and what onHttpTaskResponse matches.
		HttpJsonTask task = new HttpJsonTask(4001, line);
		task.setHandler(this);
		TaskManager.getInstance().addTask(task);
		
		//现在开始登陆了
		bLogining = true;
		EventBus.getDefault().post(new EventData(ShowEvent.ON_LOGIN_BEGIN, mLoginBy));
	}
	
	//启动做FB授权过程
	public void startFbAuthActivity(){
		Activity activity = ActivityManager.getInstance().currentActivity();
		if (null == activity)
			return;

		String lastFbToken = Configure.ins().getLastFbToekn();
		if (null != lastFbToken && lastFbToken.length() > 0){
			//FB 已经获得授权状态
			mFbToken = lastFbToken;
			loginByFbToken(mFbToken);
		}
		else{
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
		}
	}
	
	//取消登陆
	public void cancelLogin(){
		// Only account logins have their queued task deleted; other methods do nothing here, and
		// bLogining is left unchanged.
		if (bLogining && mLoginBy == LOGIN_BY_HT){
			//HT也是走URL方式登陆,取消登陆删除Task
			TaskManager.getInstance().delTask(4001);
		}
		else if (bLogining && mLoginBy == LOGIN_BY_LINE){

		}
	}
	
	//登出
	public void logout(){
		if (bLogining){
			cancelLogin();
		}

		Configure.ins().clear();
		mFbToken 	 = "";

		bLogined     = false;
		bLogining    = false;

		mLoginBy     = LOGIN_BY_NO;
		// The next getInstance builds a fresh controller that reads Configure again after clear().
		instance     = null;
	}
	
	//返回当前是否正在登陆中
	public boolean isLogining(){
		return bLogining;
	}
	
	//返回目前是否已经登陆
	public boolean isLogined(){
		return bLogined;
	}
	
	//返回当前用户状态
	public int getUserStatus(){
		return status;
	}
	
	public String getLastErrorString(){
		return mLastErrorString;
	}

	@Override
	public void onHttpTaskResponse(int taskId, int actionId, JSONObject json) {
		// Replies to task ids 4001 and 4002 end the logging-in state.
		if(4001 == taskId || 4002 == taskId) {
			bLogining 		  = false;
			HttpJsonResponse jsonResp = new HttpJsonResponse(json);
			if(jsonResp.isSuccess() && json.has("user")) {
				LogUtils.d(TAG, "logged");
				JSONObject userINfoObject = jsonResp.optJSONObject("user");
				status = jsonResp.optInt("status", -1);
				if (null != userINfoObject){
					String mToken = userINfoObject.optString("token");
					int mUid = userINfoObject.optInt("uid");
					// A reply without a usable uid or token closes the loading dialog and returns
					// without posting any login event.
					if (mUid <= 0 || Util.isEmptyStr(mToken)) {   // 服务器 异常
						Alert.dismissLoadingDialog();
						Alert.shortTips(R.string.server_error);
						return;
					}

					bLogined = true;
					// Saves the account, hashed password, token and uid; isGuest() then returns
					// false.
					Configure.ins().saveLastAccount(mAccount, mPassword, mToken, mUid);
					Configure.ins().saveFbToken(mFbToken);

					String imToken =  userINfoObject.optString("imToken");
					if (!TextUtils.isEmpty(imToken)) {
						Configure.ins().setImAcceseToken(imToken);
						GoBelieveIM.inst.setAccessToken(imToken);

					}

					UserInfoManager manager = UserInfoManager.getInstance();
					manager.setMyUid(mUid);
					manager.updateMyInfo();
					manager.setMyAccount(mAccount);
				}
			} else if (jsonResp.isSuccess() && !json.has("user")){
				mLastErrorString = ActivityManager.getInstance().currentActivity().
						getString(R.string.server_error);
			} else {
				// For result 205020 the saved Facebook token is dropped and the permission flow
				// starts again, with no result event.
				if (205020 == jsonResp.result){
					Configure.ins().saveFbToken("");
					LoginManager.getInstance().logInWithReadPermissions(ActivityManager.getInstance().currentActivity(),
							Arrays.asList("public_profile"));
					return;
				}
				mLastErrorString = jsonResp.errMessage;
			}

			// Posts 1 whenever the reply is a success, including a success without "user".
			EventBus.getDefault().post(new EventData(ShowEvent.ON_LOGIN_RESULT, (jsonResp.isSuccess() ? 1 : 0)));
		}
		
	}
	
	//启动游客登陆
	public void startLoginByGuest(){
		
		// No request is sent: the user is marked logged in and the saved account and Facebook
		// token are wiped.
		mLoginBy                    =       LOGIN_BY_GS;
		bLogined                    =       true;
		bLogining                   =       false;
		Configure.ins().saveLastAccount("", "", "", 0);
		Configure.ins().saveFbToken("");
		EventBus.getDefault().post(new EventData(ShowEvent.ON_LOGIN_BY_GUEST, 1));
	}
	
	//返回是否是游客登陆
	public boolean isLoginByGuest(){
		return mLoginBy == LOGIN_BY_GS;
	}
	
	//返回是HT登陆的
	public boolean isLoginByHT(){
		return mLoginBy == LOGIN_BY_HT;
	}
	
	//返回是否Facebook登陆的
	public boolean isLoginByFB(){
		return mLoginBy == LOGIN_BY_FB;
	}
	
	//判断账号是不是游客账号
	public boolean isGuest(){
		// Judged from the saved uid and token, not from mLoginBy, so it also returns true while an
		// account login is still pending.
		int lastUid                 =   Configure.ins().getLastUid();
		String token                =   Configure.ins().getLastToken();
		return (0 == lastUid || Util.isEmptyStr(token));
	}
	
	public boolean checkGuestLogin(boolean showDialog){
		boolean ret                 =   isGuest();
		if (ret && showDialog){
			showNeedLoginDialog();
		}
		
		return ret;
	}
	
	//先要登陆的Dialog
	public void showNeedLoginDialog(){
		// The dialog is kept in a field so either button can dismiss it; the login button then
		// opens LoginActivity from the activity captured here.
		final Activity curActivity = ActivityManager.getInstance().currentActivity();
		mNeedLoginDialog = Alert.show(curActivity, 
									  ActivityManager.getInstance().currentActivity().getString(R.string.please_login),
									  ActivityManager.getInstance().currentActivity().getString(R.string.need_login_to_next), 
									  ActivityManager.getInstance().currentActivity().getString(R.string.login), 
									  ActivityManager.getInstance().currentActivity().getString(R.string.cancel), 
				new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != mNeedLoginDialog){
					mNeedLoginDialog.dismiss();
					mNeedLoginDialog = null;
				}
				
				curActivity.startActivity(new Intent(curActivity, LoginActivity.class));
			}
		}, 
				
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (null != mNeedLoginDialog){
							mNeedLoginDialog.dismiss();
							mNeedLoginDialog = null;
						}
						
					}
				});
		
	}

	public void loginByHtToken(int accountType, String account) {
	}
}
