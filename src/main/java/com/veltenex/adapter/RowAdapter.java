/*
 * Base of the list adapters: it holds the caller's list as given, inflates one row layout, keeps
 * each row's views in a RowHolder tag for reuse, and after the subclass's bind loads the named
 * picture through the shared Volley ImageLoader.
 */
package com.veltenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.veltenex.R;
import com.veltenex.net.VolleyHolder;

import java.util.List;

/**
 * The rows the list adapters share: a picture and three lines of text over the caller's list.
 */
abstract class RowAdapter<T> extends BaseAdapter {
	private final List<T> items;
	private final LayoutInflater inflater;
	private final ImageLoader imageLoader;

	RowAdapter(Context context, List<T> items) {
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Read once here, so VolleyHolder.init must have run first; before that the loader is
		// null.
		imageLoader = VolleyHolder.getImageLoader();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so an id changes when items are added or removed before
		// it.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		RowHolder holder;
		// A new row looks up its four views once and stores them as its tag; a recycled row gets
		// them back from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_media_item, null);
			holder = new RowHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.im_media_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_media_item_title);
			holder.detail = (TextView) convertView.findViewById(R.id.tv_media_item_detail);
			holder.extra = (TextView) convertView.findViewById(R.id.tv_media_item_extra);
			convertView.setTag(holder);
		} else {
			holder = (RowHolder) convertView.getTag();
		}
		bind(items.get(pos), holder);
		// Runs after bind so the URL is the current item's; the cached drawable shows both while
		// loading and on error.
		imageLoader.get(holder.imageUrl, ImageLoader.getImageListener(holder.image, R.drawable.cached, R.drawable.cached));
		return convertView;
	}

	/** Fills the row's texts and names the picture to load. */
	abstract void bind(T item, RowHolder holder);

	static class RowHolder {
		ImageView image;
		TextView title;
		TextView detail;
		TextView extra;
		String imageUrl;
	}
}
