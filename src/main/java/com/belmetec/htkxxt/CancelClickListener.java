/*
 * Handles the cancel button by setting the dialog's cancelled flag before calling cancel(), so
 * isCancelled() already reports true when cancel callbacks run.
 */
package com.belmetec.htkxxt;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final BookDialog dialog;

    CancelClickListener(BookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.cancelled = true;
        dialog.cancel();
    }
}
