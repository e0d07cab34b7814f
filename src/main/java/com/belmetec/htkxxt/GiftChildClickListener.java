/*
 * Opens UIGiftActivity for a tapped gift in the expandable list.
 */
package com.belmetec.htkxxt;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.belmetec.model.Campaign;

final class GiftChildClickListener implements ExpandableListView.OnChildClickListener {
	final UIGiftListActivity activity;
	GiftChildClickListener(UIGiftListActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Campaign itm;
		// Group 0 is read from availableGifts and any other group from usedGifts, so the list
		// needs those two groups in that order.
		if(groupPosition==0){
			itm = (Campaign) activity.availableGifts.get(childPosition);
		}else{
			itm = (Campaign) activity.usedGifts.get(childPosition);
		}
		Intent intent = new Intent(activity,UIGiftActivity.class);
		intent.putExtra("gift", itm);
		activity.startActivity(intent);
		// Returning true marks the click handled.
		return true;
	}

}
