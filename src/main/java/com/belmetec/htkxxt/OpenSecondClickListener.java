/*
 * Opens UISecondActivity from the main screen when the bound view is clicked; each click sends a
 * new intent with no extras.
 */
package com.belmetec.htkxxt;

import android.content.Intent;
import android.view.View;

final class OpenSecondClickListener implements View.OnClickListener {
	
	final UIMainActivity activity;
	
	OpenSecondClickListener(UIMainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, UISecondActivity.class);
		activity.startActivity(intent);
	}

}
