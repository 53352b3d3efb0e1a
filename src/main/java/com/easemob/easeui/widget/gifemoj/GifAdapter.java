/*
 * Supplies a RecyclerView with thirteen bundled GIF stickers, shows each one as a still image and
 * reports taps to a listener. The constructor fills a list of asset URLs and a map from each URL
 * to a drawable id. Binding looks up that id by position. A tap passes the GIF file name, rebuilt
 * from the position. Setting a listener rebinds the rows so that they get click handlers.
 */
package com.easemob.easeui.widget.gifemoj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.ixvavex.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifHolder> {

    private final List<String> mImageUrl;
    private Map<String, Integer> mDrawableIds;

    public interface OnGifClickListener {

        void onGifItemClick(View itemView, int position, String imageUrl);
    }

    private Context context;

    public GifAdapter(Context context) {
        super();
        this.context = context;
        this.mImageUrl = new ArrayList<>();
        this.mDrawableIds = new HashMap();
        // i runs from 1 to 13, giving thirteen entries; list position p holds suffix p + 1.
        for (int i = 1; i < 14; i++) {
            String url = "file:///android_asset/emoj_gif/niuniudapo_" + i + ".gif";
            mImageUrl.add(url);
            // The drawable is resolved by name without the extension, e.g. "niuniudapo_3" for i =
            // 3.
            mDrawableIds.put(url,ResourceUtils.getDrawableId(context,"niuniudapo_" + i));
        }
    }

    private OnGifClickListener mOnGifClickListener;

    @NonNull
    @Override
    public GifHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GifHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_gif, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GifHolder holder, int position) {
        Context context = holder.itemView.getContext();
        ImageView imageView = holder.itemView.findViewById(R.id.iv_image);
        // asBitmap makes Glide decode the drawable as a static bitmap, so the thumbnail does not
        // animate.
        Glide.with(context).load(mDrawableIds.get(mImageUrl.get(position))).asBitmap()
                .into(imageView);
        // Position 0 yields "niuniudapo_1.gif", the file name of the first URL.
        String gifName = "niuniudapo_" + (position + 1) + ".gif";
        // Rows bound while no listener is set get no click handler, which is why setOnGifClick
        // triggers a rebind.
        if (mOnGifClickListener != null) {
            holder.itemView.setOnClickListener(v -> mOnGifClickListener.onGifItemClick(v, position, gifName));
        }
    }

    /**
     * 设置GIF点击监听
     *
     * @param onGifClickListener OnGifClickListener
     */
    public void setOnGifClick(OnGifClickListener onGifClickListener) {
        mOnGifClickListener = onGifClickListener;
        // Rebinding the rows lets onBindViewHolder attach the new listener.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mImageUrl.size();
    }

    public static class GifHolder extends RecyclerView.ViewHolder {

        public GifHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
