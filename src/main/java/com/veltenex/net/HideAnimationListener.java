/*
 * Attached by fadeOut. It logs "2" at start and "3" at end under the same tag as fadeOut's "1",
 * and clears the view's animation when it ends; it does not change the view's visibility.
 */
package com.veltenex.net;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

	final View view;

	HideAnimationListener(final View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		Log.i("===========", "2");
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.i("===========", "3");
		view.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
