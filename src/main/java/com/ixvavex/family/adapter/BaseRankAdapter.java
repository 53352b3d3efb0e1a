/*
 * Abstract adapter for ranked lists: once there are at least four entries, the first three rows
 * get their own view types and layouts, and the other rows use a default layout. Subclasses supply
 * the layout ids and build the holders, and binding is handed to BaseHolder.bindData.
 * ItemRankHolder reads the view type and item count back from the adapter at bind time. It uses
 * them to size the top three rows as 180dp cells and to give default rows side margins, a rank
 * number and a middle or bottom background. The adapter keeps the list it is given by reference,
 * so updateDataSet replaces it and addData appends to it.
 */
package com.ixvavex.family.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRankAdapter<T> extends EasyBothAdapter<RecyclerView.ViewHolder> {
    private List<T> mDatas;

    @Override
    public int getChildItemCount() {
        // With no list set, the adapter reports zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The default layout covers TYPE_DEFAULT and any view type not matched below.
        int layoutId = getDefaultItemLayout();
        switch (viewType) {
            case TYPE_ONE:
                layoutId = getOneItemLayout();
                break;
            case TYPE_TWO:
                layoutId = getTwoItemLayout();
                break;
            case TYPE_THREE:
                layoutId = getThreeItemLayout();
                break;
        }
        return createHolderWithLayoutId(parent, viewType, layoutId);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).bindData(position);
        }
    }

    protected abstract BaseHolder createHolderWithLayoutId(ViewGroup parent, int viewType, int layoutId);

    protected abstract int getDefaultItemLayout();

    protected abstract int getOneItemLayout();

    protected abstract int getTwoItemLayout();

    protected abstract int getThreeItemLayout();

    @Override
    public int getChildItemViewType(int position) {
        // With three or fewer entries every row is TYPE_DEFAULT. With four entries, positions 0, 1
        // and 2 become TYPE_ONE, TYPE_TWO and TYPE_THREE, and position 3 is TYPE_DEFAULT.
        if (getChildItemCount()<4){
            return TYPE_DEFAULT;
        }
        if (position == 0) {
            return TYPE_ONE;
        } else if (position == 1) {
            return TYPE_TWO;
        } else if (position == 2) {
            return TYPE_THREE;
        } else {
            return TYPE_DEFAULT;
        }
    }

    public T getItem(int position) {
        // Returns null only when no list is set; an index outside the list still fails in
        // List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    public void updateDataSet(List<T> datas) {
        // The caller's list is kept by reference, so later changes made to it outside the adapter
        // are not announced.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        // The list is created on first use, so addData works before any updateDataSet call.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(data);
        // The new item sits at size - 1; for example, the first add gives a size of 1 and an
        // insert at position 0.
        notifyItemInserted(Math.max(0, getChildItemCount() - 1));
    }

    /**
     * These are the view type ids returned by getChildItemViewType and switched on in
     * onCreateChildViewHolder and bindData, so each must stay distinct.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 0;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_DEFAULT = 3;

    public static class ItemRankHolder<T> extends BaseHolder {
        /**
         * The holder keeps the adapter so that bindData can ask for the current view type and item
         * count.
         */
        protected BaseRankAdapter<T> adapter;
       public  TextView tv_name;
        public TextView tv_content;
        public FrameLayout ll_avatar;
       public TextView tv_total;
        public TextView tv_number;
        public View divider;
        /**
         * Holds 16dp in pixels when the adapter has more than three items, and 0 otherwise.
         */
        private int itemMargin;

        public ItemRankHolder(View itemView,BaseRankAdapter<T> adapter) {
            super(itemView);

            this.adapter = adapter;
            tv_name = (TextView) findViewWithId(R.id.tv_name);
             tv_content = (TextView) findViewWithId(R.id.tv_content);
             ll_avatar = (FrameLayout) findViewWithId(R.id.ll_avatar);
             tv_total = (TextView) findViewWithId(R.id.tv_total);
             tv_number = (TextView) findViewWithId(R.id.tv_number);
            divider = findViewWithId(R.id.divider);
                // needMargin() is called from the constructor, so an override runs before the
                // subclass's own fields are set. The margin is computed again on every bind so it
                // reflects the current adapter count.
                if (needMargin()){
                    itemMargin = Util.dip2px(itemView.getContext(),16);
                }else {
                    itemMargin = 0;
                }
        }

        @Override
        public void bindData(int position) {
            // Without an adapter there is no type or count to lay out against, so the view is left
            // as it is.
            if (adapter==null){
                return;
            }
            // The type comes from the adapter's position rule rather than from the type this
            // holder was created with.
            int type = adapter.getChildItemViewType(position);
            itemMargin = needMargin() ? Util.dip2px(itemView.getContext(),16) : 0;
            // The cast assumes a GridLayoutManager. Missing params become match_parent width and
            // wrap_content height.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            if (lp ==null){
                lp = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            switch (type){
                // The first-place cell is 180dp tall and takes the side margin on its left only;
                // TYPE_THREE takes it on the right only and TYPE_TWO on neither side.
                case TYPE_ONE:{
                    tv_number.setVisibility(View.GONE);
                    lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height= Util.dip2px(getContext(),180);
                    lp.leftMargin = itemMargin;
                    lp.rightMargin = 0;
                    // A colour of 0 is fully transparent, which clears any list background left on
                    // a recycled view.
                    itemView.setBackgroundColor(0);
                }
                break;
                case TYPE_TWO:{
                    tv_number.setVisibility(View.GONE);
                    lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height= Util.dip2px(getContext(),180);
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                    itemView.setBackgroundColor(0);
                }
                break;
                case TYPE_THREE:{
                    tv_number.setVisibility(View.GONE);
                    lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height= Util.dip2px(getContext(),180);
                    lp.leftMargin = 0;
                    lp.rightMargin = itemMargin;
                    itemView.setBackgroundColor(0);
                }
                break;
                default:{
                    // Default rows show their rank number and use the same margin on both sides.
                    tv_number.setVisibility(View.VISIBLE);
                    lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.rightMargin = lp.leftMargin = itemMargin;
                    int size = adapter==null ? 0:adapter.getChildItemCount();
                    // With more than three items, the last row gets the bottom background and the
                    // others get the middle background; the divider is not touched in this branch.
                    if (size > 3){
                        if (position == size-1){
                            itemView.setBackgroundResource(R.drawable.item_gift_giving_list_bottom_bg);
                        }else {
                            itemView.setBackgroundResource(R.drawable.item_gift_giving_list_middle_bg);
                        }
                    }else {
                        // With three or fewer items, the first row hides its divider and the later
                        // rows show it.
                        if (position == 0){
                            divider.setVisibility(View.GONE);
                        }else{
                            divider.setVisibility(View.VISIBLE);
                        }
                        itemView.setBackgroundResource(R.drawable.item_gift_giving_list_middle_bg);
                    }

                }
                break;
            }
            // The params are set back on the view so that the new size and margins take effect,
            // including when they were created fresh above.
            itemView.setLayoutParams(lp);
            // The text is one-based, so position 3 shows "4"; it is set for every type, even
            // though the top three rows hide it.
            tv_number.setText(String.valueOf(position+1));
        }

        /**
         * True only when more than three items are present, which matches the point where the top
         * three layouts are used.
         */
        protected boolean needMargin(){
            return adapter!=null && adapter.getChildItemCount() > 3;
        }
    }
}
