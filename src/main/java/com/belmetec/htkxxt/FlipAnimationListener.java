/*
 * Completes the grab animation: when the fade-out ends, the texts are switched to the owned state
 * while hidden, then the flip-in set plays on both texts.
 */
package com.belmetec.htkxxt;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class FlipAnimationListener implements Animation.AnimationListener{
	
	private final AnimationSet aniFlipIn;
	final CouponTemplateFragment owner;
	FlipAnimationListener(CouponTemplateFragment owner, AnimationSet aniFlipIn){
		this.owner = owner;
		this.aniFlipIn = aniFlipIn;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// Same labels and colours as the owned branch of CouponTemplateFragment's view update,
		// with the serial read from the fragment's coupon.
		owner.remainText.setText("已拥有");
		owner.textFrame.setBackgroundResource(R.color.green);
		owner.snText.setTextColor(owner.getResources().getColor(R.color.green));
		owner.snText.setText(owner.coupon.getSn());
		// One AnimationSet instance is started on both views, so they grow back in together.
		owner.snText.startAnimation(aniFlipIn);
		owner.remainText.startAnimation(aniFlipIn);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}

}
