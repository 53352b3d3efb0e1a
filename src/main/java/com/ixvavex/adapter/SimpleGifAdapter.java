/*
 * Shows gift entries in a RecyclerView; each row has a name, a price, a quantity badge and an icon
 * loaded through Glide. setData copies the given list into the adapter's own list and redraws, and
 * a null list keeps the current contents. While binding, the price format is chosen by gift type.
 * Type -1 is handled apart: its icon string is parsed as a drawable resource id, and the price
 * line shows fixed red text instead of a price. The row whose index equals mCurrentIndex is
 * disabled and every other row is enabled.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.util.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class SimpleGifAdapter extends RecyclerView.Adapter<SimpleGifAdapter.ViewHolder> {
    private static final String TAG = "SimpleGifAdapter";

    /**
     * -1 matches no row index, so at the start every row is enabled.
     */
    private int mCurrentIndex = -1;
    private Context context;
    private ArrayList<GiftInfo> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    public SimpleGifAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<GiftInfo> list) {
        if (list == null) {
            return;
        }
        // The entries are copied rather than the list kept, so later changes to the caller's list
        // do not reach the rows until setData is called again.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseHolder {
        public TextView tv_price;
        public TextView tv_name;
        public ImageView img_display;
        public TextView tv_count;

        private int itemWidth;

        public ViewHolder(View view) {
            super(view);
            tv_price = (TextView)findViewWithId(R.id.tv_price);
            tv_name = (TextView)findViewWithId(R.id.tv_name);
            img_display = (ImageView)findViewWithId(R.id.img_display);
            tv_count = (TextView)findViewWithId(R.id.tv_count);
            // The badge stays hidden until bindData finds a positive quantity.
            tv_count.setVisibility(View.INVISIBLE);
        }

        @Override
        public void bindData(int index) {
            // Both states are set explicitly because a recycled holder may have been disabled for
            // another index.
            if (mCurrentIndex == index) {
                itemView.setEnabled(false);
            } else {
                itemView.setEnabled(true);
            }

            // Gold is the default format and only type 1 switches to the diamond format; the
            // chosen string receives the price through String.format.
            int priceFormat = R.string.gold;//金币
            int price;
            String gift_Name;
            GiftInfo info = getItem(index);
            if (info != null) {
                gift_Name = info.name;
                tv_name.setText(gift_Name);
                price = info.price;

                if (info.type == 1) {//1钻石
                    priceFormat = R.string.format_diamond;
                }

                // The quantity text is always set but shown only when positive; a quantity of 0 or
                // less is GONE, which removes the badge from layout, unlike the INVISIBLE set at
                // construction.
                tv_count.setText(getString(R.string.multi_number, info.qty));
                if (info.qty > 0) {
                    tv_count.setVisibility(View.VISIBLE);
                } else {
                    tv_count.setVisibility(View.GONE);
                }
                // type -1: icon holds a drawable resource id
                if (info.type == -1) {
                    // Here icon must be a decimal integer string naming a drawable resource, since
                    // Integer.parseInt throws NumberFormatException on anything else.
                    Glide.with(context)
                            .load(Integer.parseInt(info.icon))
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_display);
                    // This fixed text replaces the price, and both labels turn red so the entry
                    // stands out.
                    tv_price.setText("恭喜發財");
                    tv_name.setTextColor(getColor(R.color.defined_red));
                    tv_price.setTextColor(getColor(R.color.defined_red));

                } else {
                    // For every other type, icon is passed to Glide as a string, and the labels
                    // are set back to gray because the holder may last have shown a red type -1
                    // entry.
                    Glide.with(context)
                            .load(info.icon)
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_display);
                    tv_price.setText(String.format(getString(priceFormat), price));
                    tv_name.setTextColor(getColor(R.color.defined_gray));
                    tv_price.setTextColor(getColor(R.color.defined_gray));

                }
            }

        }
    }

    public GiftInfo getItem(int index) {
        if (mData != null) {
            // A negative index or one past the end returns null, so bindData leaves the holder
            // unchanged.
            if (index < mData.size() && index >= 0) {
                return mData.get(index);
            }
        }
        return null;
    }



    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with its parent but not attached, so the XML layout params apply
        // while RecyclerView does the attaching.
        View view = mInflater.inflate(R.layout.item_gift_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleGifAdapter.ViewHolder holder, int position) {
        holder.bindData(position);
    }
}
