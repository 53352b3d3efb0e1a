/*
 * Shows the rewards passed to newInstance as a horizontal list, and it cannot be closed by
 * touching outside it. The list travels through the fragment arguments under the key "rewards" and
 * is read back in onViewCreated. The get-all button and the close icon both just dismiss the
 * dialog, and a third button opens AutoReceiveBoxDescDialog. RewardsAdapter copies the list and
 * gives each item an icon, a quantity and a right margin on every item except the last.
 */
package com.ixvavex.ktv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.ktv.beans.RewardsBean;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public class BoxDialog extends BaseDialogFragment {

    public static BoxDialog newInstance(List<RewardsBean> list) {
        BoxDialog dialog = new BoxDialog();
        Bundle bundle = new Bundle();
        // The cast needs the caller's list to be an ArrayList; any other List implementation
        // throws ClassCastException here.
        bundle.putParcelableArrayList("rewards", (ArrayList<RewardsBean>) list);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(context, savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_box, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads back the list stored under the same "rewards" key used in newInstance.
        List<RewardsBean> list = new BundleGet(getArguments()).getParcelableArrayList("rewards");
        RecyclerView rlvRecycler = view.findViewById(R.id.rlv_recycler);
        RecyclerViewHelper.wrapToHorizontalList(rlvRecycler);
        rlvRecycler.setAdapter(new RewardsAdapter(list));
        view.findViewById(R.id.btn_get_all).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_auto_open_des).setOnClickListener(
                v -> new AutoReceiveBoxDescDialog().show(this));
    }

    private static class RewardsAdapter extends BaseAdapter2 {

        /**
         * Holds a copy of the list passed in; a null list leaves the adapter empty with zero
         * items.
         */
        private final List<RewardsBean> mData = new ArrayList<>();
        /**
         * Computed once per adapter and applied to every item except the last in
         * onCreateViewHolder.
         */
        private final int mRightMargin = ResUtil.dimenDpInt(46);

        public RewardsAdapter(List<RewardsBean> list) {
            if (list != null) {
                mData.addAll(list);
            }
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater2.from(parent.getContext()).inflate(R.layout.item_box_reward, parent, false);
            // viewType is the item position; every item except the last gets a right margin
            if (viewType < getItemCount() - 1) {
                // The view was inflated with the RecyclerView as parent, so its layout params are
                // RecyclerView.LayoutParams and the cast holds.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                lp.rightMargin = mRightMargin;
                view.setLayoutParams(lp);
            }
            return new BaseHolder2(view);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
            RewardsBean rewardsBean = mData.get(position);
            Glide.with(context).load(rewardsBean.getIcon()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.findImageById(R.id.iv_box_gift));
            // Shows the quantity with an "x" prefix; for example, qty 3 is shown as "x3".
            holder.setText(R.id.tv_box_gift_num, TextUtil.format("x%s", rewardsBean.getQty()));
        }

        @Override
        public int getItemCount() {
            return this.mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so onCreateViewHolder knows which position it
            // builds for and holders are never reused across positions; with 3 items the types are
            // 0, 1 and 2, and only 0 and 1 get the margin.
            return position;
        }
    }
}
