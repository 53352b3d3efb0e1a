/*
 * Base fragment that keeps the attach-time Context and host Activity, and lazily builds a cached
 * thread pool and a main-looper Handler for subclasses. It also turns several lifecycle callbacks
 * into a single onFinish call. onPause and onStop trigger onFinish only while the host activity is
 * finishing, and onDestroyView and onDestroy trigger it every time. The mFinishing flag limits
 * this to one call until onAttach resets it. onDestroy also removes every pending callback and
 * message on the Handler.
 */
package com.ixvavex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseFragment extends Fragment implements BaseUI {

    /**
     * Set in onAttach and set back to null in onDetach, so it is null while the fragment is
     * detached.
     */
    public Activity mActivity;

    // onAttach 时传入的 Context
    public Context mContext;

    /**
     * Volatile so a thread that reads it outside the lock in getExecutorService sees the fully
     * created pool.
     */
    private volatile ExecutorService mExecutorService;

    // 标记当前 Fragment 是否执行过结束生命周期
    private boolean mFinishing;

    /**
     * Created on the first getHandler call and kept for the fragment's lifetime.
     */
    private Handler mHandler;


    /**
     * Searches only inside the fragment's own root view. It throws when there is no view yet or no
     * view any more, for example before onCreateView returns or after onDestroyView.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = getView();
        if (view == null) {
            throw new RuntimeException("Fragment的View为null,或者没在onCreateView方法后调用");
        }
        return view.findViewById(id);
    }

    /**
     * 优先返回 onAttach 时保存的 Context，没有时再使用父类的 Context
     * */
    @Override
    public Context getContext() {
        // mContext is assigned in onAttach and never cleared in onDetach, so after the first
        // attach this keeps returning that Context.
        if (this.mContext != null) {
            return this.mContext;
        } else {
            return super.getContext();
        }
    }

    protected final SmartRefreshLayout createRefreshLayoutView(@ColorInt int backgroundColor,
                                                                @NonNull LayoutInflater inflater,
                                                                int layoutId) {
        // Built from mContext, so this must be called after onAttach.
        SmartRefreshLayout smartRefreshLayout = new SmartRefreshLayout(mContext);
        smartRefreshLayout.setId(R.id.fragment_refresh_layout);
        smartRefreshLayout.setBackgroundColor(backgroundColor);
        smartRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Inflated with the refresh layout as parent so the XML layout params are resolved, but
        // not attached, then added explicitly as its content child.
        View realView = inflater.inflate(layoutId, smartRefreshLayout, false);
        smartRefreshLayout.addView(realView);
        return smartRefreshLayout;
    }

    protected final SmartRefreshLayout createRefreshLayoutView(@NonNull LayoutInflater inflater, int layoutId) {
        // -1 as a colour int is 0xFFFFFFFF, which is opaque white.
        return createRefreshLayoutView(-1, inflater, layoutId);
    }

    public void setViewVisibility(final int visibility) {
        View view = getView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public int getViewVisibility() {
        View view = getView();
        // With no view, the fragment reports GONE.
        return view != null ? view.getVisibility() : View.GONE;
    }

    @Override
    public ExecutorService getExecutorService() {
        // Double-checked locking creates the pool once, on the first call. The lock is
        // ExecutorService.class, which is shared by every instance.
        if (mExecutorService == null) {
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
            // Bound to the main looper, so posted work runs on the UI thread whichever thread
            // calls getHandler.
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 当 Fragment 被销毁时如果还没有回收，就主动去执行回收操作
        onFinishLifecycle(true);
        // 移除这个 Fragment 中的所有消息
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added, has a host, and that host is not finishing.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = context;
        // Reset on every attach, so a fragment re-attached after finishing can deliver onFinish
        // again.
        mFinishing = false;

        printClassName();
    }

    private void onFinishLifecycle(boolean destroy) {
        if (!destroy) {
            return;
        }
        // Guard that keeps onFinish to one call per attach, although four callbacks can reach this
        // point.
        if (!mFinishing) {
            onFinish();
            mFinishing = true;
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        // A plain pause does nothing here. Only a pause while the whole activity is finishing
        // counts as the end.
        onFinishLifecycle(getActivity() != null && getActivity().isFinishing());
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        onFinishLifecycle(getActivity() != null && getActivity().isFinishing());
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs onFinish whenever the view is torn down, even if the fragment instance itself
        // survives, for example on the back stack.
        onFinishLifecycle(true);
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public boolean isFinishing() {
        return mFinishing;
    }

    /**
     * 结束当前Fragment的生命周期，子类如要回收资源可以复写该方法
     */
    public void onFinish() {
    }

    /**
     * 返回键事件，子类可以复写该方法处理
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 销毁当前的Fragment
     */
    public void finish() {
        if (isAdded()) {
            // commitAllowingStateLoss lets the removal go through after the activity has saved its
            // state, where commit would throw.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void activityFinish() {
        FragmentActivity activity = getActivity();
        if (activity != null) activity.finish();
    }

    public BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        // Returns null when the host is any other activity type.
        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        }
        return null;
    }

    public AppApplication getAppApplication() {
        return AppApplication.get();
    }

}
