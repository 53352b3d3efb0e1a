/*
 * Shows search results as a capped section: a title row, a first batch of up to three results,
 * then either a "more" row or a closing divider. mData keeps a null at index 0 for the title, so
 * list indexes and adapter positions match, and mSize counts how many of those leading slots are
 * shown. setData resets mSize, loadMore raises it when the more row is clicked, and
 * getItemViewType and getItemCount derive every row from mData.size() and mSize. Subclasses supply
 * the creation and binding of result rows.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseSearchAdapter<T> extends BaseAdapter2 {

    public final void setData(List<T> datas) {
        mData.clear();
        if (CollectionUtil.isNotEmpty(datas)) {
            // slot 0 holds the title row
            mData.add(null);
            mData.addAll(datas);
        }
        if (CollectionUtil.isEmpty(mData)) {
            mSize = 0;
        } else {
            // Example: 10 results give mData size 11 and mSize 4 (title plus three); 2 results
            // give mSize 3, so all of them show.
            mSize = datas.size() <= FIRST_SIZE ? mData.size() : FIRST_SIZE + 1;
        }
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Example: 11 slots with mSize 4 leaves 7 hidden, so mSize becomes 10; the next click
        // reveals the last 1, mSize reaches 11 and the more row disappears.
        int remain = mData.size() - mSize;
        if (remain > LOAD_MRE_SIZE) {
            mSize += LOAD_MRE_SIZE;
            notifyDataSetChanged();
        } else if (remain > 0) {
            mSize += remain;
            notifyDataSetChanged();
        }
    }

    /**
     * index is an mData index, which is also the adapter position; only visible rows are notified,
     * and hidden ones appear on a later loadMore.
     */
    public final void setItem(int index, T data) {
        if (index >= 0 && index < mData.size()) {
            mData.set(index, data);
            if (index < mSize) {
                notifyItemChanged(index);
            }
        }
    }

    public final void setTitleTxt(String titleTxt) {
        mTitleTxt = titleTxt;
        if (CollectionUtil.isNotEmpty(mData)) {
            notifyItemChanged(0);
        }
    }

    public final void setFootTxt(String footTxt) {
        mFootTxt = footTxt;
        // The "more" row sits at mSize and exists only while results remain hidden.
        if (mData.size() > mSize) {
            notifyItemChanged(mSize);
        }
    }

    public final void setTitleTxt(int titleTxtRes) {
        setTitleTxt(TextUtil.getString(titleTxtRes));
    }

    public final void setFootTxt(int footTxtRes) {
        setFootTxt(TextUtil.getString(footTxtRes));
    }

    /**
     * FIRST_SIZE is the number of results shown before any more row; LOAD_MRE_SIZE is how many
     * more each click reveals.
     */
    private static final int FIRST_SIZE = 3;
    private static final int LOAD_MRE_SIZE = 6;
    /**
     * Number of mData slots shown, title included; 0 when there are no results.
     */
    private int mSize;

    private static final int TYPE_TITLE = 82;
    private static final int TYPE_MORE = 1282;
    private static final int TYPE_DIVIDER = 828;
    private final LinkedList<T> mData = new LinkedList<>();
    private String mSearchWord;
    private String mTitleTxt;
    private String mFootTxt;

    public void setSearchWord(String searchWord) {
        mSearchWord = searchWord;
        notifyDataSetChanged();
    }

    protected String getSearchWord() {
        return mSearchWord;
    }

    /**
     * Out-of-range positions yield null instead of throwing, and position 0 yields the null title
     * slot.
     */
    public T getItem(int position) {
        try {
            return mData.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the holder for a result row; called for every view type other than title, more and
     * divider.
     */
    public abstract BaseHolder2 onCreateViewHolder(ViewGroup parent);

    /**
     * position is both the adapter position and the mData index of data, never 0; called only for
     * non-null items.
     */
    public abstract void onBindViewHolder(Context context, BaseHolder2 holder, T data, int position);

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            AppCompatTextView titleTxt = new AppCompatTextView(parent.getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = ResUtil.dimenDpInt(12);
            int verticalPadding = ResUtil.dimenDpInt(13);
            titleTxt.setBackgroundResource(R.drawable.selectable_item_background_2);
            titleTxt.setPadding(padding, verticalPadding, padding, verticalPadding);
            titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getContext().getResources().getDimension(R.dimen.sp_14));
            titleTxt.setTextColor(Color.parseColor("#333333"));
            titleTxt.setLayoutParams(layoutParams);
            return new BaseHolder2(titleTxt);
        } else if (viewType == TYPE_MORE) {
            // The grey FrameLayout's 6dp bottom padding leaves a grey strip below the white text,
            // matching the divider row.
            FrameLayout itemView = new FrameLayout(parent.getContext());
            itemView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setPadding(0, 0, 0, ResUtil.dimenDpInt(6));
            AppCompatTextView textView = new AppCompatTextView(parent.getContext());
            textView.setBackgroundColor(Color.WHITE);
            textView.setId(R.id.text_view);
            int padding = ResUtil.dimenDpInt(12);
            int verticalPadding = ResUtil.dimenDpInt(13);
            textView.setPadding(padding, verticalPadding, padding, verticalPadding);
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getContext().getResources().getDimension(R.dimen.sp_14));
            //设置图片
            Drawable drawable = ContextCompat.getDrawable(parent.getContext(), R.mipmap.icon_search_0);
            if (drawable != null) {
                int imageSize = ResUtil.dimenDpInt(20);
                // Scales the icon to 20dp wide with height kept in its intrinsic aspect ratio;
                // setTint is only called from Lollipop up, where it exists.
                drawable.setBounds(0, 0, imageSize, (imageSize * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable.setTint(Color.parseColor("#999999"));
                }
            }
            textView.setCompoundDrawablePadding(ResUtil.dimenDpInt(6));
            //绘制图片
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setTextColor(Color.parseColor("#333333"));
            itemView.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseHolder2(itemView);
        } else if (viewType == TYPE_DIVIDER) {
            View itemView = new View(parent.getContext());
            itemView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.dimenDpInt(6)));
            return new BaseHolder2(itemView);
        } else {
            return onCreateViewHolder(parent);
        }
    }

    @Override
    public final void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TITLE) {
            ((TextView) holder.itemView).setText(mTitleTxt);
        } else if (viewType == TYPE_MORE) {
            ((TextView) holder.findViewById(R.id.text_view)).setText(mFootTxt);
            // Each bind sets a new listener, so a click runs loadMore against the adapter's
            // current mSize.
            holder.itemView.setOnClickListener(view -> loadMore());
        } else if (viewType == TYPE_DIVIDER) {
            holder.itemView.setOnClickListener(null);
        } else {
            T data = null;
            // Guards the index since the title or an out-of-range position has no result; null
            // items are left unbound.
            if (position > 0 && position < mData.size()) {
                data = mData.get(position);
            }
            if (data != null) {
                onBindViewHolder(context, holder, data, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Result rows all share view type -1; positions at or past mSize are the more row, or the
        // divider if last.
        if (position == 0) {
            return TYPE_TITLE;
        } else if (position < mSize) {
            return -1;
        } else {
            return position == getItemCount() - 1 ? TYPE_DIVIDER : TYPE_MORE;
        }
    }

    @Override
    public final int getItemCount() {
        // Hidden results left: mSize + 2 (more row plus divider); all shown: mSize + 1 (divider);
        // no results: 0. Example: 11 slots with mSize 4 give 6 rows, the more row at 4 and the
        // divider at 5.
        return mData.size() > mSize ? mSize + 2 : (mSize > 0 && mData.size() == mSize) ? mSize + 1 : mSize;
    }


    /**
     * Returns the mData index, usable as an adapter position because of the title slot.
     */
    public int indexOf(T data) {
        return mData.indexOf(data);
    }
}
