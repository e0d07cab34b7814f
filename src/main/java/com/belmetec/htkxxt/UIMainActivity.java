/*
 * Main screen. A loading image fades first; on later resumes a logo and four tiles slide in from
 * different sides, each tile wired to its own click listener. A badge shows the total of counted
 * messages, new gifts and new coupons. onResume re-registers a receiver for message, coupon and
 * gift broadcasts, updates the badge, plays the intro or the slide-in depending on introShown, and
 * starts a new polling thread. onStop flags that thread to stop, interrupts it and unregisters the
 * receiver.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmetec.model.Campaign;
import com.belmetec.model.Coupon;
import com.belmetec.model.Notice;

import java.util.Iterator;
import java.util.List;

public class UIMainActivity extends UIHtkActivity {

	Animation logoAnimation;
	Animation firstAnimation;
	Animation secondAnimation;
	Animation thirdAnimation;
	Animation fourthAnimation;

	/**
	 * volatile, so a write here is seen at once by any other thread that reads the field.
	 */
	volatile boolean stopFlag;
	/**
	 * Stays false until set outside onCreate. While it is false, onResume plays the fade intro
	 * instead of the slide-in.
	 */
	boolean introShown;

	private Animation fadeAnimation;
	private AnimationSet introAnimation;

	private BroadcastReceiver notifyReceiver = new MainRefreshReceiver(this);

	private TextView badgeLabel;

	ImageView loadingImage;
	ImageView logoImage;
	RelativeLayout firstLayout;
	RelativeLayout secondLayout;
	RelativeLayout thirdLayout;
	RelativeLayout fourthLayout;

	Button firstButton;
	Button secondButton;
	Button thirdButton;
	Button fourthButton;

	/**
	 * Sums three counts into one badge: notices whose isRead() is true, gifts flagged new, and own
	 * coupons flagged new. For example, 2 such notices, 1 new gift and no new coupons show "3".
	 */
	final void updateBadge() {

		List messages = AppData.getMessages();

		int total = 0;
		for (Iterator i = messages.iterator(); i.hasNext();) {
			Notice item = (Notice) i.next();
			if (item.isRead()) {
				++total;
			}
		}

		List gifts = AppData.getGifts();

		for (Iterator i2 = gifts.iterator(); i2.hasNext();) {
			Campaign item2 = (Campaign) i2.next();
			if (item2.getIsNew()) {
				++total;
			}
		}

		List coupons = AppData.getMyCoupons();

		for (Iterator i3 = coupons.iterator(); i3.hasNext();) {
			Coupon item3 = (Coupon) i3.next();
			if (item3.getIsNew()) {
				++total;
			}
		}

		// A total of zero clears the text and hides the label with INVISIBLE, which keeps its
		// place in the layout.
		if (total > 0) {
			this.badgeLabel.setText("" + total);
			this.badgeLabel.setVisibility(View.VISIBLE);
		} else {
			this.badgeLabel.setText("");
			this.badgeLabel.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Asks the notification service to start as soon as the screen is created. The base
		// onResume asks it to stop again whenever its refresh is due.
		RemoteNotificationService.requestStart();

		this.setContentView(R.layout.activity_main);

		this.introShown = false;
		this.loadingImage = (ImageView) this.findViewById(R.id.activity_main_imageview_loading);
		// Fades from full to half opacity. The 1500 ms duration set on the set also applies to
		// this child.
		this.fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
		this.introAnimation = new AnimationSet(true);
		this.introAnimation.addAnimation(this.fadeAnimation);
		this.introAnimation.setDuration(1500);
		this.introAnimation.setAnimationListener(new MainAnimationListener(this));

		this.logoImage = (ImageView) this.findViewById(R.id.activity_main_imageview_logo);
		this.firstLayout = (RelativeLayout) this.findViewById(R.id.activity_main_first);
		this.secondLayout = (RelativeLayout) this.findViewById(R.id.activity_main_second);
		this.thirdLayout = (RelativeLayout) this.findViewById(R.id.activity_main_third);
		this.fourthLayout = (RelativeLayout) this.findViewById(R.id.activity_main_fourth);

		this.firstButton = (Button) this.findViewById(R.id.activity_main_button_first);
		this.secondButton = (Button) this.findViewById(R.id.activity_main_button_second);
		this.thirdButton = (Button) this.findViewById(R.id.activity_main_button_third);
		this.fourthButton = (Button) this.findViewById(R.id.activity_main_button_fourth);

		this.badgeLabel = (TextView) this.findViewById(R.id.activity_main_label_badge);

		// The arguments come in type and value pairs: from-x, to-x, from-y, to-y. The logo starts
		// one of its own heights below its place and rises into it.
		this.logoAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);

		// The first tile drops in from one parent height above.
		this.firstAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);

		// The second tile enters from one parent width to the right.
		this.secondAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);

		// The third tile enters from one parent width to the left.
		this.thirdAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);

		// The fourth tile rises from one parent height below.
		this.fourthAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);

		this.logoAnimation.setDuration(500);
		this.firstAnimation.setDuration(500);
		this.secondAnimation.setDuration(500);
		this.thirdAnimation.setDuration(500);
		this.fourthAnimation.setDuration(500);

		// The tile layout and its button share one listener, so tapping either does the same
		// thing.
		OpenFirstClickListener openFirstListener = new OpenFirstClickListener(this);
		this.firstLayout.setOnClickListener(openFirstListener);
		this.firstButton.setOnClickListener(openFirstListener);

		OpenSecondClickListener openSecondListener = new OpenSecondClickListener(this);
		this.secondLayout.setOnClickListener(openSecondListener);
		this.secondButton.setOnClickListener(openSecondListener);

		OpenThirdClickListener openThirdListener = new OpenThirdClickListener(this);
		this.thirdLayout.setOnClickListener(openThirdListener);
		this.thirdButton.setOnClickListener(openThirdListener);

		OpenFourthClickListener openFourthListener = new OpenFourthClickListener(this);
		this.fourthLayout.setOnClickListener(openFourthListener);
		this.fourthButton.setOnClickListener(openFourthListener);

		// The logo, tiles and buttons start GONE and take no space, so only the loading image
		// shows at first.
		this.logoImage.setVisibility(View.GONE);
		this.firstLayout.setVisibility(View.GONE);
		this.firstButton.setVisibility(View.GONE);
		this.secondLayout.setVisibility(View.GONE);
		this.secondButton.setVisibility(View.GONE);
		this.thirdLayout.setVisibility(View.GONE);
		this.thirdButton.setVisibility(View.GONE);
		this.fourthLayout.setVisibility(View.GONE);
		this.fourthButton.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		// Dropped first, so a resume without a stop does not register it twice.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.notifyReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.notifyReceiver, new IntentFilter(this.getString(R.string.app_notify_messages)));
		LocalBroadcastManager.getInstance(this).registerReceiver(this.notifyReceiver, new IntentFilter(this.getString(R.string.app_notify_my_coupons)));
		LocalBroadcastManager.getInstance(this).registerReceiver(this.notifyReceiver, new IntentFilter(this.getString(R.string.app_notify_gifts)));
		super.onResume();
		// The badge is recomputed on each resume, because other screens may have changed the
		// counts while this one was stopped.
		this.updateBadge();

		if (this.introShown == false) {
			// The first time, only the loading image fades. The slide-in plays on later resumes,
			// once introShown is true.
			this.loadingImage.startAnimation(this.introAnimation);
		} else {
			this.logoImage.startAnimation(this.logoAnimation);
			this.firstLayout.startAnimation(this.firstAnimation);
			this.secondLayout.startAnimation(this.secondAnimation);
			this.thirdLayout.startAnimation(this.thirdAnimation);
			this.fourthLayout.startAnimation(this.fourthAnimation);
		}

		// A new polling thread starts on every resume, and any thread left from before is stopped
		// first.
		this.startPollThread();
	}

	final void startPollThread() {
		if (this.workerThread != null) {
			try {
				// The flag is set before the interrupt, so the old thread can see the stop request
				// once it wakes.
				this.stopFlag = true;
				this.workerThread.interrupt();
				this.workerThread = null;
			} catch (Exception e) {
			}
		}

		// The flag is cleared again for the new thread; the old thread still ends, as it is no longer
		// the worker thread.
		this.stopFlag = false;
		this.workerThread = new Thread(new PollingRunnable(this));
		this.workerThread.start();
	}

	@Override
	protected void onStop() {

		super.onStop();
		// If no thread exists, interrupt throws a NullPointerException, which the catch swallows.
		// stopFlag is already set by then.
		try {
			this.stopFlag = true;
			this.workerThread.interrupt();
			this.workerThread = null;
		} catch (Exception e) {
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.notifyReceiver);
	}

	/**
	 * volatile, so a new thread or a null written on the main thread is seen by any thread that
	 * reads the field.
	 */
	volatile Thread workerThread = null;
}
