/*
 * Reloads the gift list screen's data whenever the broadcast it is registered for arrives; the
 * intent's contents are ignored.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GiftListReceiver extends BroadcastReceiver {
	final UIGiftListActivity activity;
	GiftListReceiver(UIGiftListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceive(Context arg0, Intent arg1) {
		activity.loadGifts();
	}

}
