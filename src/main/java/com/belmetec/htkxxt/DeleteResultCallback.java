/*
 * Handles the result of the coupon delete request for the coupon activity, which it reaches
 * through listener.parent.activity. On a failure it runs the base handling and then re-enables the
 * delete button. A success message carries a Boolean under the key "data": true reloads both
 * coupon lists, shows a toast, sets RESULT_OK and finishes the activity, while false shows an
 * error dialog and leaves the activity open.
 */
package com.belmetec.htkxxt;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.belmetec.util.ActivityHandler;

final class DeleteResultCallback extends ActivityHandler {
    final CouponDetailDeleteConfirmListener listener;

    DeleteResultCallback(CouponDetailDeleteConfirmListener listener, Activity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final void showFailure(Message msg) {
        super.showFailure(msg);

        listener.parent.activity.deleteButton.setEnabled(true); // 删除失败要允许再次点击
    }

    @Override
    public final void showSuccess(Message msg) {
        listener.parent.activity.hideLoading();
        listener.parent.activity.deleteButton.setEnabled(true);

        Bundle data = msg.getData();
        // The unboxing requires the "data" entry to be a non-null Boolean; anything else throws
        // here.
        boolean result = (Boolean) data.getSerializable("data");
        if (result) {
            // My coupons and the coupon templates are reloaded from the server.
            RemoteService.getInstance().loadMyCoupons();
            RemoteService.getInstance().loadCouponTemplates();

            Toast.makeText(listener.parent.activity, listener.parent.activity.getString(R.string.htk_title_coupon)
                    + "已删除", Toast.LENGTH_SHORT).show();

            // The caller receives RESULT_OK, telling it the coupon is gone, before finish() closes
            // the activity.
            listener.parent.activity.setResult(Activity.RESULT_OK);
            listener.parent.activity.finish();
        } else {
            new AlertDialog.Builder(listener.parent.activity).setTitle(
                    listener.parent.activity.getString(R.string.htk_title_coupon)).setPositiveButton("确定", null).setMessage(
                    "删除失败，这可能是因为网络或服务器目前不可用").show();
        }
    }
}
