/*
 * Base for single-view-type ListView adapters. Subclasses supply createItemView, createItemHolder
 * and bindData. getView builds a view and its holder only when no recycled view is given, stores
 * the holder in the view's tag, and binds the item on every call. setDataList, clearAllDatas,
 * addDatas and addDatasPre notify the list. addData, add and both removeData overloads do not, so
 * callers must call notifyDataSetChanged themselves.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * CAUTION: only support single type item adapter,
 *          if you want support multiple type item, please use {@link BaseAdapter2}.
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {
	protected Context          mContext;
	protected List<T>          mData = new ArrayList<>();


	public AbstractListAdapter(Context context) {
		init(context);
	}


	/**
	 * The given list is stored as-is, so later changes to it show through; a null list makes
	 * getCount 0 and getItem null.
	 */
	public AbstractListAdapter(Context context, List<T> data) {
		init(context);
		this.mData = data;
	}


	private void init(Context context) {
		this.mContext = context;
	}


	/**
	 * A null list is accepted here too, but clearAllDatas and the add and remove methods would
	 * then fail on it.
	 */
	public void setDataList(List<T> listInfo) {
		this.mData = listInfo;
		notifyDataSetChanged();
	}

	public List<T> getDataList() {
		return mData;
	}


	public void clearAllDatas() {
		mData.clear();
		notifyDataSetChanged();
	}


	public abstract View createItemView(Context mContext, int position);

	protected abstract void bindData(T info, int position, View itemView, ViewGroup parent, ViewHolder holder);

	protected abstract ViewHolder createItemHolder(View mItemView, int position);


	/**
	 * No notifyDataSetChanged here; the caller must trigger it after batching changes.
	 */
	public void addData(T item) {
		mData.add(item);
	}

	public void add(int index, T item){
		mData.add(index, item);
	}


	public void addDatas(List<T> items) {
		mData.addAll(items);
		notifyDataSetChanged();
	}

	public void addDatasPre(List<T> items) {
		mData.addAll(0, items);
		notifyDataSetChanged();
	}


	public void removeData(int position) {
		mData.remove(position);
	}

	public void removeData(T item) {
		mData.remove(item);
	}


	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}


	@Override
	public T getItem(int position) {
		return mData == null ? null : mData.get(position);
	}


	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids are not stable across inserts or
		// removals.
		return position;
	}

	public class ViewHolder {
		protected ViewHolder() {}
	}


	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new views get a view and holder; recycled views reuse the holder from their tag, so
		// bindData must set every field it uses.
		if (convertView == null) {
			convertView = createItemView(mContext, position);
			convertView.setTag(createItemHolder(convertView, position));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		T info = getItem(position);
		bindData(info, position, convertView, parent, holder);
		return convertView;
	}
}
