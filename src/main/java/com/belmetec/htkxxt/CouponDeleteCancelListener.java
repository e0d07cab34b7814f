package com.belmetec.htkxxt;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes by itself on any button.
 */
final class CouponDeleteCancelListener implements DialogInterface.OnClickListener {
	
	final CouponDeleteClickListener2 clickListener;
	
	CouponDeleteCancelListener(CouponDeleteClickListener2 clickListener) {
		this.clickListener = clickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
