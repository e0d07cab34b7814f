/*
 * Sends the shared heartbeat packet once through the notification service's socket each time it
 * runs. Send failures are printed and otherwise ignored.
 */
package com.belmetec.htkxxt;

import java.io.IOException;

final class NotificationSender implements Runnable {
	final RemoteNotificationService service;

	NotificationSender(final RemoteNotificationService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			service.socket.send(RemoteNotificationService.heartbeatPacket);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
