/*
 * Backs a RecyclerView list with an in-memory list and adds up to two rows that hold no data: a
 * placeholder at position 0 when the list is empty, and an optional end row after the data. The
 * placeholder is a loading row until data has been set and an empty row afterwards. getItemCount
 * and getItemViewType decide which rows exist from mData, mSetDataTag, the hide flags and
 * createEndTxt. onCreateViewHolder and onBindViewHolder build and fill the placeholder rows
 * themselves and hand data rows to the subclass through onCreateItemView and onBindView. Mutators
 * change mData and then send the narrowest change notice that stays correct, falling back to a
 * full refresh when the placeholder row appears or disappears.
 */
package com.ixvavex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArrayAdapter<T> extends BaseAdapter2 {

    /**
     * View types for the rows that hold no data; a data row given one of these values by
     * getNormalItemViewType would get a placeholder holder from onCreateViewHolder.
     */
    static final int VIEW_TYPE_EMPTY = 666083101;
    static final int VIEW_TYPE_LOADING = 666083102;
    private static final int VIEW_TYPE_END = 666083103;

    /**
     * The only storage the adapter reads; setData and addData copy the caller's elements in, so
     * later changes to the caller's list are not seen.
     */
    protected final List<T> mData = new ArrayList<>();

    private boolean mHideEmpty;
    private boolean mHideLoading;
    private String mLoadingMsg;
    //为 false 时表示 setData 还没被设置过
    private boolean mSetDataTag;

    /**
     * Refreshed from createEndTxt on every getItemCount call and read when the end row is bound.
     */
    private String mEndTxt;

    /**
     * 空视图和 loading 视图的最小高度, 0 表示不限制
     */
    private int mEmptyMinHeight;

    //默认样式
    public static final int STYLE_EMPTY_LOADING_DEFAULT = 3618237;
    public static final int STYLE_EMPTY_LOADING_MATERIAL = 827136;
    public static final int STYLE_EMPTY_ONLY_LOADING_MATERIAL = 827177;

    /**
     * Picks the loading layout in onCreateViewHolder; any value other than the two material
     * constants gives the default loading layout.
     */
    private int mEmptyLoadingStyle = STYLE_EMPTY_LOADING_DEFAULT;

    /**
     * A count of 1 covers the placeholder-only state, so only then is a refresh sent; the style is
     * read only when loading holders are created.
     */
    public void setEmptyLoadingStyle(int emptyLoadingStyle) {
        mEmptyLoadingStyle = emptyLoadingStyle;
        if (getItemCount() == 1) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents with a copy of data, with null meaning empty, and marks data as set so
     * an empty result shows the empty row rather than loading; setting the mark is also what
     * cancels a pending delayed clear.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSetDataTag = true;
        notifyDataSetChanged();
    }

    /**
     * A null t is stored as an element, giving one data row.
     */
    public void setSingletonData(T t) {
        mData.clear();
        mData.add(t);
        mSetDataTag = true;
        notifyDataSetChanged();
    }

    public void setItem(int position, T item) {
        // Out-of-range positions are ignored without any notice.
        if (position >= 0 && position < mData.size()) {
            mData.set(position, item);
            notifyItemChanged(position);
        }
    }

    public void removeAll(List<T> data) {
        // Refreshes only if at least one element was removed; matching uses equals.
        if (data != null && mData.removeAll(data)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike clearWithShowLoading, this marks data as set, so the empty row appears instead of
     * loading.
     */
    public void clear() {
        mData.clear();
        mSetDataTag = true;
        notifyDataSetChanged();
    }

    /**
     * Empties the list and resets the data-set mark so the placeholder shows loading again, unless
     * loading is hidden.
     */
    public void clearWithShowLoading() {
        mData.clear();
        mSetDataTag = false;
        notifyDataSetChanged();
    }

    /**
     * 延迟清空数据并显示 loading, 延迟期间若调用了 setData 则不清空
     *
     * 注意: 需要结合 mSetDataTag 防止加载数据被清除
     */
    public void clearWithShowLoading(long delayTime) {
        // Items stay on screen during the delay. Example: with 3 items and a 500 ms delay, if
        // setData arrives after 200 ms it sets the mark back to true and the posted task skips the
        // clear; if nothing arrives, the list is emptied at 500 ms and loading shows.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // Already empty and still awaiting data means the loading row is already showing, so
            // nothing is posted.
            if (mData.isEmpty() && !mSetDataTag) {
                return;
            }
            mSetDataTag = false;
            recyclerView.postDelayed(() -> {
                if (!mSetDataTag) {
                    mData.clear();
                    notifyDataSetChanged();
                }
            }, delayTime);
        } else {
            // With no RecyclerView there is nothing to post on, so the clear happens at once.
            mData.clear();
            mSetDataTag = false;
            notifyDataSetChanged();
        }
    }

    public void addData(List<T> data) {
        // Leaves mSetDataTag unchanged, so if setData was never called and every item is later
        // removed, loading shows again.
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        final int dataSize = mData.size();
        mData.addAll(data);

        // Going from 0 items replaces the placeholder row at position 0, which an insert notice
        // alone would not remove, so a full refresh is sent. Example: 4 existing items plus 2 new
        // ones gives notifyItemRangeInserted(4, 2).
        if (dataSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(dataSize, data.size());
        }
    }

    public void addItem(T item) {
        final int dataSize = mData.size();
        mData.add(item);

        if (dataSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(dataSize, 1);
        }
    }

    public void addItem(int location, T item) {
        // A location at or below 0 inserts at the head with a full refresh, which also covers an
        // empty list; a location at or past the end appends through addItem(item).
        if (location <= 0) {
            mData.add(0, item);
            notifyDataSetChanged();
        } else if (location >= mData.size()) {
            addItem(item);
        } else {
            mData.add(location, item);
            notifyItemRangeInserted(location, 1);
        }
    }

    public T remove(int location) {
        // An out-of-range location throws from List.remove before any notice. After a removal in
        // the middle, every later row is rebound so click listeners that captured the old position
        // get the new one; the range runs to getItemCount, so an end row is included. Emptying the
        // list sends a full refresh to bring back the placeholder, and any exception from the
        // notices also falls back to a full refresh.
        final T removed = mData.remove(location);
        try {
            if (mData.isEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(location);
                notifyItemRangeChanged(location, getItemCount() - location);
            }
        } catch (Exception e) {
            notifyDataSetChanged();
        }
        return removed;
    }

    public T getItem(int position) {
        // Valid only for data positions; placeholder and end rows have no element here and throw.
        return mData.get(position);
    }

    public int indexOf(Object object) {
        return mData.indexOf(object);
    }

    @Override
    public final BaseHolder2 onCreateViewHolder(ViewGroup parent, final int viewType) {
        // A view from onCreateEmptyHolderView wins over the default empty layout; empty and
        // loading rows get the measured minimum height, the end row does not.
        if (viewType == VIEW_TYPE_EMPTY) {
            //empty
            View headView = onCreateEmptyHolderView(LayoutInflater2.from(parent.getContext()), parent);
            if (headView != null) {
                return new EmptyHolder(headView).setMinHeight(mEmptyMinHeight);
            }
            return new EmptyHolder(R.layout.item_base_array_empty, parent).setMinHeight(mEmptyMinHeight);

        } else if (viewType == VIEW_TYPE_LOADING) {
            int id;

            if(mEmptyLoadingStyle == STYLE_EMPTY_LOADING_MATERIAL){
                id = R.layout.item_base_array_loading_style_material;
            }else if(mEmptyLoadingStyle == STYLE_EMPTY_ONLY_LOADING_MATERIAL){
                id = R.layout.item_base_array_only_loading_style_material;
            }else{
                id = R.layout.item_base_array_loading;
            }

            //loading
            return new BaseHolder2(id, parent).setMinHeight(mEmptyMinHeight);
        } else if (viewType == VIEW_TYPE_END) {
            return new BaseHolder2(R.layout.item_base_array_end, parent);
        } else {
            //正常显示
            final LayoutInflater2 inflater = LayoutInflater2.from(parent.getContext());
            return new BaseHolder2(onCreateItemView(inflater, parent, viewType));
        }


    }

    @Override
    public final void onBindViewHolder(final Context context, final BaseHolder2 holder, final int position) {
        // Positions below mData.size() are data rows; the rest are placeholder or end rows and
        // take their type from getItemViewType.
        if (position < mData.size()) {
            //是否设置了指定的宽高
            if (getItemWidth() != null && getItemHeight() != null) {
                holder.setLayout(getItemWidth(), getItemHeight());
            } else if (getItemWidth() != null) {
                holder.setLayoutWidth(getItemWidth());
            } else if (getItemHeight() != null) {
                holder.setLayoutHeight(getItemHeight());
            }

            onBindView(context, holder, position, mData.get(position));

        } else {
            final int viewType = getItemViewType(position);

            if (viewType == VIEW_TYPE_LOADING) {
                holder.itemView.setVisibility(mHideLoading ? View.INVISIBLE : View.VISIBLE);
                holder.<TextView>findViewById(R.id.tv_loading_msg).setText(mLoadingMsg);
            } else if (viewType == VIEW_TYPE_EMPTY) {
                // Subclasses customise the empty row here on every bind, for example through
                // EmptyHolder.setHint.
                onEmptyViewCreated((EmptyHolder) holder);
            } else if (viewType == VIEW_TYPE_END) {
                onEndViewCreate(holder);
            }
        }
    }

    private void onEndViewCreate(BaseHolder2 holder) {
        holder.setText(R.id.tv_end_txt, mEndTxt);
    }

    @Override
    public final int getItemCount() {
        // The placeholder counts only when mData is empty and not hidden; the end row only when
        // there is data and createEndTxt returns non-empty text. Examples: 0 items, not hidden
        // gives max(0, 1) + 0 = 1; 5 items with end text gives 5 + 1 = 6; 0 items with hideEmpty
        // gives 0.
        mEndTxt = createEndTxt();
        return Math.max(mData.size(), mHideEmpty ? 0 : 1) + (mData.isEmpty() || TextUtil.isEmpty(mEndTxt) ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 past the data means mData is empty, so it is the placeholder; any later
        // position past the data is the end row.
        if (position >= mData.size()) {
            //没有数据
            if (position == 0) {
                return !mSetDataTag && !mHideLoading ? VIEW_TYPE_LOADING : VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_END;
            }
        } else {
            return getNormalItemViewType(position);
        }
    }

    public void setHideLoading(boolean hideLoading) {
        // Neither hide setter notifies, so a change shows only on the next refresh.
        mHideLoading = hideLoading;
    }

    public void setHideEmpty(boolean hideEmpty) {
        // Hiding the empty row makes getItemCount report no placeholder at all, so an empty list
        // shows nothing, loading included.
        mHideEmpty = hideEmpty;
    }

    public void setLoadingMsg(String msg) {
        mLoadingMsg = msg;
        // Refreshes only while the placeholder row can be on screen.
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public void setLoadingMsg(int msgId) {
        mLoadingMsg = TextUtil.getString(msgId);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager lm) {
        // In a grid, a lone placeholder row spans all columns. The test getItemViewType(position)
        // > position holds for the large placeholder types and fails for a single data row while
        // getNormalItemViewType returns the position itself.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemCount() == 1 && getItemViewType(position) > position) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
        super.setLayoutManager(lm);
    }

    @Override
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        // Falls back to a vertical LinearLayoutManager when none is set.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        }

        RecyclerView.LayoutManager defaultLayoutManager = recyclerView.getLayoutManager();

        final boolean isLinearVertical = defaultLayoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) defaultLayoutManager).getOrientation() == RecyclerView.VERTICAL;

        // A wrap-content vertical list gives the placeholder no height to fill, so a minimum
        // height is found first: the RecyclerView's own minimum height if positive, otherwise the
        // parent's height.
        if (isLinearVertical && recyclerView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int minHeight = recyclerView.getMinimumHeight();
            if (minHeight > 0) {
                mEmptyMinHeight = minHeight;
                setRecyclerViewAdapter(recyclerView, this);

            } else {
                //通过父view去获取高度
                final ViewParent parent = recyclerView.getParent();
                if (parent instanceof ViewGroup) {
                    final ViewGroup viewParent = (ViewGroup) parent;

                    // Waits for the first layout pass that gives the parent a positive height,
                    // stores it as the placeholder minimum, and only then sets the adapter, since
                    // onCreateViewHolder reads mEmptyMinHeight when holders are made.
                    viewParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = viewParent.getHeight();
                            if (height > 0) {
                                mEmptyMinHeight = height;
                                setRecyclerViewAdapter(recyclerView, BaseArrayAdapter.this);
                                viewParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });

                    // Fallback if no usable parent height has arrived after 350 ms: the adapter is
                    // set with no minimum height, and the layout listener, still registered, may
                    // call setRecyclerViewAdapter again once a height appears.
                    recyclerView.postDelayed(() -> {
                        if (recyclerView.getAdapter() == null) {
                            setRecyclerViewAdapter(recyclerView, BaseArrayAdapter.this);
                        }
                    }, 350);
                } else {
                    setRecyclerViewAdapter(recyclerView, this);
                }
            }

        } else {
            setRecyclerViewAdapter(recyclerView, this);
        }
    }

    public void attachToRecyclerView(final SmartRefreshLayout parent, final RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        }

        // Here the wrap-content check has no orientation test, and the first global layout of the
        // refresh layout is used even if its height is still 0, after which the listener removes
        // itself.
        if (recyclerView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //通过父view去获取高度
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mEmptyMinHeight = parent.getHeight();
                    setRecyclerViewAdapter(recyclerView, BaseArrayAdapter.this);
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            recyclerView.postDelayed(() -> {
                if (recyclerView.getAdapter() == null) {
                    setRecyclerViewAdapter(recyclerView, BaseArrayAdapter.this);
                }
            }, 350);
        } else {
            setRecyclerViewAdapter(recyclerView, this);
        }

    }


    /**
     * @return 为null 代表不显示结尾项
     */
    protected String createEndTxt() {
        // The default of null means no end row; getItemCount calls this on every count, so an
        // override runs often.
        return null;
    }

    /**
     * 获取正常view 的type
     *
     * @param position 一定是小于 mData.size()
     */
    protected int getNormalItemViewType(int position) {
        // The default gives each data row its own type equal to its position, so RecyclerView
        // never reuses a holder across positions; the grid span lookup relies on this default.
        return position;
    }

    protected abstract View onCreateItemView(LayoutInflater2 inflater, final ViewGroup viewGroup, final int viewType);

    protected abstract void onBindView(Context context, BaseHolder2 holder, int position, T data);

    protected View onCreateEmptyHolderView(LayoutInflater2 inflater, final ViewGroup viewGroup) {
        // Returning null keeps the default empty layout.
        return null;
    }

    protected void onEmptyViewCreated(EmptyHolder emptyHolder) {

    }

    /**
     * Holder for the empty row; its helpers target the tv_empty TextView and do nothing when the
     * layout has none.
     */
    public static class EmptyHolder extends BaseHolder2 {
        private EmptyHolder(View itemView) {
            super(itemView);
        }

        private EmptyHolder(int resId, ViewGroup viewGroup) {
            super(resId, viewGroup);
        }

        public void setHint(String hint) {
            setText(R.id.tv_empty, hint);
        }

        public void setHint(int resId) {
            setText(R.id.tv_empty, resId);
        }

        public void setHint(CharSequence hint) {
            // Spannable text gets LinkMovementMethod so clickable spans in the hint respond to
            // taps; a String argument resolves to setHint(String) and gets no movement method.
            TextView textView = findViewById(R.id.tv_empty);
            if (textView != null) {
                textView.setText(hint);
                if (hint instanceof Spannable) {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }

        public void setHintColor(int color) {
            TextView textView = findViewById(R.id.tv_empty);
            if (textView != null) {
                textView.setTextColor(color);
            }
        }

        public void setEmptyDrawable(int drawableId) {
            TextView textView = findViewById(R.id.tv_empty);
            if (textView != null) {
                // Bounds are set to the intrinsic size because setCompoundDrawables does not size
                // the drawable; a missing drawable clears the top drawable.
                Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }
        }

        public void setEmptyDrawableWithHeight(int drawableId, int intrinsicHeight) {
            TextView textView = findViewById(R.id.tv_empty);
            if (textView != null) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
                if (drawable != null) {
                    // The width is scaled to keep the aspect ratio, using integer arithmetic.
                    // Example: a 200 x 100 drawable at height 50 gives 200 * 50 / 100 = 100 wide.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * intrinsicHeight / drawable.getIntrinsicHeight(), intrinsicHeight);
                    textView.setCompoundDrawables(null, drawable, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }
        }

        public void setEmptyDrawableWithWidth(int drawableId, int intrinsicWidth) {
            TextView textView = findViewById(R.id.tv_empty);
            if (textView != null) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
                if (drawable != null) {
                    // Example: a 120 x 90 drawable at width 60 gives 90 * 60 / 120 = 45 high.
                    drawable.setBounds(0, 0, intrinsicWidth, drawable.getIntrinsicHeight() * intrinsicWidth / drawable.getIntrinsicWidth());
                    textView.setCompoundDrawables(null, drawable, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }
        }

        @Override
        public void setPadding(int left, int top, int right, int bottom) {
            // Pads the hint text instead of the whole row, as the base class does.
            TextView textView = findViewById(R.id.tv_empty);
            if (textView != null) {
                textView.setPadding(left, top, right, bottom);
            }
        }
    }
}
