/*
 * Implements every BaseUI default as a static method that takes the calling BaseUI first and
 * branches on its runtime type. The types checked are Activity, Fragment, BaseActivity,
 * BaseFragment and BaseDialogFragment, with the application context as the fallback. Many helpers
 * call back through the ui argument, such as post into postDelayed, thread into
 * getExecutorService, and id-based text and hint variants into their String forms, so overrides on
 * the implementor take effect. loadShareConversationUsers builds a map from local conversations on
 * a worker thread. It then merges user and group results from two requests and posts the list once
 * both are in.
 */
package com.ixvavex.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.ConversationController;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationList;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.GroupList;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.Api;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 可视化UI组件基础接口 BaseUI 的默认方法实现
 * <p>
 * 统一修改BaseActivity，BaseFragment及所有子类方法内容
 */
final class BaseUIDefaults {

// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
// Activity 生命周期
////---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    public static boolean isActive(BaseUI ui) {
        if (ui instanceof Activity) {
            Activity activity = (Activity)ui;
            return !activity.isFinishing() && !activity.isDestroyed();
        } else if (ui instanceof Fragment) {
            Fragment fragment = (Fragment) ui;
            // getActivity returns null once the Fragment is detached, hence the null check before
            // the Activity state checks.
            FragmentActivity activity = fragment.getActivity();
            return fragment.isAdded() && activity != null && !activity.isFinishing() && !activity.isDestroyed();
        }
        // 没有生命周期
        return true;
    }


    public static Context getContext(BaseUI ui) {
        if (ui instanceof Activity) {
            return (Activity)ui;
        } else if (ui instanceof Fragment) {
            return ((Fragment)ui).getContext();
        }
        // Reached only for implementors that are neither Activity nor Fragment.
        return AppApplication.getContext();
    }

    /**
     * Executors.newCachedThreadPool runs on every call, so each call gets its own pool. The ui
     * argument is not consulted.
     */
    public static ExecutorService getExecutorService(BaseUI ui) {
        // 使用Thread
        return Executors.newCachedThreadPool();
    }

    public static void thread(final BaseUI ui, Runnable thread) {
        // Goes through ui.getExecutorService, so an implementor's override of that method decides
        // the executor.
        ui.getExecutorService().execute(thread);
    }


    public static void postDelayed(BaseUI ui, Runnable runnable, long delayMillis) {
        // BaseActivity is tested before BaseFragment. Both skip posting while closing, and any
        // other implementor posts unconditionally.
        if (ui instanceof BaseActivity) {
            BaseActivity b = (BaseActivity) ui;
            if (!b.isFinishing() && !b.isDestroyed()) {
                // 存在生命周期，被回收直接不处理消息
                ui.getHandler().postDelayed(runnable, delayMillis);
            }
        } else if (ui instanceof BaseFragment) {
            BaseFragment b = (BaseFragment) ui;
            // Relies on BaseFragment's own isFinishing, not on the Activity checks used in
            // isActive.
            if (!b.isFinishing()) {
                ui.getHandler().postDelayed(runnable, delayMillis);
            }
        } else {
            ui.getHandler().postDelayed(runnable, delayMillis);
        }
    }

    public static void post(BaseUI ui, Runnable runnable) {
        // Calls ui.postDelayed rather than the static method, so an override of postDelayed on the
        // implementor also governs post.
        ui.postDelayed(runnable, 0);
    }

    public static void removeCallbacks(BaseUI ui, Runnable runnable) {
        if (runnable != null) {
            ui.getHandler().removeCallbacks(runnable);
        }
    }

    public static void removeAllCallbacks(BaseUI ui) {
        // A null token makes Handler remove every pending callback and message, not only those
        // posted here.
        ui.getHandler().removeCallbacksAndMessages(null);
    }


////---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
// 尺寸单位换算
////---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------


    public static int dp2px(BaseUI ui, int dpValue) {
        // Adding 0.5 before the cast rounds positive values half up. For negative values the cast
        // truncates toward zero, so -10 dp at density 1.5 gives -14.
        final float scale = ui.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float dp2px(BaseUI ui, float dpValue) {
        final float scale = ui.getContext().getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }

    public static int px2dp(BaseUI ui, int pxValue) {
        final float scale = ui.getContext().getResources().getDisplayMetrics().density;
        // Example: 45 px at density 3.0 is 15.0, plus 0.5, which casts to 15.
        return (int) (pxValue / scale + 0.5f);

    }

    public static float px2dp(BaseUI ui, float pxValue) {
        final float scale = ui.getContext().getResources().getDisplayMetrics().density;
        return (pxValue / scale);

    }

    public static int sp2px(BaseUI ui, int spValue) {
        // scaledDensity is density times the user's font scale. At density 2.0 and font scale
        // 1.15, 14 sp is 32.2, plus 0.5 is 32.7, which casts to 32.
        float scale = ui.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }


    public static float sp2px(BaseUI ui, float spValue) {
        float scale = ui.getContext().getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }

    public static int px2sp(BaseUI ui, int pxValue) {
        float scale = ui.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public static float px2sp(BaseUI ui, float pxValue) {
        float scale = ui.getContext().getResources().getDisplayMetrics().scaledDensity;
        return pxValue / scale;
    }


    public static String getEditText(BaseUI BaseUI, EditText editText) {
        // The BaseUI argument is unused. String.trim removes leading and trailing characters up to
        // U+0020, including spaces, tabs and newlines.
        return editText.getText().toString().trim();
    }

    public static int getDrawableColor(BaseUI ui, int resId) {
        return ContextCompat.getColor(ui.getContext(), resId);
    }

    public static Drawable getDrawableRes(BaseUI ui, int resId) {
        Drawable drawable = ContextCompat.getDrawable(ui.getContext(), resId);
        // ContextCompat can return null. An empty ColorDrawable is returned instead, so callers
        // can call mutate or setBounds without a null check.
        if (drawable == null) {
            drawable = new ColorDrawable();
        }
        return drawable;
    }

    public static Drawable getStateListDrawable(BaseUI ui, int resId, int[][] statesArr, int[] colorArr) {
        // A null array for either argument means no tinting at all.
        if (statesArr == null || colorArr == null) {
            return ui.getDrawableRes(resId);
        }
        StateListDrawable drawable = new StateListDrawable();
        int color = 0;
        // A color at index statesArr.length, one past the last state, becomes the default tint.
        // With states {pressed} and colors {red, gray}, pressed is red and everything else is
        // gray.
        if (colorArr.length > statesArr.length) {
            color = colorArr[statesArr.length];
        }
        for (int i = 0; i < statesArr.length; i++) {
            int[] state = statesArr[i];
            // States that have no matching color get 0.
            int c = i < colorArr.length ? colorArr[i] : 0;
            // An empty or null state is not added here. Its color replaces the default tint,
            // including any extra trailing color.
            if (state == null || state.length == 0) {
                color = c;
                continue;
            } // 空状态的颜色作为默认颜色
            // mutate gives each entry its own drawable state, so one color filter does not spread
            // to the other entries or to other users of the same resource.
            Drawable d = ui.getDrawableRes(resId).mutate();
            d.setColorFilter(new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_ATOP));
            drawable.addState(state, d);
        }
        Drawable d = ui.getDrawableRes(resId).mutate();
        // A default color of 0 leaves the default drawable untinted, so fully transparent black
        // cannot be used as the default tint.
        if (color != 0) {
            d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
        // Added last because StateListDrawable picks the first entry whose states match, and an
        // empty state set matches everything.
        drawable.addState(new int[]{}, d);// default
        return drawable;
    }

    public static Drawable getDrawableRes(BaseUI ui, int resId, int w, int h) {
        Drawable drawable = ContextCompat.getDrawable(ui.getContext(), resId);
        if (drawable == null) {
            GradientDrawable shape = new GradientDrawable();
            // The fallback shape is at least 1x1, even for zero or negative sizes.
            shape.setSize(Math.max(w, 1), Math.max(h, 1));
            drawable = shape;
        } else {
            // Both sizes non-positive means the intrinsic bounds are used.
            if (w <= 0 && h <= 0) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else if (w == 0) {
                // Width follows the intrinsic aspect ratio: a 48x24 drawable with h=12 gets
                // 48*12/24 = 24. Integer arithmetic floors the result.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * h / drawable.getIntrinsicHeight(), h);
            } else if (h == 0) {
                // Height follows the aspect ratio the same way: w=30 on a 60x40 drawable gives
                // 40*30/60 = 20.
                drawable.setBounds(0, 0, w, drawable.getIntrinsicHeight() * w / drawable.getIntrinsicWidth());
            } else {
                // Any other combination is applied exactly as given, without keeping the aspect
                // ratio, including one negative and one positive size.
                drawable.setBounds(0, 0, w, h);
            }
        }
        return drawable;
    }

    public static Drawable getDrawableResWithIntrinsicBounds(BaseUI ui, int resId) {
        // Goes through ui.getDrawableRes, so the drawable is never null and an override there
        // applies.
        Drawable drawable = ui.getDrawableRes(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }



    /**
     * Activity<BaseUI>对象
     * Fragment<BaseUI>对象
     */
    public static void startActivity(BaseUI ui, Class cls) {
        if (ui instanceof Activity) {
            ((Activity) ui).startActivity(new Intent(ui.getContext(), cls));
        } else if (ui instanceof Fragment) {
            ((Fragment) ui).startActivity(new Intent(ui.getContext(), cls));
        } else {
            // Neither Activity nor Fragment: the launch uses the foreground Activity if there is
            // one, otherwise the application context.
            Context context = AppApplication.get().getCurrentActivity();
            if (context == null) {
                context = AppApplication.getContext();
            }
            // ui.getContext() here only supplies the package for the component, while context
            // performs the launch.
            Intent intent = new Intent(ui.getContext(), cls);
            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise the platform rejects the call.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Activity<BaseUI>对象
     * Fragment<BaseUI>对象
     */
    public static void startActivity(BaseUI ui, Intent intent) {
        if (ui instanceof Activity) {
            ((Activity) ui).startActivity(intent);
        } else if (ui instanceof Fragment) {
            ((Fragment) ui).startActivity(intent);
        } else {
            Context context = AppApplication.get().getCurrentActivity();
            if (context == null) {
                context = AppApplication.getContext();
            }
            // The flag is added to the caller's Intent object itself, so reusing that Intent later
            // keeps FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static int getLastUserId(BaseUI ui) {
        // Ignores ui and reads the last user id from the Configure singleton.
        return Configure.ins().getLastUid();
    }

    /**
     * 获取当前UI对应的FragmentManager
     *
     * @return {@link FragmentActivity#getSupportFragmentManager()}, {@link Fragment#getChildFragmentManager()}
     */
    public static FragmentManager getCompatFragmentMgr(BaseUI ui) {
        if (ui instanceof FragmentActivity) {
            return ((FragmentActivity) ui).getSupportFragmentManager();
        } else if (ui instanceof Fragment) {
            // A Fragment gets its child manager, so fragments added through it are nested inside
            // this Fragment and go away with it.
            return ((Fragment) ui).getChildFragmentManager();
        }
        // Any other implementor is a caller error and fails at once instead of returning null.
        throw new RuntimeException("getCompatFragmentMgr() Exception");
    }

    /**
     * 与Activity/Fragment绑定的Api通知管理对象实例
     */
    public static Api getSongDataMgr3(BaseUI ui) {
        // Fragment is checked first. The Context overload is used only for implementors that are
        // neither Fragment nor Activity.
        if (ui instanceof Fragment) {
            return SongDataMgr3.with((Fragment) ui);
        } else if (ui instanceof Activity) {
            return SongDataMgr3.with((Activity) ui);
        }
        return SongDataMgr3.with(ui.getContext());
    }

    /**
     * 与Activity/Fragment绑定的MiniUser对象数据监听管理器实例
     */
    public static MiniUserMgr getMiniUserMgr(BaseUI ui) {
        if (ui instanceof Fragment) {
            return MiniUserMgr.with((Fragment) ui);
        } else if (ui instanceof Activity) {
            return MiniUserMgr.with((Activity) ui);
        }
        return MiniUserMgr.with(ui.getContext());
    }

    /**
     * @param mode {@link android.view.WindowManager.LayoutParams#SOFT_INPUT_STATE_UNSPECIFIED }
     * @see Activity#getWindow() {@link Window#setSoftInputMode(int)},
     * @see BaseDialogFragment#getDialog() ??null:  {@link Window#setSoftInputMode(int)}
     */
    public static void setSoftInputMode(BaseUI ui, int mode) {
        // Stays null for plain Fragments, and for a BaseDialogFragment before its dialog exists,
        // which makes the call a no-op.
        Window w = null;
        if (ui instanceof Activity) {
            w = ((Activity) ui).getWindow();
        } else if (ui instanceof BaseDialogFragment) {
            BaseDialogFragment fragment = (BaseDialogFragment) ui;
            if (fragment.getDialog() != null) {
                w = fragment.getDialog().getWindow();
            }
        }
        if (w != null) {
            w.setSoftInputMode(mode);
        }
    }

    public static void showSoftInput(BaseUI ui, final EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus is requested first, at 10 ms, so the keyboard request at 80 ms targets a view that
        // already has focus. Both go through ui.postDelayed and are dropped if the UI is closing.
        ui.postDelayed(editText::requestFocus, 10);
        ui.postDelayed(() -> {
            InputMethodManager inputMgr = (InputMethodManager) ui.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.showSoftInput(editText, 0);
        }, 80);
    }

    public static void hideSoftInputFromWindow(BaseUI ui, View view) {
        if (view != null) {
            // Focus is cleared first. The keyboard is then hidden for the window the view is
            // attached to, identified by its window token.
            view.clearFocus();
            InputMethodManager inputMgr = (InputMethodManager) ui.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean startBrowser(BaseUI ui, String url) {
        // The ui argument is unused. Opening is left to WebUtil, and its boolean result is
        // returned unchanged.
        return WebUtil.startBrowser(url);
    }

    public static boolean startBrowser(BaseUI ui, Uri url) {
        return WebUtil.startBrowser(url);
    }

    private static boolean startBrowser(BaseUI ui, String url, boolean chrome) {
        return WebUtil.startBrowser(url, chrome);
    }

    private static boolean startBrowser(BaseUI ui, Uri url, boolean chrome) {
        return WebUtil.startBrowser(url, chrome);
    }

    /**
     * @param url 谷歌浏览器打开
     */
    public static void startBrowserByGoogle(BaseUI ui, String url) {
        // Toolbar and secondary toolbar colors, shared by both launch attempts below.
        CustomTabColorSchemeParams defaultParams = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(Color.parseColor("#FFFFFF"))
                .setSecondaryToolbarColor(Color.parseColor("#333333"))
                .build();
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(defaultParams)
                    .setStartAnimations(ui.getContext(), R.anim.push_right_in, R.anim.fade_out) // The enter and the exit animation to use for the Custom Tab.
                    .setExitAnimations(ui.getContext(), R.anim.push_right_out, R.anim.fade_in)  // 转场动画
                    .build();
            // Pins the intent to a Chrome activity component, so launchUrl throws when that
            // component is absent and the catch block runs.
            customTabsIntent.intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
            customTabsIntent.launchUrl(ui.getContext(), Uri.parse(url));
        } catch (Exception e) {
            // Same tab setup without the component, which lets the system choose any handler. An
            // exception thrown here is not caught.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(defaultParams)
                    .setStartAnimations(ui.getContext(), R.anim.push_right_in, R.anim.fade_out)
                    .setExitAnimations(ui.getContext(), R.anim.push_right_out, R.anim.fade_in)
                    .build();
            customTabsIntent.launchUrl(ui.getContext(), Uri.parse(url));
        }
    }


    /**
     * 快速设置一个TextView，如果查找到的不是TextView，会直接跳过
     */
    public static void setText(BaseUI ui, int id, CharSequence text) {
        // Only an Activity, or a BaseFragment with a created view, is searched. Other Fragments
        // and non-UI implementors find nothing, and the call does nothing.
        View view = null;
        if (ui instanceof Activity) {
            view = ((Activity) ui).findViewById(id);
        } else if (ui instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) ui;
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                view = fragmentView.findViewById(id);
            }
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static TextView setTextFindById(BaseUI ui, int id, int stringId) {
        // Resolves the string with TextUtil.getString and passes it through ui.setTextFindById, so
        // an override of the String variant is used.
        return ui.setTextFindById(id, TextUtil.getString(stringId));
    }

    public static TextView setTextFindById(BaseUI ui, int id, String text) {
        View view = null;
        if (ui instanceof Activity) {
            view = ((Activity) ui).findViewById(id);
        } else if (ui instanceof BaseFragment) {
            View fragmentView = ((BaseFragment) ui).getView();
            if (fragmentView != null) {
                view = fragmentView.findViewById(id);
            }
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(text);
            return textView;
        }
        // Null when the lookup fails or the view is not a TextView, so callers must check before
        // chaining calls.
        return null;
    }

    public static void setText(BaseUI ui, int id, int stringId) {
        ui.setText(id, TextUtil.getString(stringId));
    }

    /**
     * 检验权限的方法，返回false说明至少缺失获取的其中一个权限
     *
     * @param permissions 要请求的权限
     * @return true.已经获取了要的全部权限； false。至少缺失申请的其中一个权限；
     */
    public static boolean checkPermissions(BaseUI ui, Permissions permissions) {
        // Collects every denied permission instead of stopping at the first, though only whether
        // the list is empty is used.
        List<String> deniedPerms = new ArrayList<>();
        for (String perm : permissions.getPermissions()) {
            if (ContextCompat.checkSelfPermission(ui.getContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                deniedPerms.add(perm);
            }
        }
        return deniedPerms.isEmpty();
    }

    /**
     * 使用Fragment启动做请求权限申请
     *
     * @see RequestPermissionsLaunchFragment
     */
    public static void requestPermissions(BaseUI ui, Permissions permissions) {
        // No callback is passed, so the outcome of the request is not reported back.
        RequestPermissionsLaunchFragment.launch(ui, permissions, null);
    }

    /**
     * 使用Fragment启动做请求权限申请
     *
     * @see RequestPermissionsLaunchFragment
     */
    public static void requestPermissions(BaseUI ui, Permissions permissions, Permissions.OnGrantedCall onGranted) {
        RequestPermissionsLaunchFragment.launch(ui, permissions, (allGranted, permissions1) -> {
            // Partial or full denial is dropped without a call. onGranted runs only when every
            // permission was granted.
            if (allGranted && onGranted != null) {
                onGranted.onGranted();
            }
        });
    }

    /**
     * 使用Fragment启动做请求权限申请
     *
     * @see RequestPermissionsLaunchFragment
     */
    public static void requestPermissions(BaseUI ui, Permissions permissions, Permissions.Callback callback) {
        RequestPermissionsLaunchFragment.launch(ui, permissions, callback);
    }

    /**
     * @param toastHint 对超过规定长度的提示消息
     * @return 会切割过多输入的字符串，并提醒用户
     */
    public static InputFilter.LengthFilter obtainEditTextInputMax(BaseUI ui, final int max, final String toastHint) {
        // The subclass replaces LengthFilter.filter entirely. max is still passed to super, so
        // getMax reports it.
        return new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // keep is how many new characters fit: max minus the text that stays after
                // dstart..dend is replaced. With max 10, dest length 8 and a pure insertion
                // (dstart == dend), keep is 2.
                int keep = max - (dest.length() - (dend - dstart));
                // No room: the whole insertion is rejected by returning an empty string, and the
                // hint is shown if one is set.
                if (keep <= 0) {
                    if (TextUtil.isNotEmpty(toastHint)) {
                        TipHelper.showShort(toastHint);
                    }
                    return "";
                } else if (keep >= end - start) {
                    return null; // keep original
                } else {
                    // Turns keep into an end index within source: inserting 5 characters from
                    // start 0 with keep 2 cuts at index 2.
                    keep += start;
                    // If the last kept char is the first half of a surrogate pair, it is dropped
                    // too, so a pair is never split. If that leaves nothing, nothing is inserted.
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) {
                            return "";
                        }
                    }
                    return source.subSequence(start, keep);
                }
            }
        };
    }

    /**
     * @param toastHint 对超过规定长度的提示消息
     * @return 会切割过多输入的字符串，并提醒用户
     */
    public static InputFilter.LengthFilter obtainEditTextInputMax(BaseUI ui, final int max, final @StringRes int toastHint) {
        // Resolves the resource hint to a String and delegates to the String variant through ui.
        return ui.obtainEditTextInputMax(max, TextUtil.getString(toastHint));
    }

    /**
     * @param max 输入框最多输入字符串
     * @return 会切割过多输入的字符串，并提醒用户
     */
    public static InputFilter.LengthFilter obtainEditTextInputMax(BaseUI ui, final int max) {
        // Uses the input_max_hint string resource as the toast text.
        return ui.obtainEditTextInputMax(max, TextUtil.getString(R.string.input_max_hint));
    }

    /**
     * 取得当前的系统时间戳，与 {@link System#currentTimeMillis()}方法相同
     *
     * @return 当前unix时间戳（毫秒）
     */
    public static long currentTimeMillis(BaseUI ui) {
        return System.currentTimeMillis();
    }

    /**
     * 取得当前的unix时间戳
     *
     * @return 当前unix时间戳秒
     */
    public static long currentTimeSecond(BaseUI ui) {
        // Integer division truncates, so a value of 1,999 ms gives 1 s.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 将字符串复制到系统剪切板
     *
     * @param label 标签
     * @param text  复制的文字内容
     */
    public static void copyToClipboard(BaseUI ui, CharSequence label, CharSequence text) {
        Context context;
        // An Activity is used as is. A Fragment uses its own context only while added and
        // otherwise the application context, so copying still works after detach.
        if (ui instanceof Activity) {
            context = (Activity) ui;
        } else if (ui instanceof Fragment) {
            Fragment fragment = (Fragment) ui;
            if (fragment.isAdded() && fragment.getContext() != null) {
                context = fragment.getContext();
            } else {
                context = AppApplication.getContext();
            }
        } else {
            context = AppApplication.getContext();
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // setPrimaryClip replaces whatever the clipboard held before.
        ClipData clipData = ClipData.newPlainText(label, text);
        cm.setPrimaryClip(clipData);
    }


    /**
     * 屏幕dp单位
     */
    public static GradientDrawable newGradientDrawable(BaseUI ui, @ColorInt int color, int conerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // One radius for all four corners, passed through ResUtil.dimenDp.
        drawable.setCornerRadius(ResUtil.dimenDp(conerRadius));
        return drawable;
    }

    /**
     * @param conerRadius 各角半径（dp单位），不足8个的补0. {@link GradientDrawable#setCornerRadii(float[])},
     */
    public static GradientDrawable newGradientDrawable(BaseUI ui, @ColorInt int color, int[] conerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The array is at least 8 long because setCornerRadii reads x,y pairs for top-left,
        // top-right, bottom-right and bottom-left. Unset slots stay 0, so {8, 8} rounds only the
        // top-left corner.
        float[] radii = new float[Math.max(conerRadius.length, 8)];
        for (int i = 0; i < conerRadius.length; i++) {
            // Each given value passes through ResUtil.dimenDp. A longer input array keeps its
            // extra entries.
            radii[i] = ResUtil.dimenDp(conerRadius[i]);
        }
        drawable.setCornerRadii(radii);
        return drawable;
    }


    public static boolean checkOfficialAccount(BaseUI ui, int uid) {
        // A plain comparison against five fixed ids. The ui argument is unused.
        return uid == 10000 || uid == 10011 || uid == 10400 || uid == 10888 || uid == 10101;
    }

    /**
     * 给一个回调填充会话列表成员，排除官方账号会话，
     * 私聊会话向服务器同步用户信息，其他会话同步群组信息。
     *
     * @param callback 在UI线程回调，用户列表实例是新创建的
     * @param ui       上下文对象
     */
    public static void loadShareConversationUsers(BaseUI ui, Action1<List<SimpleUser>> callback) {
        // The whole load runs on ui.thread, off the handler. Results reach callback only through
        // ui.post.
        ui.thread(() -> {
            // 同步的会话列表
            Collection<Conversation> conversations = ConversationList.asCollection(ConversationController.get().getConversations());

            // Entries keep conversation order. A later put for the same id replaces the value but
            // keeps its position.
            LinkedHashMap<Integer, SimpleUser> result = new LinkedHashMap<>();

            // 需要向服务器获取的用户信息
            Set<Integer> users = new HashSet<>();

            // [0] 用户信息已返回, [1] 群组信息已返回或无需请求
            boolean[] tag = new boolean[]{false, true};

            // 检查需要同步的成员信息
            for (Conversation c : conversations) {
                // 排除系统公众号会话
                if (c.isOfficialAccount()) {
                    // Official account conversations never enter result or users.
                    continue;
                }
                // The same parsed cid keys both peer and group entries, so two conversations with
                // equal parsed ids share one entry.
                int cid = CastUtil.parseInt(c.cid);
                if (c.type == Conversation.CONVERSATION_PEER) {
                    // 本地已有用户信息，使用本地的
                    result.put(cid, new SimpleUser(CastUtil.parseInt(c.cid), c.getName(), c.getAvatar(), 0, ""));
                    // 只有私聊是需要同步
                    users.add(cid);
                } else {
                    // Any non-peer conversation gets an entry carrying its type and marks group
                    // info as pending, which makes the group request below run.
                    SimpleUser su = new SimpleUser(cid, c.type);
                    result.put(cid, su);
                    tag[1] = false;
                }
            }

            // Stops before any network request if the UI closed while the local list was being
            // built. The callback then never runs.
            if (!ui.isActive()) {
                return;
            }

            // 向服务器同步用户信息
            ui.getMiniUserMgr().requireUsers(users, us -> {
                for (UserInfo userInfo : us) {
                    SimpleUser u = new SimpleUser(userInfo.getUid(), userInfo.getNick(), userInfo.getAvatarUrl(),
                            userInfo.getSex(), userInfo.getSign());
                    u.setRemarks(userInfo.getRemarks());
                    result.put(userInfo.getUid(), u);
                }
                tag[0] = true;
                // Only the request that finishes second posts. Here that is when group info was
                // not needed or has already arrived.
                if (tag[1]) {
                    // 运行在UI线程
                    ui.post(() -> callback.onAction(new ArrayList<>(result.values())));
                }
            });

            // With no group conversations, tag[1] was never cleared, so the user request alone
            // completes the load and the group request is skipped.
            if (tag[1]) {
                return;
            }

            // 向服务器同步群组会话列表
            ui.getSongDataMgr3().groupGetGroupList().setCacheDuration(1000 * 60 * 30).subscribe(new SongDataMgr3.Observable<ArrayMap<Integer, GroupList.GroupInfo>>() {
                @Override
                public ArrayMap<Integer, GroupList.GroupInfo> subscribeIO(HttpRes res) {
                    // A failed response yields an empty map, so entries then get null group info
                    // instead of an error.
                    ArrayMap<Integer, GroupList.GroupInfo> userHashMap = new ArrayMap<>();
                    if (res.isSuccessful()) {
                        GroupList groupList = res.parseClass(GroupList.class);
                        List<GroupList.GroupInfo> list = groupList.getGroupList();
                        for (GroupList.GroupInfo group : list) {
                            // Keys use the same CastUtil.parseInt conversion as conversation cids,
                            // so they match the keys in result.
                            userHashMap.put(CastUtil.parseInt(group.getGroupId()), group);
                        }
                    }
                    return userHashMap;
                }

                @Override
                public void observable(HttpRes res, ArrayMap<Integer, GroupList.GroupInfo> groups) {
                    // Sets group info on every entry, peers included. An id with no matching group
                    // receives null from groups.get.
                    for (Integer id : result.keySet()) {
                        SimpleUser u = result.get(id);
                        if (u == null) {
                            // A missing value is replaced by a new entry of type 2.
                            u = new SimpleUser(id, 2);
                        }
                        u.setGroupInfo(groups.get(id));
                        result.put(id, u);
                    }
                    // Marks groups as done and posts only if users have already returned.
                    // Otherwise the user callback does the posting.
                    tag[1] = true;
                    if (tag[0]) {
                        ui.post(() -> callback.onAction(new ArrayList<>(result.values())));
                    }
                }

                @Override
                public boolean observableOnMain() {
                    // Returns false here. Delivery to callback still goes through ui.post rather
                    // than depending on the thread observable runs on.
                    return false;
                }
            });
        });
    }

}
