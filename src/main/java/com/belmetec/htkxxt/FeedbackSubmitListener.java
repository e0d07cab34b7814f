/*
 * Checks the typed feedback and sends it to the remote service, with a callback that later
 * re-enables the button and closes the screen on success.
 */
package com.belmetec.htkxxt;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;

final class FeedbackSubmitListener implements View.OnClickListener {
    final UIFeedbackActivity activity;

    FeedbackSubmitListener(UIFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String feedback = this.activity.feedbackText.getText().toString();
        // Empty or whitespace-only text is ignored silently.
        if (feedback != null && !"".equals(feedback.trim())) {
            try {
                // The limit is 300 UTF-8 bytes: 100 Chinese characters at 3 bytes each make
                // exactly 300 and pass, while 101 make 303 and are rejected.
                if (feedback.getBytes("UTF-8").length > 300) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle("反馈");
                    builder.setMessage("提交的内容过长，应不超过100字符");
                    builder.setPositiveButton("关闭", null);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.show();
                    return;
                }

                // Disabling the button before sending stops double submits until the callback
                // enables it again.
                this.activity.submitButton.setEnabled(false);
                this.activity.showLoading();
                
                RemoteService.getInstance().sendFeedback(feedback, new FeedbackSubmitCallback( this, this.activity ) );
            } catch (UnsupportedEncodingException e) {
                Log.e(ContextUtil.getInstance().getPackageName(), e.getMessage());
            }
        }
    }
}
