/*
 * Parses the home types reply, a JSON array, into Lesson items on the owning HomeFragment, then
 * asks it to build its rows.
 */
package com.veltenex.fragment;

import com.android.volley.Response;
import com.veltenex.model.Lesson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeTypesResponse implements Response.Listener<String> {
    final HomeFragment owner;

    HomeTypesResponse(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(String response) {

        JSONObject object;

        try {
            JSONArray array = new JSONArray(response);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                object = array.getJSONObject(i);
                Lesson item = new Lesson();
                // Fields are stored crosswise: typeID as index, typeName as url and image as
                // title. buildRows reads them back in the matching positions.
                item.setIndex(object.getInt("typeID"));
                item.setUrl(object.getString("typeName"));
                item.setTitle(object.getString("image"));
                this.owner.items.add(item);
            }

            //此时获得数据完毕，开始形成行布局
            owner.buildRows();
        } catch (JSONException e) {
            // A malformed reply or missing key stops parsing and skips buildRows, but items added
            // before the error stay in the list.
            e.printStackTrace();
        }
    }
}
