package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RemoteServiceTest extends HtkTestCase {

	@Test
	public void offlineEveryRequestWithACallbackAnswersThatTheNetworkIsUnavailable() throws Exception {
		goOffline();
		assertEquals(RemoteService.class, RemoteService.getInstance().getClass());

		UIFeedbackActivity activity = Robolectric.setupActivity(UIFeedbackActivity.class);
		activity.feedbackText.setText("很好");
		activity.submitButton.performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("操作失败。网络目前不可用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(activity.submitButton.isEnabled());
	}
}
