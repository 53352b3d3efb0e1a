/*
 * Shows the fodder music rows and slides in a row's right-hand panel when that row is tapped. The
 * adapter is created in onActivityCreated, after onCreateView has built the list, and this
 * fragment is registered as its item-click listener. The adapter records which row's panel is
 * open, so opening one closes the previous one.
 */
package com.ixvavex.short_video.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.short_video.adapter.FodderChoiceAdapter;
import com.ixvavex.util.RecyclerViewHelper;

public class FodderChoiceFragment extends BaseFragment implements EasyBothAdapter.OnItemClickListener {

    private RecyclerView list;
    private FodderChoiceAdapter mAdapter;

    public static FodderChoiceFragment newInstance() {
        return new FodderChoiceFragment();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // The list is built in code rather than inflated, and becomes the fragment's whole view.
        list = new RecyclerView(getContext());
        RecyclerViewHelper.wrapToVerticalList(list);
        return list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new FodderChoiceAdapter();
        mAdapter.setOnItemClickListener(this);
        list.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view, int index) {
        // Returns null for rows that are not laid out, and such taps are ignored.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            FodderChoiceAdapter.ItemHolder itemHolder = (FodderChoiceAdapter.ItemHolder) holder;
            if (itemHolder != null) {
                // Skips rows that are already open or still animating, so repeated taps do not
                // restart the slide.
                if (!mAdapter.isUseMenuShowing(index) && itemHolder.mRightView.getAnimation() == null) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    itemHolder.mRightView.setVisibility(View.VISIBLE);
                    // setX places the panel past the right edge by setting its translation; for
                    // example, 1080 + 200 gives x = 1280. Animating translationX to 0 then slides
                    // it back to its laid-out spot in 250 ms.
                    itemHolder.mRightView.setX(metrics.widthPixels + itemHolder.mRightView.getMeasuredWidth());
                    itemHolder.mRightView.animate().translationX(0)
                            .setDuration(250).start();
                    // Updating the adapter rebinds this row and the previously open one, which
                    // hides the old panel.
                    mAdapter.setShowUseMenu(index);
                }
            }
        }
    }
}
