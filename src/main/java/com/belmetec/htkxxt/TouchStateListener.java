/*
 * Pauses the activity's auto play while a coupon page is pressed and resumes it when the touch
 * ends, is cancelled or falls outside.
 */
package com.belmetec.htkxxt;

import android.view.MotionEvent;
import android.view.View;

final class TouchStateListener implements View.OnTouchListener {
	final CouponTemplateFragment owner;
	TouchStateListener(CouponTemplateFragment owner){
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {  
        case MotionEvent.ACTION_CANCEL:  
        case MotionEvent.ACTION_UP:  
        case MotionEvent.ACTION_OUTSIDE:  
            owner.activity.startAutoPlay();
            break;  
        case MotionEvent.ACTION_DOWN:  
        	owner.activity.stopAutoPlay();
            break;  
		}
		// Returning true consumes every event, which keeps ACTION_UP and ACTION_CANCEL arriving
		// after ACTION_DOWN.
		return true;
	}

}
