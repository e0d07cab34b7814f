package com.belmetec.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * The activity is held only weakly, so a pending message does not keep a closed activity alive.
 * Without an activity, results are silently dropped, and so are failures once it is finishing.
 */
public class ActivityHandler extends Handler {
	public final static int RESULT_SUCCESS=1;
	public final static int RESULT_FAILURE=2;
	private WeakReference activityRef;
	
	/**
	 * With no activity reference, showSuccess and showFailure never show anything.
	 */
	public ActivityHandler(){
		
	}
	
	public ActivityHandler(Activity activity)
	{
		if(activity!=null)
			activityRef=new WeakReference(activity);
	}
	
	/**
	 * The message is ignored. Success only shows a fixed toast and never reads the "data" payload.
	 */
	public void showSuccess(final Message msg)
	{
		if(activityRef!=null)
		{
			Activity activity=(Activity)activityRef.get();
			if(activity!=null)
				activity.runOnUiThread(new ToastRunnable(this, activity));			
		}		
	}
	
	public void showFailure(final Message msg)
	{
		if(activityRef!=null)
		{
			Activity activity=(Activity)activityRef.get();
			// A finished activity has no window left to show the alert on.
			if(activity!=null && !activity.isFinishing())
				activity.runOnUiThread(new AlertRunnable(this, activity, msg));
		}	
	}
	
	public final void sendResult(Serializable data)
	{
		Message msg=new Message();
		msg.what=RESULT_SUCCESS;
		
		Bundle bundle=new Bundle();
		bundle.putSerializable("data", data);
		
		msg.setData(bundle);
		
		sendMessage(msg);
	}
	
	public final void sendFailure(String message)
	{
		Message msg=new Message();
		msg.what=RESULT_FAILURE;
		
		Bundle bundle=new Bundle();
		// AlertRunnable reads this message back under the same "data" key.
		bundle.putString("data", message);
		
		msg.setData(bundle);
		
		sendMessage(msg);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any other what value is passed only to the base Handler.
		switch(msg.what)
		{
			case RESULT_SUCCESS:
				showSuccess(msg);
				break;
			case RESULT_FAILURE:
				showFailure(msg);
				break;
		}
		
		super.handleMessage(msg);
	}

}
