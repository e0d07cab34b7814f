/*
 * Updates the first screen when a data notification broadcast arrives, telling coupon templates
 * apart from topics by the intent action.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmetec.model.Event;

final class FirstDataReceiver extends BroadcastReceiver {
    final UIFirstActivity activity;

    FirstDataReceiver(UIFirstActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The new template list is assigned to the activity's data before the pager adapter is
        // notified.
        if (this.activity.getString(R.string.app_notify_coupon_templates).equals(intent.getAction())) {
            this.activity.data = AppData.getCouponTemplates();
            this.activity.pagerAdapter.notifyDataSetChanged();
        }
        else if (this.activity.getString(R.string.app_notify_topics).equals(intent.getAction())) {
            // The adapter shows this same list, which keeps the banner row at index 0.
            this.activity.items.clear();
            // An empty Event fills index 0, so the topics from AppData start at index 1.
            this.activity.items.add(new Event());
            this.activity.items.addAll(AppData.getTopics());
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
