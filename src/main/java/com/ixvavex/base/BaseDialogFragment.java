package com.ixvavex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * Fragment shown in its own dialog window, the way {@link androidx.fragment.app.DialogFragment}
 * does it, but on top of {@link BaseFragment} so that dialogs share the fragment helpers.
 * <p>
 * Added without a container (any {@code show} method, or {@code add(fragment, tag)}), the view
 * from {@link #onCreateView} becomes the content of the dialog from
 * {@link #onCreateDialog(Context, Bundle)}. Added into a container, it is an ordinary fragment:
 * {@link #getDialog()} is null and {@link #dismiss()} removes the fragment.
 */
public class BaseDialogFragment extends BaseFragment implements DialogInterface {

    private Dialog mDialog;
    private boolean mShowsDialog = true;
    private Boolean mCancelable;
    private Boolean mCanceledOnTouchOutside;
    private boolean mDismissed;
    private boolean mViewDestroyed;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnShowListener mOnShowListener;

    /**
     * Creates the window of this dialog; the default is a centred {@link BaseDialog}.
     */
    @NonNull
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        return new BaseDialog(context);
    }

    /**
     * Tag used by the show methods that take none.
     */
    protected String getDefTag() {
        return getClass().getName();
    }

    @Nullable
    public Dialog getDialog() {
        return mDialog;
    }

    // ---------------------------------------------------------------------------------------------
    // show
    // ---------------------------------------------------------------------------------------------

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        if (isAdded()) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
            return;
        }
        manager.beginTransaction()
                .add(this, tag != null ? tag : getDefTag())
                .commitAllowingStateLoss();
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getDefTag());
    }

    /**
     * Shows as a child of the fragment, so the dialog goes away with it.
     */
    public void show(Fragment fragment) {
        show(fragment.getChildFragmentManager(), getDefTag());
    }

    /**
     * Shows on the activity behind the context, or in a {@link DialogCompatShowActivity} when the
     * context has no activity that can host fragments.
     */
    public void show(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof FragmentActivity && !((FragmentActivity) c).isFinishing()) {
            show((FragmentActivity) c);
        } else {
            DialogCompatShowActivity.start(context, this);
        }
    }

    /**
     * Shows on the given activity when it can host fragments and is alive; otherwise in a
     * {@link DialogCompatShowActivity} started from the application.
     */
    public void activityShow(Activity activity) {
        if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            show((FragmentActivity) activity);
        } else {
            DialogCompatShowActivity.appStart(this);
        }
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return !mShowsDialog && isAdded() && isVisible();
    }

    /**
     * Hides the dialog window without dismissing; a later show makes it visible again.
     */
    public void hide() {
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // dismiss
    // ---------------------------------------------------------------------------------------------

    /**
     * Closes the dialog and removes the fragment. {@link #onDismiss(DialogInterface)} follows.
     */
    @Override
    public void dismiss() {
        if (mDismissed) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            // the dialog's dismiss listener leads to onDismiss
            mDialog.dismiss();
        } else {
            onDismiss(mDialog != null ? mDialog : this);
        }
    }

    /**
     * {@link #dismiss()} after the delay, on the main thread, unless the fragment is finishing by
     * then.
     */
    public void dismiss(long delayMillis) {
        postDelayed(this::dismiss, delayMillis);
    }

    @Override
    public void cancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        } else {
            dismiss();
        }
    }

    /**
     * Called once the dialog has closed; removes the fragment unless it is already going away.
     */
    @CallSuper
    protected void onDismiss(DialogInterface dialog) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
        if (!mViewDestroyed) {
            finish();
        }
    }

    /**
     * Called when the dialog window has appeared.
     */
    @CallSuper
    protected void onShow(DialogInterface dialog) {
        if (mOnShowListener != null) {
            mOnShowListener.onShow(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        mOnShowListener = listener;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelable() {
        return mCancelable == null || mCancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // lifecycle
    // ---------------------------------------------------------------------------------------------

    /**
     * Puts the fragment's view into the dialog as soon as it exists, before onViewCreated.
     */
    private final Observer<LifecycleOwner> mViewLifecycleObserver = owner -> {
        if (owner != null && mDialog != null) {
            View view = requireView();
            if (view.getParent() == null) {
                mDialog.setContentView(view);
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        getViewLifecycleOwnerLiveData().observeForever(mViewLifecycleObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getViewLifecycleOwnerLiveData().removeObserver(mViewLifecycleObserver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // like DialogFragment: a fragment added into a container is shown in place
        mShowsDialog = getId() == 0;
        mDismissed = false;
        mViewDestroyed = false;
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        if (!mShowsDialog) {
            return inflater;
        }
        if (mDialog == null) {
            mDialog = onCreateDialog(requireContext(), savedInstanceState);
            if (mCancelable != null) {
                mDialog.setCancelable(mCancelable);
            }
            if (mCanceledOnTouchOutside != null) {
                mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            mDialog.setOnShowListener(this::onShow);
            mDialog.setOnDismissListener(d -> {
                if (!mViewDestroyed) {
                    onDismiss(d);
                }
            });
        }
        return inflater.cloneInContext(mDialog.getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null && !mDismissed) {
            mViewDestroyed = false;
            mDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            mViewDestroyed = true;
            Activity activity = getActivity();
            if (mDialog instanceof BaseDialog && (activity == null || activity.isFinishing())) {
                ((BaseDialog) mDialog).destroy();
            } else {
                mDialog.setOnDismissListener(null);
                mDialog.dismiss();
            }
            // the fragment is going away without dismiss(): listeners still hear of it
            if (!mDismissed) {
                onDismiss(mDialog);
            }
            mDialog = null;
        }
    }
}
