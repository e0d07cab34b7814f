/*
 * Feeds the first screen's list: row 0 is the activity's pager container, and every later row
 * shows an Event's title and thumbnail.
 */
package com.belmetec.htkxxt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetec.model.Event;

import java.util.List;

final class FirstListAdapter extends ArrayAdapter<Event> {
	final UIFirstActivity activity;
	private List<Event> items;
	private int layoutRes;
	private final LayoutInflater inflater;

	public FirstListAdapter(UIFirstActivity activity, Context context, List<Event> objects) {
		super(context, R.layout.fragment_first_list_view_list_item, objects);
		this.activity = activity;
		layoutRes = R.layout.fragment_first_list_view_list_item;
		items = objects;
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getItemViewType(int position) {
		// Two view types keep the pager header from being handed back as convertView for an event
		// row, and event rows from being offered for the header.
		return position == 0 ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(position == 0){
			view = this.activity.pagerContainer;
		}else{
			// The position indexes items directly, so items.get(0) sits behind the header and is
			// never shown; with three events, rows 1 and 2 show items 1 and 2. An empty list gives
			// null here.
			Event item = items != null && items.size()!=0? items.get(position) : null;
			if (item == null) {
				view = null;
			}else{
				// A recycled row is reused as it is; only its title and image are rewritten.
				if(convertView==null){
					convertView = inflater.inflate(layoutRes, null);
				}
		
				TextView textTitle = (TextView) convertView.findViewById(R.id.fragment_first_list_view_list_item_title);
				if(textTitle != null){
					textTitle.setText(item.getTitle());
				}
				
				ImageView imageList = (ImageView) convertView.findViewById(R.id.fragment_first_list_view_list_item_image);
				if(imageList != null){
					// The thumbnail is whatever ImageLoader returns at this moment.
					imageList.setImageBitmap(ImageLoader.INSTANCE.getThumbnail(item.getImagePk()));
				}
				return convertView;
			}
		}
		return view;
	}
}
