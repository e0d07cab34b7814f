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
            // 0 is ACTION_DOWN; 1 (ACTION_UP) and 3 (ACTION_CANCEL) resume auto-play.
            if (event.getAction() == 0) {
                this.activity.stopAutoPlay();
            } else if (event.getAction() == 3 || event.getAction() == 1) {
                this.activity.startAutoPlay();
            }
        }
        return false;
    }
}
