/*
 * Asks for confirmation when a message row's delete button is pressed. The 确定 button passes the
 * message to MessageDeleteConfirmListener and the 取消 button goes to MessageDeleteCancelListener.
 */
package com.belmetec.htkxxt;

import android.app.AlertDialog;
import android.view.View;

import com.belmetec.model.Notice;

final class MessageDeleteClickListener implements View.OnClickListener {
	
	final MessageListAdapter adapter;
	private final Notice message;
	
	MessageDeleteClickListener(MessageListAdapter adapter, Notice message) {
		this.adapter = adapter;
		this.message = message;
	}

	public final void onClick(View v) {
		// The dialog is built on the adapter's context, which must be an activity context for an
		// AlertDialog to show.
		new AlertDialog.Builder(adapter.context)
		.setTitle("删除消息")
		.setMessage("确认删除这条消息吗？")
		.setNegativeButton("确定", new MessageDeleteConfirmListener(this, message))
		.setPositiveButton("取消", new MessageDeleteCancelListener(this))
		.show();
	}
    
}
