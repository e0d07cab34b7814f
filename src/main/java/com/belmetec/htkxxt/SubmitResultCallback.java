/*
 * Receives the booking request's result for the UIHtkActivity that sent it, and both paths hide
 * the loading indicator. A success message carries a Boolean under "data": true shows a toast and
 * dismisses the booking dialog, while false shows an error alert and leaves the dialog open for
 * another try.
 */
package com.belmetec.htkxxt;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.belmetec.util.ActivityHandler;

final class SubmitResultCallback extends ActivityHandler {
    final SubmitClickListener submitListener;
    private final UIHtkActivity activity;

    SubmitResultCallback(SubmitClickListener submitListener, UIHtkActivity activity) {
        this.submitListener = submitListener;
        this.activity = activity;
    }

    @Override
    public final void showFailure(Message msg) {
        super.showFailure(msg);
        activity.hideLoading();
    }

    @Override
    public final void showSuccess(Message msg) {
        activity.hideLoading();
        Bundle data = msg.getData();
        boolean result = (Boolean) data.getSerializable("data");
        if (result) {
            Toast.makeText(activity, "请求已提交", Toast.LENGTH_SHORT).show();
            // Uses dismiss rather than cancel, so the dialog's cancelled flag stays false after a
            // successful booking.
            submitListener.dialog.dismiss();
        } else {
            new AlertDialog.Builder(activity).setTitle("预定").setPositiveButton("确定",
                    null).setMessage("提交请求时出现错误，请求未提交").show();
        }
    }
}
