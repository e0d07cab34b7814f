/*
 * Re-enables the delete button when the confirmation dialog is cancelled, for example with the
 * back key, rather than answered.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnCancelListener {
	final DeleteClickListener owner;
	DeleteCancelListener(DeleteClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.activity.deleteButton.setEnabled(true);
	}

}
