/*
 * Supplies gift cells to FinityItemLayout by inflating item_my_gift and then binding one GiftInfo
 * to it. Binding sizes the cell from the column width, then fills in the name, the formatted
 * quantity and an icon loaded by Glide.
 */
package com.ixvavex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.model.gson.GiftInfo;

public class GiftCardCell  implements FinityItemLayout.OnCustomCell<View, GiftInfo> {

    @Override
    public View getItemView(ViewGroup parent) {
        // Inflating with a null root leaves the view without layout params, which is why bindData
        // creates them when missing.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_gift, null);
    }

    @Override
    public void bindData(int position, int colWidth, GiftInfo item, View rootView) {
        int w = colWidth;
        // Height is 1.3 times the column width, truncated by the cast. A width of 200 gives 260,
        // and 201 gives 261 (from 261.3).
        int h = (int) (w * 1.3);

        // The cast requires existing params to be LinearLayout.LayoutParams; any other type throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        if(params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        params.width = w;
        params.height = h;
        rootView.setLayoutParams(params);

        ImageView img_display = rootView.findViewById(R.id.img_display);
        TextView tv_name = rootView.findViewById(R.id.tv_name);
        TextView tv_count = rootView.findViewById(R.id.tv_count);
        Context ctx =  rootView.getContext();
        // For a null item the cell is still resized, but its views keep whatever they last showed.
        if(item != null) {
            tv_name.setText(item.name);
            tv_count.setText(String.format(ctx.getString(R.string.multi_number), Util.getNumString(item.qty)));
            // Loads with the application context, so the request is not tied to the cell's
            // activity lifecycle. The image is resized to the column width by a fixed 196 pixels
            // high.
            Glide.with(AppApplication.getContext()).load(item.icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(w, 196).into(img_display);

        }
    }
}
