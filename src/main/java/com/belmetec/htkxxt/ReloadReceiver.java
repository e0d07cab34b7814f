/*
 * Rebuilds the fourth screen's menu items whenever the registered broadcast arrives, ignoring the
 * intent's contents.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReloadReceiver extends BroadcastReceiver {
	final UIFourthActivity activity;
	ReloadReceiver(UIFourthActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceive(Context arg0, Intent arg1) {
		activity.refreshItems();
	}

}
