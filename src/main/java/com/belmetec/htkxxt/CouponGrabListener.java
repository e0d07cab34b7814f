/*
 * Starts a coupon grab when the remaining-count or serial text is tapped. Listeners are detached
 * and auto play stopped first, so repeated taps cannot send a second request. CouponGrabCallback
 * restores both, and the catch block does so if the request cannot be started.
 */
package com.belmetec.htkxxt;

import android.view.View;

final class CouponGrabListener implements View.OnClickListener {
	final CouponTemplateFragment owner;
	CouponGrabListener(CouponTemplateFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.remainText.setOnClickListener(null);
		owner.snText.setOnClickListener(null);
		owner.activity.stopAutoPlay();
		try{
			owner.activity.showLoading();
			RemoteService.getInstance().grabCoupon(owner.coupon.getPk(), new CouponGrabCallback(this, owner.activity));
		}catch(Exception ex){
			owner.remainText.setOnClickListener(owner.grabListener);
			owner.snText.setOnClickListener(owner.grabListener);
			owner.activity.startAutoPlay();
			ex.printStackTrace();
		}
	}

}
