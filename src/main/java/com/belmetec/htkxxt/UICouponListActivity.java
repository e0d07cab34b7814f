/*
 * Lists the user's coupons in an expandable list with two groups, available first and used second.
 * Each resume reloads them from AppData and builds a new adapter over this activity. Each stop
 * cancels the pending refresh, stops listening for refresh broadcasts, and clears every coupon's
 * new flag before saving the list back.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ExpandableListView;

import com.belmetec.model.Coupon;

import java.util.ArrayList;
import java.util.List;

public class UICouponListActivity extends UIHtkActivity {
    /**
     * Raw lists filled by loadCoupons; the adapter is created with this activity after both are
     * set.
     */
    List availableCoupons;
    CouponListAdapter adapter;
    List usedCoupons;
    private ExpandableListView listView;
    private BroadcastReceiver couponReceiver = new CouponRefreshReceiver(this);
    private Runnable refreshTask = new CouponAdapterNotifier(this);
    private Handler handler;

    public UICouponListActivity() {
        // The no-argument Handler posts to the looper of the thread that creates the activity,
        // where refreshTask then runs.
        handler = new Handler();
    }

    final void loadCoupons() {
        List list = AppData.getMyCoupons();

        availableCoupons = new ArrayList();
        usedCoupons = new ArrayList();

        // Each coupon goes to usedCoupons when getUsed() is true and to availableCoupons
        // otherwise, keeping AppData's order.
        if (list.size() > 0) {
            for (Object obj : list) {
                Coupon coupon = (Coupon) obj;
                if (coupon.getUsed()) {
                    usedCoupons.add(coupon);
                } else {
                    availableCoupons.add(coupon);
                }
            }
        }

        adapter = new CouponListAdapter(this);
        listView.setAdapter(adapter);
        // Both groups start expanded.
        listView.expandGroup(0);
        listView.expandGroup(1);

        // 刷新列表
        handler.postDelayed(refreshTask, list.size() * 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);

        listView = (ExpandableListView) this.findViewById(R.id.activity_coupon_list_listview);
        listView.setOnChildClickListener(new CouponChildClickListener(this));
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCoupons();
        // Registered in onResume and removed in onStop, so refresh broadcasts are handled only
        // while the screen is in use.
        // Dropped first, so a resume without a stop does not register it twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(couponReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(couponReceiver, new IntentFilter(getString(R.string.app_notify_my_coupons)));
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshTask);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(couponReceiver);
        List list = AppData.getMyCoupons();
        // Clearing the new flag on stop means a badge shows only until the user leaves this screen
        // once.
        for (Object obj : list) {
            ((Coupon) obj).clearIsNew();
        }
        AppData.setMyCoupons(list);
    }
}
