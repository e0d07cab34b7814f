/*
 * Handles the coupon activity's delete button by showing a confirmation dialog that names the
 * coupon's title. It passes itself to the confirm and cancel listeners, which reach the activity
 * through its activity field.
 */
package com.belmetec.htkxxt;

import android.app.AlertDialog;
import android.view.View;

final class CouponDetailDeleteClickListener implements View.OnClickListener {

    final UICouponActivity activity;

    CouponDetailDeleteClickListener(UICouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The confirming action is on the negative button. The positive button has no listener, so
        // it only dismisses the dialog and does not call the cancel listener.
        new AlertDialog.Builder(activity).setTitle("删除").setMessage(
                "确认删除：" + activity.coupon.getTitle() + "？").setNegativeButton("确定", new CouponDetailDeleteConfirmListener(this))
                .setPositiveButton("取消", null).setOnCancelListener(new CouponDetailDeleteCancelListener(this)).show();
    }
}
