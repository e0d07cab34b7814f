/*
 * Swaps in AppData's topic list when the topics broadcast arrives, then redraws the pager.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TopicUpdateReceiver extends BroadcastReceiver {
	
	final UITopicActivity activity;
	
	TopicUpdateReceiver(UITopicActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		// The list is compared by reference, so a refresh happens only when AppData returns a
		// different list object, not when the same list was edited in place.
		if (activity.getString(R.string.app_notify_topics).equals(intent.getAction()) &&
				UITopicActivity.topics != AppData.getTopics()) {
			UITopicActivity.topics = AppData.getTopics();
			// The adapter may not exist yet, and the static list is updated either way.
			if (activity.topicAdapter != null) {
				activity.topicAdapter.notifyDataSetChanged();
			}
		}
	}
	
}
