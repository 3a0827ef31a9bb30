package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed game detail request; the screen stays unfilled.
 */
class GameInfoDetailErrorListener implements Response.ErrorListener {
    final GameInfoActivity activity;

    GameInfoDetailErrorListener(GameInfoActivity gameInfoActivity) {
        this.activity = gameInfoActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
