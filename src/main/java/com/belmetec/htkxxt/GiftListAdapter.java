/*
 * Feeds an expandable list with two fixed groups read straight from the activity's lists: group 0
 * shows availableGifts and any other group position shows usedGifts. Each child row shows a
 * thumbnail or a loading image, the title, a new badge and a delete button whose click opens the
 * delete dialog. Each group header shows its list's size. The adapter keeps no copy of the gifts,
 * so every call reads the activity's current lists.
 */
package com.belmetec.htkxxt;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmetec.model.Campaign;

/** adapter */
public final class GiftListAdapter extends BaseExpandableListAdapter {

	/**
	 * Package-visible so the delete listeners can show and hide loading on the activity and use it
	 * as a context.
	 */
	final UIGiftListActivity activity;
	
	public GiftListAdapter(UIGiftListActivity activity) {
		this.activity = activity;
	}

	// ----------------------
	// override
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
    	// Any group other than 0 reads usedGifts.
    	return groupPosition == 0 ? activity.availableGifts.get(childPosition) : activity.usedGifts.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group 1, child 5 gives 10005. Ids stay distinct only while a group holds fewer than
        // 10000 children, since group 0 child 10000 would equal group 1 child 0.
        return groupPosition * 10000 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, 
    		ViewGroup parent) {
    	
    	Campaign gift = (Campaign) (groupPosition == 0 ? activity.availableGifts.get(childPosition) : activity.usedGifts.get(childPosition));
    	
    	RelativeLayout item = null;
        // A new row wraps the inflated item layout in a RelativeLayout. A recycled row is reused
        // as it is, so every field below is set again.
        if (convertView == null) {
        	item = new RelativeLayout(parent.getContext());
        	LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService
        			(Context.LAYOUT_INFLATER_SERVICE);
        	inflater.inflate(R.layout.fragment_coupon_list_list_item, item, true);
        }
        else {
        	item = (RelativeLayout)convertView;
        }
        		
        ImageView pic = (ImageView)item.findViewById(R.id.fragment_coupon_list_list_item_image);
        TextView title = (TextView)item.findViewById(R.id.fragment_coupon_list_list_item_title);
        TextView badge = (TextView)item.findViewById(R.id.fragment_coupon_list_list_item_badge);
        ImageButton delete = (ImageButton)item.findViewById(R.id.fragment_coupon_list_list_item_delete);
        
        // A null thumbnail shows the loading drawable, and the else branch also replaces an older
        // picture left in a recycled row.
        Bitmap photo = ImageLoader.INSTANCE.getThumbnail(gift.getImagePk());
    	if (photo != null) {
    		pic.setImageBitmap(photo);
    	}
    	else {
    		pic.setImageResource(R.drawable.loading);
    	}
    	title.setText(gift.getTitle());
    	// Both branches set the badge, so a recycled row never keeps an earlier gift's badge;
    	// INVISIBLE still keeps its space.
    	if (gift.getIsNew()) {
    		badge.setVisibility(View.VISIBLE);
    	}
    	else {
    		badge.setVisibility(View.INVISIBLE);
    	}
    	delete.setVisibility(View.VISIBLE);
    	// A new listener is made on each bind, so the button deletes the gift now shown in this
    	// row.
    	delete.setOnClickListener(new GiftDeleteClickListener(this, parent, gift));
    	
        return item;
    }

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count follows the same group rule as getChild.
		return groupPosition == 0 ? activity.availableGifts.size() : activity.usedGifts.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// No group object is returned, because headers are built from the group position alone.
		return null;
	}

	@Override
	public int getGroupCount() {
		// Two groups: available gifts and used gifts.
		return 2;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Each call inflates a new header and ignores convertView. On any exception the stack
		// trace is printed and null is returned.
		RelativeLayout group = null;
		
		try {
			// 组标头
			group = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.fragment_coupon_list_list_header, null);

			TextView title = (TextView)group.findViewById(R.id.fragment_coupon_list_list_header_title);
			
			if (groupPosition == 0) {
				// The header text counts the group's gifts; for example, three available gifts
				// give 未使用：3.
				title.setText("未使用：" + activity.availableGifts.size());
			}
			else {
				title.setText("已使用：" + activity.usedGifts.size());
			}
		}
        catch (Exception e) {
        	e.printStackTrace();
        }
    	return group;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not reported as stable because they come from positions, which shift when the
		// lists change.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
}
