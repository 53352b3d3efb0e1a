/*
 * Shows the rooms a user has collected as rows in a list whose row hooks come from
 * EasyBothAdapter. The adapter owns one room list: setDatas replaces its contents, and the
 * IDataAdapter callback can replace or append. Holder.bindData fills each row with the room's
 * cover, name, mode label, room id and access rule. A row click goes to the item listener with the
 * position captured when the row was bound. A click on the delete icon goes to the child listener
 * with the holder's current position and that room's id.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.Constants;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectRoomListAdapter extends EasyBothAdapter<MyCollectRoomListAdapter.Holder> implements IDataAdapter<List<KtvRoomInfo>> {

    /**
     * The adapter keeps this one list for its whole life and never swaps it out. getDatas and
     * getData return this same list, so changes made through them show up only after a notify
     * call.
     */
    private List<KtvRoomInfo> datas = new ArrayList<>();
    private Context context;

    private OnItemChildenClickListener childenClickListener;
    private OnItemClickListener itemClickListener;


    public MyCollectRoomListAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemChildenClickListener {
        void onChildenClicked(View view, int position, int roomId);
    }

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }


    public void setChildenClickListener(OnItemChildenClickListener onItemChildenClickListener) {
        this.childenClickListener = onItemChildenClickListener;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }


    public List<KtvRoomInfo> getDatas() {
        return datas;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list have
     * no effect here. Passing null just empties the rows.
     */
    public void setDatas(List<KtvRoomInfo> datas) {
        this.datas.clear();
        if(datas !=null){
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
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_my_collect_room_list, parent, false));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder child = (Holder) holder;
        child.bindData(position);
        // The position is captured when the row is bound. Every change in this class calls
        // notifyDataSetChanged, so rows are rebound and the captured position stays current.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(v, position);
            }
        });
    }

    @Override
    public void notifyDataChanged(List<KtvRoomInfo> data, boolean clear) {
        if (clear) {
            datas.clear();
        }
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<KtvRoomInfo> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.size() == 0;
    }

    /**
     * Removes by index in the adapter's own list. Redrawing every row makes the positions captured
     * in click listeners match the new list.
     */
    public void remove(int position) {
        getDatas().remove(position);
        notifyDataSetChanged();
    }


    class Holder extends BaseHolder {

        private ImageView avatarView;
        private TextView mTvTitle;  //房间名称
        private TextView mTvType;   //房间模式名称
        private TextView mTvId;     //房间号
        private TextView mTvPermit;//房间规则
        private ImageView mIvDel;//删除
        private LinearLayout llPermitLayout;  //房间规则整个父布局，为了隐藏

        public Holder(View itemView) {
            super(itemView);
            avatarView = ViewFindUtils.find(itemView, R.id.sriv_avatar);
            mTvTitle = ViewFindUtils.find(itemView, R.id.tv_title);
            mTvType = ViewFindUtils.find(itemView, R.id.tv_type);
            mTvId = ViewFindUtils.find(itemView, R.id.tv_roomId);
            mTvPermit = ViewFindUtils.find(itemView, R.id.tv_permit);
            mIvDel = ViewFindUtils.find(itemView, R.id.iv_del);
            llPermitLayout = ViewFindUtils.find(itemView, R.id.ll_permit_layout);
        }

        @Override
        public void bindData(int position) {
            //设置房间收藏信息
            KtvRoomInfo room = datas.get(position);
            if (room == null)
                return;
            ImageUtil.glideLoadImage(AppApplication.getContext(), room.getRoomCoverUrl(), R.drawable.default_image, R.drawable.default_image, avatarView);

            mTvTitle.setText(room.getName());

            //根据房间类型设置相应的标签，如果房间有多种类型可以继续添加
            int icon = 0;
            mTvType.setVisibility(View.VISIBLE);
            // Only "ktv", "chat" and "fm" get a label background. Any other mode hides the label
            // and sets resource 0, which clears a background left over from a recycled row. mode
            // must not be null, because equals is called on it.
            if (room.mode.equals("ktv")) {
                icon = R.mipmap.label_ktv_0;
            } else if (room.mode.equals("chat")) {
                icon = R.mipmap.label_chat_0;
            } else if (room.mode.equals("fm")) {
                icon = R.mipmap.label_fm_0;
            } else {
                mTvType.setVisibility(View.GONE);
                icon = 0;
            }
            mTvType.setText(room.getModeName());
            mTvType.setBackgroundResource(icon);

            mTvId.setText(getString(R.string.room_id, room.id));

            // permit is the index into Constants.ROOM_LIMITS, so that array needs at least three
            // entries.
            int permit = 0;
            if (TextUtil.isEmpty(room.getPermit())) {
                llPermitLayout.setVisibility(View.GONE);
            } else {
                llPermitLayout.setVisibility(View.VISIBLE);
            }
            // The permit check comes before the password check. For example, a permit that parses
            // to 3 gives index 2 even when the room has a password. A zero permit with a password
            // gives index 1, and otherwise the index is 0. Note that the row's layout is hidden
            // only by the empty check above, not by this index.
            if (CastUtil.parseInt(room.getPermit()) != 0) {//仅管理员
                permit = 2;
            } else if (room.hasPassword()) {//密码
                permit = 1;
            }
            String[] limArray = Constants.ROOM_LIMITS;
            String pemit = limArray[permit];
            mTvPermit.setText(pemit);


            mIvDel.setOnClickListener(v -> {
                if (childenClickListener != null) {
                    // This uses getAdapterPosition instead of the bound position, so it looks up
                    // the room at the holder's current place in datas.
                    childenClickListener.onChildenClicked(v, getAdapterPosition(), datas.get(getAdapterPosition()).id);
                }
            });
        }
    }


}
