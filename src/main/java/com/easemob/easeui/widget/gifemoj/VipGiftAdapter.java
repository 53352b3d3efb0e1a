/*
 * Shows one of five GIF sticker sets, picked by VIP level, in a grid and reports taps with both
 * the asset directory and the file name. The constructor fixes the directory and ordered file
 * names for the level. The first set also maps names to drawable ids, and binding prefers such a
 * drawable over loading the asset URL as a static bitmap. attachToRecyclerView installs a grid
 * layout and this adapter and keeps the RecyclerView, which setVisibility needs afterwards.
 * Setters return the adapter so calls can be chained.
 */
package com.easemob.easeui.widget.gifemoj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.ixvavex.BaseApp;
import com.ixvavex.utils.ResourceUtils;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public class VipGiftAdapter extends RecyclerView.Adapter<VipGiftAdapter.VipGiftHolder> {
    /**
     * VIP礼物的文件结构
     * 文件夹/文件名.gif
     */

    /**
     * VIP礼物的点击事件
     */
    public interface OnGifClickListener {
        void onGifItemClick(View itemView, int position, String fileDir, String fileName);
    }

    /**
     * Filled only for level 1; for other levels every lookup returns null and binding falls back
     * to the asset URL.
     */
    private final ArrayMap<String, Integer> mResMap;
    /**
     * vip文件名
     */
    private final List<String> mData;
    /**
     * vip文件的地址
     */
    private final String mFileDir;
    /**
     * 点击事件
     */
    private OnGifClickListener mOnGifClickListener;
    /**
     * Set by attachToRecyclerView; stays null until then.
     */
    private RecyclerView mRecyclerView;

    /**
     * 构造函数
     *
     * @param vipLevel VIP的等级
     */
    public VipGiftAdapter(int vipLevel) {
        // 获得VIP类别（目前从1~5），并获得文件目录
        mResMap = new ArrayMap<>();
        mData = new ArrayList<>();
        // Items per level: 1 gives 14, 2 gives 54, 3 gives 27, 4 gives 14, 5 gives 24.
        if (vipLevel == 1) {
            mFileDir = "file:///android_asset/emoj_gif";
            for (int i = 1; i <= 14; i++) {
                String gifName = "niuniudapo_" + i + ".gif";
                mData.add(gifName);
                mResMap.put(gifName, ResourceUtils.getDrawableId(BaseApp.get(),"niuniudapo_" + i));
            }
        } else if (vipLevel == 2) {
            mFileDir = "file:///android_asset/smallSoybean_gif";
            for (int i = 1; i <= 54; i++) {
                mData.add("smallSoybean_" + i + ".gif");
            }
        } else if (vipLevel == 3) {
            mFileDir = "file:///android_asset/emoji_gif_xiaohuangji";
            for (int i = 1; i <= 27; i++) {
                // Zero-pads numbers below 10, e.g. 5 gives "xiaohuangji_05.gif" while 12 gives
                // "xiaohuangji_12.gif"; levels 4 and 5 pad the same way, levels 1 and 2 do not.
                mData.add((i < 10 ? "xiaohuangji_0" : "xiaohuangji_") + i + ".gif");
            }
        } else if (vipLevel == 4) {
            mFileDir = "file:///android_asset/emoji_gif_dahuanglian";
            for (int i = 1; i <= 14; i++) {
                mData.add((i < 10 ? "dahuanglian_0" : "dahuanglian_") + i + ".gif");
            }
        } else if (vipLevel == 5) {
            mFileDir = "file:///android_asset/emoji_gif_cutecat";
            for (int i = 1; i <= 24; i++) {
                mData.add((i < 10 ? "cutecat_0" : "cutecat_") + i + ".gif");
            }
        } else {
            // Any level outside 1 to 5 fails construction, so callers must map levels into that
            // range first.
            throw new RuntimeException("请输入正确的类型");
        }
    }

    /**
     * 设置GIF点击监听
     *
     * @param onGifClickListener OnGifClickListener
     */
    public VipGiftAdapter setOnGifClickListener(OnGifClickListener onGifClickListener) {
        mOnGifClickListener = onGifClickListener;
        // No rebind is needed here because the click handler set in onBindViewHolder reads the
        // listener field at click time.
        return this;
    }

    @Override
    public VipGiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipGiftHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull VipGiftHolder holder, int position) {
        String gifFileName = mData.get(position);
        Integer id = mResMap.get(gifFileName);
        if (id != null) {
            holder.setImageResource(id);
        } else {
            String gifUrl = mFileDir + "/" + gifFileName;
            holder.setImage(gifUrl);
        }
        // Set on every bind, replacing the handler from the row's previous position when the
        // holder is recycled.
        holder.itemView.setOnClickListener(v -> {
            if (mOnGifClickListener != null) {
                mOnGifClickListener.onGifItemClick(v, position, mFileDir, gifFileName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public VipGiftAdapter attachToRecyclerView(RecyclerView recyclerView, int column) {
        // The column count becomes the grid's span count.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), column));
        recyclerView.setAdapter(this);
        mRecyclerView = recyclerView;
        return this;
    }

    /**
     * Does nothing before attachToRecyclerView; false gives INVISIBLE, so the grid keeps its space
     * in the layout.
     */
    public void setVisibility(boolean visibility) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 内部类
     */
    public static class VipGiftHolder extends RecyclerView.ViewHolder {

        private final ImageView mImage;

        public VipGiftHolder(ViewGroup parent) {
            super(LayoutInflater2.from(parent.getContext())
                    .inflate(R.layout.item_input_gif, parent, false));
            mImage = itemView.findViewById(R.id.iv_image);
        }

        /**
         * 加载图片
         *
         * @param url 需要显示的url
         */
        public void setImage(String url) {
            Glide.with(itemView.getContext()).load(url).asBitmap()
                    .into(mImage);
        }

        /**
         * Used for level 1 drawable ids; sets the resource directly without going through Glide.
         */
        public void setImageResource(int resId) {
             mImage.setImageResource(resId);
        }
    }
}
