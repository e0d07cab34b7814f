package com.belmetec.htkxxt;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Message;
import android.widget.Toast;

import com.belmetec.util.ActivityHandler;

/**
 * Handles the server reply to a gift delete; both paths must hide the loading state shown before
 * the request.
 */
final class GiftDeleteCallback extends ActivityHandler {
	
	final GiftDeleteConfirmListener confirmListener;
	
	GiftDeleteCallback(GiftDeleteConfirmListener confirmListener, Activity activity) {
		super(activity);
		this.confirmListener = confirmListener;
	}
	
	/**
	 * Unlike showSuccess, this also calls the base, which posts its own alert unless the activity
	 * is finishing.
	 */
	@Override
	public void showFailure(Message msg) {
		confirmListener.clickListener.adapter.activity.hideLoading();
		new AlertDialog.Builder(confirmListener.clickListener.adapter.activity)
		.setTitle(confirmListener.clickListener.adapter.activity.getString(R.string.htk_title_gift))
		.setPositiveButton("确定", null)
		.setMessage("删除失败，这可能是因为网络或服务器目前不可用")
		.show();
		// The base handler runs after the dialog is shown.
		super.showFailure(msg);
	}
	
	@Override
	public void showSuccess(Message msg) {
		confirmListener.clickListener.adapter.activity.hideLoading();
		// The local lists are not edited here; reloading the gifts is what updates the view.
		RemoteService.getInstance().loadGifts(); // 立即刷新数据
		Toast.makeText(confirmListener.clickListener.adapter.activity, 
				confirmListener.clickListener.adapter.activity.getString(R.string.htk_title_gift) + "已删除", 
				Toast.LENGTH_SHORT).show();
	}
	
}
