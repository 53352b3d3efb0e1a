/*
 * Feeds a RecyclerView list of friends from its own copy of the rows, and shows a single
 * placeholder row while that copy is empty. Rows change through setData, addData, setItem,
 * setRemarks and the remove methods, and each change is followed by a notify call. An optional
 * search keyword changes the placeholder text and how each name line is built, and the first match
 * of the keyword in that line is painted red. Clicks on the row, the avatar button and the room
 * label all go to one listener, along with the bound position.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.FriendUserInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendUserAdapter extends BaseAdapter2 {

    /**
     * View type returned for any position at or past the end of mData; onCreateViewHolder and
     * onBindViewHolder both branch on it to use the empty layout.
     */
    private static final int EMPTY_TYPE = 8;
    public static final int ID_AVATAR = R.id.btn_user_info;
    /**
     * Callers' lists are only copied into this one and never kept, and a null passed to setData
     * simply leaves it empty.
     */
    private final List<FriendUserInfo> mData = new ArrayList<>();
    private RecyclerViewItemClick mOnItemClickListener;
    private String mSearchKeyword;

    public void setData(List<FriendUserInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * New rows are announced as a range starting at the old size, so existing rows keep their
     * binding. Replacing the placeholder row does a full refresh.
     */
    public void addData(List<FriendUserInfo> data) {
        if (data != null) {
            int position = mData.size();
            mData.addAll(data);
            if (position == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(position, data.size());
            }
        }
    }

    /**
     * Matches by user id rather than by object, and removes only the first match. A full refresh
     * follows because removing the last row turns the list into the placeholder row.
     */
    public void removeItem(FriendUserInfo userInfo) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUserId() == userInfo.getUserId()) {
                mData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Works like the overload above but takes a raw id, and does nothing when no row has that id.
     */
    public void removeItem(int userId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUserId() == userId) {
                mData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Positions out of range are ignored silently, including position 0 of the placeholder when
     * the data is empty.
     */
    public void setItem(int position, FriendUserInfo userInfo) {
        if (position >= 0 && position < mData.size()) {
            mData.set(position, userInfo);
            notifyItemChanged(position);
        }
    }

    public int indexOf(Object item) {
        return mData.indexOf(item);
    }

    /**
     * Every row's highlight and the placeholder text depend on the keyword, so all rows are
     * rebound.
     */
    public void setSearchKeyword(String keyword) {
        mSearchKeyword = keyword;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_TYPE) {
            return new BaseHolder2(R.layout.item_empty_friend, parent);
        }
        return new BaseHolder2(R.layout.item_friend_user, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, final int position) {
        if (getItemViewType(position) == EMPTY_TYPE) {
            // With no keyword the friend list itself is empty; with a keyword, the search found
            // nothing.
            holder.setText(R.id.tv_text, TextUtil.isEmpty(this.mSearchKeyword) ? R.string.friend_empty : R.string.friend_search_empty);
            holder.findImageById(R.id.iv_icon).setImageResource(R.mipmap.ic_friend_empty);
            return;
        }
        final FriendUserInfo user = mData.get(position);
        Glide.with(context).load(user.getAvatar())
                .transform(
                        new CenterCrop(context),
                        new GlideCircleCropTransform(context, 1, Color.parseColor("#ededed"))
                )
                .placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar)
                .into(holder.findImageById(R.id.iv_avatar));
        // Any non-zero sex value shows the boy icon, and only zero shows the girl icon.
        holder.setImageResource(R.id.iv_sex, user.getSex() != 0 ? R.mipmap.icon_boy : R.mipmap.icon_girl);
        // The name line uses remarks first, then the nickname, then the bare user id. With a
        // keyword, the id is appended when its digits contain the keyword; for example, keyword
        // "12" and id 512 turn remarks "Bob" into "Bob(ID: 512)". Remarks get the nickname
        // appended instead when only the nickname matches.
        String des;
        if (TextUtil.isNotEmpty(user.getRemarks())) {
            if (TextUtil.isNotEmpty(mSearchKeyword)) {
                des = user.getRemarks();
                if (String.valueOf(user.getUserId()).contains(mSearchKeyword)) {
                    des += "(ID: " + user.getUserId() + ")";
                } else if (TextUtil.containsIgnoreCase(user.getNickname(), mSearchKeyword)) {
                    des += "(" + user.getNickname() + ")";
                }
            } else {
                des = user.getRemarks();
            }
        } else {
            if (TextUtil.isNotEmpty(user.getNickname())) {
                if (TextUtil.isNotEmpty(mSearchKeyword)) {
                    if (String.valueOf(user.getUserId()).contains(mSearchKeyword)) {
                        des = user.getNickname() + "(ID: " + user.getUserId() + ")";
                    } else {
                        des = user.getNickname();
                    }
                } else {
                    des = user.getNickname();
                }
            } else {
                des = String.valueOf(user.getUserId());
            }
        }
        SpannableString ss = new SpannableString(des);
        if (TextUtil.isNotEmpty(mSearchKeyword)) {
            // Only the first case-insensitive match is coloured, and the span covers as many
            // characters as the keyword has.
            int index = TextUtil.indexOfIgnoreCase(des, mSearchKeyword);
            if (index != -1) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), index, index + mSearchKeyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.tv_name, ss);
        TextView tvRoomName = (TextView) holder.findViewById(R.id.btn_room_name);
        if (TextUtil.isEmpty(user.getRoomName())) {
            tvRoomName.setText(String.valueOf(user.getRoomId()));
        } else {
            // The room name goes through TextUtil.ellipsis before the room id is added in
            // brackets.
            tvRoomName.setText(TextUtil.format("%s(ID:%d)", TextUtil.ellipsis(user.getRoomName(), 5), user.getRoomId()));
        }
        // A room id of zero or below hides the label but keeps its space, and the signature below
        // is then shown in its place, so exactly one of the two is visible.
        tvRoomName.setVisibility(user.getRoomId() > 0 ? View.VISIBLE : View.INVISIBLE);
        TextView tvSign = (TextView) holder.findViewById(R.id.tv_sign);
        tvSign.setText(user.getSign());
        tvSign.setVisibility(tvRoomName.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        // Each listener captures the position at bind time, and the receiver can tell the three
        // sources apart by the view it is given.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.findViewById(R.id.btn_user_info).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        tvRoomName.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data size is the placeholder. With empty data, getItemCount
        // still reports one row, at position 0.
        if (mData.size() <= position) {
            return EMPTY_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return Math.max(mData.size(), 1);
    }

    /**
     * Returns null for any position outside the data, including the placeholder row, instead of
     * throwing.
     */
    public FriendUserInfo getItem(int position) {
        try {
            return mData.get(position);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Changes the stored object in place and refreshes only that row; when ids repeat, only the
     * first row with the id is updated.
     */
    public void setRemarks(int userId, String remarks) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUserId() == userId) {
                mData.get(i).setRemarks(remarks);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
