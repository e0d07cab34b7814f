package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import com.belmetec.util.CommandBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test runs as a fresh app process: AppData and CacheStore start over, and the settings in
 * HtkSettings point the app at the server stand-in (stubs/server), started once per JVM, with a
 * guest of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HtkTestCase {
	/**
	 * Stays zero until the server has started, and startStubServer uses that as its once-per-JVM
	 * guard.
	 */
	static int httpPort;
	static int udpPort;

	static synchronized void startStubServer() throws Exception {
		if (httpPort != 0) {
			return;
		}
		// Port 0 asks the system for free ports; the sockets are closed again so the server can
		// bind the same ports.
		try (ServerSocket s = new ServerSocket(0); DatagramSocket d = new DatagramSocket(0)) {
			httpPort = s.getLocalPort();
			udpPort = d.getLocalPort();
		}
		String server = new File(System.getProperty("htk.basedir", "."), "stubs/server/server.py").getPath();
		final Process process = new ProcessBuilder("python3", server, "--http-port", "" + httpPort, "--udp-port", "" + udpPort)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Blocks until the server prints its first line; anything other than ready fails the
		// start.
		String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		if (!"ready".equals(line)) {
			throw new IllegalStateException("stub server did not start");
		}
	}

	/** Sends a command to the server stand-in as another installation of the app would. */
	static String postCommand(int command, String guestPk, String... args) throws Exception {
		// Pads the arguments with nulls or cuts them to exactly five; for example, two args leave
		// a[2] to a[4] null.
		String[] a = Arrays.copyOf(args, 5);
		byte[] packet = CommandBuilder.buildPacket(ContextUtil.getInstance().getString(R.string.htk_app_franchisee_pk), guestPk, a[0], a[1], a[2], a[3], a[4]);
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + httpPort + "/Index.ashx").openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			// The body is one command byte followed by the packet; write(int) keeps only the low 8
			// bits of command.
			out.write(command);
			out.write(packet);
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Forgets what an earlier test left in the app's static state, as a process restart does. */
	static void restartProcess() throws Exception {
		// AppData must have no primitive or final static fields, or this set throws.
		for (Field field : AppData.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				field.set(null, null);
			}
		}
		Field context = CacheStore.class.getDeclaredField("context");
		context.setAccessible(true);
		context.set(null, ContextUtil.getInstance());
		// The receivers of earlier tests' activities go with their process.
		Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
		broadcasts.setAccessible(true);
		// With the singleton nulled, the next getInstance builds a manager that has no receivers.
		broadcasts.set(null, null);
	}

	@Before
	public void pointAtStubServer() throws Exception {
		startStubServer();
		// Runs before the settings are written, so static state from the previous test cannot
		// carry over its server or guest.
		restartProcess();
		// The thumbnail cache lives in a singleton that restartProcess does not touch, so it is
		// cleared here.
		ImageLoader.INSTANCE.thumbnailCache.clear();
		ContextUtil.getInstance().getSharedPreferences("HtkSettings", Context.MODE_PRIVATE).edit()
				.putString("dataUrl", "http://127.0.0.1:" + httpPort + "/Index.ashx")
				.putString("imageUrl", "http://127.0.0.1:" + httpPort + "/img/")
				.putString("pushAddress", "127.0.0.1:" + udpPort)
				.putString("guestPk", UUID.randomUUID().toString())
				.commit();
	}

	static final List<UIMainActivity> launched = new ArrayList<>();

	/** Launches the app as the launcher does; the test's end stops its polling threads. */
	static ActivityController<UIMainActivity> launchMain() {
		ActivityController<UIMainActivity> controller = Robolectric.buildActivity(UIMainActivity.class).setup();
		launched.add(controller.get());
		return controller;
	}

	@After
	public void stopPolling() {
		for (UIMainActivity activity : launched) {
			activity.stopFlag = true;
		}
		launched.clear();
		// Interrupts any thread that has a PollingRunnable frame anywhere on its stack.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().equals(PollingRunnable.class.getName())) {
					thread.interrupt();
				}
			}
		}
	}

	/** Launches the app, waits for its sign-in and poll, and opens the screen of tile 1 to 4. */
	static <T extends Activity> T openTile(Class<T> type, int tile) throws Exception {
		return openTileController(type, tile).get();
	}

	static <T extends Activity> ActivityController<T> openTileController(Class<T> type, int tile) throws Exception {
		UIMainActivity main = launchMain().get();
		waitUntil(() -> AppData.getCouponTemplates().size() == 4 && AppData.getGifts().size() == 2 && AppData.getMessages().size() == 2);
		// tile is 1-based, from firstButton at 1 to fourthButton at 4; any other value throws
		// ArrayIndexOutOfBoundsException.
		new Button[] { main.firstButton, main.secondButton, main.thirdButton, main.fourthButton }[tile - 1].performClick();
		return start(main, type);
	}

	/** Creates, as the system would, the activity that {@code from} started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return start(from, type).get();
	}

	static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test if the last started activity is of another class, and throws
		// NullPointerException if none was started.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	static void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) ContextUtil.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds; the app's requests run on threads. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		waitUntil(10000, condition);
	}

	static void waitUntil(long millis, BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			// Idling between checks lets the looper handle callbacks that the request threads
			// posted.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met within " + millis + " ms");
	}
}
