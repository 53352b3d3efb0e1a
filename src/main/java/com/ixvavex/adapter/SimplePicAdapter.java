/*
 * Shows photo thumbnails in a RecyclerView and opens a full picture screen on tap. setData copies
 * PhotoInfo entries into the adapter's own list and refreshes. Each bind loads the thumbnail with
 * Glide, using rounded corners and a placeholder. A click starts PictureActivity with a snapshot
 * of every photo and the tapped index, so the viewer can page through the whole set.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.PictureActivity;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.utils.CollectionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SimplePicAdapter extends RecyclerView.Adapter<SimplePicAdapter.ViewHolder> {
    private static final String TAG = "SimplePicAdapter";
    private static final int MAX_IMAGE_WIDTH = 400;
    private LayoutInflater mInflater;
    /**
     * Adapter-owned list. setData copies into it, so later changes to the caller's list are not
     * seen here.
     */
    private List<PhotoInfo> mData = new ArrayList<PhotoInfo>();
    private DisplayImageOptions mOptions;

    /**
     * Universal Image Loader options: default_album is shown for empty, failed and loading images,
     * with memory and disk caching, EXIF orientation and exact scaling.
     */
    public SimplePicAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_album)
                .showImageOnFail(R.drawable.default_album)
                .showImageOnLoading(R.drawable.default_album)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public void setData(List<PhotoInfo> infos) {
        // A null list is ignored and the current items stay, while an empty list clears them.
        if (infos == null) {
            return;
        }
        mData.clear();
        mData.addAll(infos);

        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, so changes made through it show only after a notify call.
     */
    public List<PhotoInfo> getmData(){
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the parent supply layout params while RecyclerView attaches the view
        // itself.
        View view = mInflater.inflate(R.layout.simple_pic_item_s, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PhotoInfo info = mData.get(position);
        // The application context keeps the request from being tied to an activity. Corners get a
        // radius of 4 with no margin, and the transformed bitmap is cached on disk.
        Glide.with(AppApplication.getContext()).load(info.thumbnail).asBitmap()
                .placeholder(R.drawable.shape_round_img_loading_bg)
                .dontAnimate()
                .transform(new RoundedCornersTransformation(holder.iconview.getContext(),
                        4,0))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.iconview);


        // The listener is set again on every bind, and it captures the position this holder was
        // bound at.
        holder.iconview.setOnClickListener(view ->{
            Context context = view.getContext();
            Intent intent = new Intent(context, PictureActivity.class);
            // The copy gives the activity a snapshot of all photos, so PhotoInfo must be
            // Parcelable.
            intent.putParcelableArrayListExtra("infos", CollectionUtil.arrayList(
                    new ArrayList<PhotoInfo>(mData)));
            // Index into the "infos" list that the viewer should open first.
            intent.putExtra("position",position);
            ActivityUtil.startActivity(context, intent);
        });

    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView iconview;

        public ImageView mIvSelectStates;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            // The image view is looked up once per holder instead of on every bind.
            iconview = (ImageView) itemView.findViewById(R.id.icon_view);
        }
    }
}
