/*
 * Renders menu rows of the fourth screen from MenuEntry objects: an icon, a title, an optional
 * badge and an optional accessory arrow.
 */
package com.belmetec.htkxxt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public final class MenuAdapter extends ArrayAdapter<MenuEntry> {
	final UIFourthActivity activity;
	private List<MenuEntry> entries;
	private Context context;
	private int res;

	public MenuAdapter(UIFourthActivity activity, Context context, List<MenuEntry> objects) {
		super(context, R.layout.fragment_personal_list_item, objects);
		this.activity = activity;
		this.context = context;
		res = R.layout.fragment_personal_list_item;
		entries = objects;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public MenuEntry getItem(int position) {
		return entryAt(position);
	}

	private MenuEntry entryAt(int position) {
		// Out-of-range positions and a null list yield null instead of throwing.
		return entries != null && position < entries.size() && position>= 0 ? entries.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MenuEntry item = entryAt(position);
		RelativeLayout view;
		if (convertView == null) {
			// Each new row is a RelativeLayout wrapping the inflated layout, which is what makes
			// the cast of a recycled convertView below hold.
			view = new RelativeLayout(getContext());
			final LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(res, view, true);			
		} else {
			view = (RelativeLayout) convertView;
		}
		ImageView image = (ImageView) view.findViewById(R.id.fragment_personal_list_item_image);
		TextView title = (TextView) view.findViewById(R.id.fragment_personal_list_item_title);
		TextView badge = (TextView) view.findViewById(R.id.fragment_personal_list_item_badge);
		ImageView accessory = (ImageView) view.findViewById(R.id.fragment_personal_list_item_accessory);
		title.setText(item.title);
		image.setImageResource(item.icon);
		// A null badge hides the view with GONE and clears its text, so a recycled row keeps no
		// old badge.
		if(item.badge!=null){
			badge.setVisibility(View.VISIBLE);
			badge.setText(item.badge);
		}else{
			badge.setVisibility(View.GONE);
			badge.setText("");			
		}
		if(item.accessory){
			accessory.setImageResource(R.drawable.personal_accessory);
			accessory.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the accessory's space reserved in the row.
			accessory.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
