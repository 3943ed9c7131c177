/*
 * Base adapter that shows one row layout and leaves filling each row to a subclass. getView
 * inflates only when Android passes no view to reuse, and tags each new view with a ViewHolder. On
 * every call it hands that holder, the item and the position to convert. setDatas replaces the
 * list and calls notifyDataSetChanged so the list view redraws.
 */
package com.ds.gamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for one row layout; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	private Context mContext;
	private int mItemLayoutId;
	private List<T> mDatas = new ArrayList<T>();

	public CommonAdapter(Context context, int itemLayoutId) {
		mContext = context;
		mItemLayoutId = itemLayoutId;
	}

	public abstract void convert(ViewHolder holder, T item, int position, View convertView);

	public void setDatas(List<T> datas) {
		// The given list is kept by reference, not copied. It must not be null, because getCount
		// calls size on it.
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		convert((ViewHolder) convertView.getTag(), getItem(position), position, convertView);
		return convertView;
	}
}
