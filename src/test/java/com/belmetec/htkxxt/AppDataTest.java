/*
 * Checks that AppData comes back after a simulated process restart: what sign-in loaded is read
 * back from the slot files, and the guest key is made once and restored from the HtkSettings
 * preferences even when its slot file is gone.
 */
package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;

public class AppDataTest extends HtkTestCase {

	@Test
	public void signInDataSurvivesARestartThroughTheSlotFiles() throws Exception {
		RemoteService.getInstance().login();
		// Two gifts show that sign-in has finished before restartProcess clears AppData's static
		// fields.
		waitUntil(() -> AppData.getGifts().size() == 2);
		restartProcess();

		assertEquals("02088886666", AppData.getFranchisee().getSellerPhone());
		assertEquals(2, AppData.getTopics().size());
		assertEquals(5, AppData.getProducts().size());
		assertEquals(1, AppData.getMyCoupons().size());
		assertEquals(2, AppData.getGifts().size());
	}

	@Test
	public void theGuestKeyIsMadeOnceAndKeptInSettings() throws Exception {
		SharedPreferences settings = ContextUtil.getInstance().getSharedPreferences("HtkSettings", Context.MODE_PRIVATE);
		settings.edit().remove("guestPk").commit();

		String pk = AppData.getGuest().getPk();
		// The setup stores a 36-character UUID string, so a 32-character key shows AppData made a
		// new one after the entry was removed.
		assertEquals(32, pk.length());
		assertEquals(pk, settings.getString("guestPk", null));

		// Without the slot file the key comes back from the settings.
		restartProcess();
		// With the slot file deleted after the restart, getGuest can only get the key back from
		// the settings.
		assertTrue(ContextUtil.getInstance().getFileStreamPath("1.bin").delete());
		assertEquals(pk, AppData.getGuest().getPk());
	}
}
