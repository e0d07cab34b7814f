/*
 * Does nothing when the dialog is cancelled; it only holds the activity.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

final class HtkCancelListener implements DialogInterface.OnCancelListener {
	
	final UIHtkActivity activity;
	
	HtkCancelListener(UIHtkActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
	}

}
