/*
 * Dialog button handler that opens the given URL with ACTION_VIEW, leaving the choice of app that
 * shows it to the system.
 */
package com.belmetec.htkxxt;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UrlOpenListener implements DialogInterface.OnClickListener {
	private final String url;
	final UIFourthActivity activity;
	UrlOpenListener(UIFourthActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		activity.startActivity(intent);				
	}

}
