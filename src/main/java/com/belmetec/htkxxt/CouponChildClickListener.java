/*
 * Opens the coupon detail screen for a tapped coupon row, passing the coupon itself as the
 * "coupon" extra.
 */
package com.belmetec.htkxxt;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.belmetec.model.Coupon;

final class CouponChildClickListener implements ExpandableListView.OnChildClickListener {
	final UICouponListActivity activity;

	CouponChildClickListener(final UICouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Coupon coupon;
		// Group 0 reads from the available list and any other group from the used list, matching
		// the two groups the list adapter shows.
		if (0 == groupPosition)
			coupon = (Coupon) this.activity.availableCoupons.get(childPosition);
		else
			coupon = (Coupon) this.activity.usedCoupons.get(childPosition);

		Intent intent = new Intent(this.activity, UICouponActivity.class);
		intent.putExtra("coupon", coupon);
		this.activity.startActivity(intent);

		return true;
	}
}
