/*
 * Backs a ListView of search suggestions, with each row showing a song name and its artist. One
 * list is mutated in place, and every mutation calls notifyDataSetChanged. getView reuses row
 * views through a Holder kept in the view's tag.
 */
package com.ixvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介: 搜索 联想条列表
 */
public class LenovoAdapter extends BaseAdapter {

    /**
     * Never null, so the count and lookups need no check.
     */
    private List<SongInfo> mData = new ArrayList<>();
    /**
     * Built from the application context when the adapter is constructed.
     */
    private LayoutInflater mInflater  = LayoutInflater.from(AppApplication.getContext());

    public void addData(List<SongInfo> data){
        // Appends to the current suggestions; data must be non-null.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<SongInfo> data){
        mData.clear();
        // Null or empty input leaves the list cleared.
        if(data != null && data.size() > 0){
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // On first use a row is inflated and its child lookups stored in the tag; later reuses
        // read them back instead of searching again.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.search_list_lenovo_item,parent,false);
            holder = new Holder();
            holder.content = convertView.findViewById(R.id.search_item_text);
            holder.singerName = convertView.findViewById(R.id.search_item_singer_tv);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        SongInfo info = mData.get(position);
        holder.content.setText(info.name);
        holder.singerName.setText(info.artist);
        return convertView;
    }

    class Holder{
        TextView content;
        TextView singerName;
    }
}
