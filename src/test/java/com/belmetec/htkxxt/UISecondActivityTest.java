/*
 * Robolectric tests of the product screen of UISecondActivity, checking that its pager and its
 * category tabs stay in step. The fixture holds three categories and five products. The pager
 * turns by itself every 7 seconds and selects the matching tab, a touch holds it, and selecting a
 * tab jumps to that category's first page.
 */
package com.belmetec.htkxxt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;

public class UISecondActivityTest extends HtkTestCase {

	@Test
	public void oneTabPerCategoryAndPagerAndTabsKeptInStep() throws Exception {
		UISecondActivity activity = openTile(UISecondActivity.class, 2);
		assertEquals(3, activity.actionBar.getTabCount());
		assertEquals("主食", activity.actionBar.getTabAt(0).getText());
		assertEquals("饮品", activity.actionBar.getTabAt(1).getText());
		assertEquals("甜点", activity.actionBar.getTabAt(2).getText());
		// The five pages are spread over three tabs, so page indices and tab indices differ.
		assertEquals(5, activity.pager.getAdapter().getCount());
		assertEquals("炒饭", activity.pager.getAdapter().getPageTitle(1));

		// Every 7 s the pager turns; paging into the next category selects its tab.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		// Page 1 still belongs to the first category, so tab 0 stays selected. Page 2 starts the
		// second category and moves the tab to 1.
		assertEquals(1, activity.pager.getCurrentItem());
		assertEquals(0, activity.actionBar.getSelectedNavigationIndex());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(2, activity.pager.getCurrentItem());
		assertEquals(1, activity.actionBar.getSelectedNavigationIndex());

		// A finger on the pager holds it.
		touch(activity.pager, MotionEvent.ACTION_DOWN);
		// Eight seconds is longer than one turn, yet the page stays at 2 while the finger is down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertEquals(2, activity.pager.getCurrentItem());
		touch(activity.pager, MotionEvent.ACTION_UP);

		// Choosing a tab jumps to its first product.
		activity.actionBar.getTabAt(2).select();
		// The third category starts at page 4, the last page. The next turn wraps to page 0 and
		// reselects tab 0.
		assertEquals(4, activity.pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(0, activity.pager.getCurrentItem());
		assertEquals(0, activity.actionBar.getSelectedNavigationIndex());
	}
}
