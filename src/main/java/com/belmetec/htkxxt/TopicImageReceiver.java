/*
 * Puts a newly loaded image into the topic pager when its broadcast names the image pk of the
 * current page; broadcasts for other pages are ignored. The pk doubles as the view tag used to
 * find the page's view.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

final class TopicImageReceiver extends BroadcastReceiver {
	
	final UITopicActivity activity;
	
	TopicImageReceiver(UITopicActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (UITopicActivity.topics != null) {
			String pk = intent.getStringExtra("pk");
            if (pk != null) {
            	int pos = activity.pager.getCurrentItem();
            	// The bounds check covers a page index that no longer fits the topics list, for
            	// example current item 4 with only 3 topics.
            	if (pos >= 0 && pos < UITopicActivity.topics.size() && pk.equals(UITopicActivity.topics.get(pos).getImagePk())) {
            		// A child index need not match the page index, so the page is found by its image pk.
            		View view = activity.pager.findViewWithTag(pk);
            		if (view != null) {
            			ImageView image = (ImageView)view.findViewById(R.id.fragment_topic_image);
            			if (image != null) {
            				// The bitmap is read again from the cache by its pk; the intent
            				// carries only the pk.
            				image.setImageBitmap(ImageLoader.INSTANCE.getBitmap(pk));
            			}
                	}
            	}
            }
		}
	}
	
}
