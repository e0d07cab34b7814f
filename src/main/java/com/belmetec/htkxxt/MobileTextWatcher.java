/*
 * Enables the booking dialog's OK button only while the mobile field holds 7 to 15 characters,
 * each a digit, plus or minus sign. It reads the field directly rather than the Editable argument,
 * and only afterTextChanged does any work.
 */
package com.belmetec.htkxxt;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MobileTextWatcher implements TextWatcher {
    final BookDialog dialog;

    MobileTextWatcher(BookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        String mobileNumber = dialog.mobileInput.getText().toString();
        // The anchors make find() match the whole text, so "1234567" enables the button, while
        // "12345" (too short) and "123 4567" (contains a space) disable it.
        Pattern pattern = Pattern.compile("^[-+0-9]{7,15}$");
        Matcher matcher = pattern.matcher(mobileNumber);
        dialog.okButton.setEnabled(matcher.find());
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }
}
