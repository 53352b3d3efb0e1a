/*
 * Feeds one page of FaceInfo to a grid. Each cell is inflated through its binding and reused
 * through the view tag; it is sized to the cell size given by setChildSize and shows the face's
 * drawable resource.
 */
package com.ixvavex.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixvavex.databinding.FaceListitemBinding;
import com.ixvavex.im.model.FaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the face grid.
 */
public class FaceAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<FaceInfo> mFaces;
    private int mChildWidth;
    private int mChildHeight;

    public FaceAdapter(Context context, List<FaceInfo> faces) {
        mContext = context;
        // A null list gives an empty page. The list is kept by reference, not copied.
        mFaces = faces != null ? faces : new ArrayList<>();
    }

    /**
     * Size of every cell, once the page size is known.
     */
    public void setChildSize(int width, int height) {
        mChildWidth = width;
        mChildHeight = height;
        // Refreshes the grid so the cells already on screen take the new size.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFaces.size();
    }

    @Override
    public FaceInfo getItem(int position) {
        return mFaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceListitemBinding binding;
        if (convertView == null) {
            binding = FaceListitemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            // The binding is kept in the tag so a recycled cell finds its views without another
            // lookup.
            convertView.setTag(binding);
        } else {
            binding = (FaceListitemBinding) convertView.getTag();
        }
        // Until both sizes are positive, cells keep the size they were inflated with.
        if (mChildWidth > 0 && mChildHeight > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(mChildWidth, mChildHeight));
        }
        FaceInfo info = getItem(position);
        if (info.m_nResId != 0) {
            binding.facelistitemImgFace.setImageResource(info.m_nResId);
        } else {
            // A resource id of 0 means no picture; clearing the image stops a recycled cell from
            // showing its previous face.
            binding.facelistitemImgFace.setImageDrawable(null);
        }
        return convertView;
    }
}
