/*
 * Backs a multi-select list of friends for a chorus, keeping the shown users and the checked
 * subset in two lists. Tapping a row toggles that user in the checked list, redraws the row and
 * reports the new state and user to the check listener; removeCheck also reports through this
 * listener. Every setData and addData call also reports the new item count to the data listener.
 * Matches are found with List.contains and remove, so they depend on UserInfo equality, and
 * updateUserInfo swaps the new object into both lists to keep them in step. The search word is
 * used only for red highlighting of the ID or nickname.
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
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectChorusFriendsAdapter extends BaseAdapter2 {
    /**
     * The users currently shown, in display order; getItemCount returns its size.
     */
    private final List<UserInfo> mData = new ArrayList<>();
    /**
     * The checked users, held in the order they were checked. Membership is tested with contains,
     * so it follows UserInfo.equals.
     */
    private final List<UserInfo> mCheckData = new ArrayList<>();

    /**
     * A green filled circle behind the check icon for checked rows.
     */
    private final GradientDrawable checkBgDrawable = new GradientDrawable();
    /**
     * A white circle with a 1dp grey outline for unchecked rows.
     */
    private final GradientDrawable defBgDrawable;

    private final Drawable mCheckIcon;
    /**
     * An empty ColorDrawable used to clear the check icon on unchecked rows.
     */
    private final Drawable mDefIcon;

    private String mSearchWord;

    private Action2<Boolean,UserInfo> mOnCheckListener;

    private Action1<Integer> mOnSetDataListener;

    public SelectChorusFriendsAdapter() {
        checkBgDrawable.setShape(GradientDrawable.OVAL);
        checkBgDrawable.setColor(0xff1aad19);

        defBgDrawable = new GradientDrawable();
        defBgDrawable.setShape(GradientDrawable.OVAL);
        defBgDrawable.setColor(Color.WHITE);
        defBgDrawable.setStroke(AppApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_1),
                Color.parseColor("#C7C7C7"));

        mCheckIcon = ContextCompat.getDrawable(AppApplication.getContext(), R.mipmap.icon_sound_selected);
        if (mCheckIcon != null) {
            // Tints the selection icon white so it shows on the green circle.
            mCheckIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        }
        mDefIcon = new ColorDrawable();
    }

    /**
     * Does not refresh the list, so the new word appears only on rows bound after this call.
     */
    public SelectChorusFriendsAdapter setSearchWord(String searchWord) {
        mSearchWord = searchWord;
        return this;
    }

    public SelectChorusFriendsAdapter setOnCheckListener(Action2<Boolean, UserInfo> onCheckListener) {
        mOnCheckListener = onCheckListener;
        return this;
    }

    public SelectChorusFriendsAdapter setOnSetDataListener(Action1<Integer> onSetDataListener) {
        mOnSetDataListener = onSetDataListener;
        return this;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_select_chorus_friends, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        final UserInfo userInfo = mData.get(position);

        boolean isIdMatched = false;
        SpannableStringBuilder idSpan = new SpannableStringBuilder("ID: ");
        // Unlike an exact match, this checks for a substring: the uid 51234 with the word "123"
        // matches, and the span covers characters 1 to 4 of the ID digits.
        if (TextUtil.isNotEmpty(mSearchWord) &&
                String.valueOf(userInfo.getUid()).contains(mSearchWord)) {
            isIdMatched = true;
            SpannableString span = new SpannableString(String.valueOf(userInfo.getUid()));
            // highlight the part of the id that matches the search word
            int idIdx = span.toString().indexOf(mSearchWord);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")),
                    idIdx, idIdx + mSearchWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            idSpan.append(span);
        } else {
            idSpan.append(String.valueOf(userInfo.getUid()));
        }
        holder.setText(R.id.tv_id, idSpan);

        final String nick = userInfo.getNick();
        final SpannableString nickSpan = new SpannableString(nick);
        // The nickname is highlighted only when the ID did not match, and that lookup ignores
        // case.
        if (TextUtil.isNotEmpty(mSearchWord) && !isIdMatched) {
            int idx = TextUtil.indexOfIgnoreCase(nick, mSearchWord);
            if (idx != -1) {
                nickSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), idx,
                        idx + mSearchWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.tv_nickname, nickSpan);

        final ImageView avatarIv = holder.findImageById(R.id.iv_avatar);
        final String avatarUrl = userInfo.getAvatarUrl();
        Glide.with(context).load(avatarUrl)
                .transform(new GlideCircleCropTransform(context))
                .error(holder.getCircleDrawable(avatarIv.getWidth()))
                .placeholder(holder.getCircleDrawable(avatarIv.getWidth()))
                .into(avatarIv);


        ImageView checkIv = (ImageView) holder.findViewById(R.id.iv_check);
        if (mCheckData.contains(userInfo)) {
            checkIv.setBackground(checkBgDrawable);
            checkIv.setImageDrawable(mCheckIcon);
        } else {
            checkIv.setBackground(defBgDrawable);
            checkIv.setImageDrawable(mDefIcon);
        }

        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens rather than captured at bind time, so it
            // stays correct after rows move.
            onItemClick(v, holder.getAdapterPosition());
        });
    }

    private void onItemClick(View view, int pos) {
        // Rejects RecyclerView.NO_POSITION (-1) and any index outside the data, for example a
        // click that arrives after the row was removed.
        if (pos < 0 || pos >= mData.size()) {
            return;
        }
        UserInfo userInfo = mData.get(pos);

        boolean isCheck;
        if (mCheckData.contains(userInfo)) {
            isCheck = false;
            mCheckData.remove(userInfo);
        } else {
            isCheck = true;
            mCheckData.add(userInfo);
        }

        // Only this row is redrawn; the listener then receives true for a newly checked user and
        // false for one that was unchecked.
        notifyItemChanged(pos);

        if (mOnCheckListener != null) {
            mOnCheckListener.onAction(isCheck, userInfo);
        }
    }

    public void setData(List<UserInfo> data) {
        // This overload keeps the existing checked list, so users checked earlier stay checked
        // even when they are not in the new data.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
        callbackDataSize();
    }

    public void setData(List<UserInfo> data, int[] checkUid) {
        mData.clear();
        // The checked list is rebuilt from checkUid; a null array leaves every user unchecked.
        mCheckData.clear();
        mData.addAll(data);
        if (checkUid != null) {
            for (UserInfo userInfo : data) {
                // The break adds each user at most once, even when its uid appears more than once
                // in checkUid. Uids that match no user are ignored.
                for (int uid : checkUid) {
                    if (uid == userInfo.getUid()) {
                        mCheckData.add(userInfo);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
        callbackDataSize();
    }

    public void addData(List<UserInfo> data) {
        // A null list is ignored, and no count callback is sent for it.
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();

            callbackDataSize();
        }
    }

    /**
     * 刷新指定用户所在的条目
     *
     * @param uid         用户id
     * @param newUserInfo 新的用户数据
     */
    public void updateUserInfo(int uid, UserInfo newUserInfo) {
        for (int i = 0; i < mData.size(); i++) {
            UserInfo userInfo = mData.get(i);

            // Only the first user whose parsed uid matches is replaced. A null newUserInfo stops
            // the search without changing anything.
            if (CastUtil.parseInt(userInfo.getUid()) == uid) {
                if (newUserInfo != null) {
                    mData.set(i, newUserInfo);
                    // The old object is found by equality and replaced, so the row still shows as
                    // checked after the update.
                    int checkIdx = mCheckData.indexOf(userInfo);
                    if (checkIdx != -1) {
                        mCheckData.set(checkIdx, newUserInfo);
                    }
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }

    private void callbackDataSize() {
        if (mOnSetDataListener != null) {
            // Sends the full count after each data change, for example 20 after addData appends 5
            // items to 15.
            mOnSetDataListener.onAction(getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the internal list itself, so changes made by callers change the adapter's selection
     * without any redraw.
     */
    public List<UserInfo> getCheckData() {
        return mCheckData;
    }

    public void removeCheck(UserInfo userInfo) {
        // The row is redrawn and the listener told false only when the user was checked and a
        // shown row has the same uid.
        if (mCheckData.remove(userInfo)) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getUid() == userInfo.getUid()) {
                    notifyItemChanged(i);
                    if (mOnCheckListener != null) {
                        mOnCheckListener.onAction(false, userInfo);
                    }
                    break;
                }
            }
        }
    }

    public int getCheckedSize() {
        return mCheckData.size();
    }

    public boolean contains(UserInfo item) {
        return mCheckData.contains(item);
    }
}
