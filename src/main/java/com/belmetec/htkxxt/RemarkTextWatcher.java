/*
 * Colours the remark field red once its text is longer than 20 characters and black otherwise,
 * matching the 20-character limit that SubmitClickListener enforces. Only afterTextChanged does
 * any work.
 */
package com.belmetec.htkxxt;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class RemarkTextWatcher implements TextWatcher {
    final BookDialog dialog;

    RemarkTextWatcher(BookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The length counts Java chars, so 20 characters stay black and the 21st turns the text
        // red.
        if (dialog.remarkInput.getText().toString().length() > 20)
            dialog.remarkInput.setTextColor(Color.RED);
        else
            dialog.remarkInput.setTextColor(Color.BLACK);

    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                        int arg3) {

    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                    int arg3) {

    }
}
