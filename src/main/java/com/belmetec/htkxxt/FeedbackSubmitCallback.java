/*
 * Reacts to the reply of a feedback submission started by the submit listener, acting on the
 * feedback activity that the listener holds.
 */
package com.belmetec.htkxxt;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.belmetec.util.ActivityHandler;

/**
 * Re-enables submission on failure; on success shows a toast and closes with RESULT_OK.
 */
final class FeedbackSubmitCallback extends ActivityHandler {
    final FeedbackSubmitListener outer;

    FeedbackSubmitCallback(FeedbackSubmitListener feedbackSubmitListener,
                           Activity activity) {
        super(activity);
        this.outer = feedbackSubmitListener;
    }

    @Override
    public final void showFailure(Message msg) {
        // The base handler's failure handling runs first; the submit button, disabled before
        // sending, is then enabled again so the user can retry.
        super.showFailure(msg);
        this.outer.activity.submitButton.setEnabled(true);
    }

    @Override
    public final void showSuccess(Message msg) {
        this.outer.activity.hideLoading();
        this.outer.activity.submitButton.setEnabled(true);
        Toast.makeText(this.outer.activity, "反馈已提交", Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the calling screen that feedback went through before this screen closes.
        this.outer.activity.setResult(Activity.RESULT_OK);
        this.outer.activity.finish();
    }
}
