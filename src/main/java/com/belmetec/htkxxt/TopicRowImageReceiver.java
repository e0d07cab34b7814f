/*
 * Swaps in a loaded thumbnail on the first screen's topic list when an image broadcast names its
 * pk. Only a row that is currently on screen is updated; other rows pick up the image when they
 * are next drawn.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.belmetec.model.Event;

final class TopicRowImageReceiver extends BroadcastReceiver {
    final UIFirstActivity activity;

    TopicRowImageReceiver(UIFirstActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before items exist, or that have no "pk" extra, are ignored.
        if (this.activity.items == null)
            return;
        
        String imagePk = intent.getStringExtra("pk");
        if (imagePk == null)
            return;
        
        for (int i = 0; i < this.activity.items.size(); i++) {
            Event topic = (Event) this.activity.items.get(i);
            if (imagePk.equals(topic.getImagePk())) {
                // Child indexes count only visible rows from the first visible one, so the match is
                // applied only when a row view exists there.
                View view = this.activity.listView.getChildAt(i - this.activity.listView.getFirstVisiblePosition());
                if (view != null) {
                    ImageView imageView = (ImageView)view.findViewById(R.id.fragment_first_list_view_list_item_image);
                    if (imageView != null) {
                        imageView.setImageBitmap(ImageLoader.INSTANCE.getThumbnail(imagePk));
                    }
                    
                    break;
                }
            }
        }
    }
}
