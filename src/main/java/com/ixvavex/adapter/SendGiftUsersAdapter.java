/*
 * Shows the possible recipients of a gift as avatars, with a tick on each entry whose isChecked
 * flag is set. The adapter owns its list, filled by setDatas and shrunk by remove, while
 * EasyBothAdapter's child hooks create and bind one Holder per entry. OnMicUserInfo compares by
 * uid alone, so remove and list lookups treat two objects with the same uid as one user.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SendGiftUsersAdapter extends EasyBothAdapter<SendGiftUsersAdapter.Holder> {

    /**
     * getDatas exposes this list itself, so a caller that flips isChecked must refresh the adapter
     * for the tick to change.
     */
    private List<OnMicUserInfo> datas =new ArrayList<>();

    private Context context;

    public SendGiftUsersAdapter(Context context){
        this.context=context;
    }

    public List<OnMicUserInfo> getDatas(){
        return datas;
    }

    /**
     * A null list keeps the current entries but still refreshes every row.
     */
    public void setDatas(List<OnMicUserInfo> datas){
        if(datas!=null){
            this.datas.clear();
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first entry with the same uid, whatever its isChecked value.
     */
    public void remove(OnMicUserInfo user){
        if(user!=null){
            datas.remove(user);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getChildItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_gift_users, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder realHolder=(Holder)holder;
        realHolder.bindData(position);
    }

    class Holder extends BaseHolder {

        private ImageView avatarView;
        private ImageView mIvPhotoSelected;

        public Holder(View itemView) {
            super(itemView);
            avatarView=(ImageView) ViewFindUtils.find(itemView,R.id.av_avatar);
            mIvPhotoSelected=(ImageView) ViewFindUtils.find(itemView,R.id.iv_photo_selected);
        }

        @Override
        public void bindData(int position) {
            OnMicUserInfo info=datas.get(position);
            if(info!=null){
                //加载用户图片
                ImageUtil.glideLoadImage(context, ImageUtil.getAvatarUrlById(info.uid, true), 0, 0, avatarView);
            }
            // The tick's visibility is set on every bind so a reused holder never shows the
            // previous entry's state.
            mIvPhotoSelected.setVisibility(datas.get(position).isChecked?View.VISIBLE:View.GONE);
        }
    }



    public static class OnMicUserInfo extends MicUserInfo {
        public boolean isChecked;

        /**
         * Equal only to the same concrete class with the same uid; isChecked and any other fields
         * are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            OnMicUserInfo that = (OnMicUserInfo) o;
            return uid == that.uid;
        }

        @Override
        public int hashCode() {
            // The hash uses uid alone, matching equals, so hashed collections agree with list
            // lookups.
            return Objects.hash(uid);
        }

    }
}
