/*
 * Runs on the UI thread after a successful request: it hides the loading indicator when the
 * activity is a UIHtkActivity, then shows a short toast with fixed text.
 */
package com.belmetec.util;

import android.app.Activity;
import android.widget.Toast;

import com.belmetec.htkxxt.UIHtkActivity;

final class ToastRunnable implements Runnable {
	final ActivityHandler handler;
	private final Activity activity;
	
	ToastRunnable(final ActivityHandler handler, final Activity activity)
	{
		this.handler = handler;
		this.activity = activity;
	}
	
	@Override
	public final void run(){
		if(activity instanceof UIHtkActivity)
			((UIHtkActivity)activity).hideLoading();

    	Toast toast=Toast.makeText(activity, "请求已完成", Toast.LENGTH_SHORT);
    	toast.show();
	}
}
