/*
 * Adapts a list of FriendInfo entries to a RecyclerView of contact rows, with an optional header
 * view pinned at adapter position 0. Two lists are kept: mRealData gathers every item handed to
 * notifyDataChanged, while mData holds what is shown, which while searching with a non-empty
 * keyword is only the items whose find call matched. In highlight mode each row colours the
 * matched range of either the nickname or the formatted id red. Click, long-click and
 * attention-icon callbacks report an index into mData, with the header offset already removed.
 */
package com.ixvavex.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.controller.SearchHeaderController;
import com.ixvavex.model.FriendInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.template.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends BaseRecyclerViewAdapter<AttentionAdapter.Holder> implements IDataAdapter<List<FriendInfo>>, SearchHeaderController.AdapterWithSearchHeader<FriendInfo>{

    /**
     * Rows on screen; bound by index after the header shift, so it must never contain null
     * entries.
     */
    private List<FriendInfo> mData;

    /**
     * Unfiltered copy of everything loaded through notifyDataChanged, kept so a search can be
     * judged against all data.
     */
    private List<FriendInfo> mRealData = new ArrayList<>();

    private boolean mIsSearch;
    private DisplayImageOptions mOptions;

    /**
     * Follows mIsSearch in setIsSearch; when true, rows with a match position show red highlights
     * instead of the signature.
     */
    private boolean mIsHighLight;
    private String keyWord = "";
    private LayoutInflater mInflater = LayoutInflater.from(AppApplication.getContext());

    private  OnAttentionItemListener mItemListener;
    private OnItemClickListener mItemClickListener;
    /**
     * The given list is stored as is and later cleared and refilled in place; null is replaced by
     * an empty list.
     */
    public AttentionAdapter(List<FriendInfo> data) {
        this.mData = data;
        if (this.mData == null) {
            this.mData = new ArrayList<FriendInfo>();
        }
        mOptions = AppApplication.getContext().getAvatarOptions();
    }


    public void setOnAttentionItemListener(OnAttentionItemListener listener){
        mItemListener = listener;
    }

    public void setOnItemClickLitener(OnItemClickListener listener){
        this.mItemClickListener = listener;
    }

    /**
     * Replaces the shown items only; mRealData is left unchanged.
     */
    @Override
    public void setData(List<FriendInfo> list) {
        mData.clear();
        if(list!= null && list.size()>0)
            mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stored here; it takes effect at the next notifyDataChanged call, which does the
     * filtering.
     */
    @Override
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Does not notify the view, so callers refresh it themselves.
     */
    public void addAll(List<FriendInfo> list) {
        if (list == null) {
            return;
        }
        mData.addAll(list);
    }

    /**
     * The position is an mData index, the same one click listeners report, not an adapter
     * position.
     */
    public void remove(int position) {
        if (mData == null || mData.size() <= position) {
            return;
        }
        mData.remove(position);
        this.notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mData) {
            mData.clear();
        }
        this.notifyDataSetChanged();
    }

    public FriendInfo getItem(int position) {
        if(mData != null && position < mData.size()){
            return mData.get(position);
        }
        return null;
    }


    /**
     * View type 1 only arises for position 0 when a header is set, so the header holder is reused
     * rather than inflated.
     */
    @Override
    public AttentionAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
       if(viewType == 1 && mHeaderView != null){
            return new Holder(mHeaderView,true);
        }
        View view = mInflater.inflate(R.layout.im_contact_list_item, parent, false);
        return new Holder(view,false);
    }

    /**
     * The header row binds nothing; every other row maps to mData after subtracting one for the
     * header.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if(mHeaderView != null){
            int flag = getItemViewType(position);
            if(flag == 1){
                return;
            }else{
                position--;
            }
        }
        FriendInfo friendInfo = mData.get(position);
        UserInfo fuser = friendInfo.userInfo;
        holder.icon.setName(fuser.getNick());
        holder.icon.setUid(fuser.getUid());
        holder.icon.loadAvatar(fuser.getAvatarUrl());

        setAttention(position, fuser, holder.attentionIcon);
        // Captured for the listeners below, so they report the mData index, e.g. adapter position
        // 3 with a header gives 2.
        final int finalPosition = position;
        if(mItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v,finalPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(mItemClickListener != null)
                        return mItemClickListener.onItemLongClick(v,finalPosition);
                    return false;
                }
            });
        }
        // Tag 0 means the match lies in the nickname; any other tag means it lies in the id.
        if (mIsHighLight && friendInfo.position!= null ) {
            FriendInfo.Position positions = friendInfo.position;
            if (positions.tag == 0) {
                // An empty or negative range falls back to the plain nickname rather than adding a
                // span.
                if (positions.start < 0 || positions.end <= positions.start) {
                    holder.name.setText(fuser.getNick());
                } else {
                    String highlight = fuser.getNick();
                    SpannableStringBuilder style = new SpannableStringBuilder(highlight);
                    style.setSpan(new ForegroundColorSpan(Color.RED), positions.start, positions.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.name.setText(style);
                }
                String uid = AppApplication.getContext().getResources().getString(R.string.ixvavex_id,
                        fuser.getUid());
                holder.text.setText(uid);
            } else {
                holder.name.setText(fuser.getNick());
                String uid = AppApplication.getContext().getResources().getString(R.string.ixvavex_id,fuser.getUid());
                // For example a match with start 2 and end 4 colours characters 7 and 8 of the
                // formatted id, since the exclusive span covers indices 7 up to 9.
                SpannableStringBuilder span = new SpannableStringBuilder(uid);
                // match offsets are shifted past the prefix of the formatted id string
                span.setSpan(new ForegroundColorSpan(Color.RED), positions.start + 5, positions.end + 5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text.setText(span);
            }
        } else {
            holder.name.setText(fuser.getNick());
            holder.text.setText(fuser.getSign());
            // Sex icon is set only outside highlight mode, and only when the layout provides the
            // view.
            if(holder.ivSex != null){
                holder.ivSex.setImageResource(fuser.getSex()==0?R.mipmap.icon_girl:R.mipmap.icon_boy);
            }
        }
    }

    /**
     * Adds one slot for the header, e.g. 5 items plus a header gives 6.
     */
    @Override
    public int getItemCount() {
        synchronized (mData) {
            int count =  mData.size();
            if(mHeaderView != null){
                count += 1;
            }
            return count;
        }
    }

    private View mHeaderView = null;

    @Override
    public void setHeaderView(View view) {
        mHeaderView = view;
    }

    /**
     * Returns 1 only for position 0 with a header; all other positions, and position 0 with no
     * header, are 0.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            if(mHeaderView != null)
                return 1;
        }
        return 0;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        AvatarView icon;
        TextView text;
        TextView name;
        ImageView attentionIcon;
        ImageView ivSex;

        /**
         * A header holder looks up no child views, so its fields stay null and onBindViewHolder
         * returns before touching them.
         */
        public Holder(View itemView, boolean isHeaderView) {
            super(itemView);
            if(!isHeaderView){
                icon = (AvatarView) itemView.findViewById(R.id.im_contact_item_icon);
                text = (TextView) itemView.findViewById(R.id.im_contact_item_content);
                name = (TextView) itemView.findViewById(R.id.im_contact_item_name);
                attentionIcon = (ImageView) itemView.findViewById(R.id.im_contact_item_attention);
                ivSex = (ImageView)itemView.findViewById(R.id.iv_sex);
            }
        }
    }

    /**
     * A reload empties both lists first; otherwise the new items are appended. mRealData always
     * gets all of them, while mData gets only matches when searching with a non-empty keyword.
     */
    @Override
    public void notifyDataChanged(List<FriendInfo> data, boolean isReload) {
        if (isReload) {
            mRealData.clear();
            mData.clear();
        }
        mRealData.addAll(data);
        if (mIsSearch && !keyWord.isEmpty()) {
            int len = data.size();
            List<FriendInfo> tempData = new ArrayList<FriendInfo>();
            for (int i = 0; i < len; ++i) {
                FriendInfo friend = data.get(i);
                // Stores the match range on the item itself, which onBindViewHolder later reads
                // for highlighting; a null result drops the item from the shown list.
                friend.position = friend.find(keyWord);
                if (friend.position != null) {
                    tempData.add(friend);
                }
            }
            mData.addAll(tempData);
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<FriendInfo> getData() {
        return mData;
    }

    @Override
    public List<FriendInfo> getRealData() {
        return mRealData;
    }

    /**
     * Counts as empty only when nothing has been loaded at all, so a search with no matches over
     * loaded data is not empty.
     */
    @Override
    public boolean isEmpty() {
        return null == mData || (mData.isEmpty() && mRealData.isEmpty());
    }

    /**
     * Reports the row's mData index through the attention listener; no call is made if none is
     * set.
     */
    protected void setAttention(final  int position, UserInfo friendInfo, ImageView attentionIcon) {
        attentionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemListener != null){
                    mItemListener.onClick(AttentionAdapter.this,view,position);
                }
            }
        });
    }

    /**
     * Only flips the flags; it neither refilters nor refreshes the list.
     */
    @Override
    public synchronized void setIsSearch(boolean isSearch) {
        if (mIsSearch != isSearch) {
            mIsSearch = isSearch;
            if (mIsSearch) {
                mIsHighLight = true;
            } else {
                mIsHighLight = false;
            }
        }
    }

    /**
     * Unlike addAll, this refreshes the view after appending.
     */
    @Override
    public void appendData(List<FriendInfo> list) {
        if(list == null){
            return;
        }
        mData.addAll(list);
        this.notifyDataSetChanged();
    }

    protected boolean canChat(UserInfo friendInfo) {
        return true;
    }

    /**
     * Receives the adapter, the tapped icon and the item's mData index.
     */
    public interface OnAttentionItemListener{
        void onClick(AttentionAdapter adapter, View view, int position);
    }

    /**
     * Ids equal adapter positions, so they shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
