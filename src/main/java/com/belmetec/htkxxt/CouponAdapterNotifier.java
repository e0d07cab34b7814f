/*
 * Refreshes the coupon list by telling the activity's adapter that its data has changed.
 */
package com.belmetec.htkxxt;

final class CouponAdapterNotifier implements Runnable {
	final UICouponListActivity activity;

	CouponAdapterNotifier(final UICouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
