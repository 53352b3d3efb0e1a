/*
 * Gives Activity, Fragment and other UI classes one shared set of helpers for handler posting,
 * unit conversion, resources, navigation, soft keyboard, permissions, input limits and clipboard.
 * Each default method makes a single call into the package-private BaseUIDefaults and passes this,
 * so the helper can branch on whether the implementor is an Activity, a Fragment or neither. Here
 * only getHandler must be supplied, and the posting and callback-removal helpers all go through
 * it. Several helpers call back into this interface, so overriding postDelayed, getExecutorService
 * or the String-based text methods also changes post, thread and the resource-id variants.
 */
package com.ixvavex.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.okhttp.Api;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 可视化UI组件基础接口
 * <p>
 * 默认方法委托给BaseUIDefaults实现，统一修改BaseActivity，BaseFragment及所有子类方法内容
 */
public interface BaseUI extends LifeCycleListener {

    /**
     * Shared log tag strings, so implementors can log without declaring their own constants.
     */
    String TAG = "[HappyLog]";
    String TAG_UI = "[HappyUI]";

    /**
     * Aliases of the platform layout constants, so implementors can write MATCH_PARENT and
     * WRAP_CONTENT without qualifying LinearLayout.LayoutParams.
     */
    int MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT;
    int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;


    /**
     * Does nothing unless an implementor overrides it.
     */
    default void printClassName() {
    }

    /**
     * The one method here that each implementor must provide. postDelayed, post, removeCallbacks
     * and removeAllCallbacks all target this handler, so removals only reach runnables posted to
     * the same instance.
     */
    Handler getHandler();

    /**
     * 获取使用Thread生产的Exec
     */
    default ExecutorService getExecutorService() {
        // The default hands back a newly created cached thread pool on every call. Overriding this
        // changes where thread runs its work.
        return BaseUIDefaults.getExecutorService(this);
    }

    default void thread(Runnable thread) {
        // Runs the task on getExecutorService rather than the handler, so it runs on a pool
        // thread. Use post from inside it to get back to the handler.
        BaseUIDefaults.thread(this, thread);
    }

    /**
     * 全家桶异步分发
     */
    default void postDelayed(Runnable runnable, long delayMillis) {
        // Drops the runnable without notice when the implementor is a BaseActivity that is
        // finishing or destroyed, or a BaseFragment whose isFinishing is true. Any other
        // implementor always posts.
        BaseUIDefaults.postDelayed(this, runnable, delayMillis);
    }

    /**
     * 全家桶异步分发
     */
    default void post(Runnable runnable) {
        // Posts with zero delay through postDelayed, so the same drop rules apply while the UI is
        // closing.
        BaseUIDefaults.post(this, runnable);
    }

    default void removeCallbacks(Runnable runnable) {
        // A null runnable is ignored rather than passed to the handler.
        BaseUIDefaults.removeCallbacks(this, runnable);
    }

    default void removeAllCallbacks() {
        // Clears every pending callback and message on getHandler, including ones not posted
        // through these helpers.
        BaseUIDefaults.removeAllCallbacks(this);
    }

    @Override
    default boolean isActive() {
        // True for an Activity that is neither finishing nor destroyed, and for a Fragment that is
        // added and whose host Activity is alive. Any other implementor always gets true.
        return BaseUIDefaults.isActive(this);
    }

    /**
     * dp值转换为当前设备的px像素值
     *
     * @param dpValue 设计图以此dp为单位
     */
    default int dp2px(int dpValue) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, plus 0.5 is 23.0, which casts
        // to 23.
        return BaseUIDefaults.dp2px(this, dpValue);
    }

    /**
     * {@link #dp2px(int)}
     */
    default float dp2px(float dpValue) {
        // Not rounded, so 10 dp at density 2.0 returns 20.
        return BaseUIDefaults.dp2px(this, dpValue);
    }

    /**
     * 获取当前设备DPI换设计图dp为单位对应的像素值
     *
     * @param pxValue px像素值
     * @return 当前设计图dp单位的大小
     */
    default int px2dp(int pxValue) {
        // Uses the same density and half-up rounding as dp2px: 23 px at density 1.5 is 15.33, plus
        // 0.5 casts to 15.
        return BaseUIDefaults.px2dp(this, pxValue);
    }

    /**
     * {@link #px2dp(int)}
     */
    default float px2dp(float pxValue) {
        // Unrounded inverse of the float dp2px.
        return BaseUIDefaults.px2dp(this, pxValue);
    }

    /**
     * sp值转换为当前设备的px像素值
     *
     * @param spValue 设计图上sp为单位的值
     */
    default int sp2px(int spValue) {
        // Uses scaledDensity, which includes the user's font size setting, so unlike dp2px the
        // result changes when that setting changes.
        return BaseUIDefaults.sp2px(this, spValue);
    }

    /**
     * {@link #sp2px(int)}
     */
    default float sp2px(float spValue) {
        return BaseUIDefaults.sp2px(this, spValue);
    }

    /**
     * @param pxValue px像素值
     * @return 当前设计图sp单位的大小
     */
    default int px2sp(int pxValue) {
        // Inverse of sp2px, with the same half-up rounding.
        return BaseUIDefaults.px2sp(this, pxValue);
    }

    /**
     * {@link #px2sp(int)}
     */
    default float px2sp(float pxValue) {
        return BaseUIDefaults.px2sp(this, pxValue);
    }

    default String getEditText(EditText editText) {
        // Leading and trailing whitespace is removed, so an input of only spaces gives an empty
        // string.
        return BaseUIDefaults.getEditText(this, editText);
    }

    default int getDrawableColor(int resId) {
        return BaseUIDefaults.getDrawableColor(this, resId);
    }

    default Drawable getDrawableRes(int resId) {
        // Never returns null: when the lookup yields null, an empty ColorDrawable is returned
        // instead.
        return BaseUIDefaults.getDrawableRes(this, resId);
    }

    default Drawable getStateListDrawable(int resId, int[][] states, int[] colors) {
        // If either array is null, the untinted drawable from getDrawableRes is returned. Each
        // state is tinted with the color at the same index.
        return BaseUIDefaults.getStateListDrawable(this, resId, states, colors);
    }

    default Drawable getDrawableRes(int resId, int width, int height) {
        // A width or height of 0 is derived from the other one using the drawable's intrinsic
        // aspect ratio.
        return BaseUIDefaults.getDrawableRes(this, resId, width, height);
    }

    default Drawable getDrawableResWithIntrinsicBounds(int resId) {
        return BaseUIDefaults.getDrawableResWithIntrinsicBounds(this, resId);
    }

    default void startActivity(Class<?> cls) {
        // Works from non-UI implementors too, by launching from the current Activity or, failing
        // that, the application context.
        BaseUIDefaults.startActivity(this, cls);
    }

    default void startActivity(Intent intent) {
        BaseUIDefaults.startActivity(this, intent);
    }

    default Context getContext() {
        // Returns Fragment.getContext for a Fragment, so it can be null when the Fragment is not
        // attached. Non-UI implementors get the application context.
        return BaseUIDefaults.getContext(this);
    }

    default int getLastUserId() {
        return BaseUIDefaults.getLastUserId(this);
    }

    default FragmentManager getCompatFragmentMgr() {
        // Throws RuntimeException when the implementor is neither a FragmentActivity nor a
        // Fragment.
        return BaseUIDefaults.getCompatFragmentMgr(this);
    }

    default Api getSongDataMgr3() {
        return BaseUIDefaults.getSongDataMgr3(this);
    }

    default MiniUserMgr getMiniUserMgr() {
        return BaseUIDefaults.getMiniUserMgr(this);
    }

    default void setSoftInputMode(int mode) {
        // Has an effect only for an Activity, or for a BaseDialogFragment whose dialog already
        // exists.
        BaseUIDefaults.setSoftInputMode(this, mode);
    }

    default void showSoftInput(EditText editText) {
        // Focus is requested after 10 ms and the keyboard is shown after 80 ms, both through
        // postDelayed.
        BaseUIDefaults.showSoftInput(this, editText);
    }

    default void hideSoftInputFromWindow(View view) {
        BaseUIDefaults.hideSoftInputFromWindow(this, view);
    }

    default boolean startBrowser(String url) {
        return BaseUIDefaults.startBrowser(this, url);
    }

    default boolean startBrowser(Uri uri) {
        return BaseUIDefaults.startBrowser(this, uri);
    }

    /**
     * Compares against a fixed list of five ids kept in BaseUIDefaults.
     */
    default boolean checkOfficialAccount(int uid) {
        return BaseUIDefaults.checkOfficialAccount(this, uid);
    }

    default void startBrowserByGoogle(String url) {
        // Tries a Chrome Custom Tab first. If that throws, it falls back to any Custom Tabs
        // handler.
        BaseUIDefaults.startBrowserByGoogle(this, url);
    }

    default TextView setTextFindById(int id, String text) {
        // Returns null when the id does not resolve to a TextView.
        return BaseUIDefaults.setTextFindById(this, id, text);
    }

    default void setText(int id, CharSequence text) {
        BaseUIDefaults.setText(this, id, text);
    }

    default TextView setTextFindById(int id, int stringId) {
        return BaseUIDefaults.setTextFindById(this, id, stringId);
    }

    default void setText(int id, int stringId) {
        BaseUIDefaults.setText(this, id, stringId);
    }

    default boolean checkPermissions(Permissions permissions) {
        // True only when every listed permission is granted. An empty list counts as granted.
        return BaseUIDefaults.checkPermissions(this, permissions);
    }

    default void requestPermissions(Permissions permissions) {
        BaseUIDefaults.requestPermissions(this, permissions);
    }

    default void requestPermissions(Permissions permissions, Permissions.OnGrantedCall onGranted) {
        // The callback runs only when all permissions are granted. A denial produces no call at
        // all.
        BaseUIDefaults.requestPermissions(this, permissions, onGranted);
    }

    default void requestPermissions(Permissions permissions, Permissions.Callback callback) {
        BaseUIDefaults.requestPermissions(this, permissions, callback);
    }

    default InputFilter.LengthFilter obtainEditTextInputMax(int max, String toastHint) {
        // The hint is shown only when no more characters fit. Input that overflows partway is cut
        // without a message.
        return BaseUIDefaults.obtainEditTextInputMax(this, max, toastHint);
    }

    default InputFilter.LengthFilter obtainEditTextInputMax(int max, int toastHintId) {
        return BaseUIDefaults.obtainEditTextInputMax(this, max, toastHintId);
    }

    default InputFilter.LengthFilter obtainEditTextInputMax(int max) {
        return BaseUIDefaults.obtainEditTextInputMax(this, max);
    }

    default long currentTimeMillis() {
        return BaseUIDefaults.currentTimeMillis(this);
    }

    /**
     * 取得当前的unix时间戳
     *
     * @return 当前unix时间戳秒
     */
    default long currentTimeSecond() {
        // Integer division truncates, so 1,999 ms gives 1 s.
        return BaseUIDefaults.currentTimeSecond(this);
    }

    default void copyToClipboard(CharSequence label, CharSequence text) {
        BaseUIDefaults.copyToClipboard(this, label, text);
    }

    default GradientDrawable newGradientDrawable(@ColorInt int color, int conerRadius) {
        // A call with exactly one radius argument resolves to this overload, because Java prefers
        // fixed arity over varargs.
        return BaseUIDefaults.newGradientDrawable(this, color, conerRadius);
    }

    default GradientDrawable newGradientDrawable(@ColorInt int color, int... conerRadius) {
        // Radii are read in pairs for each corner. Slots not given, up to eight, stay zero.
        return BaseUIDefaults.newGradientDrawable(this, color, conerRadius);
    }

    default void loadShareConversationUsers(Action1<List<SimpleUser>> callback) {
        // Loads on a background thread and delivers the list through post, so the callback is
        // skipped if the UI finishes first.
        BaseUIDefaults.loadShareConversationUsers(this, callback);
    }


}
