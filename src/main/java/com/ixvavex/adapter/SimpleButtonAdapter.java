/*
 * Feeds a fixed array of strings to an AdapterView, one Button per entry, inflated with an
 * inflater built from the application context. getView reuses a recycled view by casting it
 * straight to Button, so every view handed back must be one it produced; the item id is just the
 * index.
 */
package com.ixvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ixvavex.AppApplication;
import com.ixvavex.R;

public class SimpleButtonAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private String[] mData;

    public SimpleButtonAdapter(String[] data){
        this.mData = data;
        mInflater = LayoutInflater.from(AppApplication.getContext());
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int i) {
        return mData[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Button btn;
        if (view == null) {
            btn = (Button)mInflater.inflate(R.layout.area_item_button, viewGroup, false);
        } else {
            btn = (Button)view;
        }

        btn.setText(mData[i]);

        return btn;
    }
}
