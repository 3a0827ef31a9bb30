/*
 * Waits for the entry screen's animation to end, then opens MainActivity, logs the move and
 * finishes the entry screen, so Back does not return to it. Start and repeat events are ignored.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.veltenex.R;

class FadeInEndListener implements Animation.AnimationListener {
    final EnterActivity activity;
	final View view;
	FadeInEndListener(EnterActivity activity,View view){
		this.activity=activity;
		this.view=view;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// Detaches the finished animation from the view before the screen is left.
		view.clearAnimation();
		activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
		Log.i("本地log统计", "进入应用加载页面－－跳转到MainActivity");
		activity.finish();
		activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
