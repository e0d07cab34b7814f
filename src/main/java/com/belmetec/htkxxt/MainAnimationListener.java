/*
 * Finishes the main screen's intro. When the intro animation ends, it marks introShown, swaps the
 * loading image for the logo, shows the four entry layouts and their buttons, and starts each
 * one's own animation. It then starts the activity's polling thread. The start and repeat
 * callbacks do nothing.
 */
package com.belmetec.htkxxt;

import android.view.View;
import android.view.animation.Animation;

final class MainAnimationListener implements Animation.AnimationListener {

	final UIMainActivity activity;
	
	MainAnimationListener(UIMainActivity activity) {
		this.activity = activity;
	}
	
	public final void onAnimationEnd(Animation animation) {
		activity.introShown = true;
		activity.loadingImage.setVisibility(View.GONE);
		activity.logoImage.setVisibility(View.VISIBLE);
		activity.firstLayout.setVisibility(View.VISIBLE);
		activity.firstButton.setVisibility(View.VISIBLE);
		activity.secondLayout.setVisibility(View.VISIBLE);
		activity.secondButton.setVisibility(View.VISIBLE);
		activity.thirdLayout.setVisibility(View.VISIBLE);
		activity.thirdButton.setVisibility(View.VISIBLE);
		activity.fourthLayout.setVisibility(View.VISIBLE);
		activity.fourthButton.setVisibility(View.VISIBLE);
		// Views are made visible before their animations start, so each one animates in from a
		// shown state.
		activity.logoImage.startAnimation(activity.logoAnimation);
		activity.firstLayout.startAnimation(activity.firstAnimation);
		activity.secondLayout.startAnimation(activity.secondAnimation);
		activity.thirdLayout.startAnimation(activity.thirdAnimation);
		// Polling starts only after the intro ends, so no server poll runs while the loading image
		// is showing.
		activity.fourthLayout.startAnimation(activity.fourthAnimation);
		// 开始轮询
		activity.startPollThread();
	}

	public final void onAnimationRepeat(Animation animation) {
		
	}

	public final void onAnimationStart(Animation animation) {
		
	}
	
}
