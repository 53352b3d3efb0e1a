/*
 * Lists recently visited rooms, each with its name, a mode label and a cover image, inside
 * EasyBothAdapter's child item section. setDatas copies the given rooms into the adapter's own
 * list, and Holder.bindData reads that list by position when each row is shown.
 */
package com.ixvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.component.SelectableRoundedImageView;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 最近去过的房间
 */
public class LastGoRoomAdapter extends EasyBothAdapter<LastGoRoomAdapter.Holder> {
    /**
     * Never null. setDatas empties and refills this same list, so a reference taken from getDatas
     * sees each change.
     */
    private List<KtvRoomInfo> datas = new ArrayList<>();

    public List<KtvRoomInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<KtvRoomInfo> datas) {
        this.datas.clear();
        // A null argument clears the list and still refreshes.
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getChildItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root's layout params take
        // effect.
        Holder holder = new Holder(
                LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.item_search_last,parent,false));
        return holder;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder)holder).bindData(position);
    }

    class Holder extends BaseHolder {

        SelectableRoundedImageView mIvLastIcon;
        TextView mTvLastTitle,mTvLable;

        public Holder(@NonNull View itemView) {
            super(itemView);
            mIvLastIcon = ViewFindUtils.find(itemView,R.id.sriv_avatar);
            mTvLastTitle = ViewFindUtils.find(itemView,R.id.tv_last_title);
            mTvLable = ViewFindUtils.find(itemView,R.id.tv_lable);
        }

        @Override
        public void bindData(int position) {
            // When the entry is null, the row keeps what the recycled holder last showed.
            KtvRoomInfo ktvRoomInfo = datas.get(position);
            if(ktvRoomInfo == null) return;
            mTvLastTitle.setText(String.valueOf(ktvRoomInfo.name));
            int modeId = 0;
            mTvLable.setVisibility(View.VISIBLE);
            // ktv, chat and fm each choose a background; any other mode hides the label.
            if(ktvRoomInfo.mode.equals("ktv")){
                modeId = R.mipmap.label_ktv_0;
            }else if(ktvRoomInfo.mode.equals("chat")){
                modeId = R.mipmap.label_chat_0;
            }else if(ktvRoomInfo.mode.equals("fm")){
                modeId = R.mipmap.label_fm_0;
            }else {
                mTvLable.setVisibility(View.GONE);
            }
            mTvLable.setText(ktvRoomInfo.modeName);
            mTvLable.setBackgroundResource(modeId);
            // Loaded with the application context, so the request is not tied to the activity's
            // lifecycle; default_image shows when loading fails.
            Glide.with(AppApplication.getContext()).load(ktvRoomInfo.getRoomCoverUrl()).error(R.drawable.default_image).into(mIvLastIcon);

        }
    }
}
