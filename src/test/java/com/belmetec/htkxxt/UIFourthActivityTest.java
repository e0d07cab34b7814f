/*
 * Exercises the personal tab, tile 4, and the screens its rows open. It covers the one-time alert,
 * the row titles and badges, and the coupon and gift lists with their unused and used groups,
 * detail screens and deletes. It also checks the new marks cleared when a list is left, the
 * message list's read state and the feedback form's checks. openRow taps a row and builds the
 * activity it started, and confirm answers the latest dialog and runs the work that follows.
 */
package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmetec.model.Campaign;
import com.belmetec.model.Coupon;
import com.belmetec.model.Notice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal tab and the screens that its rows open. */
public class UIFourthActivityTest extends HtkTestCase {

	/**
	 * A coupon template key on the test server; posting command 12 with it grabs that coupon for a
	 * guest.
	 */
	static final String LUNCH = "43e01ed4-0afe-41b0-8b53-ef04cf2c1dba";

	/**
	 * Opening the tab shows an alert, so the shadow is reset here and later checks see only
	 * dialogs the test itself causes.
	 */
	static UIFourthActivity openPersonalTab() throws Exception {
		UIFourthActivity activity = openTile(UIFourthActivity.class, 4);
		ShadowAlertDialog.reset();
		return activity;
	}

	/**
	 * Row positions follow the titles checked below: 1 messages, 2 coupons, 3 gifts, 4 feedback.
	 */
	static <T extends Activity> ActivityController<T> openRow(UIFourthActivity personal, int row, Class<T> type) {
		((ListView) personal.findViewById(R.id.activity_fourth_listview)).performItemClick(null, row, row);
		return start(personal, type);
	}

	/** Taps the confirming button of the latest dialog ("确定" stands on the negative one). */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The reset keeps the next getLatestAlertDialog from returning the dialog just answered.
		ShadowAlertDialog.reset();
		// Idling runs the request or removal that the click queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowCountsBadgesAndTheAlertOnce() throws Exception {
		// openTile is used here instead of openPersonalTab, so the alert the tab shows is still
		// recorded.
		UIFourthActivity activity = openTile(UIFourthActivity.class, 4);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("店庆通知", shadowOf(alert).getTitle().toString());
		Button ok = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("查看详情", ok.getText().toString());
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The alert's button opens the news address with a view intent.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/news/2", view.getDataString());

		// The titles carry counts from the sign-in data: 2 messages, 1 coupon and 2 gifts; rows
		// without a badge hold null.
		String[] titles = { "普通用户", "消息：2", "优惠券：1", "礼品：2", "反馈", "关于本软件" };
		String[] badges = { null, "1", "1", "2", null, null };
		for (int i = 0; i < 6; i++) {
			MenuEntry entry = (MenuEntry) activity.items.get(i);
			assertEquals(titles[i], entry.title);
			assertEquals(badges[i], entry.badge);
		}

		ShadowAlertDialog.reset();
		// A second personal tab in the same test shows no alert.
		Robolectric.setupActivity(UIFourthActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void myCouponsInTwoGroupsWithDetailAndDeletes() throws Exception {
		// This reads the guest key that the setup stored, so the grab below goes to this client's
		// guest.
		String guest = ContextUtil.getInstance().getSharedPreferences("HtkSettings", Context.MODE_PRIVATE).getString("guestPk", null);
		// Grabbing before the tab opens gives the list one coupon in each group.
		postCommand(12, guest, LUNCH);
		UIFourthActivity personal = openPersonalTab();
		ActivityController<UICouponListActivity> list = openRow(personal, 2, UICouponListActivity.class);
		ExpandableListView listView = (ExpandableListView) list.get().findViewById(R.id.activity_coupon_list_listview);
		assertEquals(1, list.get().availableCoupons.size());
		assertEquals(1, list.get().usedCoupons.size());
		assertTrue(((Coupon) list.get().usedCoupons.get(0)).getUsed());

		// The unused one: its detail screen, and delete there (command 9).
		listView.performItemClick(null, 1, 1);
		UICouponActivity detail = next(list.get(), UICouponActivity.class);
		Coupon coupon = (Coupon) list.get().availableCoupons.get(0);
		assertEquals("午餐八折券", text(detail, R.id.activity_coupon_title));
		assertEquals("普通优惠券", text(detail, R.id.activity_coupon_type));
		assertEquals(coupon.getSn(), text(detail, R.id.activity_coupon_sn));
		assertEquals("未使用", text(detail, R.id.activity_coupon_used));
		detail.deleteButton.performClick();
		confirm();
		// The detail screen finishes only after the server has answered the delete.
		waitUntil(detail::isFinishing);
		assertEquals("优惠券已删除", ShadowToast.getTextOfLatestToast());
		// The open list drops the coupon without being reopened.
		waitUntil(() -> list.get().availableCoupons.isEmpty());

		// The used one, deleted from the list (command 10).
		android.view.View row = listView.getExpandableListAdapter().getChildView(1, 0, true, null, listView);
		row.findViewById(R.id.fragment_coupon_list_list_item_delete).performClick();
		confirm();
		// The removal is reflected in both the list and AppData.
		waitUntil(() -> list.get().usedCoupons.isEmpty() && AppData.getMyCoupons().isEmpty());

		postCommand(12, guest, LUNCH);
		RemoteService.getInstance().loadMyCoupons();
		waitUntil(() -> list.get().availableCoupons.size() == 1);
		// A coupon loaded after the list was opened is marked new, and stopping the list clears
		// that mark in AppData.
		assertTrue(((Coupon) AppData.getMyCoupons().get(0)).getIsNew());
		list.pause().stop();
		assertFalse(((Coupon) AppData.getMyCoupons().get(0)).getIsNew());
	}

	@Test
	public void giftsInTwoGroupsWithDetailAndDeletes() throws Exception {
		UIFourthActivity personal = openPersonalTab();
		ActivityController<UIGiftListActivity> list = openRow(personal, 3, UIGiftListActivity.class);
		ExpandableListView listView = (ExpandableListView) list.get().findViewById(R.id.activity_gift_list_listview);
		assertEquals(1, list.get().availableGifts.size());
		assertEquals(1, list.get().usedGifts.size());

		// Flat position 1 is again the unused group's only child.
		listView.performItemClick(null, 1, 1);
		UIGiftActivity detail = next(list.get(), UIGiftActivity.class);
		assertEquals("会员马克杯", text(detail, R.id.activity_gift_title));
		assertEquals("2027年1月31日", text(detail, R.id.activity_gift_usable));
		assertEquals("GIFT-0001", text(detail, R.id.activity_gift_sn));
		assertEquals("未使用", text(detail, R.id.activity_gift_used));
		detail.deleteButton.performClick();
		confirm();
		waitUntil(detail::isFinishing);
		assertEquals("礼品已删除", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> list.get().availableGifts.isEmpty());

		// Gift rows use the coupon list's item layout, so the delete button has the coupon row's
		// id.
		android.view.View row = listView.getExpandableListAdapter().getChildView(1, 0, true, null, listView);
		row.findViewById(R.id.fragment_coupon_list_list_item_delete).performClick();
		confirm();
		waitUntil(() -> list.get().usedGifts.isEmpty() && AppData.getGifts().isEmpty());
	}

	@Test
	public void giftsLoseTheirNewMarkWhenTheListIsLeft() throws Exception {
		UIFourthActivity personal = openPersonalTab();
		// Sign-in leaves the first gift marked new.
		assertTrue(((Campaign) AppData.getGifts().get(0)).getIsNew());
		// Leaving the list clears the new mark on every gift.
		openRow(personal, 3, UIGiftListActivity.class).pause().stop();
		for (Object gift : AppData.getGifts()) {
			assertFalse(((Campaign) gift).getIsNew());
		}
	}

	@Test
	public void messagesOpenTheirUrlDeleteAndAreSeenWhenLeft() throws Exception {
		UIFourthActivity personal = openPersonalTab();
		ActivityController<UIMessageListActivity> list = openRow(personal, 1, UIMessageListActivity.class);
		ListView listView = (ListView) list.get().findViewById(R.id.activity_message_list_listview);
		assertEquals(2, listView.getAdapter().getCount());

		listView.performItemClick(null, 0, 0);
		// Tapping a message starts an activity for its URL.
		assertEquals(((Notice) list.get().messages.get(0)).getUrl(), shadowOf(list.get()).getNextStartedActivity().getDataString());

		// A row taken over by a message read minutes ago, then by an unread one.
		View row = listView.getAdapter().getView(1, null, listView);
		Notice first = (Notice) list.get().messages.get(0);
		first.setReadTime(System.currentTimeMillis() - 120000);
		listView.getAdapter().getView(0, row, listView);
		// A message read two minutes ago shows an empty time, so nothing is left over from the
		// row's earlier binding.
		assertEquals("", ((TextView) row.findViewById(R.id.fragment_message_list_list_item_time)).getText().toString());
		first.setRead(false);
		listView.getAdapter().getView(0, row, listView);
		// Rebinding the same row after marking the message unread checks that its background is
		// set again too.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) row.getBackground()).getColor());

		listView.getAdapter().getView(0, null, listView).findViewById(R.id.fragment_message_list_list_item_delete).performClick();
		confirm();
		// Deleting one of two messages keeps the screen open.
		assertEquals(1, listView.getAdapter().getCount());
		assertFalse(list.get().isFinishing());

		assertTrue(((Notice) AppData.getMessages().get(0)).isRead());
		list.pause().stop();
		// Stopping the list changes the read state AppData holds for the message that remains.
		assertFalse(((Notice) AppData.getMessages().get(0)).isRead());

		list.restart().start().resume();
		listView.getAdapter().getView(0, null, listView).findViewById(R.id.fragment_message_list_list_item_delete).performClick();
		confirm();
		// Deleting the last message closes the screen.
		assertTrue(list.get().isFinishing());
	}

	@Test
	public void feedbackIgnoresBlankRefusesLongAndSubmits() throws Exception {
		UIFourthActivity personal = openPersonalTab();
		UIFeedbackActivity activity = openRow(personal, 4, UIFeedbackActivity.class).get();

		activity.feedbackText.setText("   ");
		activity.submitButton.performClick();
		// Blank text sends nothing: there is no alert and the button stays enabled.
		assertTrue(activity.submitButton.isEnabled());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// 101 characters is refused with a too-long alert before any request is made.
		activity.feedbackText.setText(new String(new char[101]).replace('\0', '好'));
		activity.submitButton.performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("过长"));
		assertTrue(activity.submitButton.isEnabled());

		activity.feedbackText.setText("环境很好");
		activity.submitButton.performClick();
		// The button stays disabled while the request runs; on success the screen finishes with
		// RESULT_OK and a toast.
		assertFalse(activity.submitButton.isEnabled());
		waitUntil(activity::isFinishing);
		assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
