/*
 * Base class for KTV room fragments. The host activity is cast to IKtvRoomContext, which fragments
 * use for admin and owner checks, mic queue data and user pages. Each fragment is registered with
 * EventBus only while its view exists, and the view's creation and destruction are logged with the
 * concrete class name.
 */
package com.ixvavex.ktv.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.base.BaseFragment;
import com.ixvavex.util.LogUtils;
import com.braderix.ktvlibrary.Karaoke;

import de.greenrobot.event.EventBus;

import java.util.List;

public class KtvRoomBaseFragment extends BaseFragment {

    private static final String TAG = "KtvRoomBaseFragment";

    protected IKtvRoomContext mKtvRoomContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement IKtvRoomContext.
        mKtvRoomContext = (IKtvRoomContext) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        LogUtils.e(TAG, "onViewCreated:" + getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        LogUtils.e(TAG, "onDestroyView:" + getClass().getSimpleName());
    }

    public interface IKtvRoomContext {
        boolean isAdmin(int uid);

        boolean isOwner(int uid);

        List<Karaoke.MaixuInfo> getMaixuInfos();

        List<Integer> getUserList(int total, int pageSize);
    }
}
