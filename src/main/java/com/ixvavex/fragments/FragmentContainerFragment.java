/*
 * Hosts several child fragments in one FrameLayout and shows one at a time by hiding the others
 * instead of replacing them. showFragment stores the requested fragment as current. Once the view
 * exists and isActive holds, it shows the fragment if already added, or adds it. Before that, it
 * only queues the fragment in mAddedList, and onViewCreated adds the queued ones hidden and then
 * shows the current one. All transactions use commitAllowingStateLoss.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.utils.ObjUtil;

import java.util.LinkedList;

/**
 * mAddedList holds every fragment this container has added or will add, in first-request order.
 * The contains and equality checks keep out duplicates.
 */
public class FragmentContainerFragment extends BaseFragment {
    //缓存的fragment
    private final LinkedList<Fragment> mAddedList = new LinkedList<>();

    //控件
    private FrameLayout mContainer;
    //当前的
    private Fragment mCurrent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // showFragment can fill mAddedList before the view exists. Each entry not yet added is
        // then added hidden, and mCurrent is shown in a later transaction.
        super.onViewCreated(view, savedInstanceState);

        //获取控件
        mContainer = view.findViewById(R.id.framelayout_fragment_container);

        //初始化全部fragment
        for (Fragment fragment : mAddedList) if (!fragment.isAdded()) getChildFragmentManager().beginTransaction().add(mContainer.getId(), fragment).hide(fragment).commitAllowingStateLoss();

        //显示当前结果
        if (mCurrent != null) getChildFragmentManager().beginTransaction().show(mCurrent).commitAllowingStateLoss();
    }

    /**
     * 切换fragment
     */
    public void showFragment(Fragment fragment) {
        //无效的fragment
        if (fragment == null) return;

        //保存fragment
        mCurrent = fragment;

        //正常显示
        if (mContainer != null && isActive()) {
            //记录fragment是否存在
            boolean isContain = false;
            //显示和隐藏全部
            for (Fragment f : mAddedList) {
                //数据相同
                if (ObjUtil.equals(f, fragment)) {
                    //显示数据
                    getChildFragmentManager().beginTransaction().show(f).commitAllowingStateLoss();
                    // Each fragment gets its own transaction. A fragment not yet in the list is
                    // added visible after the others are hidden, then appended so later calls can
                    // show or hide it.
                    isContain = true;
                } else {
                    //隐藏数据
                    getChildFragmentManager().beginTransaction().hide(f).commitAllowingStateLoss();
                }
            }

            //不存在
            if (!isContain) {
                //添加数据
                getChildFragmentManager().beginTransaction().add(mContainer.getId(), fragment).commitAllowingStateLoss();
                //添加到队列
                mAddedList.addLast(fragment);
            }
        } else if (!mAddedList.contains(fragment)) mAddedList.addLast(fragment);
    }
}
