/*
 * Fills the film screen from the info reply. It copies fields into downloadHelper, sets the title,
 * text and screenshots, and works out the local file path and whether the file exists. It then
 * binds the buttons and replaces the loading layout with the content. If a JSON field is missing
 * or of the wrong type, the steps stop at that point and the loading layout stays visible.
 */
package com.veltenex.Activity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;

import com.android.volley.Response;
import com.veltenex.net.DeviceUtils;

class FilmInfoResponseListener implements Response.Listener<String> {
    final FilmInfoActivity activity;
	FilmInfoResponseListener(FilmInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onResponse(String response) {
		try{
			JSONObject jsonObj = new JSONObject(response);
			String name = jsonObj.getString("name");
			activity.downloadHelper.setTitle(name);
			activity.nameText.setText(name);
			activity.contentText.setText("        " + jsonObj.getString("content"));
			String userId = DeviceUtils.getUserId(activity.getApplicationContext());
			// An empty user id stores 0 in year; any other value is parsed as an int, and text
			// that does not parse throws outside the JSON catch.
			if ("".equals(userId)) {
				activity.downloadHelper.setYear(0);
			} else {
				activity.downloadHelper.setYear(Integer.parseInt(userId));
			}
			int viewsNum = jsonObj.getInt("id");
			activity.downloadHelper.setViews(viewsNum);
			// The reply's "id" becomes both views and the desc key "V" + id; for example, id 12
			// gives "V12".
			activity.downloadHelper.setDesc(("V" + viewsNum));
			String downurl = jsonObj.getString("downurl");
			// The file name is the last URL segment: ".../v/a.mp4" stores saveDir + "a.mp4" in
			// filePath.
			String[] str = downurl.split("\\/");
			activity.filePath = activity.saveDir + str[(str.length - 1)];
			activity.downloadHelper.setAuthor(downurl);
			activity.downloadHelper.setSubtitle("http://www.vendor.example/images/xsb-video.png");
			jsonObj.getInt("downnum");
			String pic = jsonObj.getString("pic");
			List<String> screenshotStrs = Arrays.asList(pic.split(","));
			activity.showScreenshots(screenshotStrs, true);
			activity.updateDownloadState();
			activity.isDownloaded = activity.fileExists(activity.filePath);
			if (activity.isDownloaded) {
				activity.downloadButton.setText("播放");
			} else {
				activity.downloadButton.setText("下载");
			}
			activity.bindListeners();
			activity.loadingLayout.setVisibility(View.GONE);
			activity.filmAllLayout.setVisibility(View.VISIBLE);
			activity.loadingAnimation.stop();
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
