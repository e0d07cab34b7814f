/*
 * Supplies one CouponTemplateFragment per page, passing only the page index as the "position"
 * argument.
 */
package com.belmetec.htkxxt;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class CouponPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final UIFirstActivity activity;
	public CouponPagerAdapter(UIFirstActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new CouponTemplateFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// The page count follows activity.data, while each fragment looks its coupon up by index
		// in AppData.getCouponTemplates(), so that list needs at least as many entries.
		return activity.data.size();
	}

}
