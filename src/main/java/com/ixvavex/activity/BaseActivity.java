/*
 * A base activity that hooks into the Android lifecycle and sets up the status bar for the screens
 * built on it. Its final onCreate registers the activity with ActivityManager and runs the
 * subclass hooks beforeActivityCreate and then onActivityCreate. After those hooks it sets the
 * status bar icon colour, the transparency and the top padding, using the status bar height it
 * read earlier. It then checks the signed-in user's status, which may raise a blocking dialog, and
 * wires an optional action_back view to goBack, which the back key also calls. It handles the
 * storage permission request with code 3 itself, passes every other request code to
 * PermissionUtils, and offers typed findViewById helpers.
 */
package com.ixvavex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.app.ActivityCompat;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.family.utils.LifeCycleListener;
import com.ixvavex.fragments.CustomActionBar;
import com.ixvavex.im.widget.AlertDialog2;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.SystemBarTintManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BackupManager;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.PermissionUtils;
import com.ixvavex.util.ShapeBuilder;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.samluys.statusbar.StatusBarUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Swipe-back behaviour comes from SwipeBackActivity, and LifeCycleListener is satisfied through
 * isActive near the end of the class.
 */
public abstract class BaseActivity extends SwipeBackActivity implements LifeCycleListener {
    public static final String TAG = "BaseActivity";

    /**
     * These two values are compared with mStatusBarTextColorMode in onCreate: 0 picks light status
     * bar icons, and any other value picks dark ones.
     */
    public final int STATUSBAR_TEXT_COLOR_LIGHT = 0;
    public final int STATUSBAR_TEXT_COLOR_DARK = 1;

    /**
     * Filled in onCreate from SystemBarTintManager's config before onActivityCreate runs, and used
     * as the top padding of the root view; it stays 0 until then.
     */
    public int mStatusBarHeight = 0;
    public int mStatusBarPixelInsetTop = 0;

    // The enabled status of system decor.
    public boolean mStatusBarTintEnabled = true;

    // The enabled status of top layout's height offset.
    protected boolean mStatusBarHeightOffset = true;

    /**
     * 状态栏文字颜色：0 浅色，1 深色
     */
    protected int mStatusBarTextColorMode = STATUSBAR_TEXT_COLOR_DARK;

    // 是否支持透明状态栏
    public boolean bStatusBarTransparency = true;

    /**
     * Both flags come out true only on API 23 (M) or lower; on API 24, for example, both are
     * false. Subclasses can change them in beforeActivityCreate or onActivityCreate, because
     * onCreate reads them only after those hooks.
     */
    public BaseActivity() {
        boolean isAsOrLess = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M);
        bStatusBarTransparency = isAsOrLess;
        mStatusBarHeightOffset = isAsOrLess;

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        // Runs after super.setContentView so the inflated views already exist under the content
        // view that ShapeBuilder receives.
        ShapeBuilder.setup(getContext(),getContentView(),layoutResID);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG,"onCreate:1"+this.getClass().getSimpleName());
        // The activity is pushed before super.onCreate and popped in onDestroy, so
        // ActivityManager's stack tracks it for its whole life.
        ActivityManager.getInstance().pushActivity(this);
        // A subclass may swap or alter the saved state bundle here before the framework restores
        // from it.
        super.onCreate(beforeActivityCreate(savedInstanceState));
        getWindow().setBackgroundDrawable(null);//去掉窗口默认全黑的背景
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        //获取状态栏高度
        mStatusBarHeight = config.getStatusBarHeight();
        // Read before onActivityCreate so subclasses can already use the status bar measurements
        // there.
        mStatusBarPixelInsetTop = config.getPixelInsetTop(false);
        // Runs before the status bar and padding code below, so a layout set here is what
        // getRootView finds and flag changes made here still take effect.
        onActivityCreate(savedInstanceState);
        if(mStatusBarTextColorMode == STATUSBAR_TEXT_COLOR_LIGHT){
            StatusBarUtils.StatusBarIconLight(this);
        }else {
            StatusBarUtils.StatusBarIconDark(this);
        }

        View view = getRootView();
        // With a status bar 72 px tall, offset on and a non-fullscreen theme, the root view gets
        // padding (0, 72, 0, 0). Otherwise its padding is reset to zero, which overwrites any
        // padding the layout declared. Without a layout the root view is null and nothing is
        // padded.
        if (mStatusBarHeightOffset && !isThemeWindowFullscreen()) {
            if (view != null) {
                view.setPadding(0, mStatusBarHeight, 0, 0);
            }
        } else if (view != null) {
            view.setPadding(0, 0, 0, 0);
        }

        // set status bar state
        if (bStatusBarTransparency) {
            // The colour comes from getNotificationBarColor, which subclasses can override.
            StatusBarUtils.transparencyBar(this, getNotificationBarColor());
        }

        //status check
        checkStatus();

        // Layouts without an action_back view skip this, and their back handling is left to the
        // back key.
        View action_back=findViewById(R.id.action_back);
        if(null!=action_back){
            action_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBack();
                }
            });
        }
    }

    /**
     * Only the theme attribute is read, not window flags set in code. The value must have type
     * TYPE_INT_BOOLEAN and nonzero data to count.
     */
    public boolean isThemeWindowFullscreen() {
        // getValue copies the attribute into typedValue, so the array can be recycled before the
        // check below.
        TypedValue typedValue = new TypedValue();
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen});
        typedArray.getValue(0, typedValue);
        typedArray.recycle();
        return (typedValue.type == TypedValue.TYPE_INT_BOOLEAN) && (typedValue.data != 0);
    }

    /**
     * Returns white unless a subclass overrides it, and only onCreate reads it when transparency
     * is on.
     */
    protected int getNotificationBarColor(){
        return getContext().getResources().getColor(R.color.white);
    }

    public ViewGroup getContentView(){
       return (ViewGroup)findViewById(android.R.id.content);
    }

    /**
     * This is the first child of android.R.id.content, the top of the layout passed to
     * setContentView, and null if none has been set.
     */
    public View getRootView(){
        return getContentView().getChildAt(0);
    }


    public boolean isFullScreen() {
        if((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN){

        }
        return true;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);

        int flags=getWindow().getAttributes().flags;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void onDestroy() {
        onActivityDestroy();
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    /**
     * Returns the bundle it is given unless a subclass overrides it.
     */
    protected Bundle beforeActivityCreate(Bundle savedInstanceState){
        return  savedInstanceState;
    }

    public void setStatusBarTint(SystemBarTintManager tintManager) {}

    /**
     * This and the helpers below are plain casts of findViewById: null when no view has the id,
     * and a ClassCastException when the view is of another type.
     */
    public TextView findTextViewById(int id) {
        return (TextView) findViewById(id);
    }

    public ImageView findImageViewById(int id) {
        return (ImageView) findViewById(id);
    }

    public ImageButton findImageButtonById(int id) {
        return (ImageButton) findViewById(id);
    }

    public Button findButtonById(int id) {
        return (Button) findViewById(id);
    }

    public EditText findEditTextById(int id) {
        return (EditText) findViewById(id);
    }

    public RadioButton findRadioButtonById(int id) {
        return (RadioButton) findViewById(id);
    }

    public CheckBox findCheckBoxById(int id) {
        return (CheckBox) findViewById(id);
    }

    public Switch findSwitchById(int id) {
        return (Switch) findViewById(id);
    }

    public SeekBar findSeekBarById(int id) {
        return (SeekBar) findViewById(id);
    }

    public ListView findListViewById(int id) {
        return (ListView) findViewById(id);
    }

    public GridView findGridViewById(int id) {
        return (GridView) findViewById(id);
    }

    public LinearLayout findLinearLayoutById(int id) {
        return (LinearLayout) findViewById(id);
    }

    public FrameLayout findFrameLayoutById(int id) {
        return (FrameLayout) findViewById(id);
    }

    public RelativeLayout findRelativeLayoutById(int id) {
        return (RelativeLayout) findViewById(id);
    }

    public AbsoluteLayout findAbsoluteLayoutById(int id) {
        return (AbsoluteLayout) findViewById(id);
    }

    protected void onActivityCreate(Bundle savedInstanceState) {}

    protected void onActivityDestroy() {}

    /**
     * Looks up the fragment with id CustomActionBar in the support fragment manager, and returns
     * null when the layout holds no such fragment.
     */
    public CustomActionBar getCustomActionBar(){
        return (CustomActionBar) getSupportFragmentManager().findFragmentById(R.id.CustomActionBar);
    }

    public Context getContext(){
        return this;
    }

    public int getScreenWidthPx() {
        // The display size in pixels, from the display's own getWidth and getHeight.
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    public int getScreenHeightPx() {
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack finishes by default, so the key falls through to super. A subclass whose goBack
        // does not finish keeps the user on the screen because the key is consumed.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            goBack();
            // A screen whose goBack intercepts leaving keeps it; one that finishes goes on to onBackPressed
            if (!isFinishing()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public int getScreenWidthDp() {
        // The pixel width converted to dp by Util.px2dip.
        return Util.px2dip(this, getScreenWidthPx());
    }
    public void goBack(){
        // Subclasses override this to intercept leaving, from both the back key and the
        // action_back view.
        finish();
    }
    public void setSystemStatusBarTintEnabled(boolean enabled) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        // Code 3 is the storage request made by requestPermission, and any other code is passed on
        // to PermissionUtils.
        if (requestCode != 3) {
            PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            return;
        }
        //权限回调
        if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new EventData(ClientEvent.B_PERMISSION_SUCCESS, null));
            LogUtils.d(TAG, "B_PERMISSION_SUCCESS");
            // BackupManager.recovery runs only when Configure reports that no recovery has taken
            // place yet.
            if (!Configure.ins().hasRecovery()) {
                BackupManager.recovery(this);
            }
        } else {
            TipHelper.showShort(R.string.permission_failed, Gravity.CENTER);
            super.onRequestPermissionsResult(requestCode,
                    permissions, grantResults);
        }
    }

    public void requestPermission() {
        // The rationale dialog offers only a positive button, so dismissing it another way makes
        // no permission request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.permission_storage))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                        }
                    })
                    .show();
        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            // app-defined int constant. The callback method gets the
            // result of the request.
        }
    }

    /**
     * 功能：提示用户到权限中心去打开权限
     */
    public void showNerverDialog(String text) {
        // Two buttons: the positive one closes the dialog and opens this app's system settings
        // page, and the negative one only closes it.
        final com.ixvavex.im.widget.AlertDialog2 dialog = com.ixvavex.im.widget.AlertDialog2
                .newInstance(text, AppApplication.getContext().getString(R.string.setting),
                        AppApplication.getContext().getString(R.string.cancel));
        dialog.setTextGravity(Gravity.CENTER);
        dialog.setPositiveClickListener(v -> {
            dialog.dismiss();

            startPermissionSettingActivity(this);
        });
        dialog.setNegativeClickListener(v -> dialog.dismiss());
        dialog.show(getSupportFragmentManager(), null);
    }

    private static void startPermissionSettingActivity(Activity activity) {
        // The details settings action with a package: URI opens the settings page of this app.
        // NEW_TASK starts it as a separate task.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", activity.getPackageName(), null));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(localIntent);
    }

    /**
     * example:ImageView avatar = findViewWithId(R.id.avatar)
     * */
    protected <T extends View> T findViewWithId(int id) {
        // Unchecked cast whose type is inferred from the assignment, so a wrong target type throws
        // at the caller's assignment, not here.
        return (T) findViewById(id);
    }

    private void checkStatus()
    {
        // With no signed-in user info nothing is checked.
        UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
        if (userInfo == null)
            return;

        // Status 2 shows a report warning that the user cannot dismiss by tapping outside or
        // pressing back, and its OK button sets the cached status to 1. Status 3 shows a logout
        // prompt whose positive button logs out and finishes this activity. Status 1 and any other
        // value show nothing.
        switch (userInfo.getUserStatus()) {
            case 2:
                final com.ixvavex.dialog.AlertDialog dialog1 = com.ixvavex.dialog.AlertDialog.newInstance(
                        getString(R.string.warning),
                        getString(R.string.report_hint),
                        getString(R.string.ok),
                        getString(R.string.cancel));
                dialog1.setCancelable(false);
                dialog1.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        userInfo.setUserStatus(1);
                    }
                });
                dialog1.show(getSupportFragmentManager(), null);
                break;
            case 3:
                final com.ixvavex.dialog.AlertDialog dialog2 = com.ixvavex.dialog.AlertDialog.newInstance(
                        getString(R.string.warning),
                        getString(R.string.server_error_205048),
                        getString(R.string.logout),
                        getString(R.string.cancel));
                dialog2.setCancelable(false);
                dialog2.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                        dialog2.dismiss();
                        finish();
                    }
                });
                dialog2.show(getSupportFragmentManager(), null);
                break;
            case 1:
            default:
                break;
        }
    }

    public void logout() {
        // Delegates to the application object returned by AppApplication.getContext.
        AppApplication.getContext().logout();
    }

    @Override
    public boolean isActive() {
        // Stays true until finish has been called on the activity.
        return !isFinishing();
    }

    public boolean isAppOnForeground() {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = getApplicationContext().getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        // Only a process whose name equals the package name exactly and that has foreground
        // importance counts. Processes with other names are not matched, and a null list returns
        // false.
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
