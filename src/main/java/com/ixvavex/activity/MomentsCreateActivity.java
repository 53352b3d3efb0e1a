/*
 * Builds a new post with up to nine picked photos, laid out in a three-column grid. The adapter
 * holds the chosen paths. While fewer than nine are chosen, it shows one extra trailing tile that
 * opens the photo picker. Clicks on a delete button, a photo or that tile all go to a single
 * handler, which removes a photo, shows a tip, or starts the picker. The item decoration spaces
 * the cells evenly, and the RecyclerView padding is trimmed to offset the spacing the decoration
 * adds at the grid's outer edges.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;

import java.util.ArrayList;
import java.util.List;

public class MomentsCreateActivity extends BaseActivity {

    private static final int PHOTO_MAX = 9;
    private PhotoSelectAdapter mAdapter;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_moments_edit);
        mAdapter = new PhotoSelectAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        final int spanCount = 3;
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.setAdapter(mAdapter);
        final int spacing = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        // Left, right and top padding are cut by one spacing because the decoration puts a full
        // spacing on the outer left, outer right and first-row top edges. Bottom padding keeps its
        // value.
        final int paddingLeft = recyclerView.getPaddingLeft() - spacing;
        final int paddingRight = recyclerView.getPaddingRight() - spacing;
        final int paddingTop = recyclerView.getPaddingTop() - spacing;
        final int paddingBottom = recyclerView.getPaddingBottom();
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        recyclerView.addItemDecoration(new ItemDecoration(spanCount, spacing));
    }

    /**
     * Position decides the action: any position below the data size is a photo, and the one after
     * it is the add tile. Delete clicks arrive with the delete button's id, so they are checked
     * first.
     */
    private void onItemClick(PhotoSelectAdapter adapter, View itemView, int pos) {
        if (itemView.getId() == R.id.ib_delete) {
            mAdapter.remove(pos);
        } else if (pos < mAdapter.mData.size()) {
            TipHelper.showShort("查看图片");
        } else {
            PhotoPicker photoPicker = new PhotoPicker();
            // The picker limit is the remaining room. With 4 photos chosen, at most 5 more can be
            // picked, so the list never grows past PHOTO_MAX.
            photoPicker.setMax(PHOTO_MAX - mAdapter.mData.size()).setOnPickCallback(files -> {
                mAdapter.addData(files);
            }).start(this);
        }
    }

    private static class PhotoSelectAdapter extends BaseAdapter2 {

        /**
         * Picked image paths in display order. Adapter positions below its size map one-to-one
         * onto these entries.
         */
        private final List<String> mData;
        private OnAdapterItemClickListener<PhotoSelectAdapter> mOnItemClickListener;

        public PhotoSelectAdapter() {
            mData = new ArrayList<>();
        }

        public void addData(List<String> data) {
            mData.addAll(data);
            notifyDataSetChanged();
        }

        public void remove(int pos) {
            mData.remove(pos);
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnAdapterItemClickListener<PhotoSelectAdapter> listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_square_image, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int pos) {
            ImageView image = holder.findViewById(R.id.image_view);
            ImageButton deleteBtn = holder.findViewById(R.id.ib_delete);
            if (pos < mData.size()) {
                deleteBtn.setVisibility(View.VISIBLE);
                Glide.with(holder.getContext()).load(mData.get(pos)).into(image);
            } else {
                // Trailing "add photo" tile
                deleteBtn.setVisibility(View.INVISIBLE);
                // The delete button is made INVISIBLE rather than GONE, so the add tile keeps the
                // same layout as the photo tiles.
                Glide.with(holder.getContext()).load(R.drawable.family_bind_kroom).into(image);
            }
            holder.setOnItemClickListener(this, mOnItemClickListener, pos);
            holder.setOnItemChildClickListener(R.id.ib_delete, this, mOnItemClickListener, pos);
        }

        @Override
        public int getItemCount() {
            // Adds one slot for the add tile, capped at nine. For example, 3 photos give 4 items,
            // while 9 photos give 9 items and no add tile.
            return Math.min(mData.size() + 1, PHOTO_MAX);
        }
    }

    private static class ItemDecoration extends RecyclerView.ItemDecoration {

        private final int mSpacing;
        private final int mSpanCount;

        public ItemDecoration(int spanCount, int spacing) {
            mSpacing = spacing;
            mSpanCount = spanCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % mSpanCount;
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            // Only the first row gets top spacing. Every row gets bottom spacing, so the rows stay
            // one spacing apart.
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        }
    }
}
