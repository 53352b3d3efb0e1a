/*
 * Shows map place search results in a RecyclerView: each row gets the place name, the address, the
 * distance from the current position and a check mark. setmData copies results into one internal
 * list, and setCurentLatLng supplies the point that distances are measured from. The checked state
 * is kept apart, as row positions in checkeds, so it does not follow the places when the data
 * changes. Row taps are passed to the registered listener with the tapped row's position.
 */
package com.easemob.easeui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torvinor.imkit.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter {
    private List<PoiInfo> mData;
    /**
     * Holds row indexes, not places. Repeated adds keep duplicates, and only clearData empties it.
     */
    private List<Integer> checkeds = new ArrayList<>();
    private SearchLocationAdapter.OnItemClickListener clickListener;
    private LatLng mCurentLatLng;

    public SearchLocationAdapter() {
        // mData has no initializer, so this always creates the list that setmData and clearData
        // change in place.
        if (mData == null)
            mData = new ArrayList<>();
    }

    public void setmData(List<PoiInfo> data) {
        // A null list is ignored and the current rows stay. Other lists are copied, so later
        // changes to the caller's list are not shown.
        if (data == null) return;
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<PoiInfo> getmData() {
        return mData;
    }

    public void setDefaultItem(int position) {
        // Adds a position without clearing earlier ones or refreshing, so the check mark appears
        // on the next bind of that row.
        checkeds.add(position);
    }

    public void setCurentLatLng(LatLng latLng) {
        this.mCurentLatLng = latLng;
    }

    public void setChecked(int position) {
        checkeds.add(position);
    }

    public List<Integer> getCheckeds() {
        return checkeds;
    }

    public static interface OnItemClickListener {
        public void onItemClickListener(View view, int pos);
    }

    //设置回调接口
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_location, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vHolder = (ViewHolder) holder;
            PoiInfo info = mData.get(position);
            if (info == null) {
                return;
            }
            // The int position is boxed, so contains compares by Integer value.
            if (checkeds.contains(position)) {
                vHolder.mIvCheck.setVisibility(View.VISIBLE);
            } else {
                vHolder.mIvCheck.setVisibility(View.INVISIBLE);
            }

            vHolder.mTvAddress.setText(info.getAddress());
            vHolder.mTvName.setText(info.getName());
            LatLng latLng = new LatLng(info.location.latitude, info.location.longitude);
            // The distance comes out in meters from mCurentLatLng, so that must be set before rows
            // bind.
            vHolder.mTvDistance.setText(distanceFormat(DistanceUtil.getDistance(mCurentLatLng, latLng)));
        }
    }

    /**
     * Values of 1000 m and up become km, for example 1234.5 gives "1.23km". Smaller values are
     * first rounded to whole meters, so 523.6 gives "524.00m".
     */
    public static String distanceFormat(double distance) {
        String unit = "m";
        if (distance >= 1000) {
            distance = distance / 1000;
            unit = "km";
        } else {
            distance = (int) Math.round(distance);
        }
        return String.format("%s%s", new DecimalFormat("0.00").format(distance), unit);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvDistance;
        private TextView mTvAddress;
        private View mIvCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDistance = itemView.findViewById(R.id.tv_distance);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mIvCheck = itemView.findViewById(R.id.iv_check);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout
                        // update is pending.
                        clickListener.onItemClickListener(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    public void clearData() {
        // Clears the checked positions along with the rows, because stale indexes would otherwise
        // mark the wrong rows.
        mData.clear();
        checkeds.clear();
        notifyDataSetChanged();
    }
}
