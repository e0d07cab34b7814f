/*
 * Shows one coupon passed in the launching intent: its title, kind, code, used state, a new-item
 * badge and its image scaled to the screen width. A delete button appears, with its click handler,
 * unless the coupon is unused and has a limit of 0.
 */
package com.belmetec.htkxxt;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetec.model.Coupon;

public class UICouponActivity extends UIHtkActivity {
    Coupon coupon;
    Button deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // The coupon comes from the "coupon" extra; a null coupon leaves every view with its
        // layout defaults.
        coupon = (Coupon) getIntent().getExtras().getSerializable("coupon");

        getActionBar().setDisplayHomeAsUpEnabled(true);

        if (coupon != null) {
            TextView couponTitle = (TextView) this.findViewById(R.id.activity_coupon_title);
            TextView couponType = (TextView) this.findViewById(R.id.activity_coupon_type);
            TextView couponSn = (TextView) this.findViewById(R.id.activity_coupon_sn);
            TextView couponUsed = (TextView) this.findViewById(R.id.activity_coupon_used);
            TextView couponBadge = (TextView) this.findViewById(R.id.activity_coupon_badge);

            ImageView couponImage = (ImageView) this.findViewById(R.id.activity_coupon_image);
            deleteButton = (Button) this.findViewById(R.id.activity_coupon_delete);

            couponTitle.setText(coupon.getTitle());
            couponType.setText(coupon.getForVip() ? "VIP专享" : "普通优惠券");
            couponSn.setText(coupon.getSn());
            couponUsed.setText(coupon.getUsed() ? "已使用" : "未使用");

            // When the loader returns null, the placeholder branch below is used.
            Bitmap bitmap = ImageLoader.INSTANCE.getBitmap(coupon.getImagePk());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            ViewGroup.LayoutParams layoutParams = couponImage.getLayoutParams();
            if (bitmap != null) {
                // Scales to the screen width while keeping the aspect ratio; the double cast
                // avoids integer division. For example, a 1080-pixel screen and a 540x300 bitmap
                // give 1080/540 = 2.0 and a height of 600.
                layoutParams.height = (int) (((double) displayMetrics.widthPixels / bitmap.getWidth()) * bitmap.getHeight());
                layoutParams.width = displayMetrics.widthPixels;
                couponImage.setLayoutParams(layoutParams);
                couponImage.setImageBitmap(bitmap);
            } else {
                // The placeholder gets a square box as wide as the screen, with the loading image
                // centred inside.
                layoutParams.height = displayMetrics.widthPixels;
                layoutParams.width = displayMetrics.widthPixels;
                couponImage.setLayoutParams(layoutParams);
                couponImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                couponImage.setImageResource(R.drawable.loading);
            }

            if (coupon.getIsNew()) {
                couponBadge.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space, so the layout does not shift.
                couponBadge.setVisibility(View.INVISIBLE);
            }
            // Example: an unused coupon with limit 0 hides the button; a used coupon, or any
            // coupon with a nonzero limit, shows it.
            if (!coupon.getUsed() && coupon.getLimit() == 0) {
                deleteButton.setVisibility(View.INVISIBLE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new CouponDetailDeleteClickListener(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
