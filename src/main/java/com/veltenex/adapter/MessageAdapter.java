/*
 * Renders Record objects as chat-style rows, putting each on the left or right side depending on
 * its id. Records with ids below 3 use the left text and image, with an avatar chosen per id,
 * while all others use the right side with one fixed avatar. Both sides show the record's
 * timestamp through DeviceUtils.formatDateTime.
 */
package com.veltenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltenex.R;
import com.veltenex.model.Record;
import com.veltenex.net.DeviceUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private Context context;

	private List<Record> items;

	private final LayoutInflater inflater;

	public MessageAdapter(Context context, List<Record> items) {
		this.context = context;
		this.items = items;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
		// Position serves as the item id, so ids change when records are inserted or removed.
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, final ViewGroup parent) {
		MessageViewHolder holder = null;
		// A new row is inflated and its five views cached in the tag only when there is no
		// recycled row to reuse.
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = inflater.inflate(R.layout.layout_liuyan_item, null);
			holder.leftText = (TextView) convertView
					.findViewById(R.id.tv_liuyan_content_item_left);
			holder.rightText = (TextView) convertView
					.findViewById(R.id.tv_liuyan_content_item_right);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_liuyan_time);
			holder.leftImage = (ImageView) convertView
					.findViewById(R.id.image_liuyan_left);
			holder.rightImage = (ImageView) convertView
					.findViewById(R.id.image_liuyan_right);

			convertView.setTag(holder);

		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		int id = items.get(pos).getId();

		// Every branch sets the visibility of all four views, because a recycled row may arrive
		// set up for the other side. Text on the unused side is GONE so it takes no space, while
		// the unused image is INVISIBLE and keeps its space.
		if (id < 3) {
			holder.rightText.setVisibility(View.GONE);
			holder.leftText.setVisibility(View.VISIBLE);
			holder.leftImage.setVisibility(View.VISIBLE);
			holder.rightImage.setVisibility(View.INVISIBLE);
			holder.leftText.setText(items.get(pos).getName());
			holder.timeText.setText(DeviceUtils.formatDateTime(items.get(pos)
					.getTimestamp()));

			// Only ids 1 and 2 set an avatar here; any other id below 3, such as 0 or a negative
			// id, leaves the left image with the background it already had.
			switch (id) {

			case 1:
				holder.leftImage.setBackgroundResource(R.drawable.liuyan_say_baba);
				break;

			case 2:
				holder.leftImage
						.setBackgroundResource(R.drawable.liuyan_say_mama);
				break;

			}
		} else {
			// Ids of 3 and above, for example 3 or 10, all take this branch and share the same
			// avatar.
			holder.rightText.setVisibility(View.VISIBLE);
			holder.leftText.setVisibility(View.GONE);
			holder.leftImage.setVisibility(View.INVISIBLE);
			holder.rightImage.setVisibility(View.VISIBLE);
			holder.rightText.setText(items.get(pos).getName());
			holder.timeText.setText(DeviceUtils.formatDateTime(items.get(pos)
					.getTimestamp()));

			holder.rightImage.setBackgroundResource(R.drawable.liuyan_say_xiaoshubao);
		}

		return convertView;
	}

	class MessageViewHolder {
		private TextView leftText;
		private TextView rightText;
		private TextView timeText;
		private ImageView leftImage;
		private ImageView rightImage;
	}
}
