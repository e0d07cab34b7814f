package com.belmetec.htkxxt;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The delete button is disabled before the request to block duplicate deletes; the callback
 * enables it again.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;
	DeleteConfirmListener(DeleteClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Activity _activity = owner.activity;
		owner.activity.deleteButton.setEnabled(false);
		owner.activity.showLoading();
		DeleteCallback cb = new DeleteCallback(this, _activity);
		RemoteService.getInstance().deleteGift(owner.activity.gift,cb);
	}

}
