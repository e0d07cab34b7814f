/*
 * Dismisses the delete-confirmation dialog's cancel choice with no effect; it only keeps a
 * reference to the click listener that built it.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final CouponDeleteClickListener parent;

    CancelDialogListener(CouponDeleteClickListener couponDeleteClickListener) {
        this.parent = couponDeleteClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
