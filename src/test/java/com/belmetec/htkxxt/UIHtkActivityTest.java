/*
 * Robolectric tests of the screens built on UIHtkActivity: the store web page and its offline
 * placeholder, the seller phone on the about screen, the shared options menu, and the booking
 * dialog opened from that menu. Two static helpers feed the tests. optionsMenu inflates the
 * activity's menu into a framework Menu so items can be inspected. openBooking clicks the
 * call-back item and returns the dialog that this click shows. The booking tests then drive that
 * dialog's fields and button and check its validation, its remark suggestions, the asynchronous
 * submission and the refused case.
 */
package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens and the options menu that every UIHtkActivity shares. */
public class UIHtkActivityTest extends HtkTestCase {

	@Test
	public void storePageLoadsTheFranchiseeUrlWithAProgressBar() throws Exception {
		UIThirdActivity activity = openTile(UIThirdActivity.class, 3);
		android.webkit.WebView web = (android.webkit.WebView) activity.findViewById(R.id.activity_third_webview);
		// The shadow records the last URL handed to the WebView, because Robolectric loads
		// nothing. Online, the view itself must be visible.
		assertEquals("http://127.0.0.1/store.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());

		// The client callbacks are called by hand to simulate a page load. Starting a page must
		// show the bar, and finishing it must hide it with INVISIBLE, not GONE.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1/store.html", null);
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/store.html");
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
	}

	@Test
	public void storePageShowsThePlaceholderOffline() throws Exception {
		goOffline();
		// Offline, the activity is built directly rather than through a tile. The placeholder text
		// replaces the web view.
		UIThirdActivity activity = Robolectric.setupActivity(UIThirdActivity.class);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_third_textview).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.activity_third_webview).getVisibility());
	}

	@Test
	public void aboutShowsTheSellerPhone() throws Exception {
		UIFourthActivity personal = openTile(UIFourthActivity.class, 4);
		personal.findViewById(R.id.activity_fourth_listview);
		((android.widget.ListView) personal.findViewById(R.id.activity_fourth_listview)).performItemClick(null, 5, 5);
		UIAboutActivity about = next(personal, UIAboutActivity.class);
		// Clicking position 5 of the personal list must start UIAboutActivity, which shows the
		// same seller phone that the menu dials.
		assertEquals("02088886666", ((TextView) about.findViewById(R.id.activity_about_textview_franchisee_phone)).getText().toString());
	}

	/** The options menu that the activity makes, in a framework menu. */
	static Menu optionsMenu(UIHtkActivity activity) {
		// The PopupMenu is only a source for a real framework Menu and is never shown. The decor
		// view just serves as its required anchor.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	@Test
	public void menuDialsTheFranchiseeSharesAndGoesUp() throws Exception {
		UIFirstActivity activity = openTile(UIFirstActivity.class, 1);
		Menu menu = optionsMenu(activity);
		// The dial item's title is the phone number itself.
		assertEquals("02088886666", menu.findItem(R.id.action_dial).getTitle().toString());

		// getNextStartedActivity takes started intents in order, so the dial intent must be read
		// before share is clicked.
		shadowOf(activity).clickMenuItem(R.id.action_dial);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02088886666", dial.getDataString());

		shadowOf(activity).clickMenuItem(R.id.action_share);
		// The share action is wrapped in a chooser, so the text is read from the inner intent
		// stored under EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.htk_message_share), share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuHasNoDialEntryWithoutAPhone() throws Exception {
		// Offline there is no sign-in: the franchisee is the default one, which has no phone.
		goOffline();
		UIAboutActivity activity = Robolectric.setupActivity(UIAboutActivity.class);
		Menu menu = optionsMenu(activity);
		// Without a phone the dial item is left out entirely, while the call-back item stays.
		assertNull(menu.findItem(R.id.action_dial));
		assertTrue(menu.findItem(R.id.action_call_back) != null);
	}

	/**
	 * The cast relies on the click showing a BookDialog as the latest dialog. Any other dialog
	 * shown in between would make it fail.
	 */
	static BookDialog openBooking(UIHtkActivity activity) {
		shadowOf(activity).clickMenuItem(R.id.action_call_back);
		return (BookDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void bookingChecksItsFieldsSuggestsRemarksAndSubmits() throws Exception {
		UIFirstActivity activity = openTile(UIFirstActivity.class, 1);
		BookDialog dialog = openBooking(activity);
		// OK stays disabled until the mobile field holds a full number. Three digits are not
		// enough, and eleven digits enable it.
		assertFalse(dialog.okButton.isEnabled());
		dialog.mobileInput.setText("138");
		assertFalse(dialog.okButton.isEnabled());
		dialog.mobileInput.setText("13800001111");
		assertTrue(dialog.okButton.isEnabled());

		// This remark is 21 characters, one past the limit, so its text turns red and OK shows an
		// alert instead of submitting.
		dialog.remarkInput.setText("123456789012345678901");
		assertEquals(Color.RED, dialog.remarkInput.getCurrentTextColor());
		dialog.okButton.performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("不超过20"));

		// Emptying and focusing the remark opens the suggestion panel with three entries. Picking
		// position 2 fills the field and restores black text.
		dialog.remarkInput.setText("");
		dialog.remarkInput.requestFocus();
		assertEquals(View.VISIBLE, dialog.listPanel.getVisibility());
		assertEquals(3, dialog.listView.getAdapter().getCount());
		dialog.listView.performItemClick(null, 2, 2);
		assertEquals("包间", dialog.remarkInput.getText().toString());
		assertEquals(Color.BLACK, dialog.remarkInput.getCurrentTextColor());

		dialog.okButton.performClick();
		// Submission completes off the main thread, so waitUntil polls for the success toast.
		// Afterwards the dialog is closed and the activity's callBackDialog reference is cleared.
		waitUntil(() -> "请求已提交".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		assertNull(activity.callBackDialog);
	}

	@Test
	public void aRefusedBookingShowsTheFailureDialogAndStaysOpen() throws Exception {
		UIFirstActivity activity = openTile(UIFirstActivity.class, 1);
		BookDialog dialog = openBooking(activity);
		// This number is sent and refused rather than being blocked by the field check. The
		// failure alert appears and the dialog stays open so the user can correct it.
		dialog.mobileInput.setText("138-0000-00");
		dialog.okButton.performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("请求未提交"));
		assertTrue(dialog.isShowing());
	}
}
