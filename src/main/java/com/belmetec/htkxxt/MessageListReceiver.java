/*
 * Reloads the message list whenever a registered broadcast arrives, without looking at the intent.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageListReceiver extends BroadcastReceiver {
	
	final UIMessageListActivity activity;
	
	MessageListReceiver(UIMessageListActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		activity.loadMessages();
	}
	
}
