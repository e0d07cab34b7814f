/*
 * Feeds the topic pager a new TopicFragment per page, passing only the page position. The page
 * count follows the current size of UITopicActivity.topics.
 */
package com.belmetec.htkxxt;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TopicPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final UITopicActivity activity;

	public TopicPagerAdapter(UITopicActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int position) {
		Fragment fragment = new TopicFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final int getCount() {
		return UITopicActivity.topics.size();
	}
}
