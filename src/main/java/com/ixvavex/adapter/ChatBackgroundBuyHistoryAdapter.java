/*
 * Turns chat-background purchase records into list rows showing an animated cover, the name, a
 * price-per-duration label and the purchase time. An empty list shows the base adapter's empty
 * view with a default image 165dp wide and a no-purchase-history hint.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.model.ChatBackgroundBuyHistory;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.DateUtil;
import com.ixvavex.widget.HappyAnimView;
import com.ixvavex.wigets.LayoutInflater2;

public class ChatBackgroundBuyHistoryAdapter extends BaseArrayAdapter<ChatBackgroundBuyHistory> {

    @Override
    protected void onEmptyViewCreated(EmptyHolder emptyHolder) {
        super.onEmptyViewCreated(emptyHolder);

        emptyHolder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_def_2, ResUtil.dimenDpInt(165));
        emptyHolder.setHint(R.string.no_buy_history);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater2, ViewGroup viewGroup, int i) {
        return inflater2.inflate(R.layout.item_chat_background_buy_history, viewGroup, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int i, ChatBackgroundBuyHistory data) {
        ((HappyAnimView)holder.findViewById(R.id.iv_cover)).setResourcesPath(data.getImage());
        holder.setText(R.id.tv_bg_name, data.getName());
        // The price and the day count go into one label, each followed by a fixed unit text; for
        // example, price 100 and day 30 give "100", the unit, "/30", then the second unit.
        holder.setText(R.id.tv_bg_price, data.getPrice() + "鑽/" + data.getDay() + "天");
        // A newline in the pattern puts the date and the clock time on separate lines of the same
        // view.
        holder.setText(R.id.tv_time, DateUtil.formatBySS("yyyy-MM-dd\nHH:mm:ss", data.getTime()));
    }
}
