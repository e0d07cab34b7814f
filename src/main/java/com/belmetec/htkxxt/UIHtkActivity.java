/*
 * Base activity for the app's screens. It provides a loading dialog, and an options menu to dial
 * the seller, book a call back, share and go up. It also keeps resume and stop counts that decide
 * when data is reloaded and when the background notification service runs. The counters live in
 * the shared ContextUtil instance, so each subclass's onResume and onStop must call through to
 * these methods to keep them in step.
 */
package com.belmetec.htkxxt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

public class UIHtkActivity extends FragmentActivity {

	private WaitingDialog loadingDialog;
	BookDialog callBackDialog;
	// Whether this activity's resume is counted since it last started.
	private boolean resumeCounted;

	public final void showLoading() {

		// Each call makes a new dialog, and hideLoading closes only the latest one.
		this.loadingDialog = new WaitingDialog(this);
		// Not cancelable, so only hideLoading closes it.
		this.loadingDialog.setCancelable(false);
		this.loadingDialog.show();
	}

	public final void hideLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		this.getMenuInflater().inflate(R.menu.main, menu);
		// The second entry of the first menu item's submenu is the seller-phone entry. Its title
		// becomes the number, or the entry is removed when there is no number.
		MenuItem item = menu.getItem(0).getSubMenu().getItem(1);
		String mobile = AppData.getFranchisee().getSellerPhone();

		if (mobile == null || "".equals(mobile)) {
			menu.getItem(0).getSubMenu().removeItem(item.getItemId());
		} else {
			item.setTitle(mobile);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_dial: {
			Intent intent = new Intent();
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + AppData.getFranchisee().getSellerPhone()));
			this.startActivity(intent);
			break;
		}
		case R.id.action_call_back:
			this.callBackDialog = new BookDialog(this);
			this.callBackDialog.setCancelable(false);
			this.callBackDialog.setOnDismissListener(new HtkDismissListener(this));
			this.callBackDialog.setOnCancelListener(new HtkCancelListener(this));
			this.callBackDialog.show();
			break;
		case R.id.action_share: {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
			intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.htk_message_share));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(Intent.createChooser(intent, "分享 " + this.getString(R.string.htk_app_name)));
			break;
		}
		case android.R.id.home:
			// RESULT_OK lets a caller that started this screen for a result tell the up button
			// apart from the default back result.
			this.setResult(RESULT_OK);
			this.finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	protected void onResume() {
		super.onResume();

		// Refresh when coming back from the background or after two minutes.
		if (ContextUtil.getInstance().stopCount >= ContextUtil.getInstance().resumeCount
				|| System.currentTimeMillis() - ContextUtil.getInstance().refreshTime > 1000L * 60L * 2L) {

			// This branch runs, for example, on return from the home screen: two resumes have been
			// counted and both screens have stopped, so the counts are 2 and 2. Moving between
			// screens does not trigger it, because the new screen resumes before the old one
			// stops.
			RemoteNotificationService.requestStop();
			RemoteNotificationService.cancelNotification();
			RemoteService service = RemoteService.getInstance();
			service.login();
			service.loadCouponTemplates();
			service.poll();
			// Stamped after the reload, so the next time-based refresh is due 120000 ms later.
			ContextUtil.getInstance().refreshTime = System.currentTimeMillis();
		}
		// resumeCount counts resumes that follow a start and stopCount counts stops; when stops
		// have caught up with resumes, the app was in the background.
		if (!this.resumeCounted) {
			++ContextUtil.getInstance().resumeCount;
		}
		// The flag stops a second resume without a stop in between, such as after a pause alone,
		// from being counted twice.
		this.resumeCounted = true;
	}

	protected void onStop() {
		super.onStop();

		// Going from one screen to the next gives 1 stop against 2 resumes, so the service is not
		// started. Leaving the app stops the last screen, which makes the counts equal.
		++ContextUtil.getInstance().stopCount;
		if (ContextUtil.getInstance().stopCount >= ContextUtil.getInstance().resumeCount) {
			RemoteNotificationService.requestStart();
		}
		this.resumeCounted = false;
		this.callBackDialog = null;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Kept across a stop, so hideLoading can still close a dialog shown before it.
		this.loadingDialog = null;
	}
}
