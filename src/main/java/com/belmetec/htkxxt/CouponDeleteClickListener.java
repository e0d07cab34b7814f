/*
 * Asks the user to confirm deleting one coupon, and wires the dialog's two buttons to the delete
 * and cancel listeners.
 */
package com.belmetec.htkxxt;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.belmetec.model.Coupon;

final class CouponDeleteClickListener implements android.view.View.OnClickListener {
    final CouponListAdapter adapter;
    private final ViewGroup group;
    private final Coupon coupon;

    CouponDeleteClickListener(CouponListAdapter adapter, ViewGroup parent,
            Coupon coupon) {
        this.adapter = adapter;
        this.group = parent;
        this.coupon = coupon;
    }

    @Override
    public final void onClick(View v) {
    	// The negative button, labelled to confirm, starts the delete; the positive button,
    	// labelled to cancel, does nothing.
    	new AlertDialog.Builder(this.group.getContext()).setTitle("删除")
                .setMessage("确认删除：" + this.coupon.getTitle() + "？")
                .setNegativeButton("确定", new CouponDeleteConfirmListener(this, this.coupon))
                .setPositiveButton("取消", new CancelDialogListener(this)).show();
    }
}
