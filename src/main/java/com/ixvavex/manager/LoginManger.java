/*
 * Keeps a per-device record of the account names that have logged in, and a separate list of
 * per-account details. Both are stored as JSON files in a hidden directory on external storage. It
 * also sends the account requests: send code, verify code, verify account and reset password. Each
 * request builds a URLParam, encodes it and queues an HttpJsonTask through addTask, with this
 * object as handler. Every response returns through onHttpTaskResponse to the callback given to
 * setCallback, so that callback must be set before a response arrives. Reads re-parse a whole file
 * each time, and writes overwrite a whole file.
 */
package com.ixvavex.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.google.gson.reflect.TypeToken;
import com.ixvavex.AppApplication;
import com.ixvavex.model.gson.AccountInfo;
import com.ixvavex.task.TaskConst;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class LoginManger implements HttpJsonTask.HttpResponseHandler {
	private final String TAG = "LoginManger";
	/**
	 * Cap on distinct stored names used by isAccountCanLogin; the constructor sets it back to 5
	 * whenever the instance is built.
	 */
	public static int MAX_ACCOUNTS = 5;
	public static int WARNING_ACCOUNTS = 3;
	/**
	 * Created lazily by ins() and then reused for the life of the process.
	 */
	private static LoginManger instance;

	private LoginCallback callback;

	/**
	 * path holds the JSON set of account names; infoPath holds the JSON list of AccountInfo
	 * entries.
	 */
	private String path, infoPath;
	private SharedPreferences prefs;

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	private LoginManger() {
		path = Environment.getExternalStorageDirectory() + "/.sys/account";
        infoPath = Environment.getExternalStorageDirectory() + "/.sys/account_info";
		final File file = new File(path);
        File infoFile = new File(infoPath);
		// The parent directory is made only when the account file is missing; the info file shares
		// that directory, so its creation depends on that branch having run at some point.
		// Failures are only logged, and later reads then return null.
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
            if(!infoFile.exists()){
                infoFile.createNewFile();
            }
		} catch (Exception e) {
			LogUtils.e(e);
		}
		Context context = AppApplication.getContext();
		// Private preferences named after the package; they hold only the account-limit warning
		// flag here.
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		
		MAX_ACCOUNTS = 5;
	}
	
	/**
	 * Every request registers this instance as its handler, so all responses are told apart only
	 * by cmd, which comes back as httpTaskType.
	 */
	private void addTask(int cmd, String param) {
		LogUtils.e(TAG, "param--->" + param);
		HttpJsonTask task = new HttpJsonTask(cmd, param);
		task.setHandler(this);
		TaskManager.getInstance().addTask(task);
	}
	
	// 发送验证码
	public void sendCode(String account, String template, String type, boolean isRetry) {
		URLParam param = new URLParam("user._sendCode");
		param.addParam("account", account);
		param.addParam("template", template);
		param.addParam("type", type);
		// The retry flag is sent as the integer 1 or 0.
		param.addParam("is_retry", isRetry?1:0);
		addTask(TaskConst.SEND_CODE, param.outputBase64Encode(true, true));
	}

	// 发送验证码 user._sendVerifyCode
	public void sendVerifyCode(String account, String identify,String type) {
		URLParam param = new URLParam("user._sendVerifyCode");
		param.addParam("account", account);
		param.addParam("type", type);
		// The identify argument goes under the "template" key, as in verifyCode.
		param.addParam("template", identify);
		addTask(TaskConst.SEND_VERIFY_CODE_MOBILE, param.outputBase64Encode(true, true));
	}
	// 请求地址： user._resetPassword
	// 修改密码，密码以 MD5 提交
	public void resetPassword(String account,String type,String template ,String pwd ,String access_token, String timestamp) {
		URLParam param = new URLParam("user._resetPassword");
		param.addParam("account", account);
		param.addParam("template", template);
		param.addParam("type", type);
		// Only the password is hashed with MD5 before sending; access_token and timestamp are sent
		// as given.
		param.addParam("pwd", MD5Coder.getMD5Code(pwd));
		param.addParam("access_token", access_token);
		param.addParam("timestamp", timestamp);
		addTask(TaskConst.RESET_PASSWORD, param.outputBase64Encode(true, true));
	}

	// 验证码验证
	public void verifyCode(String account,String type, String identify,String code) {
		// user._verifyCode/
		URLParam param = new URLParam("user._verifyCode");
		param.addParam("account", account);
		param.addParam("template", identify);
		param.addParam("type", type);
		param.addParam("code", code);
		addTask(TaskConst.VERIFY_CODE, param.outputBase64Encode(true, true));
	}
	
	// 注册的账号验证
	public void VerifyAccount(String account) {
		URLParam param = new URLParam("user._verifyAccount");
		param.addParam("account", account);
		addTask(TaskConst.VERIFY_ACCOUNT, param.outputBase64Encode(true, true));
	}

	public interface LoginCallback {
		public void loginCallback(int what, int statusCode, JSONObject responseDate);
	}

	/**
	 * Not synchronized; the first call runs the constructor, which creates the files and reads
	 * preferences.
	 */
	public static LoginManger ins() {
		if (instance == null)
			instance = new LoginManger();

		return instance;
	}

	public boolean isLimitWarningShowed() {
		// Stays false until setLimitWarningShowed runs; that method uses commit, which writes
		// synchronously.
		return prefs.getBoolean("isAccountLimitShow", false);
	}
	
	public void setLimitWarningShowed() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("isAccountLimitShow", true);
		edit.commit();
	}
	
	/**
	 * Returns true when the file cannot be read, when fewer than MAX_ACCOUNTS names are stored, or
	 * when the name is already stored ignoring case. For example, with five names stored, "Bob" is
	 * allowed if "bob" is among them, while a new sixth name gives false.
	 */
	public boolean isAccountCanLogin(String account) {
		Set<String> accounts = getAccount();
		if(accounts==null || accounts.size() < MAX_ACCOUNTS)
			return true;
		
		for(String p : accounts) {
			if(account.equalsIgnoreCase(p))
				return true;
		}
		return false;
	}

    public int getAccountNum(){
        Set<String> accounts = getAccount();
        if(accounts == null)
            return 0;
        return accounts.size();
    }
	
	/**
	 * Lines are joined with no separator before parsing, so the JSON must not depend on line
	 * breaks. Any read or parse exception is logged and yields null.
	 */
	public Set<String> getAccount() {
    	BufferedReader reader = null;
    	try {
    		reader = new BufferedReader(new FileReader(path));
    		String temp, res="";
    		while ((temp = reader.readLine()) != null) {
    			res += temp;
    		}
    		return (Set<String>) JSON.parse(res, new TypeToken<Set<String>>() {}.getType());
    	} catch (Exception e) {
    		LogUtils.e(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	return null;
    }
    
	/**
	 * Returns true without writing when the name is already stored, ignoring case. Returns false
	 * for an empty name or when five names are already stored. Otherwise it adds the name and
	 * rewrites the whole file.
	 */
	public boolean putAccount(String account) {
		if (TextUtil.isEmpty(account))
			return false;
		
		Set<String> accounts = getAccount();
		if (accounts == null)
			accounts = new HashSet<>();
		else {
			for (String p : accounts) {
				if (p.equalsIgnoreCase(account))
					return true;
			}
			// Existing names were matched above, so a known account is never refused here; only a
			// sixth distinct name is.
			if (accounts.size() >= 5) {
				return false;
			}
		}
		accounts.add(account);
		// The whole set is serialized and replaces the file; getBytes uses the platform default
		// charset.
		String data = JSON.toJson(accounts);
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(path);
			output.write(data.getBytes());
			output.flush();
			return true;
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
            if(output != null)
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
		// Reached only when opening or writing the file threw.
		return false;
	}

    /**
     * Reads the info file the same way as getAccount and returns null on any failure.
     */
    public List<AccountInfo> getAccountInfos(){
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(infoPath));
            String temp, res="";
            while ((temp = reader.readLine()) != null) {
                res += temp;
            }
            return JSON.arrayParse(res, AccountInfo.class);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose account matches, ignoring case, or null when the list is null,
     * empty or has no match. Each entry's account must be non-null.
     */
    public AccountInfo findInfo(List<AccountInfo> list, String account){
        if(list != null  && list.size()>0){
            for (AccountInfo info : list) {
                if(info.account.equalsIgnoreCase(account)){
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Overwrites the info file with the full list; errors are only logged, and callers are not
     * told.
     */
    private void saveInfos(List<AccountInfo> list){
        String data = JSON.toJson(list);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(infoPath);
            output.write(data.getBytes());
            output.flush();
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            if(output != null)
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * An entry matching the account, ignoring case, is replaced in place so the list order is
     * kept; otherwise the entry is appended. Each path saves exactly once.
     */
    public void putInfo(AccountInfo accountInfo){
        List<AccountInfo> list = getAccountInfos();
        if(list!=null){
            LogUtils.e("LoginManager", "accounts"+list.size() + "::" +accountInfo.account);
        }else {
            LogUtils.e("LoginManager", "accounts : null");
        }
        if(list==null)
            list = new ArrayList<>();
        else{
            for(int i = 0; i< list.size(); i++){
                AccountInfo info = list.get(i);
                LogUtils.e("LoginManager", "accounts :"+info.account);
                if(info.account.equalsIgnoreCase(accountInfo.account)){
                    list.set(i, accountInfo);
                    saveInfos(list);
                    return;
                }
            }
        }
        list.add(accountInfo);
        saveInfos(list);
    }

    /**
     * Removes only the first matching info entry. The name set in path is left unchanged, so the
     * name still counts toward the account limit.
     */
    public void deleteAccount(String account){
        List<AccountInfo> list = getAccountInfos();
        if(list==null)
            return;
        for(int i=0;i<list.size();i++){
            if(list.get(i).account.equalsIgnoreCase(account)){
                list.remove(i);
                saveInfos(list);
                break;
            }
        }
    }

    /**
     * Saves only when the stored nick differs; a stored nick that is null would throw on equals.
     */
    public void updateNick(String account, String nick){
        List<AccountInfo> list = getAccountInfos();
        if(list == null)
            return;

        for(int i = 0; i < list.size(); i++){
            AccountInfo ai = list.get(i);
            if(ai.account.equalsIgnoreCase(account) && !ai.nick.equals(nick)){
                ai.nick = nick;
                saveInfos(list);
                break;
            }
        }
    }

    /**
     * Empties both files by deleting and recreating each one, only if it exists; exceptions are
     * silently dropped.
     */
    public void clean(){
		try {
			File file = new File(path);
			if(file.exists()){
				file.delete();
				file.createNewFile();
			}
			File infoFile = new File(infoPath);
			if(infoFile.exists()) {
				infoFile.delete();
				infoFile.createNewFile();
			}
		} catch (Exception e) {
		}
    }

	@Override
	public void onHttpTaskResponse(int httpTaskType, int statusCode, JSONObject result) {
		// httpTaskType is the TaskConst value that was passed to addTask, which lets the callback
		// tell the requests apart.
		callback.loginCallback(httpTaskType, statusCode, result);
	}
}
