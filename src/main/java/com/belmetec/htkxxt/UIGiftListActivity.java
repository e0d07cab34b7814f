/*
 * Lists the gifts from AppData in an expandable list with two groups, split by whether each gift
 * is used. loadGifts rebuilds both groups and the adapter on every resume and posts a delayed
 * refresh task. onStop cancels that task, stops listening for gift broadcasts and clears the new
 * flag on every gift, saving the list.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ExpandableListView;

import com.belmetec.model.Campaign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UIGiftListActivity extends UIHtkActivity {

	private ExpandableListView listView;
	GiftListAdapter adapter;
	List availableGifts;
	List usedGifts;
	private BroadcastReceiver giftReceiver = new GiftListReceiver(this);
	private Runnable refreshTask = new NotifyDataRunnable(this);
	private Handler handler = new Handler();

	final void loadGifts() {

		List gifts = AppData.getGifts();

		this.availableGifts = new ArrayList();
		this.usedGifts = new ArrayList();
		// An empty list leaves both groups empty, but the adapter is still set and both groups are
		// expanded.
		if (gifts.size() > 0) {
			for (Iterator i = gifts.iterator(); i.hasNext();) {
				Campaign gift = (Campaign) i.next();
				if (gift.getUsed()) {
					this.usedGifts.add(gift);
				} else {
					this.availableGifts.add(gift);
				}
			}
		}

		this.adapter = new GiftListAdapter(this);
		this.listView.setAdapter(this.adapter);
		// Both groups are opened at once, which needs the adapter to report at least two groups.
		this.listView.expandGroup(0);
		this.listView.expandGroup(1);
		// The delay grows by 200 ms per gift. For example, five gifts wait 1000 ms, and an empty
		// list runs the task at once.
		this.handler.postDelayed(this.refreshTask, gifts.size() * 200);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_gift_list);

		this.listView = (ExpandableListView) this.findViewById(R.id.activity_gift_list_listview);

		this.listView.setOnChildClickListener(new GiftChildClickListener(this));
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.loadGifts();
		// Dropped first, so a resume without a stop does not register it twice.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.giftReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.giftReceiver, new IntentFilter(this.getString(R.string.app_notify_gifts)));
	}

	@Override
	protected void onStop() {
		super.onStop();

		this.handler.removeCallbacks(this.refreshTask);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.giftReceiver);

		List gifts = AppData.getGifts();
		// Once the new flag is cleared and saved, the gift badges on the personal menu and the
		// main screen stop counting these gifts.
		for (Iterator i = gifts.iterator(); i.hasNext();) {
			Campaign gift = (Campaign) i.next();
			gift.clearIsNew();
		}
		AppData.setGifts(gifts);
	}
}
