/*
 * Binds a list of Course objects to list rows, each showing two text fields and a network image.
 * Rows are recycled through a holder kept in the view's tag, and images are fetched through the
 * shared Volley image loader.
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
import com.veltenex.model.Course;
import com.veltenex.net.VolleyHolder;

import java.util.ArrayList;

public class ArticleAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<Course> articles;

	private final LayoutInflater inflater;
	private final ImageLoader imageLoader;

	/**
	 * Keeps the caller's list itself rather than a copy, so changes to it appear once the adapter
	 * is told its data changed.
	 */
	public ArticleAdapter(Context context, ArrayList<Course> articles) {
		this.context = context;
		this.articles = articles;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = VolleyHolder.getImageLoader();
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int pos) {
		return articles.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row position doubles as the item id, so ids shift when items are inserted or
		// removed.
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, final ViewGroup parent) {
		ArticleViewHolder holder = null;
		// A null convertView means no row can be reused, so the layout is inflated and its child
		// views are looked up once and cached in the tag.
		if (convertView == null) {
			holder = new ArticleViewHolder();
			convertView = inflater.inflate(R.layout.layout_wenzhang_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.im_wenzhang_item_background);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_wenzhang_item_title);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_wenzhang_item_content);
			
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}
		
		holder.titleText.setText(articles.get(pos).getName());
		holder.contentText.setText(articles.get(pos).getCover());
		// The same placeholder drawable is shown while the image loads and if the request fails.
		ImageLoader.ImageListener listener = ImageLoader
				.getImageListener(holder.image, R.drawable.cached, R.drawable.cached);
		// The image address is whatever getDesc returns for this row.
		imageLoader.get(articles.get(pos).getDesc(), listener);

		return convertView;
	}

	class ArticleViewHolder {
		private TextView titleText;
		private TextView contentText;
		private ImageView image;
	}
}
