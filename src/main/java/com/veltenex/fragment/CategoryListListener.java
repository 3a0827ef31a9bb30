/*
 * Builds one row per category in the fragment's listContent from a JSON array of typeID, typeName
 * and image entries, then hides the loading layout and stops its animation. Every row comes from
 * owner.createItemView and shares one layout params object: full width, 72dp tall, with 8dp
 * margins on three sides.
 */
package com.veltenex.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.veltenex.net.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryListListener implements Response.Listener<String> {

    private final ListenFragment owner;

    CategoryListListener(ListenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray array = new JSONArray(response);
            int length = array.length();
            //设置布局格式
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(owner.context, 72.0F));
            int dp8 = DeviceUtils.dpToPx(owner.context, 8.0F);
            // The bottom margin is 0, so stacked rows are spaced only by the next row's 8dp top
            // margin.
            params.setMargins(dp8, dp8, dp8, 0);

            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                int tagId = object.getInt("typeID");
                String name = object.getString("typeName");
                String url = object.getString("image");
                owner.listContent.addView(owner.createItemView(url, tagId, name), params);
            }

            //停止动画
            owner.loadingLayout.setVisibility(View.GONE);
            // These steps run only after the loop finishes; a JSONException skips them, which
            // leaves any rows already added and keeps the loading animation running.
            owner.loadingAnimation.stop();
            owner.loadingImage.clearAnimation();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
