/*
 * Checks RemoteService's answers while the device is offline, using the feedback submit as the
 * request. The failure alert appears and the button is enabled again. A loading dialog still
 * closes if the screen was stopped and restarted before the answer was handled. An answer that
 * reaches a finished screen shows no alert.
 */
package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RemoteServiceTest extends HtkTestCase {

	@Test
	public void offlineEveryRequestWithACallbackAnswersThatTheNetworkIsUnavailable() throws Exception {
		goOffline();
		// The exact class check makes sure the answers below come from RemoteService itself and
		// not from a subclass.
		assertEquals(RemoteService.class, RemoteService.getInstance().getClass());

		UIFeedbackActivity activity = Robolectric.setupActivity(UIFeedbackActivity.class);
		activity.feedbackText.setText("很好");
		activity.submitButton.performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("操作失败。网络目前不可用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(activity.submitButton.isEnabled());

		// Left and come back to before the answer is handled: the answer still closes the loading.
		ActivityController<UIFeedbackActivity> screen = Robolectric.buildActivity(UIFeedbackActivity.class).setup();
		screen.get().feedbackText.setText("很好");
		screen.get().submitButton.performClick();
		// Taken right after the click, the latest dialog is the loading dialog that the submit
		// opened.
		Dialog loading = ShadowDialog.getLatestDialog();
		screen.pause().stop().restart().start().resume();
		// Idling only now delivers the queued failure after the screen's stop and restart round
		// trip.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());

		// An answer handled after the screen was closed shows no alert.
		ShadowAlertDialog.reset();
		screen.get().submitButton.performClick();
		// Finishing before the looper runs makes the failure arrive at a finished activity.
		screen.get().finish();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
