package com.veltenex.Activity;

import android.util.Log;

import com.android.volley.Response;
import com.veltenex.model.Program;
import com.veltenex.net.DeviceUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the game detail screen from one JSON object and builds the Program item used for the
 * download state and the pictures.
 */
class GameInfoLoadListener implements Response.Listener<String> {
    final GameInfoActivity activity;

    GameInfoLoadListener(GameInfoActivity gameInfoActivity) {
        this.activity = gameInfoActivity;
    }

    @Override
    public void onResponse(String response) {
        Log.i("json", response);
        try {
            JSONObject json = new JSONObject(response);
            this.activity.gameItem = new Program();
            int gameId = json.getInt("gameID");
            String gameInfo = json.getString("gameInfo");
            // The leading spaces indent the first line of the text as a paragraph.
            this.activity.infoText.setText("        " + gameInfo);
            String gameName = json.getString("gameName");
            this.activity.gameNameText.setText(gameName);
            String gameTitle = json.getString("gameTitle");
            this.activity.wuyuLabel.setText("        " + gameTitle);
            String downUrl = json.getString("gameDownUrl");
            String gameSize = json.getString("gameSize");
            this.activity.installButton.setText("下载游戏  " + gameSize);
            String gameImages = json.getString("gameImages");
            int imageFan = json.getInt("gameImageFan");
            String gameIcon = json.getString("gameIcon");
            // Any missing key throws JSONException, which stops the rest of the fill, so these
            // reads stay even when the value is unused.
            json.getString("gamePackageName");
            int downNum = json.getInt("gameDownNum");
            this.activity.downNumText.setText("" + downNum);
            this.activity.gameItem.setTitle(gameName);
            this.activity.gameItem.setDesc("" + gameId);
            String userId = DeviceUtils.getUserId(this.activity.getApplicationContext());
            // An empty user id is stored as 0; any other value must parse as an int or parseInt
            // throws.
            if ("".equals(userId)) {
                this.activity.gameItem.setYear(0);
            } else {
                this.activity.gameItem.setYear(Integer.parseInt(userId));
            }
            this.activity.gameItem.setViews(gameId);
            this.activity.gameItem.setAuthor(downUrl);
            this.activity.gameItem.setSubtitle(gameIcon);
            // Screenshot URLs come comma-separated, e.g. "a.png,b.png" gives two entries; an empty
            // string still gives one empty entry.
            String[] imageUrls = gameImages.split(",");
            Log.i("游戏截图数组个数", imageUrls.length + "");
            this.activity.pictureUrls = Arrays.asList(imageUrls);
            Log.i("游戏截图toString", this.activity.pictureUrls.toString());
            // Runs after gameItem is complete, because it reads that item.
            this.activity.refreshDownloadState();
            // Any value other than 1 passes true to showPictures.
            if (imageFan != 1) {
                this.activity.showPictures(this.activity.pictureUrls, true);
            } else {
                this.activity.showPictures(this.activity.pictureUrls, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
