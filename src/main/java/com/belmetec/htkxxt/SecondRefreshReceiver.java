package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast it gets reloads the products.
 */
final class SecondRefreshReceiver extends BroadcastReceiver {
	
	final UISecondActivity activity;
	
	SecondRefreshReceiver(UISecondActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
		activity.loadProducts();
    }
	
}
