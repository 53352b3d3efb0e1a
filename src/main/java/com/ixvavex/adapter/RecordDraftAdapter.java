/*
 * Lists draft recordings and supports multi-select deletion. mCheckedMap, keyed by localId, holds
 * the selection. setEdit shows or hides the check icons, and tapping an icon toggles that draft in
 * the map. setCheckedAll and cancelCheckedAll fill or empty the map. deleteCheckedData removes the
 * selected drafts from the list and returns their ids. Each row's button forwards clicks to the
 * item listener.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RecordDraftAdapter extends BaseAdapter2 {
    private final List<SingRecordData> mData = new ArrayList<>();
    /**
     * Shows only hour and minute, with no date.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private RecyclerViewItemClick mOnItemClick;
    private boolean mEditState;
    /**
     * Keyed by localId, so drafts that share an id count as one selection. The values are the
     * objects that deleteCheckedData removes.
     */
    private final Map<Integer, SingRecordData> mCheckedMap = new HashMap<>();

    public RecordDraftAdapter setOnItemClick(RecyclerViewItemClick listener) {
        mOnItemClick = listener;
        return this;
    }

    /**
     * Refreshes only when the mode actually changes. Leaving edit mode keeps the current
     * selection.
     */
    public void setEdit(boolean edit) {
        if (mEditState != edit) {
            mEditState = edit;
            notifyDataSetChanged();
        }
    }

    public SingRecordData getItem(int index) {
        return mData.get(index);
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_record_draft, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 helper, int pos) {
        final SingRecordData data = mData.get(pos);
        helper.setText(R.id.tv_song_name, data.musicName);
        helper.setText(R.id.tv_song_duration, getTimeStringBys(data.recordDuration));
        // lastModified is formatted as a millisecond timestamp after the "recorded at" prefix.
        helper.setText(R.id.tv_record_time, TextUtil.getString(R.string.record_at_time) + mDateFormat.format(data.lastModified));
        ImageView cover = (ImageView) helper.findViewById(R.id.iv_cover);//封面图片
        Glide.with(helper.getContext())
                .load(data.musicIcon)
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(cover);

        ImageView checked = (ImageView) helper.findViewById(R.id.iv_checked);
        checked.setVisibility(mEditState ? View.VISIBLE : View.GONE);
        // The icon reflects the map on every bind, so the selection survives view recycling.
        checked.setImageResource(mCheckedMap.containsKey(data.localId) ? R.drawable.ck_button_checked : R.drawable.ck_button_normal);
        checked.setOnClickListener(v -> {
            int localId = data.localId;
            if (mCheckedMap.containsKey(localId)) {
                mCheckedMap.remove(localId);
            } else {
                mCheckedMap.put(localId, data);
            }
            // Only this row is redrawn to swap its icon.
            notifyItemChanged(pos);
        });

        helper.findViewById(R.id.button).setOnClickListener(v -> {
            if (mOnItemClick != null) {
                mOnItemClick.onItemClick(v, pos);
            }
        });
    }

    /**
     * Formats seconds as mm:ss. For example, 125 gives "02:05". Minutes are not capped, so 6000
     * gives "100:00".
     */
    private String getTimeStringBys(int seconds) {
        int min = seconds / 60;
        seconds %= 60;
        StringBuilder builder = new StringBuilder();
        if (min < 10) {
            builder.append('0');
        }
        builder.append(min).append(':');
        if (seconds < 10) {
            builder.append('0');
        }
        builder.append(seconds);
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<SingRecordData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, this refreshes even when the list is null.
     */
    public void addAll(List<SingRecordData> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the map's live key view rather than a copy, so later selection changes show through,
     * and removing from it changes the selection.
     */
    public Set<Integer> getCheckedIds() {
        return mCheckedMap.keySet();
    }

    public void setCheckedAll() {
        for (SingRecordData item : mData) {
            mCheckedMap.put(item.localId, item);
        }
        notifyDataSetChanged();
    }

    public void cancelCheckedAll() {
        mCheckedMap.clear();
        notifyDataSetChanged();
    }

    /**
     * The ids are copied before the map is cleared so the returned set stays filled. With nothing
     * selected, nothing is removed, there is no refresh, and an empty set is returned.
     */
    public Set<Integer> deleteCheckedData() {
        Set<Integer> checkedIds = new HashSet<>(mCheckedMap.keySet());
        ArrayList<SingRecordData> draft = new ArrayList<>(mCheckedMap.values());
        if (CollectionUtil.isNotEmpty(draft)) {
            mData.removeAll(draft);
            mCheckedMap.clear();
            notifyDataSetChanged();
        }
        return checkedIds;
    }
}
