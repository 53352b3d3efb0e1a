/*
 * Lists room background purchases. Each row shows an animated preview, the background name, its
 * price per duration, the purchase time, and the buyer's avatar and nickname. BaseArrayAdapter
 * supplies the data handling. This subclass only provides the item layout, the per-row binding,
 * and the empty-state picture and hint.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.model.RoomBackgroundBuyHistory;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.DateUtil;
import com.ixvavex.widget.HappyAnimView;
import com.ixvavex.wigets.LayoutInflater2;

public class RoomBackgroundBuyHistoryAdapter extends BaseArrayAdapter<RoomBackgroundBuyHistory> {

    @Override
    protected void onEmptyViewCreated(BaseArrayAdapter.EmptyHolder holder) {
        // The parent's setup runs first; the empty picture, drawn 165 dp wide, and the no-history
        // hint are then applied on top of it.
        super.onEmptyViewCreated(holder);
        holder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_def_2, ResUtil.dimenDpInt(165));
        holder.setHint(R.string.no_buy_history);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_room_background_buy_history, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position,
                              RoomBackgroundBuyHistory bean) {
        ((HappyAnimView)holder.findViewById(R.id.iv_cover))
                .setResourcesPath(bean.getImage());
        holder.setText(R.id.tv_bg_name, bean.getName());
        // Price and duration go into one label; for example, price 100 and day 7 produce
        // "100钻/7天".
        holder.setText(R.id.tv_bg_price, bean.getPrice() + "钻/" + bean.getDay() + "天");
        // The newline in the pattern puts the date and the time on separate lines.
        holder.setText(R.id.tv_time, DateUtil.formatBySS("yyyy-MM-dd\nHH:mm:ss", bean.getTime()));

        // The avatar is center-cropped and then circle-cropped with a border of width 1 in
        // #EDEDED. A grey oval shows while it loads, and the default avatar shows if loading
        // fails.
        Glide.with(context)
                .load(bean.getUserAvatar())
                .transform(
                        new CenterCrop(context),
                        new GlideCircleCropTransform(context,1, Color.parseColor("#EDEDED"))
                )
                .placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar)
                .into(holder.findImageById(R.id.iv_user_avatar));

        holder.setText(R.id.tv_user_nick, bean.getUserNick());
    }
}
