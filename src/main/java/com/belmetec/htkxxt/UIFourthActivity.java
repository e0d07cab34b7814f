/*
 * Builds a personal menu of six rows in a fixed order: account, messages, coupons, gifts, feedback
 * and about, from the guest, messages, gifts and own coupons held by AppData. refreshItems first
 * shows a dialog for each notice flagged as an alert, then counts totals and badges and replaces
 * the list adapter. onResume polls the remote service, calls refreshItems and registers one reload
 * receiver for guest, message, coupon and gift broadcasts, which onStop unregisters.
 */
package com.belmetec.htkxxt;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.belmetec.model.Account;
import com.belmetec.model.Campaign;
import com.belmetec.model.Coupon;
import com.belmetec.model.Notice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UIFourthActivity extends UIHtkActivity {

	private BroadcastReceiver notifyReceiver = new ReloadReceiver(this);

	private ListView listView;

	private MenuAdapter adapter;

	List items;

	final void refreshItems() {

		String messageTitle = this.getString(R.string.htk_title_message);
		String couponTitle = this.getString(R.string.htk_title_coupon);
		String giftTitle = this.getString(R.string.htk_title_gift);

		// The same list object is changed in the alert loop and saved, then reused below for the
		// title count and badge.
		List messages = AppData.getMessages();
		for (Iterator i = messages.iterator(); i.hasNext();) {
			Notice notice = (Notice) i.next();
			// Each alert is shown once: its flag is cleared and the list is saved before the
			// dialog opens, so a later refresh skips it.
			if (notice.getIsAlert()) {
				final String url = notice.getUrl();
				notice.clearAlert();
				// After setRead(false) the notice no longer counts toward messageBadge below.
				notice.setRead(false);
				AppData.setMessages(messages);
				// The notice's OK label goes on the negative button, which opens the notice URL.
				// Its cancel label goes on the positive button, which only closes the dialog.
				new AlertDialog.Builder(this)
						.setTitle(notice.getTitle())
						.setMessage(notice.getBody())
						.setNegativeButton(notice.getOkString(), new UrlOpenListener(this, url))
						.setPositiveButton(notice.getCancelString(), null)
						.setOnCancelListener(null)
						.show();
			}
		}

		int giftBadge = 0;
		int couponBadge = 0;
		int messageBadge = 0;

		List gifts = AppData.getGifts();
		List coupons = AppData.getMyCoupons();

		Account account = AppData.getGuest();
		// Each title gets a full-width colon and its count. For example, three messages give the
		// message title followed by "：3".
		messageTitle = messageTitle + "：" + messages.size();
		giftTitle = giftTitle + "：" + gifts.size();
		couponTitle = couponTitle + "：" + coupons.size();

		String account_title = "普通用户";
		// The second label is used only when the guest has a non-null, non-empty mobile number.
		if (account.getMobile() != null && !"".equals(account.getMobile())) {
			account_title = "VIP用户";
		}

		for (Iterator i2 = messages.iterator(); i2.hasNext();) {
			Notice notice2 = (Notice) i2.next();
			// Only notices whose isRead() returns true are counted. The alert loop above and the
			// message list's onStop both set that to false.
			if (notice2.isRead()) {
				++messageBadge;
			}
		}
		for (Iterator i3 = gifts.iterator(); i3.hasNext();) {
			Campaign gift = (Campaign) i3.next();
			if (gift.getIsNew()) {
				++giftBadge;
			}
		}
		for (Iterator i4 = coupons.iterator(); i4.hasNext();) {
			Coupon coupon = (Coupon) i4.next();
			if (coupon.getIsNew()) {
				++couponBadge;
			}
		}

		MenuEntry mine_account_entry = new MenuEntry(this, account_title, R.drawable.personal_account);
		MenuEntry mine_message_entry = new MenuEntry(this, messageTitle, R.drawable.personal_message);
		MenuEntry mine_coupon_entry = new MenuEntry(this, couponTitle, R.drawable.personal_coupon);
		// The gift row reuses the coupon icon.
		MenuEntry mine_gift_entry = new MenuEntry(this, giftTitle, R.drawable.personal_coupon);
		MenuEntry mine_feedback_entry = new MenuEntry(this, "反馈", R.drawable.personal_feedback);
		MenuEntry mine_about_entry = new MenuEntry(this, "关于本软件", R.drawable.personal_information);

		// An empty list leaves the row with no target and no accessory, so it shows only its title
		// with the count 0.
		if (messages.size() > 0) {
			mine_message_entry.accessory = true;
			mine_message_entry.target = UIMessageListActivity.class;
			// The badge stays null when nothing is counted. Otherwise it is the count as text, so
			// 2 gives "2".
			mine_message_entry.badge = messageBadge == 0 ? null : "" + messageBadge;
		}
		if (coupons.size() > 0) {
			mine_coupon_entry.accessory = true;
			mine_coupon_entry.target = UICouponListActivity.class;
			mine_coupon_entry.badge = couponBadge == 0 ? null : "" + couponBadge;
		}
		if (gifts.size() > 0) {
			mine_gift_entry.accessory = true;
			mine_gift_entry.target = UIGiftListActivity.class;
			mine_gift_entry.badge = giftBadge == 0 ? null : "" + giftBadge;
		}

		mine_feedback_entry.accessory = true;
		mine_feedback_entry.target = UIFeedbackActivity.class;
		mine_about_entry.accessory = true;
		mine_about_entry.target = UIAboutActivity.class;

		// A new list and adapter are made on each call, so repeated calls replace the rows rather
		// than append to them.
		this.items = new ArrayList();
		this.items.add(mine_account_entry);
		this.items.add(mine_message_entry);
		this.items.add(mine_coupon_entry);
		this.items.add(mine_gift_entry);
		this.items.add(mine_feedback_entry);
		this.items.add(mine_about_entry);
		this.adapter = new MenuAdapter(this, this, items);
		this.listView.setAdapter(this.adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fourth);

		this.listView = (ListView) this.findViewById(R.id.activity_fourth_listview);

		this.listView.setOnItemClickListener(new MenuItemClickListener(this));
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onResume() {

		// The poll is requested before super.onResume, whose own refresh check may call poll
		// again.
		RemoteService.getInstance().poll();
		super.onResume();
		this.refreshItems();

		// Dropped first, so a resume without a stop does not register it twice.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.notifyReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.notifyReceiver, new IntentFilter(this.getString(R.string.app_notify_guest)));
		LocalBroadcastManager.getInstance(this).registerReceiver(this.notifyReceiver, new IntentFilter(this.getString(R.string.app_notify_messages)));
		LocalBroadcastManager.getInstance(this).registerReceiver(this.notifyReceiver, new IntentFilter(this.getString(R.string.app_notify_my_coupons)));
		LocalBroadcastManager.getInstance(this).registerReceiver(this.notifyReceiver, new IntentFilter(this.getString(R.string.app_notify_gifts)));
	}

	@Override
	protected void onStop() {
		super.onStop();

		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.notifyReceiver);
	}
}
