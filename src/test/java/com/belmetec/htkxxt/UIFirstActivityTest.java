/*
 * Exercises the home tab, tile 1. Its banner pager of coupon templates turns every five seconds,
 * holds while touched and follows the tab's new adapter after a restart. The tests also cover the
 * event list under the banner, grabbing a coupon when one is left and when none is, and opening an
 * event's page. ImageLoader's files and thumbnails are checked, including a download cut off
 * midway. Every test signs in through openTile, so the counts come from the test server's data:
 * four templates and two events.
 */
package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.belmetec.model.Coupon;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class UIFirstActivityTest extends HtkTestCase {

	/**
	 * openTile waits for the sign-in and poll data before it taps the tile, so the banner pages
	 * are filled when this returns.
	 */
	static UIFirstActivity openHomeTab() throws Exception {
		return openTile(UIFirstActivity.class, 1);
	}

	/**
	 * Returns null when the pager has made no fragment for that position.
	 */
	static CouponTemplateFragment page(UIFirstActivity activity, int position) {
		// FragmentPagerAdapter tags its pages with the pager id and the position.
		String tag = "android:switcher:" + R.id.fragment_first_view_pager_pager + ":" + position;
		return (CouponTemplateFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void bannerShowsEachCouponStateAndTurnsEveryFiveSeconds() throws Exception {
		// The controller is kept so that the tab's lifecycle can be driven at the end.
		ActivityController<UIFirstActivity> home = openTileController(UIFirstActivity.class, 1);
		UIFirstActivity activity = home.get();
		// The four templates loaded at sign-in give four banner pages.
		assertEquals(4, activity.viewPager.getAdapter().getCount());
		assertEquals("抢", page(activity, 0).snText.getText().toString());
		assertEquals("余42", page(activity, 0).remainText.getText().toString());

		// idleFor advances the main looper's clock, so the five-second turn runs without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertEquals("抢", page(activity, 1).snText.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("VIP专享", page(activity, 2).snText.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("已发完", page(activity, 3).snText.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The fourth turn wraps from the last page, 3, back to 0.
		assertEquals(0, activity.viewPager.getCurrentItem());

		// A finger on the banner holds it.
		touch(activity.viewPager, MotionEvent.ACTION_DOWN);
		// Six seconds pass one turn, yet with the finger down the page stays at 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(0, activity.viewPager.getCurrentItem());
		touch(activity.viewPager, MotionEvent.ACTION_UP);
		// After the finger lifts, turning resumes and five seconds reach page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, activity.viewPager.getCurrentItem());

		// The event list: the banner row, then one row per event.
		assertEquals(3, activity.listView.getAdapter().getCount());
		// Row 1 is the first event, because row 0 is taken by the banner.
		View row = activity.listView.getAdapter().getView(1, null, activity.listView);
		assertEquals("周年店庆", ((TextView) row.findViewById(R.id.fragment_first_list_view_list_item_title)).getText().toString());

		// Back on the tab after leaving it, the banner runs on the tab's new adapter.
		home.pause().stop().restart().start().resume();
		// assertSame checks that the pager now holds the adapter the tab made on its restart, not
		// the earlier one.
		assertSame(activity.pagerAdapter, activity.viewPager.getAdapter());
	}

	@Test
	public void eventsArrivingWhileTheTabIsOpenRedrawTheList() throws Exception {
		UIFirstActivity activity = openHomeTab();
		// The copy keeps AppData's own list untouched until setTopics hands over the new one.
		List events = new ArrayList(AppData.getTopics());
		events.remove(0);
		AppData.setTopics(events);
		// Idling runs the main-thread work that setTopics sets off, which redraws the open list.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, activity.listView.getAdapter().getCount());
		View row = activity.listView.getAdapter().getView(1, null, activity.listView);
		// With the first event removed, the second one moves up to row 1.
		assertEquals("周末音乐夜", text(row, R.id.fragment_first_list_view_list_item_title));
	}

	@Test
	public void grabbingTurnsThePageToOwnedWithTheNewCode() throws Exception {
		UIFirstActivity activity = openHomeTab();
		CouponTemplateFragment lunch = page(activity, 0);
		// The grab request answers on another thread, so the test polls until the page shows the
		// owned state.
		lunch.snText.performClick();
		waitUntil(() -> "已拥有".equals(lunch.remainText.getText().toString()));

		String sn = lunch.coupon.getSn();
		// The code from the server is 10 characters long and is shown on the page and kept as the
		// first of the guest's coupons.
		assertEquals(10, sn.length());
		assertEquals(sn, lunch.snText.getText().toString());
		assertEquals(sn, ((Coupon) AppData.getMyCoupons().get(0)).getSn());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The page keeps a click listener after the grab.
		assertTrue(shadowOf(lunch.snText).getOnClickListener() != null);
	}

	@Test
	public void grabbingWhenNoneIsLeftShowsTheFailureDialog() throws Exception {
		UIFirstActivity activity = openHomeTab();
		CouponTemplateFragment drink = page(activity, 1);
		// Only one is left, so command 12 sent for another guest takes it before this client
		// tries.
		assertEquals("余1", drink.remainText.getText().toString());
		// Another customer takes the last one first.
		assertTrue(postCommand(12, "another-guest", drink.coupon.getPk()).contains("TemplatePk"));

		drink.snText.performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// On failure the page keeps its grab label and its listener, so the user can try again.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("已发放完毕"));
		assertEquals("抢", drink.snText.getText().toString());
		assertTrue(shadowOf(drink.snText).getOnClickListener() != null);
	}

	@Test
	public void tappingAnEventRowOpensItsPage() throws Exception {
		UIFirstActivity activity = openHomeTab();
		// With the events listed twice, the last page's image is fetched again after it is shown.
		List events = new ArrayList(AppData.getTopics());
		// Doubling gives event rows 1 to 4 as open, music, open, music, each with its own image
		// key.
		events.addAll(AppData.getTopics());
		AppData.setTopics(events);
		// Waiting until both thumbnails are cached and nothing is loading makes sure the deletion
		// below happens after the files were saved.
		waitUntil(() -> ImageLoader.INSTANCE.thumbnailCache.size() == 2 && ImageLoader.INSTANCE.loadingUrls.isEmpty());
		// Deleting the music image's file makes the topic page download it again.
		ContextUtil.getInstance().getFileStreamPath("event-music").delete();
		// Position 4 is the second music row. Less the banner row, the topic pager opens at page
		// 3.
		activity.listView.performItemClick(null, 4, 4);
		UITopicActivity topic = next(activity, UITopicActivity.class);

		assertEquals(3, topic.pager.getCurrentItem());
		View page = topic.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.activity_topic_view_pager + ":3").getView();
		assertEquals("周末音乐夜", text(page, R.id.fragment_topic_title));
		assertEquals("27年1月15日~27年1月16日", text(page, R.id.fragment_topic_time));
		assertEquals("中山路 8 号二楼", text(page, R.id.fragment_topic_address));
		assertEquals("现场乐队演出。", text(page, R.id.fragment_topic_details));
		ImageView image = (ImageView) page.findViewById(R.id.fragment_topic_image);
		// A bitmap width of 160 shows that the downloaded image was set on the page after it was
		// shown.
		waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160);
	}

	@Test
	public void imagesAreKeptAsFilesAndThumbnailsRedrawTheOpenList() throws Exception {
		UIFirstActivity activity = openHomeTab();
		// Each image is saved in the app's files directory under its key.
		waitUntil(() -> ContextUtil.getInstance().getFileStreamPath("event-open").exists());
		assertTrue(ImageLoader.INSTANCE.getBitmap("event-open") != null);

		// Child 0 is the banner row, so child 1 is the first event row.
		ImageView row = (ImageView) activity.listView.getChildAt(1).findViewById(R.id.fragment_first_list_view_list_item_image);
		waitUntil(() -> ImageLoader.INSTANCE.thumbnailCache.containsKey("event-open"));
		// The comparison is by identity: the row must show the cached thumbnail object itself.
		waitUntil(() -> ((BitmapDrawable) row.getDrawable()).getBitmap() == ImageLoader.INSTANCE.getThumbnail("event-open"));

		// A long list scrolled down, whose thumbnails were let go: each arrives in its own row.
		List events = new ArrayList();
		// Four copies of the first two events make 8 event rows, 9 rows with the banner.
		for (int i = 0; i < 4; i++) {
			events.addAll(AppData.getTopics().subList(0, 2));
		}
		AppData.setTopics(events);
		shadowOf(Looper.getMainLooper()).idle();
		// Clearing the thumbnails after the list drew makes the rows fetch them again as they come
		// into view.
		ImageLoader.INSTANCE.thumbnailCache.clear();
		// Selecting row 8 leaves position 3 first on screen. Odd rows are the open event and even
		// rows the music one, so child 0 is open and child 1 is music.
		activity.listView.setSelection(8);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, activity.listView.getFirstVisiblePosition());
		ImageView open = (ImageView) activity.listView.getChildAt(0).findViewById(R.id.fragment_first_list_view_list_item_image);
		ImageView music = (ImageView) activity.listView.getChildAt(1).findViewById(R.id.fragment_first_list_view_list_item_image);
		// Rows are reused while scrolling, so each arriving thumbnail must land only in the row
		// that asked for it.
		waitUntil(() -> ((BitmapDrawable) open.getDrawable()).getBitmap() == ImageLoader.INSTANCE.getThumbnail("event-open")
				&& ((BitmapDrawable) music.getDrawable()).getBitmap() == ImageLoader.INSTANCE.getThumbnail("event-music"));
	}

	@Test
	public void anImageCutOffMidwayLeavesNoFileBehind() throws Exception {
		// The image file is read only so that this server can send half of its bytes.
		byte[] png = Files.readAllBytes(new File(System.getProperty("htk.basedir", "."), "stubs/server/data/images/event-open.png").toPath());
		List<String> asked = Collections.synchronizedList(new ArrayList<>());
		// This local server promises the full Content-Length on every request, sends half the
		// body, then drops the connection.
		try (ServerSocket server = new ServerSocket(0)) {
			new Thread(() -> {
				try {
					while (true) {
						Socket socket = server.accept();
						String request = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
						OutputStream out = socket.getOutputStream();
						out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + png.length + "\r\n\r\n").getBytes());
						out.write(png, 0, png.length / 2);
						out.flush();
						Thread.sleep(200);
						// The connection drops with half of the image sent.
						socket.setSoLinger(true, 0);
						socket.close();
						// The path is recorded only after the drop, so the wait below knows that a
						// cut-off response has been served.
						asked.add(request.split(" ")[1]);
					}
				} catch (Exception e) {
				}
			}).start();
			// This overrides the imageUrl the setup wrote; it must be done before the tab opens
			// and images are requested.
			ContextUtil.getInstance().getSharedPreferences("HtkSettings", Context.MODE_PRIVATE).edit()
					.putString("imageUrl", "http://127.0.0.1:" + server.getLocalPort() + "/img/").commit();
			openHomeTab();
			// Not loading any more means ImageLoader has finished with the failed download.
			waitUntil(() -> asked.contains("/img/event-open") && !ImageLoader.INSTANCE.loadingUrls.contains("event-open"));
			assertFalse(ContextUtil.getInstance().getFileStreamPath("event-open").exists());
		}
	}

	/**
	 * Reads a view's text by id inside a row or a page.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
