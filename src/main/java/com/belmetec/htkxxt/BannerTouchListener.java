package com.belmetec.htkxxt;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch events are never consumed, so the pager still handles swipes.
 */
final class BannerTouchListener implements android.view.View.OnTouchListener {
    final UIFirstActivity activity;

    BannerTouchListener(UIFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // pause auto-play while the banner is touched
        if (v == this.activity.viewPager) {
            // A press pauses auto-play; a release or cancel resumes it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.activity.stopAutoPlay();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                this.activity.startAutoPlay();
            }
        }
        return false;
    }
}
