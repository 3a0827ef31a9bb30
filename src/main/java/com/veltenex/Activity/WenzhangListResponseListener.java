/*
 * Handles the first page of the article list. It fills activity.items, attaches the loading footer
 * and a new ArticleAdapter, advances pageIndex and hides the loading screen.
 */
package com.veltenex.Activity;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.veltenex.adapter.ArticleAdapter;
import com.veltenex.model.Course;

class WenzhangListResponseListener implements Response.Listener<String> {
	final WenzhangListActivity activity;
	/**
	 * The footer is created once in the constructor and hidden when the first page holds fewer
	 * than 10 articles.
	 */
	View footerView;

	WenzhangListResponseListener(WenzhangListActivity activity) {
		this.activity = activity;
		footerView = activity.createLoadingFooter();
	}

	@Override
	public void onResponse(String response) {
		Log.i("wenzhangJson", response);
		try {
			JSONArray array = new JSONArray(response);
			int length = array.length();
			if (length < 10) {
				footerView.setVisibility(View.GONE);
			}
			for (int i = 0; i < length; i++) {
				JSONObject object = array.getJSONObject(i);
				Course item = new Course();
				item.setId(object.getInt("wenzhangID"));
				item.setName(object.getString("wenzhangName"));
				item.setCover(object.getString("wenzhangTitle"));
				item.setAuthor(object.getString("wenzhangUrl"));
				item.setDesc(object.getString("wenzhangImage"));
				activity.items.add(item);
			}
			// The footer is added as non-selectable and before setAdapter, which older Android
			// versions require for footer views.
			activity.listView.addFooterView(footerView, null, false);
			activity.adapter = new ArticleAdapter(activity.getApplicationContext(), activity.items);
			activity.listView.setAdapter(activity.adapter);
			activity.pageIndex++;
			// The loading layout, animation and image are cleared only on success; a parse error
			// leaves them in place.
			activity.loadingLayout.setVisibility(View.GONE);
			activity.loadingAnimation.stop();
			activity.loadingImage.clearAnimation();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
