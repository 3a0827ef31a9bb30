package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed game detail request; the screen stays unfilled.
 */
class GameInfoErrorListener2 implements Response.ErrorListener {
    final GameInfoActivity activity;

    GameInfoErrorListener2(GameInfoActivity gameInfoActivity) {
        this.activity = gameInfoActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
