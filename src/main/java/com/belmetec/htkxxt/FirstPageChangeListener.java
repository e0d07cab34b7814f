/*
 * Restarts the banner's auto-play delay whenever a new page is selected.
 */
package com.belmetec.htkxxt;

import android.support.v4.view.ViewPager;

final class FirstPageChangeListener implements ViewPager.OnPageChangeListener {
    final UIFirstActivity activity;

    FirstPageChangeListener(UIFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int p) {
    }

    @Override
    public final void onPageSelected(int i) {
        // Stopping and then starting means a swipe resets the countdown rather than adding a
        // second pending rotation.
        this.activity.stopAutoPlay();
        this.activity.startAutoPlay();
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
