/*
 * Asks for confirmation before deleting the current gift, naming its title in the dialog.
 */
package com.belmetec.htkxxt;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final UIGiftActivity activity;
	DeleteClickListener(UIGiftActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The confirming button is the dialog's negative button and carries DeleteConfirmListener;
		// the positive button only dismisses.
		new AlertDialog.Builder(this.activity)
		.setTitle("删除")
		.setNegativeButton("确定", new DeleteConfirmListener(this))
		.setPositiveButton("取消", null)
		.setMessage("确认删除："+activity.gift.getTitle()+"？")
		.setOnCancelListener(new DeleteCancelListener(this))
		.show();
	}

}
