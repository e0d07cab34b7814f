package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads whichever data set the broadcast action names; other actions are ignored.
 */
final class FirstDataReceiver extends BroadcastReceiver {
    final UIFirstActivity activity;

    FirstDataReceiver(UIFirstActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.activity.getString(R.string.app_notify_coupon_templates).equals(intent.getAction())) {
            this.activity.data = AppData.getCouponTemplates();
            this.activity.pagerAdapter.notifyDataSetChanged();
        }
        else if (this.activity.getString(R.string.app_notify_topics).equals(intent.getAction())) {
            this.activity.items = AppData.getTopics();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
