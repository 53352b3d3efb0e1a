/*
 * Sets up the short-video grid screen, with a hidden back button and a fixed title. The column
 * count and padding defined here are also read by ShortVideoListAdapter to size each tile.
 */
package com.ixvavex.short_video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.short_video.adapter.ShortVideoListAdapter;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

public class ShortVideoListFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Number of grid columns; the adapter divides the screen width by this.
	 */
	public static final int GRID_NUM = 2;
	/**
	 * Spacing in dp between grid cells. The grid decoration and the adapter's tile-width sum both
	 * use it.
	 */
	public static final int DEFAULT_PADDING = 8;
	@ViewInject(id = R.id.list)
	private RecyclerView list;
	@ViewInject(id = R.id.action_back)
	private View back;
	@ViewInject(id = R.id.action_title)
	private TextView tv_title;

	private ShortVideoListAdapter mAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_short_video_list, container, false);
		// Must run before onActivityCreated, which uses the injected list, back and tv_title
		// fields.
		ViewUtils.bindViewIds(this, view, this);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The pixel spacing passed here is the same dp value the adapter subtracts GRID_NUM + 1
		// times.
		RecyclerViewHelper.wrapToVerticalGrid(list, GRID_NUM, Util.dip2px(getContext(), DEFAULT_PADDING));
		mAdapter = new ShortVideoListAdapter();
		list.setAdapter(mAdapter);

		back.setVisibility(View.INVISIBLE);
		tv_title.setText(R.string.short_video);
	}

	@Override
	public void onClick(View view) {

	}
}
