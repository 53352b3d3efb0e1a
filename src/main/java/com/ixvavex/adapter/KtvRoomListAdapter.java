/*
 * Binds KTV room entries into a two-column grid of square cards inside EasyBothAdapter's child
 * item section. updateDataSet, appendData and clearDataSet change mDatas and refresh the list, and
 * updateDataSet also hands the same list to KtvDataManager. For each row, ItemHolder sizes the
 * card from the screen width, picks margins by column, loads the cover and icon images with Glide
 * and fills the text, mode label and lock icon.
 */
package com.ixvavex.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.Util;

import java.util.ArrayList;
import java.util.List;

public class KtvRoomListAdapter extends EasyBothAdapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first update or append. After updateDataSet it is the caller's own list, not
     * a copy, so appendData and clearDataSet change that caller's list in place.
     */
    private List<KtvRoomInfo> mDatas;

    private View inflateView(ViewGroup parent, int layout, boolean isConnectParent){
        if(isConnectParent){
            return LayoutInflater.from(parent.getContext()).inflate(layout, parent);
        }else{
            return LayoutInflater.from(parent.getContext()).inflate(layout, null);
        }
    }

    public KtvRoomListAdapter(){

    }

    /**
     * Replaces the data with the given list and gives the same reference to KtvDataManager before
     * refreshing.
     */
    public void updateDataSet(List<KtvRoomInfo> ktvRoomInfos){
        this.mDatas = ktvRoomInfos;
        KtvDataManager.getInstance().setKtvRoomData(ktvRoomInfos);
        notifyDataSetChanged();
    }

    public void appendData(List<KtvRoomInfo> ktvRoomInfos){
        // Appending before any updateDataSet starts a fresh list, and that list is not passed to
        // KtvDataManager.
        if(mDatas == null){
            mDatas = new ArrayList<>();
        }

        mDatas.addAll(ktvRoomInfos);
        notifyDataSetChanged();
    }

    public void clearDataSet(){
        if(mDatas != null){
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    public KtvRoomInfo getItem(int r){
        // Null when nothing was loaded; an index outside the list throws from List.get.
        if(mDatas == null) return null;
        return mDatas.get(r);
    }

    public List<KtvRoomInfo> getData(){
        return mDatas;
    }

    @Override
    public int getChildItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(inflateView(parent, R.layout.item_ktv_room_info, false));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder)holder).bindData(position);
    }

    public class ItemHolder extends BaseHolder{
        public ImageView roomCover;
        public TextView roomId;
        public TextView roomName;
        public TextView roomOwner;
        public TextView peopleCount;
        public TextView img_owner;
        public ImageView lockIv;
        public LinearLayout llIconList;//房间图标列表
        private int space;
        private int mItemHeight;

        public ItemHolder(View itemView) {
            super(itemView);

            roomCover = itemView.findViewById(R.id.roomCover);
            roomId = itemView.findViewById(R.id.roomId);
            roomName = itemView.findViewById(R.id.roomName);
            roomOwner = itemView.findViewById(R.id.roomOwner);
            peopleCount = itemView.findViewById(R.id.peopleCount);
            img_owner = itemView.findViewById(R.id.img_owner);
            lockIv = itemView.findViewById(R.id.lock_iv);
            llIconList = itemView.findViewById(R.id.ll_icon_list);

            // The width comes from whichever BaseActivity ActivityManager reports as current when
            // the holder is created.
            int width = ActivityManager.getInstance().currentBaseActivity().getScreenWidthPx();
            int left = Util.dip2px(AppApplication.getContext(), 10);
            int right = Util.dip2px(AppApplication.getContext(), 10);

            space = Util.dip2px(AppApplication.getContext(), 10);
            // Three gaps fill each row: space on the two outer edges and space/2 on each side of
            // the middle. With a 1080 px screen and space at 30 px, the height is (1080 - 90) / 2
            // = 495, the same as each card's width in a two-column grid, so the card is square.
            mItemHeight = (width - space*3)/2;



            // bindData replaces the height with mItemHeight.
            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
        }

        @Override
        public void bindData(int position){
            KtvRoomInfo ktvRoomInfo = mDatas.get(position);
            if(ktvRoomInfo == null) return;

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if(layoutParams != null){
                if(layoutParams instanceof GridLayoutManager.LayoutParams){
                    GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) layoutParams;
                    param.height = mItemHeight;

                    // Even positions are the left column, with the full space outside and half at
                    // the middle; odd positions mirror that.
                    int p = position % 2;
                    switch (p){
                        case 0 : param.setMargins(space, space, space/2, 0); break;
                        case 1 : param.setMargins(space/2, space, space, 0); break;
                    }
                }
            }

            // The cover is decoded at 300x300 and cached at that size on disk. The placeholder
            // shows until the cover arrives, or stays if loading fails.
            Glide.with(getContext())
                    .load(ktvRoomInfo.getRoomCoverUrl())
                    .placeholder(R.mipmap.icon_default_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .override(300,300)
                    .dontAnimate()
                    .into(roomCover);

            if(!TextUtils.isEmpty(ktvRoomInfo.mode)){
                img_owner.setVisibility(View.VISIBLE);
                int modeId = 0;
                // Only ktv, chat and fm get a label. Any other non-empty mode hides it, though its
                // text and background are still set below.
                if(ktvRoomInfo.mode.equals("ktv")){
                   modeId = R.mipmap.label_ktv_0;
                }else if(ktvRoomInfo.mode.equals("chat")){
                   modeId = R.mipmap.label_chat_0;
                }else if(ktvRoomInfo.mode.equals("fm")){
                    modeId = R.mipmap.label_fm_0;
                }else {
                    img_owner.setVisibility(View.GONE);
                }
                img_owner.setBackgroundResource(modeId);
                // The label reads as a dot followed by modeName.
                img_owner.setText("·"+ktvRoomInfo.modeName);
            }else{
                img_owner.setVisibility(View.GONE);
            }

            roomId.setText(String.format("ID:%d",ktvRoomInfo.getId()));
            roomId.setVisibility(View.VISIBLE);
            roomName.setText(ktvRoomInfo.getName());
            // R.string.landlord is a format string that takes the owner name.
            roomOwner.setText(String.format(getString(R.string.landlord),ktvRoomInfo.getRoomOwnerName()));
            long count = ktvRoomInfo.getOnlinePeopleCount();
            peopleCount.setText(String.valueOf(ktvRoomInfo.getOnlinePeopleCount()));

            if(ktvRoomInfo.hasPassword()){
                lockIv.setVisibility(View.VISIBLE);
            }else{
                lockIv.setVisibility(View.GONE);
            }

            List<KtvRoomInfo.IconList> iconListList = ktvRoomInfo.iconList;
            // Holders are recycled, so the icons of the room bound before must be removed first,
            // or they would pile up.
            llIconList.removeAllViews();
            if(iconListList != null && !iconListList.isEmpty()){
                for(KtvRoomInfo.IconList item : iconListList){
                    if(item != null){
                        // One new ImageView per non-null icon, wrap width by full row height with
                        // a 5 dp right margin, filled by Glide from item.getIcon().
                        ImageView imageView = new ImageView(getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.RIGHT;
                        params.rightMargin = Util.dip2px(getContext(), 5);

                        imageView.setLayoutParams(params);
                        llIconList.addView(imageView);

                        Glide.with(getContext()).load(item.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .dontAnimate()
                                .into(imageView);
                    }
                }
            }
        }
    }
}
