package com.belmetec.htkxxt;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.belmetec.model.Campaign;

/**
 * Asks for confirmation before a gift is deleted on the server.
 */
final class CouponDeleteClickListener2 implements View.OnClickListener {
	
	final CouponListAdapter2 adapter;
	private final ViewGroup parent;
	private final Campaign coupon;
	
	CouponDeleteClickListener2(CouponListAdapter2 adapter, ViewGroup parent, Campaign coupon) {
		this.adapter = adapter;
		this.parent = parent;
		this.coupon = coupon;
	}

	public final void onClick(View v) {
		// The confirm listener sits on the negative button and cancel on the positive, so the
		// button roles are swapped from the usual layout.
		new AlertDialog.Builder(parent.getContext())
		.setTitle("删除")
		.setMessage("确认删除：" + coupon.getTitle() + "？")
		.setNegativeButton("确定", new CouponDeleteConfirmListener2(this, coupon))
		.setPositiveButton("取消", new CouponDeleteCancelListener(this))
		.show();
	}
    
}
