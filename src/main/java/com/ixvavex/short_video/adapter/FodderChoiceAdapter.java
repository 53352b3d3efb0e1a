/*
 * Backs a fixed list of 100 music fodder rows in which at most one row at a time replaces its time
 * label with a right-hand use menu. setShowUseMenu stores the choice in a sparse cache and asks
 * the adapter to rebind both the new and the old row. bindData then reads that cache through
 * isUseMenuShowing to pick which view is visible.
 */
package com.ixvavex.short_video.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.util.BaseHolder;

public class FodderChoiceAdapter extends EasyBothAdapter<RecyclerView.ViewHolder> {

    /**
     * Index of the row last passed to setShowUseMenu, or -1 before any call; it stays set even
     * after that row is toggled off.
     */
    private int oldPosition = -1;

    private SparseBooleanArray mUseCaches = new SparseBooleanArray();

    /**
     * Marks one row as showing its use menu and clears the row marked before, so at most one row
     * is marked. Calling it again with the same index toggles that row.
     */
    public void setShowUseMenu(int index) {
        // With row 3 marked, setShowUseMenu(5) stores true for 5 here and false for 3 below;
        // calling it with 5 again finds 5 equal to oldPosition and true cached, so it stores
        // false.
        mUseCaches.put(index, index != oldPosition || !mUseCaches.get(index, false));
        notifyItemChanged(index);
        if (oldPosition >= 0 && oldPosition != index) {
            mUseCaches.put(oldPosition, false);
            notifyItemChanged(oldPosition);
        }
        oldPosition = index;
    }

    public boolean isUseMenuShowing(int index) {
        // Rows never passed to setShowUseMenu default to false and show their time.
        return mUseCaches.get(index, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choice_music_fodder, parent, false));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder) holder).bindData(position);
    }

    @Override
    public int getChildItemCount() {
        return 100;
    }

    public class ItemHolder extends BaseHolder {

        public TextView tv_name, tv_content;
        public View mRightView;
        public TextView tv_time;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) findViewWithId(R.id.tv_name);
            tv_content = (TextView) findViewWithId(R.id.tv_content);

            mRightView = findViewWithId(R.id.right);
            tv_time = (TextView) findViewWithId(R.id.tv_time);
        }

        @Override
        public void bindData(int index) {
            tv_name.setText("測試Name" + index);
            tv_content.setText(getString(R.string.short_video_choice_fodder_music_sing_format, String.valueOf(index)));
            if (isUseMenuShowing(index)) {
                tv_time.setVisibility(View.GONE);
                mRightView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the right view's space, so the row does not
                // shift when the menu toggles.
                mRightView.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.VISIBLE);
            }
        }
    }
}
