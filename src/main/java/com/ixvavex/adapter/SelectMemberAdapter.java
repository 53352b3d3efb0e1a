/*
 * Lists group members for multi-selection, keeping every loaded user in mData and the picked ones
 * in mCheckData. setData or addData fills the list and reports its new size. onBindViewHolder
 * draws each row: it colours the search word red in the uid, or else in the nickname, and shows a
 * green circle with a tick for rows in mCheckData. A tap goes to onItemClick, where the
 * OnCheckingListener may refuse a new selection before membership is toggled and reported;
 * removeCheck unselects a user from outside. setSearchWord only stores the word, so rows show it
 * only after a later refresh.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.model.VipGroupUser;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员适配器
 */
public class SelectMemberAdapter extends BaseAdapter2 {
    private final List<VipGroupUser> mData = new ArrayList<>();
    /**
     * Users currently picked; contains and remove rely on VipGroupUser's equals, and getCheckData
     * hands out this same list rather than a copy.
     */
    private final List<VipGroupUser> mCheckData = new ArrayList<>();
    /**
     * One filled green oval shared by every selected row as the background behind the tick.
     */
    private final GradientDrawable mCheckBgDrawable = new GradientDrawable();
    /**
     * White oval with a dp_1 grey stroke, shared by every unselected row.
     */
    private final GradientDrawable mDefBgDrawable;
    private final Drawable mCheckIcon;
    private final Drawable mDefIcon;

    private String mSearchWord;

    private OnCheckingListener mOnCheckingListener;
    private Action2<Boolean, VipGroupUser> mOnCheckedChangeListener;
    private Action1<Integer> mOnSetDataListener;

    public SelectMemberAdapter() {
        mCheckBgDrawable.setShape(GradientDrawable.OVAL);
        mCheckBgDrawable.setColor(Color.parseColor("#1AAD19"));

        mDefBgDrawable = new GradientDrawable();
        mDefBgDrawable.setShape(GradientDrawable.OVAL);
        mDefBgDrawable.setColor(Color.WHITE);
        mDefBgDrawable.setStroke(AppApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_1),
                Color.parseColor("#C7C7C7"));

        // The tick is tinted white with SRC_ATOP so it stands out on the green oval; if the
        // resource yields null, selected rows show only the oval.
        mCheckIcon = ContextCompat.getDrawable(AppApplication.getContext(), R.mipmap.icon_sound_selected);
        if (mCheckIcon != null) {
            mCheckIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        }
        // An empty drawable, so an unselected row clears a tick left behind by a recycled holder.
        mDefIcon = new ColorDrawable();
    }

    /**
     * Replaces the whole list but keeps mCheckData; a null list empties the adapter and the
     * listener then receives 0.
     */
    public void setData(List<VipGroupUser> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
        if (mOnSetDataListener != null) {
            mOnSetDataListener.onAction(mData.size());
        }
    }

    /**
     * Appends to the list; a null list is ignored entirely, with no refresh and no size callback.
     */
    public void addData(List<VipGroupUser> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
            if (mOnSetDataListener != null) {
                mOnSetDataListener.onAction(mData.size());
            }
        }
    }

    /**
     * Returns the adapter for chaining; a null or empty word turns highlighting off at the next
     * bind.
     */
    public SelectMemberAdapter setSearchWord(String searchWord) {
        mSearchWord = searchWord;
        return this;
    }

    public void setOnCheckingListener(OnCheckingListener onCheckingListener) {
        mOnCheckingListener = onCheckingListener;
    }

    public void setOnCheckedChangeListener(Action2<Boolean, VipGroupUser> onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnSetDataListener(Action1<Integer> onSetDataListener) {
        mOnSetDataListener = onSetDataListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_select_chat_friends, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        VipGroupUser groupUser = mData.get(position);
        SpannableStringBuilder idText = new SpannableStringBuilder("ID: ");
        boolean containsId = false;
        // The uid match is a case-sensitive substring test on its decimal text, e.g. word "23" on
        // uid 12345 colours index 1 to 3, giving "ID: 1[23]45".
        if (TextUtil.isNotEmpty(mSearchWord) && String.valueOf(groupUser.getUid()).contains(mSearchWord)) {
            containsId = true;
            String uidText = String.valueOf(groupUser.getUid());
            int idIndex = uidText.indexOf(mSearchWord);
            SpannableString spannableString = new SpannableString(uidText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), idIndex
                    , idIndex + mSearchWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            idText.append(spannableString);
        } else {
            idText.append(String.valueOf(groupUser.getUid()));
        }
        holder.setText(R.id.tv_id, idText);
        ImageView vipView = holder.findImageById(R.id.iv_vip);
        vipView.setImageResource(ResUtil.getVipMedalRes(groupUser.getVipLevel()));
        vipView.setVisibility(groupUser.isVIP() ? View.VISIBLE : View.GONE);

        String nickname = TextUtil.string(groupUser.getNickname());
        SpannableString spannableString = new SpannableString(nickname);
        // The nickname is searched only when the uid did not match, so at most one field is
        // coloured; its first case-insensitive match is used.
        if (TextUtil.isNotEmpty(mSearchWord) && !containsId) {
            int startIndex = TextUtil.indexOfIgnoreCase(nickname, mSearchWord);
            if (startIndex != -1) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), startIndex
                        , startIndex + mSearchWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.tv_nickname, spannableString);

        ImageView avatarView = holder.findImageById(R.id.iv_avatar);
        Glide.with(context).load(groupUser.getAvatar())
                .transform(new GlideCircleCropTransform(context))
                .error(R.mipmap.default_avatar)
                .placeholder(holder.getCircleDrawable(avatarView.getWidth()))
                .into(avatarView);

        // Level 1 is passed as the fallback for when the designation chain yields no level; the
        // wealth level below works the same way.
        int charmLevel = ObjUtil.requireNonNull(() -> groupUser.getDesignation().getPopularity().level, 1);
        int richLevel = ObjUtil.requireNonNull(() -> groupUser.getDesignation().getWealth().level, 1);
        holder.setImageResource(R.id.iv_popularity, ResUtil.getCharmLevelRes(groupUser.getSex(), charmLevel));
        holder.setImageResource(R.id.iv_wealth, ResUtil.getWealthLevelRes(richLevel));
        holder.setImageResource(R.id.iv_level, ResUtil.getLevelRes(CastUtil.parseInt(groupUser.getUserLevel())));

        // Background and icon are both set on every bind because holders are reused for other
        // users.
        ImageView checkView = (ImageView)holder.findViewById(R.id.iv_check);
        if (mCheckData.contains(groupUser)) {
            checkView.setBackground(mCheckBgDrawable);
            checkView.setImageDrawable(mCheckIcon);
        } else {
            checkView.setBackground(mDefBgDrawable);
            checkView.setImageDrawable(mDefIcon);
        }

        // The position is read when the tap happens, not when the row is bound, so it stays
        // correct after moves; a detached holder gives a negative value, which onItemClick
        // ignores.
        holder.itemView.setOnClickListener(v -> onItemClick(v, holder.getAdapterPosition()));
    }

    private void onItemClick(View v, int position) {
        if (position < 0) {
            return;
        }
        VipGroupUser groupUser = mData.get(position);
        boolean checked = !mCheckData.contains(groupUser);
        // The veto applies only to selecting; unselecting always goes through.
        if (checked && mOnCheckingListener != null && mOnCheckingListener.onChecking(position)) {
            return;
        }
        VipGroupUser user = mData.get(position);
        if (checked) {
            mCheckData.add(user);
        } else {
            mCheckData.remove(user);
        }
        // Only the tapped row is redrawn; other rows keep their state.
        notifyItemChanged(position);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onAction(checked, user);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 删除某个已选择的用户
     */
    public void removeCheck(VipGroupUser user) {
        // Only a user that was selected is looked up; the row is found by uid rather than equals,
        // and only the first match is refreshed and reported. If that user is no longer in mData,
        // no row is refreshed and no callback fires.
        if (mCheckData.remove(user)) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getUid() == user.getUid()) {
                    notifyItemChanged(i);
                    if (mOnCheckedChangeListener != null) {
                        mOnCheckedChangeListener.onAction(false, user);
                    }
                    break;
                }
            }
        }
    }

    public int getCheckedSize() {
        return mCheckData.size();
    }

    /**
     * The live selection list; changes made through it bypass refreshes and callbacks.
     */
    public List<VipGroupUser> getCheckData() {
        return mCheckData;
    }

    /**
     * 条目被选中前回调，如返回true，则此用户将不会被选中
     */
    public interface OnCheckingListener {
        /**
         * Receives the adapter position of the tapped row; returning true leaves that user
         * unselected.
         */
        boolean onChecking(int position);
    }
}
