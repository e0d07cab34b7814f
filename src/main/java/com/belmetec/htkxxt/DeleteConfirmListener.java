/*
 * Sends the delete request once the user confirms. The button stays disabled while the request
 * runs, so it cannot be sent twice; DeleteCallback enables it again on either outcome.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;
	DeleteConfirmListener(DeleteClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.deleteButton.setEnabled(false);
		owner.activity.showLoading();
		RemoteService.getInstance().deleteGift(owner.activity.gift, new DeleteCallback(this, owner.activity));
	}

}
