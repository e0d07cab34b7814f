package com.belmetec.htkxxt;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Creates a new CouponTemplateFragment per page that carries only its position. The page count
 * comes from activity.data, whose size the fragment uses to index AppData templates.
 */
final class CouponPagerAdapter extends android.support.v4.app.r {
	final UIFirstActivity activity;
	public CouponPagerAdapter(UIFirstActivity activity, android.support.v4.app.l fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment a(int arg0) {
		Fragment fragment = new CouponTemplateFragment();
		Bundle args = new Bundle();
		args.putInt("position", arg0);
		fragment.a(args);
		return fragment;
	}

	@Override
	public int c() {
		return activity.data.size();
	}

}
