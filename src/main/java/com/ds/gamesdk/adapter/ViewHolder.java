/*
 * Caches the child views of one row, so findViewById runs once per id for each holder. Every
 * setter returns the holder, so calls can be chained. setImageUrl passes the url and the cached
 * ImageView to ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage.
 */
package com.ds.gamesdk.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.gamesdk.net.image.ImageLoader;

/**
 * Finds the views of one list row by id and caches them.
 */
public class ViewHolder {
	private SparseArray<View> mViews = new SparseArray<View>();
	private View mConvertView;

	public ViewHolder(View convertView) {
		mConvertView = convertView;
	}

	private View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// If the id is not in the row, null is stored, and the search repeats on each call
			// because a stored null reads as a miss.
			mViews.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setEnable(int viewId, boolean enable) {
		getView(viewId).setEnabled(enable);
		return this;
	}

	public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	public ViewHolder setImageUrl(int viewId, String url) {
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(url, (ImageView) getView(viewId), true);
		return this;
	}
}
