/*
 * Replaces the whole remark text with a suggestion when the list's selection moves onto it, for
 * example through the keyboard. Positions outside items are ignored, and clearing the selection
 * does nothing.
 */
package com.belmetec.htkxxt;

import android.view.View;
import android.widget.AdapterView;

final class SuggestionSelectListener implements AdapterView.OnItemSelectedListener {
    final BookDialog dialog;

    SuggestionSelectListener(BookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (position < 0 || position >= dialog.items.size())
            return;
        String item = (String) dialog.items.get(position);
        // setText fires RemarkTextWatcher, which applies the 20-character colour rule; the cursor
        // position is not set here.
        dialog.remarkInput.setText(item);
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {

    }
}
