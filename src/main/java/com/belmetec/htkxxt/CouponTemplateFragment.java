/*
 * Shows one coupon template page: its image and a text frame whose colours and labels show whether
 * the coupon is owned, grabbable, VIP-locked or sold out. Its package-private views and coupon are
 * shared with CouponGrabListener, CouponGrabCallback, FlipAnimationListener and
 * TouchStateListener, which change them during a grab.
 */
package com.belmetec.htkxxt;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmetec.model.CouponStock;

public final class CouponTemplateFragment extends Fragment {
	CouponStock coupon;
	TextView remainText;
	TextView snText;
	RelativeLayout textFrame;
	private ImageView couponImage;
	/**
	 * One listener instance per fragment; attaching it to or removing it from both texts turns
	 * grabbing on and off.
	 */
	View.OnClickListener grabListener = new CouponGrabListener(this);
	UIFirstActivity activity;
	
	private void updateView(){
		// A guest counts as logged in only when a non-empty mobile number is set.
		boolean logged = (AppData.getGuest().getMobile()!=null && !"".equals(AppData.getGuest().getMobile()));
		// A non-empty serial means the coupon is owned, which wins over the remaining count; an
		// owned coupon with remain 0 still shows green.
		if(coupon.getSn()!=null && !"".equals(coupon.getSn())){
			textFrame.setBackgroundResource(R.color.green);
			remainText.setText("已拥有");
			snText.setTextColor(getResources().getColor(R.color.green));
			snText.setText(coupon.getSn());				
		}else if(coupon.getRemain()>0){
			// VIP-only coupons cannot be grabbed without a registered mobile number
			if(coupon.getForVip() && !logged){
				textFrame.setBackgroundResource(R.color.red);
				remainText.setText("余"+coupon.getRemain());
				snText.setText("VIP专享");
				snText.setTextColor(getResources().getColor(R.color.red));
			}else{
				// Only this branch attaches grabListener; the other branches leave the texts'
				// listeners as they are.
				textFrame.setBackgroundResource(R.color.blue);
				remainText.setText("余"+coupon.getRemain());
				snText.setText("抢");	
				snText.setTextColor(getResources().getColor(R.color.blue));	
				remainText.setOnClickListener(grabListener);
				snText.setOnClickListener(grabListener);
			}
		}else{
			// Reached when remain is zero or negative.
			textFrame.setBackgroundResource(R.color.red);
			remainText.setText("余0");
			snText.setText("已发完");
			snText.setTextColor(getResources().getColor(R.color.red));
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity is cached on the first view creation; the listeners read it through this
		// field.
		if(activity==null){
			activity = (UIFirstActivity)getActivity();
		}
		Bundle bundle = getArguments();
		int position = bundle.getInt("position");
		coupon = (CouponStock) AppData.getCouponTemplates().get(position);
		View rootView = inflater
				.inflate(R.layout.fragment_coupon_template, null);
		couponImage = (ImageView) rootView.findViewById(R.id.fragment_coupon_template_image);
		// Only a bitmap ImageLoader already holds is used; otherwise a centred loading drawable is
		// shown.
		Bitmap bm = ImageLoader.INSTANCE.getBitmap(coupon.getImagePk());		
		if(bm==null){
			couponImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			couponImage.setImageResource(R.drawable.loading);
		}else{
			couponImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			couponImage.setImageBitmap(bm);
		}	
		textFrame = (RelativeLayout)rootView.findViewById(R.id.fragment_coupon_template_text_frame);
		remainText =(TextView)rootView.findViewById(R.id.fragment_coupon_template_remain);
		snText = (TextView)rootView.findViewById(R.id.fragment_coupon_template_sn);
		// Touches on the page pause the activity's auto play while a finger is down.
		rootView.setOnTouchListener(new TouchStateListener(this));
		updateView();
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Re-evaluated on resume, so a login or an owned serial set meanwhile changes the
		// displayed state.
		updateView();
	}
	@Override
	public void onPause() {
		super.onPause();	
	}

}
