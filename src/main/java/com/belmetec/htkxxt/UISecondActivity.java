/*
 * Shows the products from AppData as pages of a view pager, with one action bar tab per product
 * category and auto-rotation every 7 seconds. loadProducts groups the products by category, sets
 * tabs and titles, builds a flat list in group order and installs a new pager adapter. Tab
 * selection turns a tab into the first page of its group by adding up the sizes of the groups
 * before it. A local broadcast reloads the products while the screen is resumed; stopping
 * unregisters it and halts rotation.
 */
package com.belmetec.htkxxt;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.belmetec.model.Banner;

import java.util.ArrayList;
import java.util.List;

public class UISecondActivity extends UIHtkActivity implements ActionBar.TabListener {
    /**
     * Static, so the groups and the flat list outlive this instance and are replaced on each
     * successful load.
     */
    static List<List<Banner>> productGroups;
    static List<Banner> allProducts;
    
    private final Handler handler = new Handler();
    /**
     * Scheduled on the handler by startAutoScroll; the pager and touch listeners call stop and
     * start on it.
     */
    private Runnable autoScrollTask = new BannerRotateRunnable( this );

    private BroadcastReceiver productsReceiver = new SecondRefreshReceiver( this );
    
    ActionBar actionBar;
    ViewPager pager;
    private ProductPagerAdapter pagerAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        pager = (ViewPager) findViewById(R.id.pager_product);
        pager.setOnPageChangeListener( new ProductPageChangeListener( this ) );
        pager.setOnTouchListener( new ProductTouchListener( this ) );
        
        loadProducts();
    }

    public final void stopAutoScroll() {
        this.handler.removeCallbacks( this.autoScrollTask );
    }
    
    public final void startAutoScroll() {
        // Removing before posting keeps at most one pending rotation, so repeated calls only
        // restart the 7000 ms delay.
        this.handler.removeCallbacks( this.autoScrollTask );
        this.handler.postDelayed( this.autoScrollTask, 7000 );
    }
    
    public final void loadProducts() {
        List<Banner> products = AppData.getProducts();
        
        // With no products, the earlier groups, tabs and adapter stay as they were.
        if (null == products || 0 == products.size())
            return;
        
        // group the products by category, one tab per category
        UISecondActivity.productGroups = new ArrayList<List<Banner>>();
        for (int i = 0; i < products.size(); i++) {
            Banner current = products.get(i);
            
            boolean bAdded = false;
            // Each product goes to the first group whose first item has the same category, or
            // starts a new group. For example, products A1, B1, A2 give the groups [A1, A2] and
            // [B1].
            for (int j = 0; j < UISecondActivity.productGroups.size(); j++) {
                List<Banner> group = UISecondActivity.productGroups.get(j);
                String category = group.get(0).getCategory();
                if (category.equals(current.getCategory())) {
                    group.add(current);
                    bAdded = true;
                    break;
                }
            }
            
            if (false == bAdded) {
                List<Banner> group = new ArrayList<Banner>();
                group.add(current);
                UISecondActivity.productGroups.add(group);
            }
        }
        
        int nGroupCount = UISecondActivity.productGroups.size();
        if (nGroupCount <= 0)
            return;
        
        // Tabs are rebuilt only when the count changes; otherwise the existing tabs are reused and
        // just renamed below.
        if (nGroupCount != actionBar.getTabCount()) {
            actionBar.removeAllTabs();
            for (int i = 0; i < nGroupCount; i++) {
                actionBar.addTab(actionBar.newTab().setTabListener(this));
            }
        }
        
        // Products are added group by group, so each group's pages sit together in that order,
        // which the offset sum in onTabSelected relies on.
        UISecondActivity.allProducts = new ArrayList<Banner>();
        for (int i = 0; i < nGroupCount; i++) {
            List<Banner> group = UISecondActivity.productGroups.get(i);
            ActionBar.Tab tab = actionBar.getTabAt(i);
            Banner banner = group.get(0);
            tab.setText(banner.getCategory());
            for (int j = 0; j < group.size(); j++) {
                UISecondActivity.allProducts.add(group.get(j));
            }
        }
        
        pagerAdapter = new ProductPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);        
        startAutoScroll();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Rotation stopped in onStop starts again once the pager has pages.
        if (pager.getAdapter() != null)
            startAutoScroll();
        
        // Registered in onResume but unregistered in onStop, so it is dropped first: a resume
        // without a stop does not register it twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.productsReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.productsReceiver, 
                new IntentFilter(ContextUtil.getInstance().getString(R.string.app_notify_products)));
    }

    @Override
    protected void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.productsReceiver);

        stopAutoScroll();

        pager.destroyDrawingCache();
        pagerAdapter = null;
    }
    
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Before the pager has pages, selecting a tab does nothing.
        if (0 == pager.getChildCount())
            return;
        
        int position = tab.getPosition();
        int currentItem = pager.getCurrentItem();
        int firstItem = 0;
        // With group sizes 3, 2 and 4, selecting tab 2 gives a first item of 5 and a last item of
        // 9, exclusive.
        for (int i = 0; i < position; i++) {
            List<Banner> banners = UISecondActivity.productGroups.get(i);
            firstItem += banners.size();
        }
        
        List<Banner> currentGroup = UISecondActivity.productGroups.get(position);
        int lastItem = firstItem + currentGroup.size();
        
        // already showing a page of the selected category
        if (currentItem >= firstItem && currentItem < lastItem) {
            return;
        }

        pager.setCurrentItem(firstItem);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
