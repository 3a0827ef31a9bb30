/*
 * Opens the article screen for a tapped row, passing its image, title, name and URL as extras,
 * with activity_in and activity_out animations.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltenex.R;

class WenzhangListItemClickListener implements AdapterView.OnItemClickListener {
	final WenzhangListActivity activity;

	WenzhangListItemClickListener(WenzhangListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The row id, cast to int, indexes activity.items. The extras undo the response mapping:
		// desc holds wenzhangImage, cover holds wenzhangTitle and author holds wenzhangUrl.
		Intent i = new Intent(activity.getApplicationContext(), WenzhangActivity.class).putExtra("wenzhangImage", activity.items.get((int) id).getDesc())
				.putExtra("wenzhangYijuhua", activity.items.get((int) id).getCover()).putExtra("wenzhangName", activity.items.get((int) id).getName()).putExtra("wenzhangUrl", activity.items.get((int) id).getAuthor());
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

}
