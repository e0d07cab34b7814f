/*
 * Handles the 取消 button of the gift delete dialog by doing nothing, so the dialog just closes and
 * the gift stays.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

final class GiftDeleteCancelListener implements DialogInterface.OnClickListener {
	
	final GiftDeleteClickListener clickListener;
	
	GiftDeleteCancelListener(GiftDeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
