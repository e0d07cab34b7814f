/*
 * One row of the fourth screen's menu. A true accessory both shows the arrow and lets a tap open
 * target; a null badge hides the badge.
 */
package com.belmetec.htkxxt;

public final class MenuEntry {
	public String title;
	public int icon;
	public boolean accessory;
	public Class target;
	public String badge;
	final UIFourthActivity activity;
	public MenuEntry(UIFourthActivity activity, String title, int icon){
		this.activity = activity;
		this.title = title;
		this.icon = icon;
	}
	
}
