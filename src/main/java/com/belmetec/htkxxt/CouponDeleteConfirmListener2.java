package com.belmetec.htkxxt;

import android.content.DialogInterface;

import com.belmetec.model.Campaign;

/**
 * Shows the loading state, then sends the delete request with a callback bound to the same
 * activity.
 */
final class CouponDeleteConfirmListener2 implements DialogInterface.OnClickListener {
	
	final CouponDeleteClickListener2 clickListener;
	private final Campaign coupon;
	
	CouponDeleteConfirmListener2(CouponDeleteClickListener2 clickListener, Campaign coupon) {
		this.clickListener = clickListener;
		this.coupon = coupon;
	}

	public final void onClick(DialogInterface dialog, int which) {
		clickListener.adapter.activity.showLoading();
		RemoteService.getInstance()
		.deleteGift(coupon, new CouponDeleteCallback2(this, clickListener.adapter.activity));
	}
	
}
