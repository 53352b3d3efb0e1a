/*
 * Base for fragments that inflate their layout once and defer data loading until the page is
 * shown. onCreateView reuses the cached root, clears isLoaded and passes the root to initView.
 * While isLoaded stays false, onResume calls lazyLoad(true) and onPause calls lazyLoad(false), so
 * a subclass calls loaded(true) once its data is in to stop those calls.
 */
package com.ixvavex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixvavex.base.BaseFragment;

/**
 * @Description 懒加载Fragment
 */
public abstract class LazyFragment extends BaseFragment {

    private View root;  //缓存Fragment view
    protected boolean isLoaded = false;//是否已加载

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(getLayoutResource(), container, false);
        }
        // Cleared on every view creation, so a recreated view gets lazyLoad again on its next
        // resume even after an earlier load.
        isLoaded = false;
        initView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded) {
            lazyLoad(true);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (!isLoaded) {
            lazyLoad(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void log(String msg) {
        Log.e("LazyFragment", msg);
    }

    /**
     * 设置已加载
     * @param loaded
     */
    protected void loaded(boolean loaded) {
        // Passing false makes the next onResume or onPause call lazyLoad again.
        this.isLoaded = loaded;
        log("数据需要重新加载");
    }

    protected abstract int getLayoutResource();

    protected abstract void initView(View v);

    protected void lazyLoad(boolean resume) {
    }

}
