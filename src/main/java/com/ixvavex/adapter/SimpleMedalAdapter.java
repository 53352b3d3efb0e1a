/*
 * Lists medals in a RecyclerView in one of two row layouts, chosen once by the isAll flag given to
 * the constructor. With isAll set, a layout block holding a name and its own icon is shown;
 * otherwise only a bare icon appears. setData copies the given list and redraws, and a null list
 * is ignored. Every icon is loaded by Glide as a bitmap with rounded corners into whichever image
 * view the layout uses.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.model.MedalInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SimpleMedalAdapter extends RecyclerView.Adapter<SimpleMedalAdapter.ViewHolder> {
    private static final String TAG = "SimpleMedalAdapter";

    private static final int MAX_IMAGE_WIDTH = 400;
    private ArrayList<MedalInfo> mData = new ArrayList<MedalInfo>();
    private LayoutInflater mInflater;
    private DisplayImageOptions mOptions;
    private boolean isAll;//是不是所有勋章

    public SimpleMedalAdapter(Context context, boolean isAll) {
        this.isAll = isAll;
        mInflater = LayoutInflater.from(context);

        // Universal Image Loader options: default_album shows for an empty uri, a failure or while
        // loading, with memory and disk caching and exact scaling.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_album)
                .showImageOnFail(R.drawable.default_album)
                .showImageOnLoading(R.drawable.default_album).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public void setData(List<MedalInfo> list) {
        if (list == null) {
            return;
        }

        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Static, so it holds no adapter state; views are looked up once per inflated row and reused
     * when the holder is recycled.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView iconview;
        public ImageView allIconview;
        private TextView tvName;
        private View llAllLayout;

        public ViewHolder(View view) {
            super(view);
            this.root = view;
            iconview = (ImageView)view.findViewById(R.id.icon_view);
            allIconview = (ImageView)view.findViewById(R.id.iv_all_icon_view);
            tvName = (TextView)view.findViewById(R.id.tv_all_name);
            llAllLayout = view.findViewById(R.id.ll_all_layout);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_medal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // No bounds check is needed because RecyclerView only passes positions below getItemCount.
        // A null element returns before any view is touched, so the recycled content stays.
        MedalInfo info = mData.get(position);
        if (info == null) {
            return;
        }
        ImageView img;
        // Both branches set the visibility of all three views, because a recycled holder may have
        // been bound before; img records which image view receives the picture.
        if (isAll){
            holder.tvName.setText(info.name);
            holder.llAllLayout.setVisibility(View.VISIBLE);
            img = holder.allIconview;
            holder.iconview.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.VISIBLE);
        }else {
            holder.llAllLayout.setVisibility(View.GONE);
            holder.iconview.setVisibility(View.VISIBLE);
            img = holder.iconview;
            holder.tvName.setVisibility(View.GONE);
        }

        // Loads with the application context, so the request follows the app's lifecycle rather
        // than an activity's. RESULT caches the transformed bitmap on disk rather than the source.
        Glide.with(AppApplication.getContext())
                .load(info.url)
                .asBitmap()
                .placeholder(R.drawable.shape_round_img_loading_bg)
                .transform(new RoundedCornersTransformation(holder.iconview.getContext(), 4, 0))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(img);

        // Only iconview gets a click handler, and in the isAll layout that view is GONE.
        holder.iconview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.getInstance().currentActivity();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
