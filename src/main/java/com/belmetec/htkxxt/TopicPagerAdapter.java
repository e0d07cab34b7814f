package com.belmetec.htkxxt;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TopicPagerAdapter extends android.support.v4.app.r {
	final UITopicActivity activity;

	public TopicPagerAdapter(UITopicActivity activity, android.support.v4.app.l fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment a(int position) {
		Fragment fragment = new TopicFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.a(args);
		return fragment;
	}

	@Override
	public final int c() {
		return UITopicActivity.topics.size();
	}
}
