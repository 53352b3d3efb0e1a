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

import java.util.ArrayList;
import java.util.List;

public class GifSmailSoyBeanAdapter extends RecyclerView.Adapter<GifSmailSoyBeanAdapter.GifHolder> {


    public interface OnGifClickListener {
        void onGifItemClick(View itemView, int position, String imageUrl);
    }

    private final List<String> mImageUrl;


    public GifSmailSoyBeanAdapter() {
        super();
        mImageUrl = new ArrayList<>();
        // Inclusive bound: smallSoybean_1.gif through smallSoybean_54.gif, in that order.
        for (int i = 1; i <= 54; i++) {
            mImageUrl.add("file:///android_asset/smallSoybean_gif/smallSoybean_" + i + ".gif");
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

        String url = mImageUrl.get(position);
        Glide.with(holder.context).load(url).asBitmap()
                .into(holder.image);
        // Keeps only the part after the last slash, e.g. ".../smallSoybean_gif/smallSoybean_7.gif"
        // gives "smallSoybean_7.gif".
        String gifname = url.substring(url.lastIndexOf("/") + 1);
        // A click handler is attached only if a listener exists at bind time, so
        // setOnGifClickListener calls notifyDataSetChanged to rebind visible rows.
        if (mOnGifClickListener != null) {
            holder.itemView.setOnClickListener(v -> mOnGifClickListener.onGifItemClick(v, position, gifname));
        }
    }

    /**
     * 设置GIF点击监听
     *
     * @param onGifClickListener OnGifClickListener
     */
    public void setOnGifClickListener(OnGifClickListener onGifClickListener) {
        mOnGifClickListener = onGifClickListener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mImageUrl.size();
    }

    static class GifHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final Context context;

        public GifHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
