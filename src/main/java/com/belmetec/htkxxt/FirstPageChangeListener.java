package com.belmetec.htkxxt;

import android.support.v4.view.bo;

/**
 * Any page change restarts the auto-play delay.
 */
final class FirstPageChangeListener implements bo {
    final UIFirstActivity activity;

    FirstPageChangeListener(UIFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int i, float f) {
    }

    @Override
    public final void a(int i) {
        this.activity.stopAutoPlay();
        this.activity.startAutoPlay();
    }

    @Override
    public final void b(int i) {
    }
}
