/*
 * Appends a further page of videos to the fragment's items and refreshes the adapter, or ends
 * paging when the server sends almost nothing. It relies on the footer widgets made by the
 * first-page listener and on adapter being set, both of which exist before the fragment requests
 * more.
 */
package com.veltenex.fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.veltenex.model.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MoreVideosResponseListener implements Response.Listener<String> {

    final AllVideoListFragment owner;

    MoreVideosResponseListener(AllVideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        //返回内容过短时视为没有更多数据
        if (response.length() < 10) {
            Log.i("===跳出去了===", response);
            owner.loadingProgress.setVisibility(View.GONE);
            owner.loadingText.setVisibility(View.GONE);
        }else {
            try {
                JSONArray array = new JSONArray(response);
                int length = array.length();

                //隐藏底部进度显示
                if (length < 10) {
                    owner.loadingProgress.setVisibility(View.GONE);
                    owner.loadingText.setVisibility(View.GONE);
                }

                for (int i = 0; i < length; i++) {
                    JSONObject object = array.getJSONObject(i);
                    Notice notice = new Notice();

                    notice.setId(object.getInt("id"));
                    notice.setTitle(object.getString("icon"));
                    notice.setDate(object.getString("size"));
                    notice.setBody(object.getString("name"));
                    notice.setUrl(object.getString("time"));

                    owner.items.add(notice);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These run even after a JSONException, so a bad page still advances page and allows
            // the next load.
            owner.adapter.notifyDataSetChanged();
            owner.page++;
            owner.canLoadMore = true;
        }
    }
}
