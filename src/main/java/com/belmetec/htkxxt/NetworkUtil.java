/*
 * Reports whether the device has an active network that is connected, asking the system
 * connectivity service through the application context that ContextUtil holds.
 */
package com.belmetec.htkxxt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
final class NetworkUtil {

	static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) ContextUtil.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network, as goOffline sets in the tests, counts as unavailable.
		return info != null && info.isConnected();
	}
}
