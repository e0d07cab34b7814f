/*
 * Shows one gift passed in the launch intent under the "gift" key: its title, end date, serial
 * number, used state, image and new badge. The views are filled from that object on each resume.
 * The image comes from ImageLoader when a bitmap is available; otherwise a loading placeholder is
 * shown.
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

import com.belmetec.model.Campaign;

import java.text.SimpleDateFormat;

public class UIGiftActivity extends UIHtkActivity {

	Campaign gift;
	Button deleteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_gift);

		// getExtras() must return non-null here, so the activity has to be started with extras.
		this.gift = (Campaign) this.getIntent().getExtras().getSerializable("gift");
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (this.gift != null) {

			TextView titleText = (TextView) this.findViewById(R.id.activity_gift_title);
			TextView usableText = (TextView) this.findViewById(R.id.activity_gift_usable);
			TextView snText = (TextView) this.findViewById(R.id.activity_gift_sn);
			TextView usedText = (TextView) this.findViewById(R.id.activity_gift_used);
			TextView badgeText = (TextView) this.findViewById(R.id.activity_gift_badge);
			ImageView giftImage = (ImageView) this.findViewById(R.id.activity_gift_image);
			this.deleteButton = (Button) this.findViewById(R.id.activity_gift_delete);

			titleText.setText(this.gift.getTitle());
			// The pattern gives year, month and day without leading zeros, each followed by its
			// unit character.
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy年M月d日");
			usableText.setText(fmt.format(gift.getEndTime()));
			snText.setText(this.gift.getSn());
			usedText.setText(this.gift.getUsed() ? "已使用" : "未使用");

			Bitmap image = ImageLoader.INSTANCE.getBitmap(gift.getImagePk());

			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			ViewGroup.LayoutParams params = giftImage.getLayoutParams();
			if (image != null) {
				// Scales the image to the screen width while keeping its aspect ratio. For
				// example, a 540 × 300 image on a 1080-pixel-wide screen gets 1080 / 540 × 300 =
				// 600 pixels of height.
				params.height = (int) ((double) (metrics.widthPixels) / image.getWidth() * image.getHeight());
				params.width = metrics.widthPixels;
				giftImage.setLayoutParams(params);
				giftImage.setImageBitmap(image);
			} else {
				// With no bitmap, the view becomes a square as wide as the screen, with the
				// loading drawable centred inside it.
				params.height = metrics.widthPixels;
				params.width = metrics.widthPixels;
				giftImage.setLayoutParams(params);
				giftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				giftImage.setImageResource(R.drawable.loading);
			}

			if (this.gift.getIsNew()) {
				badgeText.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE, so the badge keeps its space and the layout does not
				// shift.
				badgeText.setVisibility(View.INVISIBLE);
			}

			this.deleteButton.setOnClickListener(new DeleteClickListener(this));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
