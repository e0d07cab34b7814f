package com.belmetec.htkxxt;

final class BannerRotateRunnable implements Runnable {
	
	final UISecondActivity activity;
	
	BannerRotateRunnable(UISecondActivity activity) {
		this.activity = activity;
	}

    /**
     * Moves to the next page and wraps to 0 past the end, e.g. with 3 pages, 2 goes to 0.
     */
    public final void run() {
        int page = activity.pager.b();
        page ++;
        int count = activity.pager.a().c();
        if (page >= count) {
            page = 0;
        }
    	activity.pager.b(page);
    }
    
}
