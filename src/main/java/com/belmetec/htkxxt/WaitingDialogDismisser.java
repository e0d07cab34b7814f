/*
 * Runnable posted by WaitingDialog that closes the dialog when its timeout fires.
 */
package com.belmetec.htkxxt;

final class WaitingDialogDismisser implements Runnable {
	final WaitingDialog dialog;

	WaitingDialogDismisser(WaitingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}
}
