/*
 * Hosts dialogs without a layout and lets their dismissal decide when the fragment ends.
 * Subclasses pass each dialog through one of the createBindLifecycleDialog overloads, which queues
 * it and marks it as the latest one. Only dismissing that latest dialog calls finish(). onFinish()
 * then dismisses everything still queued, oldest first.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.utils.ObjUtil;

import java.util.LinkedList;

/**
 * 不使用任何布局，管理弹窗(Dialog/DialogFragment)的Fragment。
 * 实例的生命周期由弹窗(Dialog)决定。
 * <li>需要显示的弹窗(Dialog)，通过调用createBindLifecycleDialog()来绑定生命周期</li>
 */
class BaseManagerFragment extends BaseFragment {

    /**
     * 持有与 Fragment 生命周期周期绑定的弹窗对象，用来在自身销毁时清理所有未关闭的弹窗
     */
    private final LinkedList<DialogInterface> mBindLifecycleDialog = new LinkedList<>();

    /**
     * 最后绑定的弹窗，只有它关闭时才结束自身
     */
    private Object mCurrentDialogDismissFinish;

    /**
     * Final so that subclasses cannot supply a view; the view stays whatever the base class
     * returns.
     */
    @NonNull
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * @param dialog 需要绑定关闭生命周期的弹窗，如广告
     * @return 返回需要绑定关闭生命周期的弹窗
     */
    @SuppressWarnings("unchecked")
    protected <T extends BaseDialogFragment> T createBindLifecycleDialog(T dialog) {
        // Overwriting this field means that dismissing an earlier bound dialog no longer finishes
        // the fragment.
        mCurrentDialogDismissFinish = dialog;
        dialog.setOnDismissListener(dialog1 -> {
            // 只有最后绑定的弹窗关闭时才结束
            if (ObjUtil.equals(mCurrentDialogDismissFinish, dialog)) {
                finish();
            }
        });
        mBindLifecycleDialog.addLast(dialog);
        return dialog;
    }

    /**
     * 仅绑定 dismiss，由外部调用 show()
     */
    protected <T extends Dialog> T createBindLifecycleDialog(T dialog) {
        mCurrentDialogDismissFinish = dialog;
        dialog.setOnDismissListener(dialog1 -> {
            // 只有最后绑定的弹窗关闭时才结束
            if (ObjUtil.equals(mCurrentDialogDismissFinish, dialog)) {
                finish();
            }
        });
        mBindLifecycleDialog.addLast(dialog);
        return dialog;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DialogInterface dialog;
        // pollFirst removes each dialog as it is dismissed, so the queue is empty afterwards and a
        // repeat call dismisses nothing.
        while ((dialog = mBindLifecycleDialog.pollFirst()) != null) {
            dialog.dismiss();
        }
    }

}
