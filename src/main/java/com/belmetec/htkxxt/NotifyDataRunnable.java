/*
 * Tells the gift list adapter that its data changed, packaged as a Runnable so it can be handed to
 * code that runs it later.
 */
package com.belmetec.htkxxt;

final class NotifyDataRunnable implements Runnable {
	final UIGiftListActivity activity;
	NotifyDataRunnable(UIGiftListActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}

}
