/*
 * Inserts a tapped suggestion into the remark field. If the field has text, the suggestion
 * replaces the current selection, or goes in at the cursor when nothing is selected, and the
 * cursor moves to just after it. If the field is empty, the text becomes the suggestion. The
 * listener then applies the same 20-character colour rule as RemarkTextWatcher.
 */
package com.belmetec.htkxxt;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final BookDialog dialog;

    SuggestionClickListener(BookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions outside the items list are ignored.
        if (position < 0 || position >= dialog.items.size())
            return;
        String item = (String) dialog.items.get(position);
        String text = dialog.remarkInput.getText().toString();
        if (text.length() > 0) {
            // With text "abcdef", a selection from 2 to 4 and the item "XY", the result is
            // "abXYef" with the cursor at 4.
            String start = text
                    .substring(0, dialog.remarkInput.getSelectionStart());
            String end = text.substring(dialog.remarkInput.getSelectionEnd(),
                    text.length());
            dialog.remarkInput.setText(start + item + end);

            dialog.remarkInput.setSelection(start.length()
                    + item.length());
        } else {
            dialog.remarkInput.setText(item);
            dialog.remarkInput.setSelection(item.length());
        }

        if (dialog.remarkInput.getText().toString().length() > 20)
            dialog.remarkInput.setTextColor(Color.RED);
        else
            dialog.remarkInput.setTextColor(Color.BLACK);
    }
}
