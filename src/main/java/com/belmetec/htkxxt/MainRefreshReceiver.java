/*
 * Refreshes the main screen's badge whenever a registered broadcast arrives; the intent's action
 * and extras are not checked.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainRefreshReceiver extends BroadcastReceiver {

	final UIMainActivity activity;
	
	MainRefreshReceiver(UIMainActivity activity) {
		this.activity = activity;
	}
	
	public final void onReceive(Context context, Intent intent) {
		activity.updateBadge();
	}
	
}
