/*
 * Robolectric tests of UIMainActivity covering its intro, the sign-in that fills AppData, the
 * slide-in played on later resumes, and the polling thread whose notices feed the badge. Each test
 * first advances the main looper by 1600 ms so the intro can end. Sign-in and polling answer off
 * the main thread, so results are awaited with waitUntil.
 */
package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belmetec.model.Notice;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class UIMainActivityTest extends HtkTestCase {

	@Test
	public void introEndsWithLogoAndFourTilesAndSignInFillsAppData() throws Exception {
		UIMainActivity activity = launchMain().get();

		// Advancing the looper's clock by 1600 ms lets the intro finish. After that the loading
		// image is gone and the logo and all eight tile views are visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

		assertEquals(View.GONE, activity.loadingImage.getVisibility());
		assertEquals(View.VISIBLE, activity.logoImage.getVisibility());
		for (View tile : new View[] { activity.firstLayout, activity.secondLayout, activity.thirdLayout, activity.fourthLayout,
				activity.firstButton, activity.secondButton, activity.thirdButton, activity.fourthButton }) {
			assertEquals(View.VISIBLE, tile.getVisibility());
		}

		// Sign-in fills AppData asynchronously, so the test waits until gifts and topics have
		// arrived before checking the franchisee, products, coupons and guest.
		waitUntil(() -> AppData.getGifts().size() == 2 && AppData.getTopics().size() == 2);
		assertEquals("02088886666", AppData.getFranchisee().getSellerPhone());
		assertEquals(5, AppData.getProducts().size());
		assertEquals(1, AppData.getMyCoupons().size());
		assertTrue(AppData.getGuest().getPk().length() > 0);

		// Sign-in's and the first poll's answers redraw the badge: messages flagged read + new gifts + new coupons.
		TextView badge = (TextView) activity.findViewById(R.id.activity_main_label_badge);
		waitUntil(() -> "5".equals(badge.getText().toString()));
		assertEquals(View.VISIBLE, badge.getVisibility());
	}

	@Test
	public void laterResumesReplayTheSlideInInsteadOfTheIntro() throws Exception {
		ActivityController<UIMainActivity> controller = launchMain();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		UIMainActivity activity = controller.get();
		// Clearing the intro animations means the checks after the restart see only animations
		// started by the resume.
		activity.loadingImage.clearAnimation();
		activity.logoImage.clearAnimation();

		// A full trip back to resume replays no loading animation. assertSame checks that the logo
		// and fourth tile reuse the activity's stored Animation objects.
		controller.pause().stop().restart().start().resume();
		assertNull(activity.loadingImage.getAnimation());
		assertSame(activity.logoAnimation, activity.logoImage.getAnimation());
		assertSame(activity.fourthAnimation, activity.fourthLayout.getAnimation());
	}

	@Test
	public void pollingThreadBringsNoticesAndTheBadgeCountsThem() throws Exception {
		// A resume right after another one does not refresh, so only the polling thread asks.
		ContextUtil.getInstance().resumeCount = 1;
		ContextUtil.getInstance().refreshTime = System.currentTimeMillis();
		UIMainActivity activity = launchMain().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		TextView badge = (TextView) activity.findViewById(R.id.activity_main_label_badge);
		// No notice has arrived yet, so the badge is hidden rather than showing zero.
		assertEquals(View.INVISIBLE, badge.getVisibility());

		// The longer limit leaves room for the polling thread's first pass.
		waitUntil(15000, () -> "2".equals(badge.getText().toString()));
		assertEquals(2, AppData.getMessages().size());
		assertTrue(((Notice) AppData.getMessages().get(0)).isRead());
		assertEquals(View.VISIBLE, badge.getVisibility());

		// The notices were reported read (command 15): the next poll brings nothing new.
		RemoteService.getInstance().poll();
		// The sleep gives the extra poll time to answer. The message count must still be 2, so
		// already-read notices are not added again.
		Thread.sleep(300);
		waitUntil(() -> true);
		assertEquals(2, AppData.getMessages().size());
	}
}
