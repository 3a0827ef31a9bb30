/*
 * Attached by fadeIn so that the finished animation is taken off its view when it ends; start and
 * repeat events do nothing.
 */
package com.veltenex.net;

import android.view.View;
import android.view.animation.Animation;

final class ClearAnimationListener implements Animation.AnimationListener {

	final View view;

	ClearAnimationListener(final View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
