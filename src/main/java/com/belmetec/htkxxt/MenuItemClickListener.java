/*
 * Opens the activity class of a tapped menu entry.
 */
package com.belmetec.htkxxt;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final UIFourthActivity activity;
	MenuItemClickListener(UIFourthActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions outside the items list are ignored.
		if(activity.items == null || position>=activity.items.size() || position<0) return;
		MenuEntry entry = (MenuEntry) activity.items.get(position);
		// Entries without the accessory flag, or with no target, do nothing when tapped.
		if(entry.accessory){
			if(entry.target != null){
				Intent intent = new Intent(activity, entry.target);
				activity.startActivity(intent);
			}
		}
	}

}
