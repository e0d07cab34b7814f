/*
 * Asks for confirmation when a gift row's delete button is pressed, showing the gift's title. The
 * 确定 button hands the gift to GiftDeleteConfirmListener and the 取消 button goes to
 * GiftDeleteCancelListener.
 */
package com.belmetec.htkxxt;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.belmetec.model.Campaign;

final class GiftDeleteClickListener implements View.OnClickListener {
	
	/**
	 * Package-visible so the dialog listeners can reach the adapter's activity.
	 */
	final GiftListAdapter adapter;
	private final ViewGroup parent;
	private final Campaign gift;
	
	GiftDeleteClickListener(GiftListAdapter adapter, ViewGroup parent, Campaign gift) {
		this.adapter = adapter;
		this.parent = parent;
		this.gift = gift;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(parent.getContext())
		.setTitle("删除")
		.setMessage("确认删除：" + gift.getTitle() + "？")
		.setNegativeButton("确定", new GiftDeleteConfirmListener(this, gift))
		.setPositiveButton("取消", new GiftDeleteCancelListener(this))
		.show();
	}
    
}
