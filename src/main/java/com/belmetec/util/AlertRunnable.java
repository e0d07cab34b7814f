/*
 * Runs on the UI thread for a failed request: it hides the loading indicator when the activity is
 * a UIHtkActivity, then shows an alert titled with the activity's title whose text is a fixed
 * prefix followed by the failure string.
 */
package com.belmetec.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Message;

import com.belmetec.htkxxt.UIHtkActivity;

final class AlertRunnable implements Runnable {
	final ActivityHandler handler;
	private final Activity activity;
	private final Message message;
	
	AlertRunnable(final ActivityHandler handler, final Activity activity, final Message message)
	{
		this.handler = handler;
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void run(){
		if(activity instanceof UIHtkActivity)
			((UIHtkActivity)activity).hideLoading();
		
		// A message without a "data" string falls back to "", so only the prefix is shown.
		String msg=message.getData().getString("data", "");		
		AlertDialog.Builder dialog=new AlertDialog.Builder(activity); 
		dialog.setTitle(activity.getTitle())
			.setPositiveButton("确定", null)
			.setMessage("操作失败。" + msg).show();
	}
}
