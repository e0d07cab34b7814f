/*
 * Pauses the product pager's auto scroll while a finger is down on it, and resumes it on release
 * or cancel.
 */
package com.belmetec.htkxxt;

import android.view.MotionEvent;
import android.view.View;

final class ProductTouchListener implements View.OnTouchListener {
	
	final UISecondActivity activity;
	
	ProductTouchListener(UISecondActivity activity) {
		this.activity = activity;
	}

    public final boolean onTouch(View view, MotionEvent event) {
        // Touches on any other view are ignored.
        if (view == activity.pager) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.stopAutoScroll();
            }
            else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                activity.startAutoScroll();
            }
        }
        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }
    
}
