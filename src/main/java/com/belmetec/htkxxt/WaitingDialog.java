/*
 * Waiting dialog that closes itself 17 seconds after show unless it is dismissed or stopped first.
 * Both dismiss and onStop cancel the pending auto-dismiss, so it can't fire during a later
 * showing.
 */
package com.belmetec.htkxxt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

public final class WaitingDialog extends Dialog {
	/**
	 * Bound to the looper of the thread that creates the dialog, so the timeout runs there.
	 */
	private Handler handler = new Handler();
	private Runnable dismissRunnable = new WaitingDialogDismisser(this);

	public WaitingDialog(Context context) {
		super(context, R.style.WaitingDialogStyle);
	}
	
	@Override
	public final void dismiss() {
		handler.removeCallbacks(dismissRunnable);
		super.dismiss();
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_waiting);
	}

	@Override
	protected final void onStop() {
		super.onStop();
		handler.removeCallbacks(dismissRunnable);
	}

	@Override
	public final void show() {
		super.show();
		handler.postDelayed(dismissRunnable, 17000);
	}
}
