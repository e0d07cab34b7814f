/*
 * Deletes a message locally once the user confirms: it removes the message from the adapter's
 * list, redraws the list, and closes the screen with RESULT_OK when no messages remain. No server
 * call is made.
 */
package com.belmetec.htkxxt;

import android.app.Activity;
import android.content.DialogInterface;

import com.belmetec.model.Notice;

final class MessageDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final MessageDeleteClickListener clickListener;
	private final Notice message;
	
	MessageDeleteConfirmListener(MessageDeleteClickListener clickListener, Notice message) {
		this.clickListener = clickListener;
		this.message = message;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// List.remove(Object) uses equals, so if there are duplicates only the first equal entry
		// is removed.
		clickListener.adapter.messages.remove(message);
		clickListener.adapter.activity.adapter.notifyDataSetChanged();
		// Removing the last message ends the screen, and the caller receives RESULT_OK.
		if (clickListener.adapter.messages.size() == 0) {
			clickListener.adapter.activity.setResult(Activity.RESULT_OK);
			clickListener.adapter.activity.finish();
		}
	}
	
}
