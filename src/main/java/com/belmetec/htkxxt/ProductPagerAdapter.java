/*
 * Supplies the product pager with one ProductImageFragment per entry in
 * UISecondActivity.allProducts. It passes only the position, so each fragment reads its banner
 * from the shared list.
 */
package com.belmetec.htkxxt;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** Banner页面适配器 */
final class ProductPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	final UISecondActivity activity;
	
    public ProductPagerAdapter(UISecondActivity activity, android.support.v4.app.FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
		this.activity = activity;
	}

    public final int getCount() {
        // The count reads the shared static list on each call, so it follows that list's current
        // size.
        return UISecondActivity.allProducts.size();
    }

    public final Fragment getItem(int position) {
        ProductImageFragment fragment = new ProductImageFragment();
        // The position goes into the arguments bundle, which Android keeps when it re-creates a
        // fragment, unlike constructor values.
        Bundle args = new Bundle();
        args.putInt("position", position); 
        fragment.setArguments(args);
        return fragment;
    }
    
    /** 页面标题 */
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the same shared list as the pages.
        return UISecondActivity.allProducts.get(position).getTitle();
    }
    
}
