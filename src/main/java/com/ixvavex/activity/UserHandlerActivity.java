/*
 * Serves as the entry screen where the user chooses how to sign in: the in-app login screen,
 * Facebook, guest login or registration. Login progress arrives as EventBus events on the main
 * thread. A 2001 event shows a loading dialog, and a 2002 event carries a result where 1 means
 * success. On success the main screen opens, or a warning dialog comes first when the user status
 * is 2; any other result shows an error dialog. A 2028 event with result 1 also opens the main
 * screen. Results of the in-app login screen finish this page, while every other activity result
 * goes to LoginController.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.LifeCycle;
import com.ixvavex.R;
import com.ixvavex.controller.LoginController;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.dialog.AlertLoadingDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.Alert;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.Util;

import de.greenrobot.event.EventBus;

/**
 * 登录/注册方式选择页
 */

public class UserHandlerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Separates results of this page's own login screen from those forwarded to LoginController in
     * onActivityResult.
     */
    private final static int LOGIN_REQUEST = 0x101;
    private View guestView, fbView, htView;
    public final static String TAG = "Splash";
    /**
     * Set by onClick: 1 in-app login, 2 Facebook, 3 guest, 0 registration.
     */
    private int mLastType;
    private Handler mHandler = new Handler();
    int resId = R.drawable.splash_bg;

    /**
     * Both dialog fields are kept so later events or button handlers can dismiss them, and are
     * reset to null once dismissed.
     */
    AlertDialog alertDialog = null;
    AlertLoadingDialog loadingDialog = null;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        LifeCycle.Track(TAG, this);
        LogUtils.i(TAG, "onCreate");
        // Registered before anything else here so no login event is missed; it is unregistered in
        // onActivityDestroy.
        EventBus.getDefault().register(this);
        mStatusBarTintEnabled = false;
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_user_handler);
        // Stores the display size in Util's static fields; onWindowFocusChanged retries if either
        // value is still zero or negative.
        initScreenWH();
        initView();
    }


    /**
     * 事件总线事件分发
     */
    public void onEventMainThread(EventData eventData) {
        // EventBus delivers these on the main thread because of the onEventMainThread method name,
        // so the dialogs can be touched directly.
        if (2001 == eventData.type) {
            // The user cannot cancel this dialog; it stays until a 2002 event dismisses it.
            loadingDialog = Alert.showNoCancelableLoading(getContext(), getString(R.string.loginning), null);
        } else if (2002 == eventData.type) {
            // The payload is unboxed to int and must be non-null; 1 means the login succeeded.
            int result = (int) eventData.data;
            if (result == 1) {
                // A status of 2 shows a non-cancelable warning before continuing, so the user must
                // press a button.
                if (LoginController.getInstance().getUserStatus() == 2) {
                    if (loadingDialog != null) {
                        loadingDialog.dismissAllowingStateLoss();
                        loadingDialog = null;
                    }
                    AlertDialog dialog = AlertDialog.newInstance(getString(R.string.warning), getString(R.string.report_hint), getString(R.string.ok), getString(R.string.cancel));
                    dialog.setCancelable(false);
                    dialog.setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
                            dialog.dismiss();
                            // The locally held user info is marked with status 1 before the main
                            // screen opens.
                            myInfo.setUserStatus(1);
                            ActivityManager.getInstance().startMainActivity();
                            finish();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), null);
                } else {
                    ActivityManager.getInstance().startMainActivity();
                    finish();
                }
            } else {

                if(loadingDialog!=null)
                {
                    loadingDialog.dismissAllowingStateLoss();
                    loadingDialog=null;
                }
                // Fills the login_failed template with LoginController's last error text.
                String msg = String.format(getString(R.string.login_failed), LoginController.getInstance().getLastErrorString());
                // The handler dismisses the dialog through the field, so the field must be set
                // from this call's return value.
                alertDialog = Alert.show(getContext(), "", msg, "OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                    }
                });
            }
        } else if (2028 == eventData.type) {
            // A 2028 event only acts on result 1; other values are ignored.
            int result = (int) eventData.data;
            if (result == 1) {
                ActivityManager.getInstance().startMainActivity();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears every activity ActivityManager tracks, then the default back handling closes this
        // one.
        ActivityManager.getInstance().popAllActivity();
        super.onBackPressed();
    }


    private void initView() {
        htView = findViewById(R.id.btn_ht);
        htView.setOnClickListener(this);
        fbView = findViewById(R.id.btn_fb);
        fbView.setOnClickListener(this);

        TextView guestView = (TextView) findViewById(R.id.btn_guest);
        guestView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        guestView.setOnClickListener(this);

        TextView tv_register = (TextView)findViewById(R.id.btn_register);
        tv_register.setOnClickListener(this);

        this.guestView = guestView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Util.screenWidth <= 0 || Util.screenHeight <= 0) {
            initScreenWH();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (LOGIN_REQUEST == requestCode) {
            // Only a successful login closes this page; a cancelled login leaves it open for
            // another choice.
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            // Other request codes, such as the one behind startFbAuthActivity, are handled by
            // LoginController.
            LoginController.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
               case R.id.btn_fb:
            {
                LoginController.getInstance().startFbAuthActivity();
                mLastType = 2;
            }
            break;
            case R.id.btn_ht:
            {
                // Started with LOGIN_REQUEST so its outcome comes back to onActivityResult above.
                ActivityManager.getInstance().startLoginActivityForResult(LOGIN_REQUEST);
                mLastType = 1;
            }
            break;
            case R.id.btn_guest:
            {
                LoginController.getInstance().startLoginByGuest();
                mLastType = 3;
            }
            break;
            case R.id.btn_register:
                ActivityManager.getInstance().startActivity(RegisterActivity.class);
                mLastType = 0;
                break;
        }
    }

    @Override
    protected void onActivityDestroy() {
        // Undoes the tracking and EventBus registration made in onActivityCreate.
        LifeCycle.UnTrack(this);
        EventBus.getDefault().unregister(this);
        gc();
        super.onActivityDestroy();
    }

    public void gc() {
        LogUtils.d(TAG, "gc");
    }


    private void initScreenWH() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Util.screenWidth = dm.widthPixels;
        Util.screenHeight = dm.heightPixels;
    }
}
