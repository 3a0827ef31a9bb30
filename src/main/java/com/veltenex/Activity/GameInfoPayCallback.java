/*
 * Reports the result of a trade started from the game screen with short toasts through the
 * application context.
 */
package com.veltenex.Activity;

import android.widget.Toast;

import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.TradeResult;

class GameInfoPayCallback implements TradeProcessCallback {

	final GameInfoActivity activity;

	GameInfoPayCallback(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPaySuccess(TradeResult tradeResult) {
		Toast.makeText(activity.getApplicationContext(), "买完了", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int code, String msg) {
		// Failure code 10003 gets its own message; every other code shows the generic
		// purchase-failed toast.
		if (code == 10003) {
			Toast.makeText(activity.getApplicationContext(), "返回键", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "买失败了", Toast.LENGTH_SHORT).show();
		}
	}

}
