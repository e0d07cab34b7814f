/*
 * Validates the booking and then submits it. The mobile number must match the same pattern that
 * MobileTextWatcher uses, and the remark must be at most 20 characters; otherwise an alert is
 * shown and the failing field takes focus. Valid input is sent through RemoteService.bookCallBack
 * with a SubmitResultCallback, but only when the dialog's context is a UIHtkActivity. With any
 * other context, the click does nothing further after validation.
 */
package com.belmetec.htkxxt;

import android.app.AlertDialog;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SubmitClickListener implements View.OnClickListener {
    final BookDialog dialog;

    SubmitClickListener(BookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        // 检查手机号码是否符合规范
        String mobileNumber = dialog.mobileInput.getText().toString();
        // Repeats the watcher's check, so the booking is not submitted with a number the pattern
        // rejects, whatever state the button is in.
        Pattern pattern = Pattern.compile("^[-+0-9]{7,15}$");
        Matcher matcher = pattern.matcher(mobileNumber);
        if (!matcher.find()) {
            new AlertDialog.Builder(dialog.getContext()).setTitle("预定").setPositiveButton(
                    "确定", null).setMessage("提供的电话号码可能不正确").show();
            dialog.mobileInput.requestFocus();
            return;
        }
        // 检查附言长度，太长的话是不允许的（超过20个字符）
        if (dialog.remarkInput.getText().toString().length() > 20) {
            new AlertDialog.Builder(dialog.getContext()).setTitle("预定").setPositiveButton(
                    "确定", null).setMessage("提交的内容过长，应不超过20字符").show();
            dialog.remarkInput.requestFocus();
            return;
        }

        // 提交请求--------------------------------------------------------------------------------
        // 只有UIHtkActivity支持提交并显示异步进度
        if (dialog.context instanceof UIHtkActivity) {
            UIHtkActivity activity = (UIHtkActivity) dialog.context;
            // Loading is shown before the request is sent; SubmitResultCallback hides it on both
            // failure and success.
            activity.showLoading();

            RemoteService.getInstance().bookCallBack(
                    dialog.mobileInput.getText().toString(),
                    dialog.remarkInput.getText().toString(),
                    new SubmitResultCallback(this, activity));
        }
    }
}
