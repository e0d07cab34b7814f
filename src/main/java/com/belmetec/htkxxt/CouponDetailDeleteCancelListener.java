/*
 * Re-enables the coupon activity's delete button when the delete confirmation dialog is cancelled,
 * for example with the back key, so the user can start the delete again.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;

final class CouponDetailDeleteCancelListener implements DialogInterface.OnCancelListener {

    final CouponDetailDeleteClickListener parent;

    CouponDetailDeleteCancelListener(CouponDetailDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        parent.activity.deleteButton.setEnabled(true); // 对话框被取消时允许再次删除
    }
}
