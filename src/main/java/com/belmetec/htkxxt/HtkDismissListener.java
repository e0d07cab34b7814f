/*
 * Tells the activity's callBackDialog that a dialog was dismissed, so the callback runs however
 * the dialog closed.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

final class HtkDismissListener implements DialogInterface.OnDismissListener {
	
	final UIHtkActivity activity;
	
	HtkDismissListener(UIHtkActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		activity.callBackDialog.onDialogDismissed();
	}
	
}
