/*
 * Base activity that applies a default theme, installs itself as the layout inflater's Factory2 so
 * the plain and AppCompat TextView, EditText, Button, CheckBox and RadioButton tags inflate as the
 * Happy* widget classes, and runs ShapeBuilder over the content after each setContentView variant.
 * Both framework onCreate overloads are final, so subclasses set up in the
 * onCreate(AppApplication, Bundle) hook, which runs after super.onCreate. It lazily creates a
 * main-looper Handler and a cached thread pool. Pending handler messages are cleared on finish and
 * destroy. http/https view intents open the in-app web activity, and the result of permission
 * request code 3 is handled here.
 */
package com.ixvavex.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.activity.AppHappyActivity;
import com.ixvavex.event.EventData;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BackupManager;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ShapeBuilder;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyCheckBox;
import com.ixvavex.widget.HappyEditText;
import com.ixvavex.widget.HappyRadioButton;
import com.ixvavex.widget.HappyTextView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseActivity extends AppHappyActivity implements BaseUI {

    /**
     * Created on the first getHandler call and null until then, which is why onFinish and
     * onDestroy check it before clearing messages.
     */
    private Handler mHandler;
    /**
     * volatile so the double-checked locking in getExecutorService never hands another thread a
     * partly built pool reference.
     */
    private volatile ExecutorService mExecutorService;
    /**
     * Built once from super.getResources() on first access and returned for every later
     * getResources call.
     */
    private BaseResources mBaseResources;

    @Override
    protected void onCreateTheme(ActivityTheme activityTheme) {
        // The parent theme is applied first, then this class sets a transparent, translucent
        // status bar, portrait orientation and slide-back-to-finish.
        super.onCreateTheme(activityTheme);

        activityTheme.setStatusBarColor(Color.TRANSPARENT);
        activityTheme.setOrientationPortrait(true);
        activityTheme.setTranslucentStatus(true);
        activityTheme.setSlideBackFinish(true);
    }

    @Override
    public ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            // The lock is only taken while the pool is still null. The second null check stops two
            // threads that both passed the first check from creating two pools.
            synchronized (ExecutorService.class) {
                if (mExecutorService == null) {
                    mExecutorService = Executors.newCachedThreadPool();
                }
            }
        }
        return mExecutorService;
    }

    @Override
    public Handler getHandler() {
        if (mHandler == null) {
            // Bound to the main looper, so anything posted through it runs on the UI thread
            // whichever thread posts it.
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // ShapeBuilder gets the android.R.id.content container together with the layout id, after
        // the layout has been attached.
        ShapeBuilder.setup(getContext(), getContentView(), layoutResID);
    }

    protected void setContentView(int layoutResId, OnContentViewCreated contentViewCreated) {
        // The view is inflated against the content container for its layout params but not
        // attached. setContentView(view) attaches it, and the callback receives the inflated root
        // only after ShapeBuilder has run.
        View view = getLayoutInflater().inflate(layoutResId, getContentView(), false);
        setContentView(view);
        ShapeBuilder.setup(getContext(), getContentView(), layoutResId);
        contentViewCreated.onContentViewCreated(view);
    }

    protected <T extends ViewBinding> T setContentViewBinding(@NonNull Class<T> viewBindingClass, int layoutResId) {
        try {
            // Calls the binding class's static inflate(LayoutInflater) by reflection, so invoke
            // takes null as the receiver. A missing method, an invocation error or a null binding
            // all end in the same RuntimeException from the catch block.
            Method inflate = viewBindingClass.getMethod("inflate", LayoutInflater.class);
            T binding = (T) CastUtil.cast(inflate.invoke(null, getLayoutInflater()));
            if (binding == null) {
                throw new RuntimeException("Ixvavex View bind Exception");
            }
            setContentView(binding.getRoot());
            ShapeBuilder.setup(getContext(), getContentView(), layoutResId);
            return binding;
        } catch (Exception e) {
            throw new RuntimeException("Ixvavex View bind Exception");
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        printClassName();
        // The factory must be set before super.onCreate. LayoutInflater accepts a factory only
        // once, so AppCompat skips installing its own, and inflation goes through onCreateView
        // below.
        getLayoutInflater().setFactory2(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the subclass hook can call setContentView. The action_back
        // lookup below then sees the views the hook inflated.
        onCreate(AppApplication.get(), savedInstanceState);

        // If the subclass layout has an action_back view, tapping it behaves like the back key.
        View view = findViewById(R.id.action_back);
        if (view != null) {
            view.setOnClickListener(v -> onBackPressed());
        }
    }

    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
    }

    public ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Read after super.setSupportActionBar so it returns the bar backed by the new toolbar.
        // With a null toolbar it may be null, which the check covers.
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Callbacks are cleared both here and in onDestroy, so delayed posts do not run once the
        // activity is finishing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 3 is handled, and super is not called for other codes. On a grant it
        // posts EventData 1055, writes the device file, then runs BackupManager.recovery unless
        // Configure already reports a recovery.
        if (requestCode == 3) {
            // Only the first result is checked. An empty grantResults array counts as a denial and
            // takes the tip-and-super branch.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意权限,执行我们的操作
                EventBus.getDefault().post(new EventData(1055, null));
                LogUtils.d("[HappyLog]", "B_PERMISSION_SUCCESS");
                AppApplication.get().writeToDeviceFile();
                if (!Configure.ins().hasRecovery()) {
                    BackupManager.recovery(this);
                }
            } else {
                //用户拒绝了权限申请,弹出一个提示框告知用户
                TipHelper.showShort(R.string.permission_failed, Gravity.CENTER);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean isActive() {
        // Counts as active until finish() has been called.
        return !isFinishing();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        // The tag name picks the view. Plain and AppCompat names map to the same Happy* class.
        // "fragment" goes to the Activity's own handling. Every other tag goes to the AppCompat
        // delegate, so the usual AppCompat widget substitution still applies.
        switch (name) {
            case "TextView":
            case "androidx.appcompat.widget.AppCompatTextView": {
                view = new HappyTextView(context, attrs);
            }
            break;
            case "EditText":
            case "androidx.appcompat.widget.AppCompatEditText": {
                view = new HappyEditText(context, attrs);
            }
            break;
            case "Button":
            case "androidx.appcompat.widget.AppCompatButton": {
                view = new HappyButton(context, attrs);
            }
            break;
            case "CheckBox":
            case "androidx.appcompat.widget.AppCompatCheckBox": {
                view = new HappyCheckBox(context, attrs);
            }
            break;
            case "RadioButton":
            case "androidx.appcompat.widget.AppCompatRadioButton": {
                view = new HappyRadioButton(context, attrs);
            }
            break;
            case "fragment": {
                view = super.onCreateView(parent, name, context, attrs);
            }
            break;
            // Returns null for RowView, so LayoutInflater creates that view itself.
            case "com.ixvavex.component.RowView": {
            }
            break;
            default: {
                view = getDelegate().createView(parent, name, context, attrs);
            }
            break;
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The older Factory signature forwards with a null parent.
        return onCreateView(null, name, context, attrs);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home/up item finishes the activity directly, and the item is reported as consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        ObjUtil.ignoredTry(() -> super.setRequestedOrientation(requestedOrientation));
    }

    @Override
    public Resources getResources() {
        // Lazily wraps the base Resources once. Every later call returns the same BaseResources
        // instance.
        if (mBaseResources == null) {
            mBaseResources = new BaseResources(super.getResources());
        }
        return mBaseResources;
    }

    public AppApplication getAppApplication() {
        return AppApplication.get();
    }

    @Override
    public void startActivity(Intent intent) {
        // Only ACTION_VIEW intents whose data scheme is exactly "http" or "https" go to
        // ActivityUtil.startWebActivity. A null intent, another action, missing data or any other
        // scheme goes to super. The check is case-sensitive, so a scheme of "HTTP" also goes to
        // super.
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            super.startActivity(intent);
            return;
        }
        Uri uri = intent.getData();
        if (uri == null || (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme()))) {
            super.startActivity(intent);
            return;
        }
        ActivityUtil.startWebActivity(uri.toString());
    }

    /**
     * Receives the root view inflated by setContentView(int, OnContentViewCreated).
     */
    @FunctionalInterface
    public interface OnContentViewCreated {
        void onContentViewCreated(View contentView);
    }
}
