/*
 * Base adapter that holds an item click listener and shares Glide pause/resume and layout
 * inflation helpers with its subclasses.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.template.OnItemClickListener;

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected OnItemClickListener listener;

    /**
     * Refreshes every row so holders that are already bound pick up the new listener when they
     * rebind.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void resumeRequests() {
        Glide.with(AppApplication.getContext()).resumeRequests();
    }

    /**
     * Pauses requests on the Glide manager tied to the application context, not on one screen's
     * manager.
     */
    public void pauseRequests() {
        Glide.with(AppApplication.getContext()).pauseRequests();
    }

    public View inflate(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutId, null);
    }

}
