/*
 * Lists wallet transactions, newest data as given by the caller. Each row shows a currency icon, a
 * description, a full timestamp and an amount signed by record type. A row shows a day header only
 * when its day differs from the row above. Because of this, the caller must supply records already
 * grouped by day for each day to get a single header. setData replaces the list and addData
 * appends to it; both trigger a full refresh.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.gson.ExpendInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WalletRecordAdapter extends BaseAdapter2 {

    private final List<ExpendInfo> mData = new ArrayList<>();
    private Action1<ExpendInfo> mOnItemClickListener;
    /**
     * Both formatters use the device's default locale and time zone, so the header day depends on
     * where the device is.
     */
    private final SimpleDateFormat mHeadDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public WalletRecordAdapter setOnItemClickListener(final Action1<ExpendInfo> listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public void setData(List<ExpendInfo> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<ExpendInfo> list) {
        if (list != null) {
            // Appended rows are compared with the last old row, so a page that continues the same
            // day shows no second header.
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the list view, not the inflater, attaches the row.
        return new BaseHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_record, parent, false));
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        ExpendInfo infoData = mData.get(position);
        // region 头部时间
        String dataStr = mHeadDateFormat.format(infoData.time * 1000L);
        // The header shows on the first row, or when the previous row's day string differs. For
        // two records on the same day, only the first shows it.
        if (position == 0 || !mHeadDateFormat.format(mData.get(position - 1).time * 1000L).equals(dataStr)) {
            // 显示头部
            holder.findViewById(R.id.tv_head_time).setOnClickListener(null);
            holder.setText(R.id.tv_head_time, dataStr);
            holder.setVisibility(R.id.tv_head_time, true);
        } else { // 不显示头部
            holder.setVisibility(R.id.tv_head_time, false);
        }
        // endregion

        // region 图标 coin / diamond
        switch (infoData.currency_type == null ? "" : infoData.currency_type) {
            case "coin":
                holder.findImageById(R.id.iv_icon).setImageResource(R.mipmap.icon_gold_50);
                break;
            case "diamond":
                holder.findImageById(R.id.iv_icon).setImageResource(R.mipmap.icon_jewel_large_0);
                break;
            default:
                // The image is still set in the default case, so a recycled row never keeps the
                // icon of its last currency.
                holder.findImageById(R.id.iv_icon).setImageResource(R.color.transparent);
        }
        // endregion

        // region 内容
        holder.setText(R.id.tv_content, infoData.description);
        holder.setText(R.id.tv_time, mDateFormat.format(infoData.time * 1000L));
        // endregion

        // region 数量
        TextView tvCount = (TextView) holder.findViewById(R.id.tv_count);
        // Any record_type other than "income", null included, is shown as an expense with a minus
        // sign and gray text.
        if ("income".equals(infoData.record_type)) { // 收入
            tvCount.setTextColor(holder.getColor(R.color.color_wallet_01C976));
            tvCount.setText("+ " + infoData.qty);
        } else { // 支出
            tvCount.setTextColor(holder.getColor(R.color.color_838383));
            tvCount.setText("- " + infoData.qty);
        }
        // endregion
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAction(infoData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
