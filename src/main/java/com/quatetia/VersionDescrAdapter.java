/*
 * Shows a vertical list of version description entries, each with its description text, a row of
 * underlined download labels and a pressed-state background. The caller sets the list up with
 * attach and later passes the entries and the current search term to setData, which rebinds every
 * row. Taps on the download row and long presses on a row go back to the owning activity, which
 * gets the item's URL list or its string form.
 */
package com.quatetia;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.StateListGradientDrawableBuilder;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

class VersionDescrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<VersionDescr> mData = new ArrayList<>();
    private final DeveloperOptionsUpdateDescActivity mActivity;
    /**
     * Read by every bind; when empty, descriptions are shown as plain text with no highlight.
     */
    private String mSearch;

    public VersionDescrAdapter(DeveloperOptionsUpdateDescActivity activity) {
        mActivity = activity;
    }

    /**
     * The search term is stored before notifyDataSetChanged so rows rebound by it already use the
     * new term. The entries are copied into the adapter's own list, so later changes to the
     * caller's list don't show until the next setData.
     */
    public void setData(List<VersionDescr> mDataList,String search) {
        mSearch = search;
        mData.clear();
        mData.addAll(mDataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_developer_options_update_desc, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is used, and the child views are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VersionDescr item = mData.get(position);
        TextView tvDesc = holder.itemView.findViewById(R.id.tv_descr);
        if (TextUtil.isEmpty(mSearch)) {
            tvDesc.setText(item.descr);
        } else {
            SpannableString spannableString = new SpannableString(item.descr);
            // Only the first case-sensitive match is colored; for descr "bug, bug" and search
            // "bug" just the range 0 to 3 is spanned.
            int startIndex = item.descr.indexOf(mSearch);
            if (startIndex >= 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5555"));
                spannableString.setSpan(colorSpan, startIndex, startIndex + mSearch.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvDesc.setText(spannableString);
        }
        TextView tvDownloadUrls = holder.itemView.findViewById(R.id.tv_download_urls);
        Drawable downloadBg = new StateListGradientDrawableBuilder()
                .addState(android.R.attr.state_pressed, Color.parseColor("#EDEDED"))
                .build();
        tvDownloadUrls.setBackground(downloadBg);
        // Rows are recycled, so text and listener are cleared here, or an item with no URLs would
        // keep the previous item's labels and click target.
        if (CollectionUtil.isEmpty(item.downloadUrl)) {
            tvDownloadUrls.setText(null);
            tvDownloadUrls.setOnClickListener(null);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Builds one underlined label per download URL joined by two spaces, with no trailing
            // space after the last.
            int urlCount = item.downloadUrl.size();
            for (int i = 0; i < urlCount; i++) {
                SpannableString spannableString = new SpannableString("点击下载");
                UnderlineSpan underlineSpan = new UnderlineSpan();
                spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
                if (i != urlCount - 1) {
                    spannableStringBuilder.append("  ");
                }
            }
            tvDownloadUrls.setText(spannableStringBuilder);
            // The whole row is one click target and hands over the full URL list, not the label
            // that was tapped.
            tvDownloadUrls.setOnClickListener(v -> {
                mActivity.onItemClick(mActivity, item.downloadUrl);
            });
        }
        Drawable bg = new StateListGradientDrawableBuilder()
                .addState(android.R.attr.state_pressed, Color.parseColor("#F9F9F9"))
                .build();
        holder.itemView.setBackground(bg);
        // Returning true consumes the long press so it does not also fire a normal click.
        holder.itemView.setOnLongClickListener(v -> {
            mActivity.onLongClick(mActivity, item.toString());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void attach(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(this);
    }
}
