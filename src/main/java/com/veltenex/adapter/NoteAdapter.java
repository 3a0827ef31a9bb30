/*
 * Shows Note objects as rows with their content and date text, reusing rows through a holder kept
 * in the view's tag. On every bind the row's background layout gets a new click listener that
 * holds this adapter.
 */
package com.veltenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltenex.R;
import com.veltenex.model.Note;

import java.util.List;

public class NoteAdapter extends BaseAdapter {
	private Context context;

	private List<Note> items;

	private final LayoutInflater inflater;

	public NoteAdapter(Context context, List<Note> items) {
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
		// Position is the item id, so ids change if notes are inserted or removed.
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, final ViewGroup parent) {
		NoteViewHolder holder = null;
		if (convertView == null) {
			holder = new NoteViewHolder();
			convertView = inflater.inflate(R.layout.layout_note_item, null);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_note_item_content);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_note_item_time);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout_note_item_background);
			convertView.setTag(holder);
		} else {
			holder = (NoteViewHolder) convertView.getTag();
		}
		
		holder.contentText.setText(items.get(pos).getContent());
		// The value from getDate is shown exactly as stored, with no formatting applied.
		holder.timeText.setText(items.get(pos).getDate());
		
		// A fresh listener is created on each bind and replaces whatever listener the recycled row
		// carried before.
		holder.layout.setOnClickListener(new NoteClickListener(this));



		return convertView;
	}

	class NoteViewHolder {
		private TextView contentText;
		private TextView timeText;
		private LinearLayout layout;
	}
}
