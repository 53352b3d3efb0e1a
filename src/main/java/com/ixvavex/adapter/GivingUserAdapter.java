/*
 * A RecyclerView adapter that lists mic users as gift recipients and tracks which of them are
 * checked. mData holds the shown users in order, and mCheckedData holds the checked ones keyed by
 * uid. Every path that checks a user skips the current user's own uid, which is read once in the
 * constructor. When mData is empty, a single hint row is shown instead. List changes report the
 * new count through one listener, and selection changes report the select-all state through the
 * other.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GivingUserAdapter extends BaseAdapter2 {

    /**
     * View type of the placeholder row that getItemViewType returns for any position at or past
     * mData.size().
     */
    private static final int VIEW_TYPE_EMPTY = 1;

    private final List<MicUserInfo> mData = new ArrayList<>();
    private final int mSelfUserId;
    private String mEmptyText;
    /**
     * Selection is keyed by uid, so a uid counts once even if several list entries share it.
     */
    private final HashMap<Integer, MicUserInfo> mCheckedData = new HashMap<>();

    private Action1<Integer> mOnDataCountChangedListener;
    private Action1<Boolean> mOnSelectAllChangedListener;

    public GivingUserAdapter() {
        mSelfUserId = Configure.ins().getLastUid();
    }

    public void setEmptyText(String emptyText) {
        mEmptyText = emptyText;
        // A count of 1 means either one real user or the placeholder row, so refreshing covers the
        // case where the hint text is visible.
        if (getItemCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void setOnDataCountChangedListener(Action1<Integer> onDataCountChangedListener) {
        mOnDataCountChangedListener = onDataCountChangedListener;
    }

    public void setOnSelectAllChangedListener(Action1<Boolean> onSelectAllChangedListener) {
        mOnSelectAllChangedListener = onSelectAllChangedListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (VIEW_TYPE_EMPTY == viewType) {
            AppCompatTextView textView = new AppCompatTextView(parent.getContext());
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenDpInt(14));
            textView.setHintTextColor(Color.parseColor("#999999"));
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setHint(R.string.gift_no_user);
            return new BaseHolder2(textView);
        }
        return new BaseHolder2(R.layout.item_send_gift_users, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        // The placeholder row shows mEmptyText. When that text is null or empty, the TextView
        // falls back to the gift_no_user hint set in onCreateViewHolder.
        if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            ((TextView) holder.itemView).setText(mEmptyText);
            return;
        }
        MicUserInfo user = mData.get(position);
        ImageView avatar = holder.findImageById(R.id.av_avatar);
        holder.setVisibility(R.id.iv_photo_selected, mCheckedData.containsKey(user.uid));
        if (TextUtil.isEmpty(user.avatar)) {
            ImageUtil.glideLoadImage(context,
                    ImageUtil.getAvatarUrlById(user.uid, true),
                    R.drawable.avatar_contact,
                    R.drawable.avatar_contact,
                    avatar);
        } else {
            Glide.with(context)
                    .load(user.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .placeholder(R.drawable.avatar_contact)
                    .error(R.drawable.avatar_contact)
                    .into(avatar);
        }
        // Lists with one entry cannot be toggled, and the user's own entry is refused with a tip.
        holder.itemView.setOnClickListener(v -> {
            if (mData.size() <= 1) {
                return;
            }
            if (user.uid == mSelfUserId) {
                TipHelper.showShort(R.string.not_send_gift_to_this);
                return;
            }
            // The state is taken before the change, so the listener fires only when select-all
            // actually flips. Example: with self plus users A and B, where only A is checked,
            // clicking B gives 2 checked + 1 == 3 entries, so the listener fires with true.
            boolean currentIsSelectAll = isSelectAll();
            if (mCheckedData.containsKey(user.uid)) {
                mCheckedData.remove(user.uid);
                if (currentIsSelectAll) {
                    if (null != mOnSelectAllChangedListener) {
                        mOnSelectAllChangedListener.onAction(false);
                    }
                }
            } else {
                mCheckedData.put(user.uid, user);
                if (!currentIsSelectAll && isSelectAll()) {
                    if (null != mOnSelectAllChangedListener) {
                        mOnSelectAllChangedListener.onAction(true);
                    }
                }
            }
            // Only the clicked row rebinds, to redraw its selected mark.
            notifyItemChanged(position);
        });
    }

    /**
     * Replaces the list and recomputes the default selection. An entry equal to one already kept
     * is not added again, but it is still considered for checking. The presenter is left unchecked
     * only when the input has more than one element, and that count includes self and duplicates.
     * Example: [self, presenter] gives dataSize 2, so neither is checked.
     */
    public void setData(List<MicUserInfo> data) {
        mData.clear();
        mCheckedData.clear();
        if (null != data) {
            final int dataSize = data.size();
            for (MicUserInfo user : data) {
                if (!mData.contains(user)) {
                    mData.add(user);
                }
                if(user.uid == mSelfUserId){
                    continue;
                }

                if(dataSize > 1 && user.uid == AgoraKTV.inst.getPresenterMicUserId()){
                    continue;
                }

                mCheckedData.put(user.uid, user);
            }
        }
        notifyDataSetChanged();
        onDataCountChangedCallback();
        // Only this overload reports the select-all state. The single-user setData below does not.
        if (null != mOnSelectAllChangedListener) {
            boolean isSelectAll = isSelectAll();
            mOnSelectAllChangedListener.onAction(isSelectAll);
        }
    }

    /**
     * A lone user is checked unless it is the current user. Row clicks are ignored while only one
     * entry exists, so this default stays fixed.
     */
    public void setData(MicUserInfo data) {
        mData.clear();
        mCheckedData.clear();
        if (null != data) {
            mData.add(data);
            if (data.uid != mSelfUserId) {
                mCheckedData.put(data.uid, data);
            }
        }
        notifyDataSetChanged();
        onDataCountChangedCallback();
    }

    /**
     * Unlike setData, the presenter is skipped here whatever the list size. A duplicate is not
     * appended, but it is still checked. The count callback fires even for null.
     */
    public void addItem(MicUserInfo user) {
        if (null != user) {
            if (!mData.contains(user)) {
                mData.add(user);
            }
            // 自己和主持人默认都不勾选
            if (user.uid != mSelfUserId && user.uid != AgoraKTV.inst.getPresenterMicUserId()) {
                mCheckedData.put(user.uid, user);
            }
            notifyDataSetChanged();
        }
        onDataCountChangedCallback();
    }

    /**
     * position indexes mData and must lie within 0 to mData.size(), otherwise List.add throws
     * IndexOutOfBoundsException.
     */
    public void addItem(int position, MicUserInfo user) {
        if (null != user) {
            if (!mData.contains(user)) {
                mData.add(position,user);
            }
            // 自己和主持人默认都不勾选
            if (user.uid != mSelfUserId && user.uid != AgoraKTV.inst.getPresenterMicUserId()) {
                mCheckedData.put(user.uid, user);
            }
            notifyDataSetChanged();
        }
        onDataCountChangedCallback();
    }

    /**
     * The entry is removed by equals, and the selection is cleared by uid.
     */
    public void removeItem(MicUserInfo user) {
        if (null != user) {
            mData.remove(user);
            mCheckedData.remove(user.uid);
            notifyDataSetChanged();
        }
        onDataCountChangedCallback();
    }

    /**
     * Only the first entry with this uid is removed. If none matches, no notification or count
     * callback happens.
     */
    public void removeByUserId(int userId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).uid == userId) {
                mData.remove(i);
                mCheckedData.remove(userId);
                notifyDataSetChanged();
                onDataCountChangedCallback();
                return;
            }
        }
    }

    private void onDataCountChangedCallback() {
        if (null != mOnDataCountChangedListener) {
            mOnDataCountChangedListener.onAction(mData.size());
        }
    }

    /**
     * True when every entry is checked, or when exactly one is unchecked and that one is the
     * current user. Example: self, A and B, with A and B checked, gives 2 + 1 == 3, the loop finds
     * no unchecked other user, so the result is true. An empty list gives 0 == 0, so it is also
     * true.
     */
    public boolean isSelectAll() {
        if (mCheckedData.size() == mData.size()) {
            return true;
        }
        if (mCheckedData.size() + 1 == mData.size()) {
            for (MicUserInfo user : mData) {
                if (user.uid != mSelfUserId && !mCheckedData.containsKey(user.uid)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Checks every entry except the user's own and reports true, even if nothing changed.
     */
    public void selectAll() {
        for (int i = 0; i < mData.size(); i++) {
            int id = mData.get(i).uid;
            if(mSelfUserId != id){
                mCheckedData.put(mData.get(i).uid, mData.get(i));
            }
        }
        notifyDataSetChanged();
        if (null != mOnSelectAllChangedListener) {
            mOnSelectAllChangedListener.onAction(true);
        }
    }

    /**
     * Clears the selection and reports false.
     */
    public void selectClear() {
        mCheckedData.clear();
        notifyDataSetChanged();
        if (null != mOnSelectAllChangedListener) {
            mOnSelectAllChangedListener.onAction(false);
        }
    }

    @Override
    public int getItemCount() {
        // Never less than 1, so the placeholder row has a position when mData is empty.
        return Math.max(mData.size(), 1);
    }

    public int getDataCount() {
        return mData.size();
    }

    public boolean contains(int userId){
        for (MicUserInfo info : mData) {
            if (info.uid == userId){
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the data can only occur through the extra placeholder row.
        if (position >= mData.size()) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    /**
     * Returns a fresh list in HashMap key order, not in display order.
     */
    public List<Integer> getCheckedIds() {
        return new ArrayList<>(mCheckedData.keySet());
    }

    public List<MicUserInfo> getCheckedData() {
        return new ArrayList<>(mCheckedData.values());
    }
}
