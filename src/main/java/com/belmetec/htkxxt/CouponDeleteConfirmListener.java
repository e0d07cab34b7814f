/*
 * Starts deleting the coupon once the user confirms in the dialog.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

import com.belmetec.model.Coupon;

final class CouponDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CouponDeleteClickListener parent;
    private final Coupon coupon;

    CouponDeleteConfirmListener(CouponDeleteClickListener couponDeleteClickListener,
            Coupon coupon) {
        this.parent = couponDeleteClickListener;
        this.coupon = coupon;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Loading is shown before the request; the callback is the one that hides it.
        this.parent.adapter.activity.showLoading();

        RemoteService.getInstance().deleteCoupon(this.coupon, new CouponDeleteCallback(this,
                this.parent.adapter.activity));
    }
}
