/*
 * Handles the result of a coupon delete request started from the confirm dialog and reaches the
 * list activity through the chain of parent listeners. It always hides the loading indicator
 * first, then either reloads data and shows a toast or shows an error dialog.
 */
package com.belmetec.htkxxt;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Message;
import android.widget.Toast;

import com.belmetec.util.ActivityHandler;

final class CouponDeleteCallback extends ActivityHandler {
    final CouponDeleteConfirmListener parent;

    CouponDeleteCallback(CouponDeleteConfirmListener couponDeleteConfirmListener,
            Activity activity) {
        super(activity);
        this.parent = couponDeleteConfirmListener;
    }

    @Override
    public final void showSuccess(Message msg) {
        this.parent.parent.adapter.activity.hideLoading();

        // The result arrives as a serialized Boolean under the "data" key; unboxing it fails if
        // that entry is missing.
        boolean bDeleted = (Boolean) msg.getData().getSerializable("data");

        if (bDeleted) {
            // My coupons and the coupon templates are reloaded only after a delete that succeeded.
            RemoteService.getInstance().loadMyCoupons();
            RemoteService.getInstance().loadCouponTemplates();
            
            Toast.makeText(this.parent.parent.adapter.activity,
                    new StringBuilder(String.valueOf(
                            this.parent.parent.adapter.activity.getString(R.string.htk_title_coupon)))
                            .append("已删除").toString(),
                    Toast.LENGTH_SHORT).show();
        }
        else {
            // A failed delete changes no data; the dialog only tells the user, and its button has
            // no listener.
            AlertDialog.Builder b = new AlertDialog.Builder(this.parent.parent.adapter.activity);
            b.setTitle(this.parent.parent.adapter.activity.getString(R.string.htk_title_coupon));
            b.setPositiveButton("确定", null);
            b.setMessage("删除失败，这可能是因为网络或服务器目前不可用");
            b.show();
        }
    }
}
