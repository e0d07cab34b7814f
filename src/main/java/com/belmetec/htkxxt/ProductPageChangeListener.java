/*
 * Keeps the action bar tab in step with the product pager. On each selected page it pauses auto
 * scroll, finds which product group holds the page, selects that tab if it differs, then resumes
 * auto scroll.
 */
package com.belmetec.htkxxt;

final class ProductPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final UISecondActivity activity;
	
	ProductPageChangeListener(UISecondActivity activity) {
		this.activity = activity;
	}

	public final void onPageSelected(int position) {
        activity.stopAutoScroll();
        // 对应Tab改变
        int currentTab = activity.actionBar.getSelectedNavigationIndex();
        int count = 0;
        // Pages are the groups laid end to end. With group sizes 2 and 3, page 3 gives running
        // counts 2 then 5, so tab 1 is chosen.
        for (int i = 0; i < UISecondActivity.productGroups.size(); i ++) {
        	count += UISecondActivity.productGroups.get(i).size();
        	if (position < count) {
        		// A tab is set only when it differs from the current one, so no extra tab
        		// selection fires.
        		if (i != currentTab) {
        			activity.actionBar.setSelectedNavigationItem(i);
        		}
        		break;
        	}
        }
        activity.startAutoScroll();
	}

	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public final void onPageScrollStateChanged(int state) {
	}
	
}
