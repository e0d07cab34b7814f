/*
 * Handles the 取消 button of the message delete dialog by doing nothing, so the message stays and
 * the dialog just closes.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

final class MessageDeleteCancelListener implements DialogInterface.OnClickListener {
	
	final MessageDeleteClickListener clickListener;
	
	MessageDeleteCancelListener(MessageDeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
