/*
 * Opens the topic viewer for a tapped topic row, mapping the list position to an index in the
 * topic list.
 */
package com.belmetec.htkxxt;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final UIFirstActivity activity;

    TopicItemClickListener(UIFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        // the first row is not a topic
        if (position > 0) {
            Intent intent = new Intent(this.activity, UITopicActivity.class);
            // Row 0 is skipped, so position 3 opens topic index 2.
            intent.putExtra("startupIndex", position - 1);
            this.activity.startActivity(intent);
        }
    }
}
