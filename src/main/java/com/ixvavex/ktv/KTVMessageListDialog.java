/*
 * Shows a full-width dialog pinned to the bottom of the screen that holds the message list layout
 * and closes when its mask area is tapped. When the view is built it looks up the
 * frag_message_list fragment in the host activity's fragment manager and keeps it in a static weak
 * reference. When the view is destroyed it removes that fragment through the same manager, then
 * clears the reference and the cached root.
 */
package com.ixvavex.ktv;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavex.R;
import com.ixvavex.dialog.BaseCustomDialog;

import java.lang.ref.WeakReference;

public class KTVMessageListDialog extends BaseCustomDialog {

    /**
     * Static, so every instance of the dialog shares it; it is set in initView and nulled in
     * onDestroyView.
     */
    public static WeakReference<Fragment> mesageFragment;
    private View mRoot = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Size and gravity are applied before the cached-root check, so they take effect on every
        // call.
        setDialogSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        // The inflated root is cached until onDestroyView clears it, so each new view is inflated
        // and initialised afresh.
        if (mRoot != null) {
            return mRoot;
        }
        mRoot = inflater.inflate(R.layout.dialog_ktv_message_list, container, false);
        initView(mRoot);
        return mRoot;
    }

    private void initView(View root) {
        DisplayMetrics dMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        // Forces the root to at least the full screen width, even if the layout's own content is
        // narrower.
        root.setMinimumWidth(dMetrics.widthPixels);
        root.findViewById(R.id.layout_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // If no fragment has that id, the reference holds null, which the get() check in
        // onDestroyView handles.
        mesageFragment = new WeakReference<>(getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_message_list));
    }

    @Override
    public void onDestroyView() {
        // Removal errors, such as a commit after state has been saved, are printed and swallowed
        // so super.onDestroyView still runs.
        try {
            if (mesageFragment != null && mesageFragment.get() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(mesageFragment.get()).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
        mesageFragment = null;
        mRoot = null;
    }
}
