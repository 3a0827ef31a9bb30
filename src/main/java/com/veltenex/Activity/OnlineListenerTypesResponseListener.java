/*
 * Builds the category list. For each object in the JSON array, it creates an image view from
 * image, typeID and typeName and adds it to the activity's container in array order.
 */
package com.veltenex.Activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.veltenex.net.DeviceUtils;

class OnlineListenerTypesResponseListener implements Response.Listener<String> {
	final OnlineListenerActivity activity;

	OnlineListenerTypesResponseListener(OnlineListenerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONArray array = new JSONArray(response);
			int total = array.length();
			// One params object serves every row: full width and 72 dp high, with 8 dp margins on
			// the left, top and right and none below.
			LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					DeviceUtils.dpToPx(activity.getApplicationContext(), 72.0F));
			int margin = DeviceUtils.dpToPx(activity.getApplicationContext(), 8.0F);
			listParams.setMargins(margin, margin, margin, 0);
			 
			// If an entry fails to parse, the rows added before it stay and the rest are skipped.
			for (int i = 0; i < total; i++) {
				JSONObject object = array.getJSONObject(i);
				int tagID = object.getInt("typeID");
				String barTitle = object.getString("typeName");
				String image = object.getString("image");
				ImageView view = activity.createImageView(image, tagID, barTitle);
				activity.listContainer.addView(view, listParams);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
