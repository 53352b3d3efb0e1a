/*
 * Shows a titled list of string options as radio-style rows with one checked index. init builds a
 * private adapter from a string array or an array resource and attaches it to the list. The
 * checked index and the enabled flag live in that adapter, and the layout's setEnabled, isEnabled,
 * setChecked and getCurrentChecked all delegate to it, so init must run before any of them. When
 * disabled, the adapter shrinks its rows to the single checked entry and draws no radio icon,
 * which gives a read-only display of the current choice.
 */
package com.ixvavex.ktv.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.adapter.AbstractListAdapter;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;

public class RadioCheckedLayout extends LinearLayout {
	private AdapterView.OnItemClickListener mOnItemClickListener;
	@ViewInject(id = R.id.title)
	private TextView mTitle;
	@ViewInject(id = R.id.list_view)
	private ListView mListView;

	private PrivateAdapter mAdapter;

	public RadioCheckedLayout(Context context) {
		this(context, null);
	}

	public RadioCheckedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context, R.layout.layout_raidio_check_list, this);
		// Fills the @ViewInject fields (title and list) from the inflated view; mTitle and
		// mListView stay null without this call.
		ViewUtil.bindViewIds(this, view, null);
	}

	/**
	 * The checked index is set before setEnable because setEnable(false) reads
	 * datas[firstChecked], so the index must lie within the array at that point.
	 */
	public void init(int title, String[] arrs, int firstChecked, boolean isEnable) {
		mTitle.setText(title);
		mAdapter = new PrivateAdapter(this.getContext(), arrs);
		mAdapter.setChecked(firstChecked);
		mAdapter.setEnable(isEnable);
		mListView.setAdapter(mAdapter);
	}

	public void init(int title, int arrRes, int firstChecked, boolean isEnable) {
		mTitle.setText(title);
		mAdapter = new PrivateAdapter(this.getContext(), arrRes);
		mAdapter.setChecked(firstChecked);
		mAdapter.setEnable(isEnable);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Here "enabled" means only the adapter's flag; super.setEnabled is not called, so the View's
	 * own enabled state does not change.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		mAdapter.setEnable(enabled);
	}

	@Override
	public boolean isEnabled() {
		return mAdapter.isEnable();
	}

	public void setChecked(int index) {
		mAdapter.setChecked(index);
	}

	public int getCurrentChecked() {
		return mAdapter.getCurrentChecked();
	}

	/**
	 * Clicks come from the inner ListView with adapter positions. In disabled mode position 0 is
	 * the checked item, not index 0 of the array.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
		mListView.setOnItemClickListener(onItemClickListener);
	}

	private class PrivateAdapter extends AbstractListAdapter<String> {
		/**
		 * isEnable chooses between the full list and the single checked row, and itemChecked
		 * indexes datas (the full array), not mData.
		 */
		private boolean isEnable;
		private int itemChecked;
		private String[] datas;

		public PrivateAdapter(Context mContext, int data) {
			this(mContext, mContext.getResources().getStringArray(data));
		}

		public PrivateAdapter(Context mContext, String[] data) {
			super(mContext);
			this.datas = data;
		}

		@Override
		protected ViewHolder createItemHolder(View convertView, int position) {
			DataViewHolder viewHolder = new DataViewHolder();
			ViewUtil.bindViewIds(viewHolder, convertView, null);
			return viewHolder;
		}

		/**
		 * This only stores the index and redraws. In disabled mode mData is not rebuilt, so the
		 * row shown stays the one picked when setEnable last ran.
		 */
		public void setChecked(int i) {
			itemChecked = i;
			notifyDataSetChanged();
		}

		public boolean isEnable() {
			return isEnable;
		}

		public int getCurrentChecked() {
			return itemChecked;
		}

		public void setEnable(boolean isEnable) {
			// mData is rebuilt only when the flag changes or the data is still empty, which covers
			// the first call after construction even when the flag is false. For example, with
			// datas {"A","B","C"} and itemChecked 1, setEnable(false) leaves mData as {"B"}, and
			// setEnable(true) restores all three.
			if (this.isEnable != isEnable || (mData.isEmpty())) {
				this.isEnable = isEnable;
				if (isEnable) {
					mData.clear();
					for (String item : datas) {
						mData.add(item);
					}
				} else {
					mData.clear();
					mData.add(datas[itemChecked]);
				}

				notifyDataSetChanged();
			}

		}

		@Override
		protected void bindData(String t, int position, View convertView, ViewGroup parent, ViewHolder holder) {
			DataViewHolder viewHolder = (DataViewHolder) holder;
			viewHolder.text.setText(t);
			// In enabled mode position can be compared with itemChecked directly, because mData
			// then matches datas index for index.
			if (isEnable) {
				viewHolder.radioImage.setImageResource((itemChecked == position) ? R.drawable.ktv_radio_btn_pressed
						: R.drawable.ktv_radio_btn);
			} else {
				// A transparent drawable blanks the icon while its row keeps its layout.
				viewHolder.radioImage.setImageDrawable(new ColorDrawable(0));
			}

		}

		@Override
		public View createItemView(Context context, int position) {
			return View.inflate(context, R.layout.item_ktv_radio_btn, null);
		}

		private class DataViewHolder extends ViewHolder {
			@ViewInject(id = R.id.radio_check_btn)
			public ImageView radioImage;
			@ViewInject(id = R.id.text)
			public TextView text;
		}

	}

}
