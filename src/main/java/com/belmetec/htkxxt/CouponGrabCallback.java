/*
 * Receives the result of a coupon grab started by CouponGrabListener and updates the fragment
 * reached through owner.owner. Both outcomes hide the loading indicator, re-attach the grab
 * listener removed at click time and restart the activity's auto play. A returned Coupon triggers
 * a fade-and-flip of the serial text; otherwise an alert reports the failure.
 */
package com.belmetec.htkxxt;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.belmetec.model.Coupon;
import com.belmetec.util.ActivityHandler;

final class CouponGrabCallback extends ActivityHandler {
	final CouponGrabListener owner;
	CouponGrabCallback(CouponGrabListener owner, Activity act){
		super(act);
		this.owner = owner;
	}
	@Override
	public void showFailure(Message msg) {
		owner.owner.activity.hideLoading();
		super.showFailure(msg);
		owner.owner.remainText.setOnClickListener(owner.owner.grabListener);
		owner.owner.snText.setOnClickListener(owner.owner.grabListener);
		owner.owner.activity.startAutoPlay();
	}
	@Override
	public void showSuccess(Message msg) {
		owner.owner.activity.hideLoading();
		Coupon data = (Coupon) msg.getData().getSerializable("data");
		if(data !=null){
			AlphaAnimation flipOut=new AlphaAnimation(1.0f, 0.0f);
			flipOut.setFillAfter(true);
			flipOut.setDuration(350);
			AlphaAnimation flipIn=new AlphaAnimation(0.0f, 1.0f);
			flipIn.setFillAfter(true);
			flipIn.setDuration(350);		

			ScaleAnimation scaleIn = new ScaleAnimation(0, 1, 0, 1,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f); 

			// The fade-out runs 350 ms; FlipAnimationListener switches the texts to the owned
			// state when it ends and then starts aniFlipIn.
			AnimationSet aniFlipOut = new AnimationSet(true);
			aniFlipOut.addAnimation(flipOut);
			aniFlipOut.setDuration(350);
			aniFlipOut.setFillAfter(true);

			AnimationSet aniFlipIn = new AnimationSet(true);
			aniFlipIn.addAnimation(flipIn);
			aniFlipIn.addAnimation(scaleIn);
			// A duration set on an AnimationSet is pushed down to its children, so flipIn's 350 ms
			// becomes 175 ms, running alongside a scale up from zero around the view's centre.
			aniFlipIn.setDuration(175);
			aniFlipIn.setFillAfter(true);

			aniFlipOut.setAnimationListener(new FlipAnimationListener(owner.owner, aniFlipIn));
			owner.owner.snText.startAnimation(aniFlipOut);
		}else{
			// Without a returned Coupon, the alert's message gives network failure or exhaustion
			// of the coupon as likely causes.
			new AlertDialog.Builder(owner.owner.activity)
			.setTitle(owner.owner.activity.getTitle())
			.setPositiveButton("确定",null)
			.setMessage("操作失败。这可能是因为网络故障或"+owner.owner.activity.getString(R.string.htk_title_coupon_template)+"已发放完毕")
			.show();
		}
		owner.owner.remainText.setOnClickListener(owner.owner.grabListener);
		owner.owner.snText.setOnClickListener(owner.owner.grabListener);
		owner.owner.activity.startAutoPlay();
	}	

}
