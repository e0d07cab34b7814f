/*
 * Advances the first screen's banner pager by one page, wrapping to the start, and resizes the
 * pager to the screen width each time it runs.
 */
package com.belmetec.htkxxt;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

final class FirstBannerRotator implements Runnable {
    final UIFirstActivity activity;

    FirstBannerRotator(UIFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int nNextIndex = this.activity.viewPager.getCurrentItem() + 1;

        // With 3 pages and current item 2, the next index 3 reaches the count, so it wraps to 0.
        if (nNextIndex >= this.activity.viewPager.getAdapter().getCount()) {
            nNextIndex = 0;
        }

        this.activity.viewPager.setCurrentItem(nNextIndex);

        // keep the pager at a 320:400 aspect ratio of the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        
        ViewGroup.LayoutParams layout = this.activity.viewPager.getLayoutParams();
        // For a 720-pixel-wide screen, the height is 400 × 720 / 320 = 900 pixels.
        layout.height = (int) (400.0 * (displayMetrics.widthPixels / 320.0));
        layout.width = displayMetrics.widthPixels;
        this.activity.viewPager.setLayoutParams(layout);
    }
}
