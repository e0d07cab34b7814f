package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class RemoteNotificationServiceTest extends HtkTestCase {

	@Test
	public void backgroundStartsTheHeartbeatWhosePushShowsANotification() throws Exception {
		ActivityController<UIMainActivity> main = launchMain();
		// A chooser over the app pauses it without a stop.
		main.pause().resume();
		main.pause().stop();
		Intent start = null;
		// Drains every started-service intent; the last one must carry the start action.
		for (Intent i; (i = shadowOf(ContextUtil.getInstance()).getNextStartedService()) != null;) {
			start = i;
		}
		assertEquals(RemoteNotificationService.ACTION_START, start.getAction());

		// A device's clock is far past the 3 s throttle that guards the first beat.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Built from the same intent the activity started.
		ServiceController<RemoteNotificationService> service = Robolectric.buildService(RemoteNotificationService.class, start).create();
		// Read just before the beat so the expected alarm times can be derived from it.
		long beatTime = SystemClock.elapsedRealtime();
		service.startCommand(0, 1);
		assertTrue(service.get().socket != null);

		NotificationManager notifications = (NotificationManager) ContextUtil.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		// The push arrives asynchronously, so the looper runs until notification 1 exists.
		waitUntil(() -> shadowOf(notifications).getNotification(1) != null);
		Notification notification = shadowOf(notifications).getNotification(1);
		assertEquals("新品上市", shadowOf(notification).getContentText().toString());

		AlarmManager alarms = (AlarmManager) ContextUtil.getInstance().getSystemService(Context.ALARM_SERVICE);
		// The next alarm is 101000 ms after the beat; for example, a beat at 5000 gives an alarm
		// at 106000.
		assertEquals(beatTime + 101000L, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());

		// A second beat within 3 s only moves the alarm to 3 s after the last beat.
		service.get().onStartCommand(new Intent(RemoteNotificationService.ACTION_BEAT), 0, 2);
		// For a first beat at 5000 this gives 8000, well before the 106000 alarm it replaces.
		assertEquals(beatTime + 3000L, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());

		// Coming back cancels the notification; stop closes the socket and the alarm and ends the
		// service, so the system does not start it again.
		main.restart().start().resume();
		assertNull(shadowOf(notifications).getNotification(1));
		service.get().onStartCommand(new Intent(RemoteNotificationService.ACTION_STOP), 0, 3);
		assertNull(service.get().socket);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
