/*
 * Handles the result of deleting the gift shown in UIGiftActivity. Failure re-enables the delete
 * button and explains in an alert. Success reloads gifts, shows a toast, reports RESULT_OK to the
 * caller and closes the screen.
 */
package com.belmetec.htkxxt;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Message;
import android.widget.Toast;

import com.belmetec.util.ActivityHandler;

final class DeleteCallback extends ActivityHandler {
	final DeleteConfirmListener owner;
	DeleteCallback(DeleteConfirmListener owner, Activity act){
		super(act);
		this.owner = owner;
	}
	@Override
	public void showFailure(Message msg) {
		owner.owner.activity.hideLoading();
		owner.owner.activity.deleteButton.setEnabled(true);
		new AlertDialog.Builder(owner.owner.activity)
		.setTitle(owner.owner.activity.getString(R.string.htk_title_gift))
		.setPositiveButton("确定",null)
		.setMessage("删除失败，这可能是因为网络或服务器目前不可用")
		.show();
		super.showFailure(msg);
	}

	@Override
	public void showSuccess(Message msg) {
		owner.owner.activity.hideLoading();
		// Gifts are reloaded from the remote service before the screen closes.
		RemoteService.getInstance().loadGifts();
		Toast.makeText(owner.owner.activity, owner.owner.activity.getString(R.string.htk_title_gift)+"已删除", Toast.LENGTH_SHORT).show();
		owner.owner.activity.deleteButton.setEnabled(true);
		owner.owner.activity.setResult(Activity.RESULT_OK);
		owner.owner.activity.finish();
	}


}
