/*
 * Moves the activity's pager forward one page each time it runs, and wraps back to the first page
 * after the last one.
 */
package com.belmetec.htkxxt;

final class BannerRotateRunnable implements Runnable {
	
	final UISecondActivity activity;
	
	BannerRotateRunnable(UISecondActivity activity) {
		this.activity = activity;
	}

    public final void run() {
        int page = activity.pager.getCurrentItem();
        page ++;
        int count = activity.pager.getAdapter().getCount();
        // With 3 pages, page 2 becomes 3, which is not below the count, so the pager goes back to
        // page 0.
        if (page >= count) {
            page = 0;
        }
    	activity.pager.setCurrentItem(page);
    }
    
}
