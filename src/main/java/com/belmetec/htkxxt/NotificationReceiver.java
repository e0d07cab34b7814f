/*
 * A background loop that reads UDP datagrams from the notification service's socket until
 * stopRequested is set. A packet counts as a notification only when it is longer than 3 bytes and
 * its first byte is 2. The bytes after the 3-byte header are decoded as UTF-8 JSON, and a
 * top-level array is passed to showNotification.
 */
package com.belmetec.htkxxt;

import java.net.DatagramPacket;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONTokener;

final class NotificationReceiver implements Runnable {

	final RemoteNotificationService service;

	NotificationReceiver(final RemoteNotificationService service) {
		this.service = service;
	}

	@Override
	public final void run() {

		// The flag is checked only between receives, so a stop takes effect once the pending
		// receive returns or throws.
		while (!service.stopRequested) {
			try {

				// A fresh 1024-byte buffer is used for each packet; a longer datagram is truncated
				// to this size by receive.
				byte[] buf = new byte[1024];
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				service.socket.receive(packet);

				if (packet.getLength() > 3) {
					if (buf[0] == 2) {
						// 是通知
						byte[] notification = Arrays.copyOfRange(buf, 3, packet.getLength());

						try {
							String encodedText = new String(notification, "UTF-8");
							JSONTokener jsonParser = new JSONTokener(encodedText);
							Object jsonObject = jsonParser.nextValue();
							if (jsonObject != null && jsonObject instanceof JSONArray) {
								JSONArray array = (JSONArray) jsonObject;
								RemoteNotificationService.showNotification(array);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				}

			} catch (Exception ex) {
			}
		}

	}
}
