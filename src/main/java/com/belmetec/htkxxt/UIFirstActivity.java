/*
 * Shows a banner pager above a list of topics, both fed from AppData. onResume loads the data,
 * attaches both adapters, starts a five-second banner timer and listens for local broadcasts about
 * coupon templates, topics and images. onStop undoes the listening and the timer and drops both
 * adapters, so the next resume builds them again. The rotator, page-change and touch listeners
 * each get the activity and work through startAutoPlay, stopAutoPlay and the package-visible
 * fields.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.belmetec.model.Event;

import java.util.ArrayList;
import java.util.List;

public class UIFirstActivity extends UIHtkActivity {

	private BroadcastReceiver topicReceiver = new FirstDataReceiver(this);
	private BroadcastReceiver imageReceiver = new TopicRowImageReceiver(this);
	/**
	 * Bound to the thread that creates the activity, which is the main thread here, so the rotator
	 * runs where it may touch the pager.
	 */
	private final Handler handler = new Handler();
	private Runnable autoPlayTask = new FirstBannerRotator(this);

	ViewPager viewPager;
	List data;
	View pagerContainer;
	CouponPagerAdapter pagerAdapter;

	ListView listView;
	FirstListAdapter adapter;
	List items;

	public final void stopAutoPlay() {
		this.handler.removeCallbacks(this.autoPlayTask);
	}

	public final void startAutoPlay() {
		// Any pending run is removed first, so calls to this method leave at most one rotator run
		// queued. For example, two calls one second apart leave a single run, due five seconds
		// after the second call.
		this.handler.removeCallbacks(this.autoPlayTask);
		this.handler.postDelayed(this.autoPlayTask, 5000L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_first);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pagerContainer = inflater.inflate(R.layout.fragment_first_view_pager, viewPager, true);

		// The pager is looked up inside the inflated container, so the container must be inflated
		// first.
		viewPager = (ViewPager) this.pagerContainer.findViewById(R.id.fragment_first_view_pager_pager);
		listView = (ListView) this.findViewById(R.id.activity_first_listview);

		this.listView.setOnItemClickListener(new TopicItemClickListener(this));
		this.viewPager.setOnPageChangeListener(new FirstPageChangeListener(this));
		this.viewPager.setOnTouchListener(new BannerTouchListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The pager adapter is built from the fragment manager, not from the list read here.
		this.data = AppData.getCouponTemplates();
		if (this.pagerAdapter == null) {
			this.pagerAdapter = new CouponPagerAdapter(this, this.getSupportFragmentManager());
		}
		// An adapter is set only when the pager does not hold this one, so a pager that keeps its
		// adapter across resumes is not reset.
		if (this.viewPager != null && this.viewPager.getAdapter() != this.pagerAdapter) {
			this.viewPager.setAdapter(this.pagerAdapter);
		}

		this.startAutoPlay();

		// A new list on each resume picks up topics that AppData gained while the activity was
		// stopped.
		this.items = new ArrayList();
		// An empty Event takes index 0, so topic n from AppData sits at list position n + 1.
		this.items.add(0, new Event());
		this.items.addAll(AppData.getTopics());
		// Built only when none exists. onStop sets it to null, so after a stop the adapter is
		// built on the new list.
		if (this.adapter == null) {
			this.adapter = new FirstListAdapter(this, this, items);
		}
		if (this.listView != null) {
			this.listView.setAdapter(this.adapter);
		}

		// One receiver handles both coupon-template and topic broadcasts; the image receiver
		// likewise covers full images and thumbnails.
		// Dropped first, so a resume without a stop does not register it twice.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.topicReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.topicReceiver, new IntentFilter(this.getString(R.string.app_notify_coupon_templates)));
		LocalBroadcastManager.getInstance(this).registerReceiver(this.topicReceiver, new IntentFilter(this.getString(R.string.app_notify_topics)));
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.imageReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.imageReceiver, new IntentFilter(this.getString(R.string.app_notify_image)));
		LocalBroadcastManager.getInstance(this).registerReceiver(this.imageReceiver, new IntentFilter(this.getString(R.string.app_notify_image_thumbnail)));
	}

	@Override
	protected void onStop() {
		super.onStop();

		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.topicReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.imageReceiver);

		this.stopAutoPlay();
		this.viewPager.destroyDrawingCache();
		// Set to null so that the next onResume builds a new pager adapter and, because the pager
		// then holds a different one, sets it on the pager.
		this.pagerAdapter = null;
		this.adapter.clear();
		this.adapter = null;
	}
}
