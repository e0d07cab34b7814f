/*
 * Feeds an expandable list with two fixed groups built from the activity's available and used
 * coupon lists, which it reads live on every call. Headers show each group's count, and rows show
 * a thumbnail, title, new badge and an optional delete button. The button starts the
 * confirm-then-delete chain, whose callback reloads coupons on success.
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

import com.belmetec.model.Coupon;

public final class CouponListAdapter extends BaseExpandableListAdapter {
	final UICouponListActivity activity;

	public CouponListAdapter(UICouponListActivity parent) {
		this.activity = parent;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Group 0 is the available coupons; every other position maps to the used coupons.
		if (0 == groupPosition)
			return this.activity.availableCoupons.get(childPosition);
		else
			return this.activity.usedCoupons.get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids encode the group and the child, for example group 1, child 5 gives 10005.
		return groupPosition * 10000 + childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Coupon coupon;
		if (0 == groupPosition)
			coupon = (Coupon) this.activity.availableCoupons.get(childPosition);
		else
			coupon = (Coupon) this.activity.usedCoupons.get(childPosition);

		RelativeLayout view;
		// A recycled row already holds the inflated layout; a new row inflates the item layout
		// into a fresh RelativeLayout.
		if (null == convertView) {
			view = new RelativeLayout(parent.getContext());

			LayoutInflater li = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			li.inflate(R.layout.fragment_coupon_list_list_item, view, true);
		} else {
			view = (RelativeLayout) convertView;
		}

		ImageView imageView = (ImageView) view
				.findViewById(R.id.fragment_coupon_list_list_item_image);
		TextView titleView = (TextView) view
				.findViewById(R.id.fragment_coupon_list_list_item_title);
		TextView badgeView = (TextView) view
				.findViewById(R.id.fragment_coupon_list_list_item_badge);
		ImageButton deleteButton = (ImageButton) view
				.findViewById(R.id.fragment_coupon_list_list_item_delete);

		// Until the thumbnail is cached, the row shows the loading drawable instead.
		Bitmap bitmap = ImageLoader.INSTANCE.getThumbnail(coupon.getImagePk());
		if (null != bitmap)
			imageView.setImageBitmap(bitmap);
		else
			imageView.setImageResource(R.drawable.loading);

		titleView.setText(coupon.getTitle());

		badgeView.setVisibility(coupon.getIsNew() ? View.VISIBLE
				: View.INVISIBLE);

		// The delete button is hidden only for an unused coupon whose limit is 0. Because rows are
		// recycled, the listener is set again on every bind, so it points at this row's coupon.
		if (!coupon.getUsed() && 0 == coupon.getLimit()) {
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new CouponDeleteClickListener(
					this, parent, coupon));
		}

		return view;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		if (0 == groupPosition)
			return this.activity.availableCoupons.size();
		else
			return this.activity.usedCoupons.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public final int getGroupCount() {
		return 2;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		RelativeLayout view = null;

		try {
			// The header is inflated anew on each call, without reusing convertView; if inflation
			// fails, the exception is printed and null is returned.
			view = (RelativeLayout) LayoutInflater.from(this.activity).inflate(
					R.layout.fragment_coupon_list_list_header, null);
			TextView textView = (TextView) view
					.findViewById(R.id.fragment_coupon_list_list_header_title);
			if (0 == groupPosition)
				textView.setText("未使用："
						+ this.activity.availableCoupons.size());
			else
				textView.setText("已使用：" + this.activity.usedCoupons.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
