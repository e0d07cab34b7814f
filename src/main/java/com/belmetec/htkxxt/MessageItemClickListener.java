/*
 * Opens a tapped message's url with whatever app handles a view intent. Messages with a null or
 * empty url do nothing.
 */
package com.belmetec.htkxxt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.belmetec.model.Notice;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	
	final UIMessageListActivity activity;
	
	MessageItemClickListener(UIMessageListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is used as an index into activity.messages directly.
		Notice notice = (Notice)activity.messages.get(position);
		
		if (notice.getUrl() != null && !"".equals(notice.getUrl())) {
			// Any failure to parse or start the intent, such as no app able to open the url, is
			// printed and ignored.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notice.getUrl()));
				activity.startActivity(intent);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
