/*
 * Shows a horizontally scrolling row of item views inside one horizontal LinearLayout created in
 * init. Callers set the child count, and optionally the spacing, item width and listeners, before
 * calling setDataSource, because those values are applied only while views are built and bound.
 * setDataSource asks the OnCustomCell for new views. bindData then hands each shown view its data
 * element, index and item width, and hides any view that has no data.
 */
package com.ixvavex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

public class FinityItemLayout extends HorizontalScrollView {

    private final String TAG = FinityItemLayout.class.getName();
    private LinearLayout mContainerLayout;
    private List<Object> data;
    private OnCustomCell mCell;
    private int spacing;
    private int viewWidth;
    /**
     * Minimum width given to each item view and passed on to bindData; it defaults to DEFAULT_SIZE
     * scaled by screen density, so a density of 2.0 gives 100 px.
     */
    private int itemWidth;
    private int childCount;
    private static final int DEFAULT_SIZE = 50;
    private OnItemClickListener mItemClick;
    private OnItemLongClickListener mItemLongClick;
    private boolean mRefresh;

    public interface OnCustomCell<V extends View, T> { V getItemView(ViewGroup viewGroup); void bindData(int index, int itemWidth, T dt, V view); }

    public void setGravity(int gravity) {
        if (null != mContainerLayout)
            mContainerLayout.setGravity(gravity);
    }

    public void setItemWidth(int width){
        itemWidth = width;
    }

    /**
     * @param data 数据
     * @param cell 自定义cell
     */
    public void setDataSource(boolean refresh,List data, OnCustomCell cell) {
        // Checked on every call, even when refresh is true and the number of views comes from the
        // data size instead.
        if(this.childCount<=0)throw new RuntimeException("You must be setChildCount and childCount > zero");
        if(cell==null) throw new RuntimeException("OnCustomCell must be not null ");
        this.data = data;
        this.mCell = cell;
        int count = data == null ? 0 : data.size();
        // With null or empty data the old views are kept, and bindData(0) below marks every one of
        // them GONE.
        if (data != null && data.size() > 0) {
           // refresh builds one view per data element; otherwise exactly childCount views are
           // built. For childCount 5 and 3 elements, the last two views end up hidden, and
           // elements past childCount are never shown.
           if(refresh){
                mContainerLayout.removeAllViews();
               for (int i=0;i<count;i++) {
                   View view=cell.getItemView(mContainerLayout);
                   view.setMinimumWidth(itemWidth);
                   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                   // Spacing is added only before the second and later items, so n items have n-1
                   // gaps.
                   if (i > 0) {
                       params.leftMargin = spacing;
                   }
                   mContainerLayout.addView(view,params);
               }
           }else{

                mContainerLayout.removeAllViews();
               for (int i=0;i<childCount;i++) {
                   View view=cell.getItemView(mContainerLayout);
                   view.setMinimumWidth(itemWidth);
                   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                   if (i > 0) {
                       params.leftMargin = spacing;
                   }
                   mContainerLayout.addView(view,params);
               }
           }
        }
             bindData(count);
    }

    public void setChildCount(int count){
        childCount=count;
    }

    public FinityItemLayout(Context context) { super(context); init();}

    public FinityItemLayout(Context context, AttributeSet attrs) { super(context, attrs); init();}

    private void init() {
        // DEFAULT_SIZE is multiplied by the display density and truncated to int.
        itemWidth = (int) (getContext().getResources().getDisplayMetrics().density * DEFAULT_SIZE);
        mContainerLayout = new LinearLayout(getContext());
        mContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainerLayout);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSpacing(int value) { spacing = value; }

    public interface OnItemClickListener { void onItemClick(View child, int index); }

    public interface OnItemLongClickListener { boolean onItemLongClick(View view, int index); }

    public void setOnItemClickListener(OnItemClickListener listener) { mItemClick = listener; }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) { mItemLongClick = listener; }

    /**
     * Binds data to children 0..size-1 and hides the rest; listeners are attached only if they
     * were set before this runs.
     */
    private void bindData(int size) {
        for (int i = 0; i < mContainerLayout.getChildCount(); i++) {
            View view = mContainerLayout.getChildAt(i);
            if (i < size) {
                mCell.bindData(i, itemWidth, data.get(i), view);
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
            if (null != mItemClick) {
                // The index is stored as the view tag so one listener body can recover the
                // position; both listeners write the same value, so the click and long-click paths
                // agree.
                view.setTag(i);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        mItemClick.onItemClick(v, position);
                    }
                });
            }
            if (null != mItemLongClick) {
                view.setTag(i);
                view.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = (int) v.getTag();
                        return mItemLongClick.onItemLongClick(v, position);
                    }
                });
            }
        }

    }

    private void logMsg(String msg) {
        LogUtils.e(TAG, msg);
    }
}
