/* Stand-in for shaohui's BottomDialog (not served by any registry). A DialogFragment that shows a
 * layout across the bottom of the screen and hands the inflated view to a listener to bind. */
package me.shaohui.bottomdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Unlike the library's BottomDialog, this stub has no show(), setTag, setHeight or setDimAmount,
 * so nothing here shows the dialog through the stored fragment manager, and onStart sets no height
 * or dim amount.
 */
public class BottomDialog extends DialogFragment {

    /** Binds the dialog's inflated layout. */
    public interface ViewListener {
        void bindView(View v);
    }

    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private boolean mCancelOutside = true;
    private ViewListener mViewListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancel) {
        mCancelOutside = cancel;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(mCancelOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutRes, container, false);
        if (mViewListener != null) {
            mViewListener.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
