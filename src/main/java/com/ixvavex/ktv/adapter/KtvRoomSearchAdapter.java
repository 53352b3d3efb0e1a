/*
 * Shows KTV room search results as rows of room names, backed by the list passed in or later given
 * to updateDataSet. onCreateViewHolder picks a holder by view type, and onBindViewHolder calls
 * bindData on it, with each holder reading mDatas by position. Tapping a result row opens the
 * room's live screen by id and finishes the activity that hosts the list.
 */
package com.ixvavex.ktv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.Constants;
import com.ixvavex.utils.ActivityUtils;

import java.util.List;

public class KtvRoomSearchAdapter extends RecyclerView.Adapter {
    private final int TYPE_GROUP = 1;
    private final int TYPE_DEFAULT = 0;
    private List<KtvRoomInfo> mDatas;

    public KtvRoomSearchAdapter(List<KtvRoomInfo> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DEFAULT) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ktv_room_search, null));
        } else if (viewType == TYPE_GROUP) {
            return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ktv_room_search_group, null));
        }
        return null;
    }

    /**
     * Both holder classes created here extend BaseHolder, so the cast holds for either view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns 0, which is TYPE_DEFAULT, for every position.
     */
    @Override
    public int getItemViewType(int position) {
        KtvRoomInfo ktvRoomInfo = mDatas.get(position);
        return 0;
    }

    /**
     * The new list is kept by reference, not copied; a null list gives a count of 0.
     */
    public void updateDataSet(List<KtvRoomInfo> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    public class ItemHolder extends BaseHolder {
        public TextView tv_content;

        private int itemHeight = 48;

        public ItemHolder(View itemView) {
            super(itemView);
            // Converts dp to px with rounding: 48dp at density 2.0 gives 96.5, truncated to 96,
            // and at density 1.5 gives 72.5, truncated to 72.
            int height = (int) (itemHeight * itemView.getContext().getResources().getDisplayMetrics().density + 0.5f);

            tv_content = (TextView) findViewWithId(R.id.tv_content);

            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            // getAdapterPosition is read at tap time because the position given at bind can be
            // stale; NO_POSITION, returned when the row is no longer in the data, is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    KtvRoomInfo info = mDatas.get(position);
                    Context context = v.getContext();
                    if (info != null && context != null) {
                        Constants.startKtvLiveActivity(context, info.id);
                        // Finishing the hosting activity closes the search screen once the room
                        // opens; a null info or context does nothing.
                        Activity activity = ActivityUtils.getActivityFromView(v);
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {
            KtvRoomInfo data = mDatas.get(position);
            // A null entry leaves the previous text of the reused row in place.
            if (data != null) {
                tv_content.setText(data.name);
            }
        }
    }

    public class GroupHolder extends BaseHolder {

        public TextView tv_title;
        private int itemHeight = 25;

        /**
         * Uses the same sizing as ItemHolder but at 25dp, and sets no click handler.
         */
        public GroupHolder(View itemView) {
            super(itemView);
            int height = (int) (itemHeight * itemView.getContext().getResources().getDisplayMetrics().density + 0.5f);
            tv_title = (TextView) findViewWithId(R.id.tv_title);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        @Override
        public void bindData(int position) {
            KtvRoomInfo data = mDatas.get(position);
            if (data != null) {
                tv_title.setText(data.name);
            }
        }
    }
}
