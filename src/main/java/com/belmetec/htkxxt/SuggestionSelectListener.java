package com.belmetec.htkxxt;

import android.view.View;
import android.widget.AdapterView;

final class SuggestionSelectListener implements AdapterView.OnItemSelectedListener {
    final BookDialog dialog;

    SuggestionSelectListener(BookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
        if (arg2 < 0 || arg2 >= dialog.items.size())
            return;
        String item = (String) dialog.items.get(arg2);
        // Unlike a click, selection replaces the whole remark rather than inserting at the cursor.
        dialog.remarkInput.setText(item);
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {

    }
}
