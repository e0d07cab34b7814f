/*
 * Reloads the coupon list activity's data whenever the broadcast it is registered for arrives.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CouponRefreshReceiver extends BroadcastReceiver {
	final UICouponListActivity activity;

	CouponRefreshReceiver(final UICouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.loadCoupons();
	}
}
