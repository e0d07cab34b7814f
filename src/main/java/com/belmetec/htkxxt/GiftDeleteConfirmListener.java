/*
 * Starts a gift delete once the user confirms: it shows the activity's loading state, then asks
 * RemoteService to delete the gift with a GiftDeleteCallback that reports the result.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

import com.belmetec.model.Campaign;

final class GiftDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final GiftDeleteClickListener clickListener;
	private final Campaign gift;
	
	GiftDeleteConfirmListener(GiftDeleteClickListener clickListener, Campaign gift) {
		this.clickListener = clickListener;
		this.gift = gift;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Loading is shown before the request because both the success and failure paths of the
		// callback hide it.
		clickListener.adapter.activity.showLoading();
		// getInstance is called again here, so with no network the plain RemoteService sends a
		// failure to the callback at once.
		RemoteService.getInstance()
		.deleteGift(gift, new GiftDeleteCallback(this, clickListener.adapter.activity));
	}
	
}
