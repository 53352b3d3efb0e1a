/*
 * RecyclerView adapter that shows one avatar and a nickname for each integer user id in its list.
 * notifyDataChanged fills the list and redraws every row. onBindViewHolder then resolves each id
 * to an avatar image and a display name. The name is looked up through the Agora online queue and
 * falls back to the id itself. The click listener is read during binding, so it should be set
 * before rows are bound.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.component.AvatarView;
import com.ixvavex.ktv.IAvatarAdapter;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AvatarNickAdapter extends BaseRecyclerViewAdapter<AvatarNickAdapter.AvatarNickHolder>  implements IAvatarAdapter {


    /**
     * Holds user ids in row order; created empty in the constructor, so it is never null here.
     */
    private List<Integer> mData;
    protected int status;

    public boolean mShowAvatarBorder = false;
    public int mAvatarBorderColor = 0;
    public int mDefaultAvatarDrawableID = R.drawable.default_avatar;
    private IAvatarAdapter.OnAvatarItemClickListener mAvatarViewClickListener;
    private LayoutInflater mInflater;

    public AvatarNickAdapter(Context context, int status) {
        mInflater = LayoutInflater.from(context);
        this.status = status;
        mData = new ArrayList<>();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int getItemUid(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * With isClear true the list is replaced; with false the new ids are appended and duplicates
     * are kept. data must not be null, since ArrayList.addAll throws on null.
     */
    public void notifyDataChanged(List<Integer> data, boolean isClear) {
        if (isClear) {
            mData.clear();
        }
        mData.addAll(data);
        // Redraws every row instead of just the changed range, so row positions and bound
        // listeners are rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.getItemCount();
    }

    @Override
    public Integer getObjectInfo(int position) {
        return mData.get(position);
    }

    @Override
    public void setAvatarViewClickListener(IAvatarAdapter.OnAvatarItemClickListener listener) {
        mAvatarViewClickListener = listener;
    }

    @Override
    public AvatarNickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.ktv_avatar_nick_item,parent,false);
        return new AvatarNickHolder(convertView);
    }

    @Override
    public void onBindViewHolder(AvatarNickHolder holder, final int position) {
        final int uid = getItemUid(position);
        // Holders are recycled, so the default image is set first; otherwise an empty slot would
        // keep the previous user's picture.
        holder.mAvatarView.setImageResource(mDefaultAvatarDrawableID);
        // Ids of zero or below count as empty seats and get no avatar, name or click.
        if (uid > 0) {
            holder.mAvatarView.loadAvatar(uid ,false, 0);

            String nickname = "";
            MicUserInfo mui = Agora.inst._onlineQueue.userByUserID(uid);
            if (mui != null) {
                nickname = Agora.inst.nicknameOfUID(mui.uid);
            }
            // The id is the fallback name: uid 1234 with no online entry or an empty nickname
            // shows "1234".
            if (TextUtil.isEmpty(nickname)) {
                nickname = "" + uid;
            }
            holder.mNicknameView.setText(new StringBuilder(nickname));

            if (mAvatarViewClickListener != null) {
                holder.mAvatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time, not the holder's current
                        // adapter position.
                        mAvatarViewClickListener.onItemClick(position, v);
                    }
                });
            }
        }  else { //如果没有数据就把点击事件去掉
            holder.mAvatarView.setOnClickListener(null);
            holder.mNicknameView.setText("");
        }

    }

    public static class AvatarNickHolder extends RecyclerView.ViewHolder {
        public AvatarView mAvatarView;
        public TextView mNicknameView;
        public View mAvatarBorder;
        public AvatarNickHolder(View itemView) {
            super(itemView);
            mAvatarView = itemView.findViewById(R.id.avatar);
            mAvatarBorder = itemView.findViewById(R.id.avatarBorder);
            mNicknameView = itemView.findViewById(R.id.tv_nickname);
        }
    }

}
