/*
 * Lists users with avatar, ID and name, and highlights where the current search word matches. A
 * pill button's label and style follow each entry's blackListType. The list passed to the
 * constructor is used directly, so setData and addData modify that same list. Button taps report
 * the row position and entry to OnAdapterClickListener, and changeState updates one entry's type
 * and rebinds only that row.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.model.gson.BlackListInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends BaseAdapter2 {
    private final List<BlackListInfo> mData;
    private OnAdapterClickListener mClickListener;
    private String mSearchWord;
    private final GradientDrawable mBackgroundDrawable1;
    private final GradientDrawable mBackgroundDrawable0;

    /**
     * Starts empty with no click listener; one can be set later with setClickListener.
     */
    public BlackListAdapter() {
        this(new ArrayList(), null);
    }

    public BlackListAdapter(List<BlackListInfo> datas, OnAdapterClickListener clickListener) {
        mData = datas;
        mClickListener = clickListener;
        // Builds the two button backgrounds once and shares them across rows: one filled blue, one
        // white with a 1dp blue outline, both with rounded ends.
        mBackgroundDrawable1 = new GradientDrawable();
        mBackgroundDrawable1.setColor(Color.parseColor("#1890CF"));
        mBackgroundDrawable1.setCornerRadius(ResUtil.dimenDp(60));
        mBackgroundDrawable0 = new GradientDrawable();
        mBackgroundDrawable0.setColor(Color.WHITE);
        mBackgroundDrawable0.setStroke(ResUtil.dimenDpInt(1), Color.parseColor("#1890CF"));
        mBackgroundDrawable0.setCornerRadius(ResUtil.dimenDp(60));
    }

    /**
     * Posts no refresh, so visible rows show the new word only once they are bound again.
     */
    public BlackListAdapter setSearchWord(String searchWord) {
        mSearchWord = searchWord;
        return this;
    }

    public void setData(List<BlackListInfo> datas) {
        mData.clear();
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(List<BlackListInfo> datas) {
        if (datas != null) {
            mData.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void changeState(int position, int state) {
        mData.get(position).blackListType = state;
        notifyItemChanged(position);
    }

    public BlackListInfo getItem(int position) {
        return mData.get(position);
    }

    public void setClickListener(OnAdapterClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_black_list, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        BlackListInfo data = mData.get(position);
        SpannableStringBuilder id = new SpannableStringBuilder("ID: ");
        boolean uidMateched = false;
        // The ID is searched first. If the word occurs in the uid digits, that span is colored
        // after the fixed ID: prefix; uid 12345 with word 234 colors digits 1 to 4.
        if (TextUtil.isNotEmpty(mSearchWord) && String.valueOf(data.uid).contains(mSearchWord)) {
            SpannableString spannableString = new SpannableString(String.valueOf(data.uid));
            uidMateched = true;
            int start = String.valueOf(data.uid).indexOf(mSearchWord);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), start, start + mSearchWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            id.append(spannableString);
        } else {
            id.append(String.valueOf(data.uid));
        }
        holder.setText(R.id.tv_id, id);
        SpannableString name = new SpannableString(data.name);
        // The name is highlighted only when the ID did not match, using a case-insensitive search,
        // so at most one field is colored.
        if (TextUtil.isNotEmpty(mSearchWord) && !uidMateched) {
            int index = TextUtil.indexOfIgnoreCase(data.name, mSearchWord);
            if (index != -1) {
                name.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), index, index + mSearchWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.tv_name, name);

        AvatarView avatarView = (AvatarView) holder.findViewById(R.id.avatar);
        avatarView.setUid(data.uid);
        avatarView.loadAvatar(ImageUtil.getAvatarUrlById(data.uid, true));
        TextView tvHandle = (TextView) holder.findViewById(R.id.tv_handle);
        // Type 2 shows the to_black_list label on the filled background; any other value shows
        // remove on the outlined one.
        if (data.blackListType == 2) {
            tvHandle.setText(R.string.to_black_list);
            tvHandle.setBackground(mBackgroundDrawable1);
            tvHandle.setTextColor(Color.WHITE);
        } else {
            tvHandle.setText(R.string.remove);
            tvHandle.setTextColor(Color.parseColor("#1890CF"));
            tvHandle.setBackground(mBackgroundDrawable0);
        }
        // The lambda captures the position and entry from bind time, and they stay as captured
        // until the row is bound again.
        tvHandle.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onCancelOrBlack(position, data);
            }
        });
    }

    public void removeObject(BlackListInfo data) {
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnAdapterClickListener {
        void onCancelOrBlack(int position, BlackListInfo session);
    }
}
