package com.belmetec.htkxxt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that leaves mostly horizontal drags to its child views.
 */
public class UIHtkTopicListView extends ListView {

	// Last touch position and the distances moved since the touch went down.
	private float lastX;
	/**
	 * Totals add up absolute steps, so moving back and forth still counts as movement.
	 */
	private float lastY;
	private float totalDy;
	private float totalDx;

	public UIHtkTopicListView(Context context) {
		super(context);
	}

	public UIHtkTopicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIHtkTopicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// onInterceptTouchEvent gets called before onTouchEvent
		// on every touch action.
		// A drag that has moved more horizontally than vertically is not
		// intercepted, so child views can scroll sideways; everything else
		// is left to the ListView.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.lastX = ev.getX();
			this.lastY = ev.getY();
			this.totalDy = 0;
			this.totalDx = 0;
			break;

		case MotionEvent.ACTION_MOVE: {

			float currentX = ev.getX();
			float currentY = ev.getY();

			this.totalDx += Math.abs(currentX - this.lastX);
			this.totalDy += Math.abs(currentY - this.lastY);

			this.lastX = currentX;
			this.lastY = currentY;

			// Once the horizontal total is larger, this gesture is not intercepted until the next
			// ACTION_DOWN resets the totals.
			if (this.totalDx > this.totalDy) {
				return false;
			}
		}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
