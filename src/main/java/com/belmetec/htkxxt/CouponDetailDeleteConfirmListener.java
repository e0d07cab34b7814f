/*
 * Runs the delete after the user confirms. It disables the delete button, shows the loading
 * indicator and asks RemoteService to delete the current coupon, passing a DeleteResultCallback
 * that handles the outcome.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

final class CouponDetailDeleteConfirmListener implements DialogInterface.OnClickListener {

    final CouponDetailDeleteClickListener parent;

    CouponDetailDeleteConfirmListener(CouponDetailDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // Disabled first so that another tap cannot start a second delete while this request is in
        // flight.
        parent.activity.deleteButton.setEnabled(false);
        parent.activity.showLoading();

        RemoteService.getInstance().deleteCoupon(parent.activity.coupon,
                new DeleteResultCallback(this, parent.activity));
    }
}
