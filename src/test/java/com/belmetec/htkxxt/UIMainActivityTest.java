package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UIMainActivityTest extends HtkTestCase {

	@Test
	public void introEndsWithLogoAndFourTilesAndSignInFillsAppData() throws Exception {
		UIMainActivity activity = Robolectric.setupActivity(UIMainActivity.class);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

		assertEquals(View.GONE, activity.loadingImage.getVisibility());
		assertEquals(View.VISIBLE, activity.logoImage.getVisibility());
		for (View tile : new View[] { activity.firstLayout, activity.secondLayout, activity.thirdLayout, activity.fourthLayout,
				activity.firstButton, activity.secondButton, activity.thirdButton, activity.fourthButton }) {
			assertEquals(View.VISIBLE, tile.getVisibility());
		}

		waitUntil(() -> AppData.getGifts().size() == 2 && AppData.getTopics().size() == 2);
		assertEquals("02088886666", AppData.getFranchisee().getSellerPhone());
		assertEquals(5, AppData.getProducts().size());
		assertEquals(1, AppData.getMyCoupons().size());
		assertTrue(AppData.getGuest().getPk().length() > 0);
	}
}
