/*
 * Shows a RecyclerView of 30 blank, same-looking blocks whose size, colours, corners, spacing and
 * grid column count come from fragment arguments. Builder writes these values into a Bundle under
 * fixed keys. onViewCreated reads them back through BundleGet, sets the list's padding and
 * background, and picks a grid or linear layout. It then adds an item decoration that spaces the
 * blocks according to that layout.
 */
package com.ixvavex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;

/**
 * Create it through Builder: the key strings read in onViewCreated have to match the keys Builder
 * writes.
 */
public class EmptyListFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //获取参数
        final BundleGet params = new BundleGet(getArguments());

        //获取控件和设置
        RecyclerView containerRV = view.findViewById(R.id.recycler_view);
        // Padding comes from the Builder's margin values and is applied to the list container, not
        // to each item.
        containerRV.setPadding(params.getInt("margin_l"), params.getInt("margin_t"), params.getInt("margin_r"), params.getInt("margin_b"));
        // When no background colour is given, the list is transparent.
        containerRV.setBackground(newGradientDrawable(params.getInt("background_color", Color.TRANSPARENT), params.getInt("background_radius")));

        //初始化适配器
        final EmptyListAdapter adapter = new EmptyListAdapter(params.getInt("item_height"), params.getInt("item_bg_color"), params.getInt("item_bg_radius"));
        //需要网格布局
        final int count = params.getInt("list_grid_count");
        // A count of 0 or 1, including an unset count, gives a vertical list; 2 or more gives a
        // grid with that many columns.
        if (count > 1) adapter.setGridLayoutManager(count);
        else adapter.setLinearLayoutManager();

        //绑定RV
        adapter.attachToRecyclerView(containerRV);

        //设置边距
        final int margin = params.getInt("item_space", ResUtil.dimenDpInt(9));
        // Spacing is worked out from each child's layout position, so it depends only on the index
        // and the column count.
        adapter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The super call clears outRect before the fields below are set.
                super.getItemOffsets(outRect, view, parent, state);

                //获取下标
                final int index = parent.getChildLayoutPosition(view);

                //网格布局
                if (count > 1) {
                    //上
                    outRect.top = index >= count ? margin : 0;
                    //左和右
                    if ((index + 1) % count == 1) {
                        //靠左
                        outRect.left = 0;
                        // A left-column cell only gets space on its right. With count 3 and margin
                        // 18, index 0 gives left 0 and right 9, index 1 gives 9 and 9, index 2
                        // gives 9 and 0, and index 3 starts a new row with top 18.
                        outRect.right = margin / 2;
                    } else if ((index + 1) % count == 0) {
                        //靠右
                        outRect.left = margin / 2;
                        // A right-column cell only gets space on its left. With count 2, every
                        // cell is either left or right, so the middle case never runs.
                        outRect.right = 0;
                    } else {
                        //中间
                        outRect.left = margin / 2;
                        // Middle cells split the gap in two. Integer division drops odd
                        // remainders: a margin of 9 gives 4 on each side.
                        outRect.right = margin / 2;
                    }
                } else outRect.top = index > 0 ? margin : 0;
            }
        });
    }

    /*
     *
     * 适配器
     *
     */
    private static class EmptyListAdapter extends BaseAdapter2 {
        //item信息
        private final int mItemHeight;
        /**
         * 0 when the Builder never set an item colour.
         */
        private final int mItemColor;
        /**
         * Corner radius in pixels for each block's GradientDrawable.
         */
        private final int mItemRadius;

        /**
         * 初始化
         */
        public EmptyListAdapter(int height, int color, int radius) {
            //初始化参数
            mItemHeight = height > 0 ? height : ResUtil.dimenDpInt(45);
            // A height of 0 or less, including an unset one, falls back to 45dp.
            mItemColor = color;
            // Passed to setCornerRadius for each new holder.
            mItemRadius = radius;
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            //创建holder
            View container = new View(parent.getContext());
            // Each holder is a plain View with its own GradientDrawable. Only its minimum height
            // is set, so its real height also depends on the layout manager.
            container.setMinimumHeight(mItemHeight);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(mItemColor);
            drawable.setCornerRadius(mItemRadius);
            container.setBackground(drawable);
            container.setMinimumHeight(mItemHeight);

            //创建holder
            return new BaseHolder2(container);
        }

        /**
         * Every block looks the same, so there is nothing to bind per position.
         */
        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {

        }

        @Override
        public int getItemCount() {
            // The count is fixed at 30 placeholders, whatever the container size.
            return 30;
        }
    }


    /*
     *
     * 构造器
     *
     */
    public final static class Builder {
        //输入信息
        final Bundle mArgs = new Bundle();

        /**
         * 设置边距
         *
         * @param margin 边距
         * @return 构造器本身
         */
        public Builder setMargin(int margin) {
            // Writes the same value to all four padding keys.
            mArgs.putInt("margin_l", margin);
            mArgs.putInt("margin_t", margin);
            mArgs.putInt("margin_r", margin);
            mArgs.putInt("margin_b", margin);
            //返回自身
            return this;
        }

        /**
         * 设置边距
         *
         * @param l 左
         * @param t 上
         * @param r 右
         * @param b 下
         * @return 构造器本身
         */
        public Builder setMargin(int l, int t, int r, int b) {
            // A negative value skips that side and keeps any earlier value, so setMargin(-1, 8,
            // -1, 8) changes only the top and bottom.
            if (l >= 0) mArgs.putInt("margin_l", l);
            if (t >= 0) mArgs.putInt("margin_t", t);
            if (r >= 0) mArgs.putInt("margin_r", r);
            if (b >= 0) mArgs.putInt("margin_b", b);
            //返回自身
            return this;
        }

        /**
         * 设置背景
         *
         * @param color 颜色
         * @param radius 圆角
         * @return 构造器本身
         */
        public Builder setBackground(int color, int radius) {
            // Sets colour and radius together for the list background.
            mArgs.putInt("background_color", color);
            mArgs.putInt("background_radius", radius);
            //返回自身
            return this;
        }

        /**
         * 设置背景颜色
         *
         * @param color 颜色
         * @return 构造器本身
         */
        public Builder setBackgroundColor(int color) {
            // Leaves any earlier radius unchanged.
            mArgs.putInt("background_color", color);
            //返回自身
            return this;
        }

        /**
         * 设置item的背景
         *
         * @param color 颜色
         * @param radius 圆角
         * @return 构造器本身
         */
        public Builder setItemBackground(int color, int radius) {
            // Colour and corner radius for every placeholder block.
            mArgs.putInt("item_bg_color", color);
            mArgs.putInt("item_bg_radius", radius);
            //返回自身
            return this;
        }

        /**
         * 设置item的高度
         *
         * @param height 高度
         * @return 构造器本身
         */
        public Builder setItemHeight(int height) {
            // A value of 0 or less makes the adapter use 45dp.
            mArgs.putInt("item_height", height);
            //返回自身
            return this;
        }

        /**
         * 设置item的间距
         *
         * @param space 间距
         * @return 构造器本身
         */
        public Builder setItemSpace(int space) {
            // The same space is used between rows and, halved, between columns; when unset it
            // defaults to 9dp.
            mArgs.putInt("item_space", space);
            //返回自身
            return this;
        }

        /**
         * 设置item的背景颜色
         *
         * @param color 颜色
         * @return 构造器本身
         */
        public Builder setItemBackgroundColor(int color) {
            // Leaves any earlier item radius unchanged.
            mArgs.putInt("item_bg_color", color);
            //返回自身
            return this;
        }

        /**
         * 设置网格
         *
         * @param count 网格数量
         * @return 构造器本身
         */
        public Builder setGridCount(int count) {
            // Values of 1 or less give a linear list.
            mArgs.putInt("list_grid_count", count);
            //返回自身
            return this;
        }

        /**
         * 返回数据
         *
         * @return 列表fragment
         */
        public EmptyListFragment build() {
            //保存数据
            EmptyListFragment fragment = new EmptyListFragment();
            // All values reach the fragment only through this Bundle, which onViewCreated reads.
            fragment.setArguments(mArgs);

            //返回数据
            return fragment;
        }
    }
}
